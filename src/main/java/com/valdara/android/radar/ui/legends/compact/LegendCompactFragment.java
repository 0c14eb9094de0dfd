/*
 * Shows a compact map legend that switches between a plain label and a three-row radar palette
 * (rain, mixed, frozen), as the presenter directs through the LegendCompactView callbacks. The
 * fragment builds its own component from the app-wide injector, which supplies the presenter and
 * the list of available legends. Tapping the container and flinging leftward both call
 * presenter.onLegendClicked. The palette colours and icons are filled once per view, tracked by
 * isPaletteSetup, which onDestroyView resets so a recreated view is filled again.
 */
package com.valdara.android.radar.ui.legends.compact;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.GestureDetectorCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.layersettings.LayerType;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.BasePresentedFragment;
import com.valdara.android.radar.ui.legends.BaseLegend;
import com.valdara.android.radar.ui.legends.BaseLegendItem;
import com.valdara.android.radar.ui.legends.LegendType1;
import com.valdara.android.radar.view.MultiColorLinearLayout;

import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class LegendCompactFragment extends BasePresentedFragment<LegendCompactInjector>
    implements LegendCompactView {

  @BindView(R.id.default_legend)
  View legendLabel;

  @BindView(R.id.legend_compact_container)
  LinearLayout legendCompactContainer;

  /**
   * Order matters: setLegend fills these views by index from the radar legend's items, so item 0
   * goes to rain_legend, item 1 to mixed_legend and item 2 to frozen_legend.
   */
  @BindViews({
    R.id.rain_legend,
    R.id.mixed_legend,
    R.id.frozen_legend})
  List<MultiColorLinearLayout> legendPalette;

  @BindViews({
      R.id.rain_icon,
      R.id.mixed_icon,
      R.id.frozen_icon
  })
  List<ImageView> legendIcons;

  @Inject
  LegendCompactPresenter presenter;

  @Inject
  List<BaseLegend> legendList;

  /**
   * True once the palette has been filled for the current view, so later showRadarLegend calls
   * skip the colour setup.
   */
  private boolean isPaletteSetup;

  private GestureDetectorCompat legendGestureDetector;

  public static LegendCompactFragment newInstance() {
    return new LegendCompactFragment();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initGestures(view);
  }

  @OnClick(R.id.legend_compact_container)
  public void onLegendContainerClicked(View view) {
    presenter.onLegendClicked();
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.legend_compact_fragment;
  }

  @Override
  protected void onInjectComponents(LegendCompactInjector componentsInjector) {
    componentsInjector.inject(this);
  }

  @Nonnull
  @Override
  protected LegendCompactInjector createComponentsInjector() {
    return DaggerLegendCompactInjector.builder()
        .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
        .build();
  }

  @Override
  protected LegendCompactPresenter getPresenter() {
    return presenter;
  }

  @Override
  public void showLegend() {
    LogUtils.d(tag, "showLegend");
    toggleVisibility(false);
  }

  @Override
  public void showRadarLegend() {
    LogUtils.d(tag, "showRadarLegend");
    toggleVisibility(true);

    // Only the first legend whose layer type is RADAR or HD_RADAR is used. If none matches,
    // isPaletteSetup stays false and the search is repeated on the next call.
    if (!isPaletteSetup) {
      for (BaseLegend legend : legendList) {
        LayerType layerType = legend.getLayerType();
        if (LayerType.RADAR == layerType || LayerType.HD_RADAR == layerType) {
          setLegend(legend.getLegendItems());
          return;
        }
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    isPaletteSetup = false;
  }

  /**
   * When the palette is shown, the container's top margin is set to the legend_compact_top_margin
   * dimension; when the label is shown, the margin is zero. The container's layout params must be
   * FrameLayout params for this cast to succeed.
   */
  public void setContainerMargins(boolean isShowPalette) {
    LogUtils.d(tag, "setContainerMargins :: isShowPalette = " + isShowPalette);
    FrameLayout.LayoutParams params =
        (FrameLayout.LayoutParams) legendCompactContainer.getLayoutParams();
    if (isShowPalette) {
      params.topMargin =
          (int) getResources().getDimension(R.dimen.legend_compact_top_margin);
    } else {
      params.topMargin = 0;
    }
    legendCompactContainer.setLayoutParams(params);
  }

  private void setLegend(List<BaseLegendItem> legendItems) {
    LogUtils.d(tag, "setLegend :: legendItems = " + legendItems);
    isPaletteSetup = true;
    LegendType1.LegendItem legendItem;
    // Each item must be a LegendType1.LegendItem, and there can be at most three items, one per
    // palette row and icon. A fourth item would throw IndexOutOfBoundsException.
    for (int i = 0; i < legendItems.size(); i++) {
      legendItem = (LegendType1.LegendItem) legendItems.get(i);
      legendPalette.get(i).setColorList(legendItem.getColors());
      legendIcons.get(i).setImageResource(legendItem.getIconResId());
    }
  }

  /**
   * The palette rows and icons always have the opposite visibility to the default label. With
   * visible=true the palette and icons show and the label is hidden; with false it is the reverse.
   */
  private void toggleVisibility(boolean visible) {
    int visibility = visible ? View.VISIBLE : View.GONE;
    for (MultiColorLinearLayout layerView : legendPalette) {
      layerView.setVisibility(visibility);
    }
    for (ImageView layerIconView : legendIcons) {
      layerIconView.setVisibility(visibility);
    }
    legendLabel.setVisibility(visible ? View.GONE : View.VISIBLE);
    setContainerMargins(visible);
  }

  private void initGestures(View view) {
    legendGestureDetector =
        new GestureDetectorCompat(view.getContext(), new LeftSwipeGestureListener());
    // Returning false leaves the touch unconsumed, so the detector only observes events and the
    // view's own touch handling still runs.
    view.setOnTouchListener((v, event) -> {
      legendGestureDetector.onTouchEvent(event);
      return false;
    });
  }

  class LeftSwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
      // A fling counts as a left swipe when the finger moved more than 120 px leftward at over 200
      // px/s horizontally and drifted at most 250 px vertically. For example, x going from 400 to
      // 250 with velocityX of -900 passes, because 150 > 120 and 900 > 200.
      if ((event1.getX() - event2.getX()) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
        if(Math.abs(event1.getY() - event2.getY()) > SWIPE_MAX_OFF_PATH) {
          return false;
        }
        presenter.onLegendClicked();
      }
      // Always returns false, so the fling is never reported as consumed.
      return false;
    }
  }
}
