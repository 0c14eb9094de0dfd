/*
 * Contract for turning a requested time and a product-type group into download units, with a
 * separate step that selects the product time and may return null.
 */
package com.weather.pangea.model.product;

import com.weather.pangea.dal.ProductDownloadUnit;
import com.weather.pangea.layer.internal.ProductTime;
import com.weather.pangea.layer.internal.ProductTypeGroup;

import java.util.List;

import javax.annotation.CheckForNull;

public interface RequestGenerator {
    @CheckForNull ProductTime getProductTimeFor(long time, ProductTypeGroup productTypeGroup);
    List<ProductDownloadUnit> generateRequests(long time, ProductTypeGroup productTypeGroup);
}
