/*
 * Screen that shows the full legend list and lets the user return to the compact legend. Once the
 * view exists, it attaches a swipe detector to both the list and the empty-state text and creates
 * the adapter. The presenter then pushes data through showLegends, which either fills the adapter
 * or shows the empty-state text. A tap on a heading's collapse button and a right swipe both call
 * the presenter's showCompactLegend.
 */
package com.valdara.android.radar.ui.legends.full;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.settings.Units;
import com.valdara.android.radar.ui.BasePresentedFragment;
import com.valdara.android.radar.ui.legends.BaseLegend;

import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class LegendFullFragment extends BasePresentedFragment<LegendFullInjector> implements LegendFullView {

  public static final String FRAGMENT_TAG = LegendFullFragment.class.getSimpleName();
  @Inject
  LegendFullPresenter presenter;
  @BindView(R.id.legend_list_rcv)
  RecyclerView rcvLegendList;
  @BindView(R.id.no_legend_items)
  TextView tvNoLegendItems;
  LegendAdapter legendAdapter;

  private GestureDetectorCompat legendGestureDetector;

  /**
   * Returning false lets the view handle the touch as usual, such as scrolling and taps; the
   * detector only watches the events for a swipe.
   */
  private final View.OnTouchListener onTouchListener = (v, event) -> {
    legendGestureDetector.onTouchEvent(event);
    return false;
  };

  View.OnClickListener collapseLegendListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      presenter.showCompactLegend();
    }
  };

  public static LegendFullFragment newInstance() {
    return new LegendFullFragment();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final Context context = view.getContext();
    initGestures(context);
    legendAdapter = new LegendAdapter(context, collapseLegendListener);
    rcvLegendList.setAdapter(legendAdapter);
    rcvLegendList.setLayoutManager(new LinearLayoutManager(context));
  }

  private void initGestures(final Context context) {
    legendGestureDetector = new GestureDetectorCompat(context, new RightSwipeGestureListener());
    // Also attached to the empty-state text, so the swipe still works while the list is hidden.
    rcvLegendList.setOnTouchListener(onTouchListener);
    tvNoLegendItems.setOnTouchListener(onTouchListener);
  }

  @Override
  protected LegendFullPresenter getPresenter() {
    return presenter;
  }

  @Nonnull
  @Override
  protected LegendFullInjector createComponentsInjector() {
    // Only the app component is supplied; the builder creates a default LegendFullModule.
    return DaggerLegendFullInjector.builder()
        .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class)).build();
  }

  @Override
  protected void onInjectComponents(LegendFullInjector injector) {
    injector.inject(this);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.full_legend_fragment;
  }

  @Override
  public void showLegends(List<BaseLegend> baseLegendList, Units units) {
    // Returns quietly when the views are not bound, for example after unbinding has cleared them.
    if (rcvLegendList == null) return;
    if (!baseLegendList.isEmpty()) {
      rcvLegendList.setVisibility(View.VISIBLE);
      tvNoLegendItems.setVisibility(View.GONE);
      legendAdapter.setData(baseLegendList, units);
    } else {
      // An empty list hides the list and shows the empty-state text; the adapter keeps its earlier
      // data.
      rcvLegendList.setVisibility(View.GONE);
      tvNoLegendItems.setVisibility(View.VISIBLE);
    }
  }

  class RightSwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 300;

    RightSwipeGestureListener() {}

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      // A collapse needs a rightward move of more than 120 px, a horizontal speed above 300 px/s
      // and vertical drift of at most 250 px. Example: x from 100 to 260 at 500 px/s with 40 px
      // drift collapses, while the same swipe with 300 px drift is ignored. The event is never
      // consumed.
      if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE &&
          Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
        if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) return false;
        presenter.showCompactLegend();
      }
      return false;
    }
  }
}
