/*
 * Supplies fixed product metadata for every requested identifier, so a feature layer can run
 * without a product info service. Each identifier maps to the same ProductInfo. Its single valid
 * range spans from ten hours before to ten hours after the moment fetch runs.
 */
package com.valdara.android.radar.ui.map.testing;

import com.google.common.collect.ImmutableMap;
import com.weather.pangea.dal.ProductInfoRetriever;
import com.weather.pangea.dal.ValidationException;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.model.product.ProductInfoBuilder;
import com.weather.pangea.model.product.ProductMetaDataBuilder;
import com.weather.pangea.model.product.SimpleProductMetaData;
import com.weather.pangea.model.product.TimeRange;

import java.io.IOException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class TestProductInfoRetriever implements ProductInfoRetriever {

    @Override
    public Map<ProductIdentifier, ProductInfo> fetch(Collection<? extends ProductIdentifier> productIdentifiers)
            throws IOException, ValidationException {

        // Allows levels of detail 1 to 100 with 512-pixel tiles. Each time stays valid six hours
        // back and forward (6 × 3600 × 1000 = 21,600,000 ms), with a one-minute refresh.
        SimpleProductMetaData testMetaData = new ProductMetaDataBuilder()
                .setMinimumLevelOfDetail(1)
                .setMaximumLevelOfDetail(100)
                .setTileWidth(512)
                .setTileHeight(512)
                .setValidBackward(6 * 3600 * 1000L)
                .setValidForward(6 * 3600 * 1000L)
                .setRefreshTimeMs(TimeUnit.MINUTES.toMillis(1))
                .build();

        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        now.add(Calendar.HOUR, -10);
        long startTime = now.getTimeInMillis();
        // Adds 20 hours to the calendar, which was already moved back ten, so the end lands ten
        // hours after now.
        now.add(Calendar.HOUR, 20);
        long endTime = now.getTimeInMillis();

        TimeRange timeRange = new TimeRange(startTime, endTime);

        ProductInfo productInfo = new ProductInfoBuilder()
                .setMetaData(testMetaData)
                .setValidTimeRanges(Collections.singletonList(timeRange), null)
                .build();

        ImmutableMap.Builder<ProductIdentifier, ProductInfo> mapBuilder = ImmutableMap.builder();
        // An empty collection yields an empty map. A repeated identifier makes build throw,
        // because ImmutableMap.Builder rejects duplicate keys.
        for (ProductIdentifier id : productIdentifiers) {
            mapBuilder.put(id, productInfo);
        }
        return mapBuilder.build();
    }
}
