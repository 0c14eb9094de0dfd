package com.weather.pangea.mapbox.layer.vector;

import android.os.Handler;

import com.mapbox.mapboxsdk.maps.MapView;
import com.weather.pangea.PangeaConfig;
import com.weather.pangea.dal.FeatureDataProvider;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.ValidTimesFilterer;
import com.weather.pangea.layer.internal.ProductInfoRefresher;
import com.weather.pangea.layer.overlay.FeatureRequestGenerator;
import com.weather.pangea.layer.tile.IdentityValidTimeFilterer;
import com.weather.pangea.layer.tile.internal.ProductSettings;
import com.weather.pangea.layer.tile.internal.ProductTypeGroup;
import com.weather.pangea.mapbox.renderer.vector.VectorTileRenderer;
import com.weather.pangea.model.tile.ProductIdentifier;

import java.util.UUID;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Used to build {@link DataVectorTileLayer}s.
 *
 * <p>{@link #build()} throws an {@link IllegalStateException} if the data provider, product
 * identifier, template url creator or layer group filler is missing.</p>
 */
@NotThreadSafe
public class DataVectorTileLayerBuilder extends AbstractVectorTileLayerBuilder<DataVectorTileLayerBuilder, DataVectorTileLayer> {
  private ProductIdentifier productIdentifier;
  private ProductInfoRefresher productInfoRefresher;
  @Nullable
  private Long refreshRate;
  /**
   * There is no setter for this, so every default product group is built with the identity
   * filterer.
   */
  private final ValidTimesFilterer validTimeFilterer = IdentityValidTimeFilterer.getInstance();
  @Nullable
  private Long validBackwards;
  @Nullable
  private Long validForwards;

  private Handler handler;
  private FeatureDataProvider dataProvider;
  private TileUrlTemplateCreator templateCreator;

  public DataVectorTileLayerBuilder(PangeaConfig pangeaConfig, MapView mapView) {
    super(pangeaConfig, mapView);
  }

  @Override DataVectorTileLayerBuilder getBuilder() {
    return this;
  }

  @Override
  public DataVectorTileLayer build() {
    // Validation runs before the defaults are filled in, so a missing provider, identifier,
    // template creator or layer group filler throws IllegalStateException here. The defaults below
    // depend on the identifier and the filler.
    validateBuildState();
    createDefaultValues();

    return new DataVectorTileLayer(this);
  }

  /**
   * This stays null unless it is set. build() then creates one from the product identifier and the
   * valid time range.
   */
  private ProductTypeGroup primaryProductTypeGroup;

  /**
   * Sets the {@link FeatureDataProvider} to load data with.
   *
   * @param dataProvider The data provider.
   * @return This, for method chaining.
   */
  public DataVectorTileLayerBuilder setDataProvider(FeatureDataProvider dataProvider) {
    this.dataProvider = Preconditions.checkNotNull(dataProvider, "dataProvider cannot be null.");
    return this;
  }

  @CheckForNull FeatureDataProvider getDataProvider() {
    return dataProvider;
  }
  /**
   * Sets the {@link ProductIdentifier} used to identify the product to use.
   *
   * @param productIdentifier The identifier of the product.
   * @return This, for method chaining.
   */
  public DataVectorTileLayerBuilder setProductIdentifier(ProductIdentifier productIdentifier) {
    this.productIdentifier = Preconditions.checkNotNull(productIdentifier, "productIdentifier cannot be null.");
    return this;
  }

  @CheckForNull ProductIdentifier getProductIdentifier() {
    return productIdentifier;
  }

  ProductTypeGroup getPrimaryProductTypeGroup() {
    return primaryProductTypeGroup;
  }

  /**
   * Set the {@link ProductTypeGroup} to use for the primary product. If none is set, one is created
   * from the product identifier and valid time range with a {@link FeatureRequestGenerator}.
   *
   * @param productTypeGroup The product type group.
   * @return This, for method chaining.
   */
  public DataVectorTileLayerBuilder setPrimaryProductTypeGroup(ProductTypeGroup productTypeGroup) {
    // There is no null check here. Passing null just brings back the default group at build time.
    this.primaryProductTypeGroup = productTypeGroup;
    return this;
  }

  /**
   * Sets the rate that the layer should attempt to refresh its data at.
   *
   * @param refreshRate The new refresh rate, may be {@code null}.
   * @return This, for method chaining.
   */
  public DataVectorTileLayerBuilder setRefreshRate(@Nullable Long refreshRate) {
    this.refreshRate = refreshRate;
    return this;
  }

  @CheckForNull Long getRefreshRate() {
    return refreshRate;
  }

  DataVectorTileLayerBuilder setProductInfoRefresher(ProductInfoRefresher productInfoRefresher) {
    this.productInfoRefresher = productInfoRefresher;
    return this;
  }

  @CheckForNull ProductInfoRefresher getProductInfoRefresher() {
    return productInfoRefresher;
  }

  /**
   * Set how far back in time to fetch.
   *
   * @param validBackwards The backwards range, may be {@code null}.
   * @return This, for method chaining.
   */
  public DataVectorTileLayerBuilder setValidBackwards(@Nullable Long validBackwards) {
    this.validBackwards = validBackwards;
    return this;
  }

  /**
   * Set how far forward in time to fetch.
   *
   * @param validForwards The forwards range, may be {@code null}.
   * @return This, for method chaining.
   */
  public DataVectorTileLayerBuilder setValidForwards(@Nullable Long validForwards) {
    this.validForwards = validForwards;
    return this;
  }

  /**
   * Used to override the {@link android.os.Handler} used with this layer.
   *
   * @param handler The handler to use.
   * @return This, for method chaining.
   */
  DataVectorTileLayerBuilder setHandler(Handler handler) {
    this.handler = handler;
    return this;
  }

  Handler getHandler() {
    return handler;
  }

  public DataVectorTileLayerBuilder setTileUrlTemplateCreator(TileUrlTemplateCreator templateCreator) {
    this.templateCreator = Preconditions.checkNotNull(templateCreator, "templateCreator cannot be  null.");
    return this;
  }

  TileUrlTemplateCreator getTileUrlTemplateCreator() {
    return templateCreator;
  }

  private void validateBuildState() {
    Preconditions.checkState((dataProvider != null), "Cannot build a DataVectorTileLayer without a data provider.");
    Preconditions.checkState((productIdentifier != null) , "Cannot build a DataVectorTileLayer without a product identifier.");
    Preconditions.checkState(templateCreator != null, "Cannot build a DataVectorTileLayer without a template url creator.");
    Preconditions.checkState(getLayerGroupFiller() != null, "Cannot build a DataVectorTileLayer without a layerGroupFiller.");
  }

  /**
   * This fills in only what the caller left unset. The handler must exist before the default
   * ProductInfoRefresher is created, because the refresher takes it.
   */
  private void createDefaultValues() {
    if(getLayerId() == null) {
      // The random suffix keeps the ids of separately built layers distinct.
      setLayerId("DataVectorTiles-" + UUID.randomUUID());
    }

    if (handler == null) {
      // A Handler created with no arguments binds to the calling thread's Looper. That thread must
      // therefore have one.
      handler = new Handler();
    }

    if(primaryProductTypeGroup == null) {
      // validBackwards and validForwards may be null and are passed through as they are.
      ProductSettings settings = new ProductSettings(productIdentifier, validTimeFilterer, validBackwards, validForwards, false);
      primaryProductTypeGroup = new ProductTypeGroup(settings, null, new FeatureRequestGenerator());
    }

    if(productInfoRefresher == null) {
      // refreshRate may be null and is passed through unchanged.
      productInfoRefresher = new ProductInfoRefresher(handler, refreshRate);
    }

    if(getRenderer() == null) {

      // The earlier validation guarantees that the layer group filler is non-null here.
      setRenderer(new VectorTileRenderer(getMapView(), getLayerGroupFiller(), getMapboxResourceHandler()));
    }
  }
}
