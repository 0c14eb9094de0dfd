/*
 * Looks up the title, the list and the back button in the activity's layout, stores the first two
 * in the activity's fields and routes back button clicks to onBackButton. unbind reverses all of
 * this once; a second call throws, because the first call clears the target reference.
 */
package com.valdara.android.radar.ui.settings.map.style;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdara.android.radar.R;
import com.valdara.android.radar.ui.BasePresentedActivity_ViewBinding;

public class MapStyleSettingsScreenActivity_ViewBinding extends BasePresentedActivity_ViewBinding {
  private MapStyleSettingsScreenActivity target;

  private View backButtonView;

  public MapStyleSettingsScreenActivity_ViewBinding(MapStyleSettingsScreenActivity target) {
    // With no explicit root, lookups start at the window's decor view, so the activity's content
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MapStyleSettingsScreenActivity_ViewBinding(MapStyleSettingsScreenActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.twc.radar.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, com.twc.radar.R.id.back, "method 'onBackButton'");
    backButtonView = view;
    // The debouncing listener drops repeated clicks that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackButton(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MapStyleSettingsScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;

    super.unbind();
  }
}
