package com.weather.pangea.dal;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;

import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * A request for coverage for a specific product and download unit. This may be specific to a product
 * instance, though content may be shared if the product has generic coverage.
 */
public class CoverageRequest {
    private final ProductInfo productInfo;
    @Nullable
    private final String coverageUrlTemplate;
    private final RequestTime requestTime;
    private final ProductIdentifier productIdentifier;

    /**
     * Create a request for coverage
     * @param productInfo The product to fetch coverage for. Communicates whether or not the product
     *                    has coverage.
     * @param productDownloadUnit The download unit to fetch coverage for.
     */
    public CoverageRequest(final ProductInfo productInfo,
                           final ProductDownloadUnit productDownloadUnit) {
        // Only the request time and product are taken from the download unit; the unit itself is
        // not kept.
        this.productInfo = Preconditions.checkNotNull(productInfo, "productInfo cannot be null");
        Preconditions.checkNotNull(productDownloadUnit, "productDownloadUnit cannot be null");
        coverageUrlTemplate = productInfo.getMetaData().getCoverageUrl();
        requestTime = productDownloadUnit.getRequestTime();
        productIdentifier = productDownloadUnit.getProduct();
    }

    /**
     * productInfo is left out of the comparison. Requests with the same URL template, request time
     * and product identifier are equal, and hash alike, even if their ProductInfo objects differ.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !getClass().equals(o.getClass())) {
            return false;
        }

        CoverageRequest that = (CoverageRequest) o;

        // A null template equals only another null template.
        if (coverageUrlTemplate != null ? !coverageUrlTemplate.equals(that.coverageUrlTemplate) : that.coverageUrlTemplate != null) {
            return false;
        }
        if (!requestTime.equals(that.requestTime)) {
            return false;
        }
        if (!productIdentifier.equals(that.productIdentifier)) {
            return false;
        }

        return true;
    }

    /**
     * Returns null when the product has no coverage URL template or the builder cannot produce one
     * for it. Otherwise the request time and every extra dimension are set on the template before
     * building.
     */
    @CheckForNull
    String getCoverageUrl(UrlBuilder urlBuilder) {
        if (coverageUrlTemplate == null) {
            return null;
        }
        TemplatedUrlBuilder requestBuilder = urlBuilder.buildTemplatedCoverageUrl(productInfo);
        if (requestBuilder == null) {
            return null;
        }
        requestBuilder.setRequestTime(requestTime);
        for (Map.Entry<String, String> extraDimension : productIdentifier.getExtraDimensions().entrySet()) {
            requestBuilder = requestBuilder.setParameter(extraDimension.getKey(), extraDimension.getValue());
        }
        return requestBuilder.build();
    }

    /**
     * @return the product associated with the request
     */
    public ProductIdentifier getProductIdentifier() {
        return productIdentifier;
    }

    /**
     * @return the product info that this request was matched to
     */
    public ProductInfo getProductInfo() {
        return productInfo;
    }

    /**
     * @return the request time for this request
     */
    public RequestTime getRequestTime() {
        return requestTime;
    }

    /**
     * Uses the same three fields as equals; a null template contributes 0.
     */
    @Override
    public int hashCode() {
        int result = coverageUrlTemplate != null ? coverageUrlTemplate.hashCode() : 0;
        result = 31 * result + requestTime.hashCode();
        result = 31 * result + productIdentifier.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "CoverageRequest{" +
                "coverageUrlTemplate='" + coverageUrlTemplate + '\'' +
                ", requestTime=" + requestTime +
                ", productIdentifier=" + productIdentifier +
                '}';
    }
}
