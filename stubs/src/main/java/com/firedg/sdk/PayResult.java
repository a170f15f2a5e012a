// Stand-in for the FD SDK's pay result: the product a paid order bought.
package com.firedg.sdk;

public class PayResult {
    private final String productID;
    private final String productName;
    private final String extension;

    public PayResult(String productID, String productName, String extension) {
        this.productID = productID;
        this.productName = productName;
        this.extension = extension;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public String getExtension() {
        return extension;
    }
}
