/*
 * Read-only pair of logo URLs, one plain and one with a red point; both are null unless filled
 * from the response.
 */
package com.lanlalin.indiegame.entity;

/**
 * The campaign entry's two logo URLs (GET /campaign/logo).
 */
public class CampaignLogo {
    private String normalLogo;
    private String redPointLogo;

    public String getNormalLogo() {
        return normalLogo;
    }

    public String getRedPointLogo() {
        return redPointLogo;
    }
}
