/*
 * Collects the settings for a TileResultCombiner and fills in defaults at build time. A data
 * combiner and a primary product type are required, and the replacement type defaults to the
 * primary type. The strategy and organizer are created from the collected settings unless they
 * were set directly. The combiner's constructor reads its parts back through the package-private
 * getters, so build must finish defaulting before constructing it.
 */
package com.weather.pangea.layer;

import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.util.CollectionUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class TileResultCombinerBuilder {
    private static final String TAG = "TileResultCombinerBuild";

    /**
     * Every product type added, optional ones included; optionalProducts holds the optional
     * subset.
     */
    private final List<Integer> allProducts = new ArrayList<>();
    private final List<Integer> optionalProducts = new ArrayList<>();

    private DataCombiner dataCombiner;
    private Integer primaryProductType;
    private Integer replacementType;
    private TileResultCombineStrategy<ByteBuffer> resultCombineStrategy;
    private TileCombineResultOrganizer resultOrganizer;

    /**
     * Optional types go into both lists, so allProducts stays the full set the organizer sees.
     */
    public TileResultCombinerBuilder addOptionalProducts(int... productTypes) {
        CollectionUtils.addIntsToList(allProducts, productTypes);
        CollectionUtils.addIntsToList(optionalProducts, productTypes);
        return this;
    }

    public TileResultCombinerBuilder addRequiredProducts(int... productTypes) {
        CollectionUtils.addIntsToList(allProducts, productTypes);
        return this;
    }

    /**
     * Defaults are written back into the builder's fields, so a later build reuses the strategy
     * and organizer made here even if setters change the types afterwards.
     */
    public TileResultCombiner build() {
        Preconditions.checkState(dataCombiner != null, "must specify a dataCombiner");

        Preconditions.checkState(primaryProductType != null, "must specify a primary product type");

        if (replacementType == null) {
            replacementType = primaryProductType;
        }
        if (resultCombineStrategy == null) {
            resultCombineStrategy = new TileResultCombineStrategy<>(
                    replacementType, primaryProductType);
        }
        // The check that the primary type is among the products runs only when the builder creates
        // the organizer and at least one product was added; a supplied organizer skips it.
        if (resultOrganizer == null) {
            if (allProducts.isEmpty()) {
                LogUtil.d(TAG, "Creating a TileResultCombiner with no products will no products will do nothing");
            } else {
                Preconditions.checkState(
                        allProducts.contains(primaryProductType),
                        "primaryProduct, %s, is not in products, %s",
                        primaryProductType, allProducts);
            }
            resultOrganizer = new TileCombineResultOrganizer(allProducts, optionalProducts);
        }

        return new TileResultCombiner(this);
    }

    DataCombiner getDataCombiner() {
        return dataCombiner;
    }

    TileResultCombineStrategy<ByteBuffer> getResultCombineStrategy() {
        return resultCombineStrategy;
    }

    TileCombineResultOrganizer getResultOrganizer() {
        return resultOrganizer;
    }

    public TileResultCombinerBuilder setDataCombiner(DataCombiner dataCombiner) {
        this.dataCombiner = Preconditions.checkNotNull(dataCombiner, "dataCombiner cannot be null");
        return this;
    }

    /**
     * Stored boxed so build can tell an unset primary type apart from any int value.
     */
    public TileResultCombinerBuilder setPrimaryProductType(int primaryProductType) {
        this.primaryProductType = primaryProductType;
        return this;
    }

    public TileResultCombinerBuilder setReplacementType(int replacementType) {
        this.replacementType = replacementType;
        return this;
    }

    public TileResultCombinerBuilder setResultCombineStrategy(TileResultCombineStrategy<ByteBuffer> resultCombineStrategy) {
        this.resultCombineStrategy = Preconditions.checkNotNull(resultCombineStrategy, "resultCombineStrategy cannot be null");
        return this;
    }

    public TileResultCombinerBuilder setResultOrganizer(TileCombineResultOrganizer resultOrganizer) {
        this.resultOrganizer = Preconditions.checkNotNull(resultOrganizer, "resultOrganizer cannot be null");
        return this;
    }
}
