/*
 * Styles a TextMarker as a single symbol layer. style creates the layer with id marker id plus
 * "-layer" on the given source and filter, then calls updateStyling. updateStyling copies the
 * marker offset into the marker's text style and applies that style, the marker's text and the
 * stored opacity.
 */
package com.weather.pangea.mapbox.renderer.overlay;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;

import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.overlay.TextMarker;
import com.weather.pangea.model.overlay.TextStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link OverlayRuntimeStyler} implementation for {@link TextMarker}.
 */
class TextMarkerStyler implements OverlayRuntimeStyler<TextMarker> {

  private final Context context;
  private final LayerFactory factory;

  private float opacity = 1.0F;

  /**
   * Constructor.
   * @param context The context.
   * @param factory The {@link LayerFactory}.
   */
  TextMarkerStyler(final Context context, final LayerFactory factory) {
    this.context = Preconditions.checkNotNull(context, "context cannot be null");
    this.factory = Preconditions.checkNotNull(factory, "factory cannot be null");
  }

  @Override
  public boolean isVisible(final TextMarker marker, final float zoomLevel) {
    // True only when the text style's opacity strictly exceeds the passed value; e.g. 0.5 against
    // 0.5 gives false.
    return marker.getTextStyle().getOpacity() > zoomLevel;
  }

  @Override
  public void setOpacity(final float opacity) {
    Preconditions.checkArgument(opacity >= 0.0 && opacity <= 1.0, "opacity %s must be between 0.0 and 1.0", opacity);

    // Only stored; existing layers change at the next updateStyling call.
    this.opacity = opacity;
  }

  @Override
  public List<Layer> style(final TextMarker marker, final Style mapboxStyle, final String sourceId, final Expression filter) {
    final List<Layer> layers = new ArrayList<>();

    layers.add(factory.createSymbolLayerWithIdAndFilter(marker.getId() + "-layer", sourceId, filter));
    updateStyling(marker, layers, mapboxStyle);

    return layers;
  }

  @Override
  public void updateStyling(final TextMarker marker, final List<Layer> layers, final Style mapboxStyle) {
    // Expects the list built by style, whose first entry is the symbol layer.
    final SymbolLayer textTextureLayer = (SymbolLayer)layers.get(0);

    // The marker offset is truncated to whole pixels and copied into the text style
    final PointF offset = marker.getOffset();
    // Casting truncates toward zero: (2.7, -1.4) becomes (2, -1).
    final Point textOffset = new Point((int)offset.x, (int)offset.y);

    final TextStyle finalTextStyle = marker.getTextStyle().createBuilderFromStyle()
        .setOffset(textOffset)
        .build();

    // The rebuilt style is written back to the marker, so the next line styles with the offset
    // included.
    marker.setTextStyle(finalTextStyle);

    LayerStyler.styleTextLayer(textTextureLayer, marker.getTextStyle(), context, opacity);
    // The marker's literal text is set here, unlike a per-feature token.
    textTextureLayer.setProperties(PropertyFactory.textField(marker.getText()));
  }
}
