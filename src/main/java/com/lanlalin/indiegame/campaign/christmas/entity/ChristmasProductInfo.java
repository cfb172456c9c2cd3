/*
 * A read-only shop product. The price is a string and is shown as given, and status indexes
 * ChristmasBuyBinding's status texts.
 */
package com.lanlalin.indiegame.campaign.christmas.entity;

/**
 * A Christmas shop product; status 0 can be bought, 1 is bought, 2 is not yet on sale.
 */
public class ChristmasProductInfo {
    private String productId;
    private String name;
    private String price;
    private int status;

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }
}
