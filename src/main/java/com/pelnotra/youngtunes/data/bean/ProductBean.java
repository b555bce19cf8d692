/*
 * Holds one product id string, readable only through getProductId.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class ProductBean implements Serializable {
    private String productId;

    public String getProductId() {
        return productId;
    }
}
