package com.weather.pangea.layer.tile;

import androidx.annotation.RestrictTo;

import com.weather.pangea.layer.tile.internal.ProductTypeGroup;
import com.weather.pangea.model.tile.ProductIdentifier;
import com.weather.pangea.model.tile.ProductInfo;
import com.weather.pangea.model.tile.ProductKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Utility class to keep track of the products used by the {@link TileLayer}.
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class LayerProducts {

    /**
     * Null if the primary type is in neither the observed nor the future products; getPrimaryType
     * and isPrimaryProduct require it to be present.
     */
    private final ProductIdentifier primaryProduct;
    private final Collection<ProductIdentifier> observedProducts;
    private final Collection<ProductIdentifier> futureProducts;
    private final Collection<ProductIdentifier> allProducts;
    private final ProductTypeGroup primaryProductGroup;
    private final Collection<ProductTypeGroup> supportProductGroups;

    /**
     * The product collections must be assigned before the primary lookup, which reads them.
     */
    LayerProducts(final TileLayerBuilder<?,?> layerBuilder) {

        observedProducts = layerBuilder.getObservedProducts();
        futureProducts = layerBuilder.getFutureProducts();
        primaryProductGroup = layerBuilder.getPrimaryProductTypeGroup();
        supportProductGroups = layerBuilder.getSupportProductGroups();

        // Observed entries come first, then future ones, so getProducts lists them in that order;
        // a product in both appears twice.
        allProducts = new ArrayList<>(observedProducts.size() + futureProducts.size());
        allProducts.addAll(observedProducts);
        allProducts.addAll(futureProducts);
        primaryProduct = findIdentifierForType(layerBuilder.getPrimaryProductType());
    }

    /**
     * Returns the first identifier with a matching type, so a later one with the same type is
     * never found.
     */
    @CheckForNull
    private ProductIdentifier findIdentifierForType(final Iterable<ProductIdentifier> products,
                                                   final int type) {

        for (final ProductIdentifier identifier : products) {
            if (identifier.getType() == type) {
                return identifier;
            }
        }
        return null;
    }

    /**
     * Find the {@link ProductIdentifier} for the given type.
     *
     * @param type the product type to match
     * @return the matching ProductIdentifier or null if there is no match with the given type
     */
    @CheckForNull
    public final ProductIdentifier findIdentifierForType(final int type) {
        // Observed products are searched before future ones, so a type present in both resolves to
        // the observed identifier.
        final ProductIdentifier identifier = findIdentifierForType(observedProducts, type);
        return (identifier != null) ? identifier : findIdentifierForType(futureProducts, type);
    }

    /**
     * Get the list of valid times for the primary product group.
     *
     * @return the primary product group's valid times
     */
    public List<Long> getAllTimes() {
        return primaryProductGroup.getAllValidTimes();
    }

    /**
     * Get the display time for the product time that would be displayed at the given time.
     *
     * @param time time to match
     * @return  display time for matching product time or null if there is no matching product
     */
    @CheckForNull
    public Long getDisplayTime(final long time) {
        return primaryProductGroup.getTileDisplayTime(time);
    }

    /**
     * Get the list of valid times for the primary product based on its future options.
     *
     * @return the time indices for the primary product's future valid times
     */
    public List<Long> getFutureTimes() {
        return primaryProductGroup.getFutureValidTimes();
    }

    /**
     * Get the list of valid times for the primary product based on its observed options.
     *
     * @return the time indices for the primary product's observed valid times
     */
    public List<Long> getObservedTimes() {
        return primaryProductGroup.getObservedValidTimes();
    }

    ProductTypeGroup getPrimaryProductGroup() {
        return primaryProductGroup;
    }

    /**
     * Get the primary product associated with this layer, based on the values provided to the
     * {@link TileLayerBuilder} used to create this layer.
     *
     * @return the primary product type that is used by this layer
     */
    public int getPrimaryType() {
        return primaryProduct.getType();
    }

    /**
     * Get all of the observed and future products.
     *
     * @return an unmodifiable view of the observed and future products
     */
    public Collection<ProductIdentifier> getProducts() {
        // allProducts is never modified after construction; the view only stops callers from
        // changing it.
        return Collections.unmodifiableCollection(allProducts);
    }

    /**
     * @return the run time for the primary product for this layer
     */
    @CheckForNull
    public Long getRunTime() {
        return primaryProductGroup.getLatestRunTime();
    }

    Collection<ProductTypeGroup> getSupportProductGroups() {
        return supportProductGroups;
    }

    /**
     * Get the valid time represented by the first time in the time index that comes before the currentTime.
     *
     * @param currentTime the time index used to determine the valid time
     * @return the valid time before the currentTime or null if no valid time could be found
     */
    @CheckForNull
    public Long getTimeBefore(final long currentTime) {
        return primaryProductGroup.getTimeBefore(currentTime);
    }

    /**
     * Does the provided key match the key of the layer's primary product.
     *
     * @param identifier identifier to compare
     * @return true if the identifier equals the primary product's key
     */
    public boolean isPrimaryProduct(final ProductKey identifier) {
        // Compares the product key with equals, not the product type.
        return identifier.equals(primaryProduct.getProductKey());
    }

    /**
     * Updates the primary and support product groups with that productInfo.
     *
     * @param productIdentifier the product the updated info is for
     * @param productInfo       the updated product info
     */
    public void updateProductInfo(final ProductKey productIdentifier, final ProductInfo productInfo) {
        // Every update goes to the primary group and to each support group alike; with no support
        // groups, only the primary group is updated.
        primaryProductGroup.updateProductInfo(productIdentifier, productInfo);
        for (final ProductTypeGroup supportProductGroup : supportProductGroups) {
            supportProductGroup.updateProductInfo(productIdentifier, productInfo);
        }
    }
}
