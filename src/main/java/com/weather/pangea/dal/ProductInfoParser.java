package com.weather.pangea.dal;

import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.model.product.ProductMetaData;

import java.util.Map;

/**
 * Interface that defines how to parse the data provider response
 */
public interface ProductInfoParser {

    /**
     * Parses the response data of the data provider into a Map of ProductInfo keyed
     * on the product identifier.
     * @param responseData the response data of the data provider.
     * @param productMetaDataMap Map of the product meta data keyed on the product identifier. This
     *                           is used to populate the equivalent product meta data in the
     *                           {@link ProductInfo}
     * @return map of ProductInfo keyed on the identifier
     * @throws ValidationException if there are any validation errors parsing the response
     */
    Map<ProductIdentifier, ProductInfo> parse(String responseData, Map<ProductIdentifier,ProductMetaData> productMetaDataMap) throws ValidationException;
}
