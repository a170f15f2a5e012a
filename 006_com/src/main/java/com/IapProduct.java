/*
 * Holds one product's title, description, price and product ID; after construction only the price
 * can change, through setPrice, and the other fields are read-only.
 */
package com;

/**
 * 一个商品；价格以分为单位
 */
public class IapProduct {
    private String title;
    private String description;
    private float price;
    private String productID;

    public IapProduct(String title, String description, float price, String productID) {
        this.title = title;
        this.description = description;
        this.price = price;
        this.productID = productID;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getProductID() {
        return productID;
    }
}
