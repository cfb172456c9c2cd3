package com.lanlalin.common.base.model;

/**
 * Marker of the classes that fetch a page's data.
 */
public interface IModel {
}
