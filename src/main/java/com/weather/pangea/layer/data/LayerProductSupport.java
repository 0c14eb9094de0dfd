package com.weather.pangea.layer.data;

import com.weather.pangea.dal.ProductDownloadUnit;
import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.dal.TileDownloadUnit;
import com.weather.pangea.event.LayerProductInfoChangedEvent;
import com.weather.pangea.event.LayerTimesChangedEvent;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.layer.internal.ProductTime;
import com.weather.pangea.layer.internal.ProductTypeGroup;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.model.product.ProductKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;

import org.greenrobot.eventbus.EventBus;

/**
 * This class assists a DataLayer in processing product info and updating/creating the necessary requests for
 * tiles. It handles creating composite requests.
 *
 */
public class LayerProductSupport {
    private final ProductTypeGroup primaryProduct;
    private final List<ProductTypeGroup> supportProducts;
    private final EventBus eventBus;
    // needed for events; set separately after construction
    private Layer layer;

    /**
     * Constructs a new LayerProductSupport with the specified product type groups.
     *
     * The first ProductTypeGroup must always be the main group.
     *
     * @param productTypeGroups the product type groups for the layer
     * @param eventBus the event bus
     */
    public LayerProductSupport(final List<ProductTypeGroup> productTypeGroups, final EventBus eventBus) {
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus cannot be null");
        // Copy first so that later changes to the caller's list cannot alter the groups, and so
        // the emptiness check and the split below see the same list.
        List<ProductTypeGroup> productTypeGroupsCopy = new ArrayList<>(productTypeGroups);
        Preconditions.checkArgument(!productTypeGroupsCopy.isEmpty(), "must have at least one product");
        this.primaryProduct = productTypeGroupsCopy.get(0);
        // A view over the copy, empty when only one group is given. With groups [A, B, C], A is
        // primary and B and C are support groups.
        this.supportProducts = productTypeGroupsCopy.subList(1, productTypeGroups.size());
    }

    /**
     * Gets the download unit for a particular primary download unit.
     *
     * @param primaryDownloadUnit a primary download unit
     * @return a single tile download unit combining the primary one and its support products,
     * or null if a support group has no download units for that time
     */
    @CheckForNull
    private TileDownloadUnit getDownloadUnit(final ProductDownloadUnit primaryDownloadUnit) {
        // Sized for the primary unit plus at least one unit from each support group.
        List<ProductDownloadUnit> downloadUnits = new ArrayList<>(supportProducts.size() + 1);
        downloadUnits.add(primaryDownloadUnit);
        RequestTime primaryRequestTime = primaryDownloadUnit.getRequestTime();
        // request the same time of each supporting product type group
        long time = primaryRequestTime.getTime();

        // With no support groups the loop is skipped and the result holds only the primary unit.
        for (ProductTypeGroup group : supportProducts) {
            List<ProductDownloadUnit> groupDownloadUnits = group.createDownloadRequest(time);
            if (groupDownloadUnits.isEmpty()) {
                // without units for every support group there is nothing to request yet
                return null;
            }
            // take all units of the group
            downloadUnits.addAll(groupDownloadUnits);
        }
        // The combined unit takes the primary's request time, not that of any support unit.
        return new TileDownloadUnit(primaryRequestTime, downloadUnits);
    }

    /**
     * Gets all download units for a particular time. Primary units for which a support group has no
     * download units are skipped.
     *
     * @param time the time
     * @return the download units
     */
    public List<TileDownloadUnit> getDownloadUnits(final long time) {
        // The result never holds more entries than the primary group has units.
        List<ProductDownloadUnit> primaryGroupUnits = primaryProduct.createDownloadRequest(time);
        List<TileDownloadUnit> downloadUnits = new ArrayList<>(primaryGroupUnits.size());
        for (ProductDownloadUnit primaryUnit : primaryGroupUnits) {
            TileDownloadUnit tileDownloadUnit = getDownloadUnit(primaryUnit);
            if (tileDownloadUnit != null) {
                downloadUnits.add(tileDownloadUnit);
            }
        }
        return downloadUnits;
    }

    /**
     * Gets the product name of the primary product type group
     *
     * @return the product name
     */
    public String getPrimaryProductName() {
        return primaryProduct.getProductName();
    }

    /**
     * Gets the request time for the specified valid time on the primary product group.
     *
     * @param validTime the valid time
     * @return the requesttime or null if no such time exists
     */
    @CheckForNull
    public RequestTime getRequestTime(final long validTime) {
        ProductTime matchedProductTime = primaryProduct.getProductTime(validTime);
        return (matchedProductTime == null) ? null : matchedProductTime.getRequestTime();
    }

    /**
     * Gets a list of the request times of the primary product type group
     *
     * @return the request times
     */
    public List<RequestTime> getRequestTimes() {
        return primaryProduct.getRequestTimes();
    }

    /**
     * Gets the valid times of the primary product type group (please note - NOT the request times)
     *
     * @return the valid times
     */
    public List<Long> getValidTimes() {
        return primaryProduct.getValidTimes();
    }

    /**
     * Used to set the layer (required for events)
     *
     * @param layer the layer
     */
    public void setLayer(final Layer layer) {
        this.layer = Preconditions.checkNotNull(layer, "layer cannot be null");
    }

    /**
     * Updates the product info for all primary and support product type groups. Fires a LayerTimesChangedEvent if the times
     * changed, and a LayerProductInfoChangedEvent always.
     *
     * @param updates the product info updates
     */
    public void updateProductInfo(final Map<ProductIdentifier, ProductInfo> updates) {
        // Snapshot taken before any group is updated, so the comparison below sees the effect of
        // the whole batch.
        List<RequestTime> oldTimes = getRequestTimes();
        for (Map.Entry<ProductIdentifier, ProductInfo> entry : updates.entrySet()) {
            ProductKey key = entry.getKey().getProductKey();
            ProductInfo productInfo = entry.getValue();
            // Every update goes to the primary and to all support groups.
            primaryProduct.updateProductInfo(key, productInfo);
            for (ProductTypeGroup supportProduct : supportProducts) {
                supportProduct.updateProductInfo(key, productInfo);
            }
        }
        // Posted on every call, even when the map is empty, and always before any times event. It
        // carries whatever layer setLayer last stored.
        eventBus.post(new LayerProductInfoChangedEvent(layer, updates));
        List<RequestTime> newTimes = getRequestTimes();
        // List equality, so a reordering alone also counts as a change.
        if (!newTimes.equals(oldTimes)) {
            eventBus.post(new LayerTimesChangedEvent(layer, newTimes));
        }
    }
}
