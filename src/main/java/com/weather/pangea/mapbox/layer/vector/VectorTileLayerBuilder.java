package com.weather.pangea.mapbox.layer.vector;

import com.mapbox.mapboxsdk.maps.MapView;
import com.weather.pangea.PangeaConfig;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.mapbox.renderer.vector.VectorTileRenderer;

import java.util.Collections;
import java.util.UUID;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Used to build {@link VectorTileLayer}s.
 *
 * <p>A url template is required unless a renderer is provided.</p>
 */
@NotThreadSafe
public class VectorTileLayerBuilder extends AbstractVectorTileLayerBuilder<VectorTileLayerBuilder, VectorTileLayer> {
  /**
   * The LOD bounds are inclusive, 0 through 21. Both setters reject values outside this range.
   */
  private static final int MIN_LOD = 0;
  private static final int MAX_LOD = 21;

  private String urlTemplate;
  private int minLod = MIN_LOD;
  private int maxLod = MAX_LOD;

  public VectorTileLayerBuilder(PangeaConfig pangeaConfig, MapView mapView) {
    super(pangeaConfig, mapView);
  }

  @Override VectorTileLayerBuilder getBuilder() {
    return this;
  }
  /**
   * Sets the url template of the layer.
   *
   * @param urlTemplate The unformatted url template.
   * @return This, for method chaining.
   */
  public VectorTileLayerBuilder setUrlTemplate(String urlTemplate) {
    this.urlTemplate = Preconditions.checkNotNull(urlTemplate, "urlTemplate cannot be null.");
    return this;
  }

  /**
   * Sets the minimum LOD to render.
   *
   * <p>By default the minimum LOD is {@code 0}.</p>
   *
   * @param minLod The minimum level of detail.
   * @return This, for method chaining.
   */
  public VectorTileLayerBuilder setMinimumLod(int minLod) {
    // Only the range is checked here. The minimum-not-above-maximum rule is checked at build time,
    // so the setters can be called in either order.
    Preconditions.checkArgument(minLod >= MIN_LOD && minLod <= MAX_LOD, "minLod must be between 0 and 22");
    this.minLod = minLod;
    return this;
  }

  /**
   * Sets the maximum LOD to render.
   *
   * <p>By default the maximum LOD is {@code 21}.</p>
   *
   * @param maxLod The maximum level of detail.
   * @return This, for method chaining.
   */
  public VectorTileLayerBuilder setMaximumLod(int maxLod) {
    Preconditions.checkArgument(maxLod >= MIN_LOD && maxLod <= MAX_LOD, "maxLod must be between 0 and 22");
    this.maxLod = maxLod;
    return this;
  }

  /**
   * Sets the absolute bounds of the layers tile cover.
   *
   * @param bounds The image bounds.
   * @return This, for method chaining.
   * @deprecated Use {@link #setLayerBounds(LatLngBounds)} instead.
   */
  @Deprecated
  public VectorTileLayerBuilder setCoverageBounds(LatLngBounds bounds) {
    setLayerBounds(Preconditions.checkNotNull(bounds, "bounds cannot be null."));
    return this;
  }

  /**
   * A renderer supplied by the caller is still given this builder's LOD range and bounds, which
   * replace its own, and the url template when one was set.
   */
  private void createDefaultValues() {
    if(getLayerId() == null) {
      setLayerId("VectorTiles-" + UUID.randomUUID());
    }

    VectorTileRenderer renderer = getRenderer();
    if (renderer == null) {
      renderer = new VectorTileRenderer(getMapView(), getLayerGroupFiller(), getMapboxResourceHandler());
    }

    renderer.setMinLevelOfDetail(minLod);
    renderer.setMaxLevelOfDetail(maxLod);
    renderer.setCoverageBounds(getLayerBounds());
    // The single template is wrapped as one group holding one url, to match the nested list shape
    // the renderer takes.
    if (urlTemplate != null && !urlTemplate.isEmpty()) {
      renderer.setSourceUrlTemplates(Collections.singletonList(Collections.singletonList(urlTemplate)));
    }

    setRenderer(renderer);
  }

  private void validateBuildState() {
    // An empty template counts as missing, unless a renderer was supplied.
    Preconditions.checkState((urlTemplate != null && !urlTemplate.isEmpty()) || getRenderer() != null,
        "Cannot build a VectorTileLayer without a url template.");
    // The filler is needed only when a renderer has to be created here.
    Preconditions.checkState(getLayerGroupFiller() != null || getRenderer() != null,
        "Cannot build a VectorTileLayer without a layerGroupFiller.");
    Preconditions.checkState(minLod <= maxLod, "Cannot build a VectorTileLayer with a minLod greater than the maxLod");
  }

  /**
   * Instantiates and returns a new {@link VectorTileLayer} based on the parameters of this builder.
   *
   * @return The newly constructed layer.
   * @throws IllegalStateException if the state of the layer is bad or unsafe.
   */
  @Override
  public VectorTileLayer build() {
    // Validation must run first. Otherwise createDefaultValues would create a renderer, and that
    // would hide a missing url template.
    validateBuildState();
    createDefaultValues();

    return new VectorTileLayer(this);
  }
}
