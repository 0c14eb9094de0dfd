/*
 * Binds the four views of one map style list row into the row holder's fields and clears them
 * again on unbind. Each lookup is required, so a row layout that lacks any of the four ids fails
 * when the holder is created. A second unbind throws because the first one clears the target.
 */
package com.valdara.android.radar.ui.settings.map.style;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twc.radar.R;

public class MapStyleSettingsScreenAdapter$MapStyleHolder_ViewBinding implements Unbinder {
  private MapStyleSettingsScreenAdapter.MapStyleHolder target;

  public MapStyleSettingsScreenAdapter$MapStyleHolder_ViewBinding(MapStyleSettingsScreenAdapter.MapStyleHolder target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.item_root, "field 'root'");
    target.mapImage = Utils.findRequiredViewAsType(source, R.id.map_image, "field 'mapImage'", ImageView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label_text_view, "field 'label'", TextView.class);
    target.selectedStrokeView = Utils.findRequiredView(source, R.id.selected_stroke_image_view, "field 'selectedStrokeView'");
  }

  @Override
  public void unbind() {
    MapStyleSettingsScreenAdapter.MapStyleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind sees null and throws.
    this.target = null;

    target.root = null;
    target.mapImage = null;
    target.label = null;
    target.selectedStrokeView = null;
  }
}
