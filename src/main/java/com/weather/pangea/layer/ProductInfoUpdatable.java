/*
 * Lets an implementer receive product info keyed by product identifier through one update call.
 */
package com.weather.pangea.layer;

import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;

import java.util.Map;

public interface ProductInfoUpdatable {
    void updateProductInfo(Map<ProductIdentifier, ProductInfo> map);
}
