/*
 * Produces nested tile url template lists from product info and request times;
 * DataVectorLayerBuilder needs one to make its renderer.
 */
package com.weather.pangea.mapbox.layer.vector;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.model.product.ProductInfo;

import java.util.Collection;
import java.util.List;

public interface TileUrlTemplateCreator {

    List<List<String>> getUrlTemplates(ProductInfo productInfo, Collection<RequestTime> requestTimes);
}
