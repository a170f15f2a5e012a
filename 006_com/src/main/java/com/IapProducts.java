/*
 * Keeps the products in a HashMap keyed by product ID; getProduct returns null for an ID that was
 * never added.
 */
package com;

import java.util.HashMap;

/**
 * 商品表，按 ProductID 查找；同一 ProductID 再次加入时替换
 */
public class IapProducts {
    private HashMap<String, IapProduct> mProducts = new HashMap<String, IapProduct>();

    public void addProduct(String title, String description, float price, String productID) {
        mProducts.put(productID, new IapProduct(title, description, price, productID));
    }

    public IapProduct getProduct(String productID) {
        return mProducts.get(productID);
    }
}
