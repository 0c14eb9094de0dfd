package com.weather.pangea.dal;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.product.ProductInfo;

import java.io.IOException;
import java.util.Map;

/**
 * Retrieves the details for a feature.
 */
public interface FeatureDetailsRetriever extends Retriever<FeatureDetailsRetriever.RequestInfo, Map<String, Object>> {

    /**
     * Fetches the details for the specified features and product.
     *
     * @param requestInfo Information about the request
     * @return the details of the feature requested
     * @throws IOException if there was a network or IO error communicating the retriever
     * @throws ValidationException if the response was invalid and could not be parsed
     */
    Map<String, Object> fetch(final RequestInfo requestInfo) throws IOException, ValidationException;

    /**
     * Request information for fetching feature details.
     */
    class RequestInfo {
        /**
         * Read directly within the package; outside it, use the getters.
         */
        final Feature feature;
        final ProductInfo productInfo;

        /**
         * Creates a {@link RequestInfo} for connecting feature details requests to their originating jobs.
         *
         * @param feature the feature to retrieve details about
         * @param productInfo the product that of the feature
         */
        public RequestInfo(final Feature feature, final ProductInfo productInfo) {
            // Both fields are non-null, so equals and hashCode need no null checks.
            this.feature = Preconditions.checkNotNull(feature, "feature cannot be null");
            this.productInfo = Preconditions.checkNotNull(productInfo, "productInfo cannot be null");
        }

        @Override
        public boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }
            // The getClass comparison means a subclass instance never equals a base instance.
            if (obj == null || !getClass().equals(obj.getClass())) {
                return false;
            }
            final RequestInfo that = (RequestInfo) obj;
            return feature.equals(that.feature) && productInfo.equals(that.productInfo);
        }

        /** Gets the feature that details were requested for. */
        public Feature getFeature() {
            return feature;
        }

        /** Gets the product the feature was requested for. */
        public ProductInfo getProductInfo() {
            return productInfo;
        }

        @Override
        public int hashCode() {
            int hash = feature.hashCode();
            // Combines the same two fields equals compares; for example, feature hash 2 and
            // product hash 5 give 31 * 2 + 5 = 67.
            hash = 31 * hash + productInfo.hashCode();
            return hash;
        }

        @Override
        public String toString() {
            return "RequestInfo{feature=" + feature + ", productInfo=" + productInfo + '}';
        }
    }
}
