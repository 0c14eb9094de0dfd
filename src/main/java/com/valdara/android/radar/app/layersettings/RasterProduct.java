/*
 * Groups observed and future product identifiers and renders their product codes as one
 * comma-separated string.
 */
package com.valdara.android.radar.app.layersettings;

import com.google.common.base.Joiner;
import com.weather.pangea.model.product.ProductIdentifier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Unit of sharing raster product.
 * It combines observed and future product frames.
 */

public class RasterProduct {

    /**
     * These are unmodifiable views over the caller's lists, so changes the caller later makes to
     * those lists still show through here.
     */
    public final List<ProductIdentifier> observedProductList;
    public final List<ProductIdentifier> futureProductList;

    public RasterProduct(List<ProductIdentifier> observedProductList, List<ProductIdentifier> futureProductList) {
        this.observedProductList = Collections.unmodifiableList(observedProductList);
        this.futureProductList = Collections.unmodifiableList(futureProductList);
    }

    /**
     * Observed codes come first, then future codes, joined by ", "; with codes A and B observed
     * and C future, the result is "A, B, C".
     */
    public String getDescription() {
        // The list is presized to the total count, so the adds never have to grow it.
        int expectedSize = observedProductList.size()+futureProductList.size();
        Collection<String> products = new ArrayList<>(expectedSize);
        for(ProductIdentifier id : observedProductList) {
            products.add(id.getProductKey().getProductCode());
        }
        for(ProductIdentifier id : futureProductList) {
            products.add(id.getProductKey().getProductCode());
        }

        return Joiner.on(", ").join(products);
    }
}
