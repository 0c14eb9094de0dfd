/*
 * Shows one group of sublayers as a selectable list inside the layers menu. newInstance packs the
 * sublayers, the heading and two flags into arguments. onViewCreated unpacks them, builds the
 * adapter once, sets up the RecyclerView with dividers and routes the adapter's callbacks to the
 * injected MoreLayerPresenter, which stores selections and posts events. The component from
 * createComponentsInjector supplies that presenter. A swipe down at the top of the list or
 * closeMenu asks the presenter to hide the menu, and the done button triggers the activity's back
 * press.
 */
package com.valdara.android.radar.ui.layers.more;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.ui.layers.BaseLayerSelectorFragment;
import com.valdara.android.radar.ui.layers.SubLayers;
import com.valdara.android.radar.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.parceler.Parcels;

public class MoreSubLayersListFragment extends BaseLayerSelectorFragment<MoreLayerComponentsInjector>
    implements MoreLayerView {

  private static final String SUB_LAYER_EXTRA = "MoreLayersListFragment.SUB_LAYER_EXTRA";

  private static final String HEADING_EXTRA = "MoreLayersListFragment.HEADING_EXTRA";

  /**
   * Read with a default of false, so options stay off when the argument is missing.
   */
  private static final String EXTRA_IS_LAYER_OPTIONS_ENABLED =
          "MoreLayersListFragment.EXTRA_IS_LAYER_OPTIONS_ENABLED";

  private static final String SAVED_LAYOUT_MANAGER = "MoreLayersListFragment.SAVED_LAYOUT_MANAGER";

  private static final String STARTED_FROM_LAYER_OPTIONS =
      "MoreLayersListFragment.STARTED_FROM_LAYER_OPTIONS";

  public static final String FRAGMENT_TAG = MoreSubLayersListFragment.class.getSimpleName();


  /**
   * Stays null until onViewCreated reads the arguments; the adapter constructor rejects null.
   */
  private List<SubLayers> subLayersList;
  /**
   * Kept for the life of the fragment and reused when its view is recreated, so the checked-row
   * state survives.
   */
  private MoreSubLayerAdapter adapter;
  private String menuHeading;
  /**
   * True when the fragment was opened from layer options, which hides the header and the pull-down
   * handle.
   */
  private boolean hideTitleLayout;
  private boolean isLayerOptionsEnabled;

  @BindView(R.id.rcv_sub_layers_list)
  RecyclerView rcvLayersList;

  @BindView(R.id.heading)
  TextView heading;

  @BindView(R.id.header_layout)
  LinearLayout headerLayout;

  @BindView(R.id.menu_pull_down)
  View pullDownMenu;

  /**
   * Set by the component in onInjectComponents; every listener callback below depends on it.
   */
  @Inject
  MoreLayerPresenter presenter;

  /**
   * All three callbacks forward to the same presenter, one through getPresenter() and two through
   * the field, which hold the same object.
   */
  private final MoreSubLayerAdapter.OnItemClickListener onItemClickListener =
      new MoreSubLayerAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View v, SubLayers sublayers) {
          MoreSubLayersListFragment.this.getPresenter().onDetailsLayerSelected(sublayers);
        }

        @Override
        public void onStateChange(SubLayers sublayers, boolean isSelected) {
          MoreSubLayersListFragment.this.presenter.onStateChanged(sublayers, isSelected);
        }

        @Override
        public void onStateChange(SubLayers sublayer1, SubLayers sublayer2) {
          MoreSubLayersListFragment.this.presenter.onStateChanged(sublayer1,sublayer2);
        }

  };

  /**
   * The sublayers are copied into a new ArrayList before Parceler wraps them, so later changes to
   * the caller's list don't reach the arguments.
   */
  public static MoreSubLayersListFragment newInstance(List<SubLayers> sublayers, String heading,
                                      boolean isStartedFromLayerOptions, boolean isLayerOptionsEnabled) {
    Bundle args = new Bundle();
    args.putParcelable(SUB_LAYER_EXTRA, Parcels.wrap(new ArrayList<>(sublayers)));
    args.putString(HEADING_EXTRA, heading);
    args.putBoolean(STARTED_FROM_LAYER_OPTIONS, isStartedFromLayerOptions);
    args.putBoolean(EXTRA_IS_LAYER_OPTIONS_ENABLED, isLayerOptionsEnabled);
    MoreSubLayersListFragment fragment = new MoreSubLayersListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle args = getArguments();
    // Without arguments subLayersList stays null, and on the first view the adapter's null check
    // throws, so the fragment must be built through newInstance.
    if (args != null) {
      subLayersList = Parcels.unwrap(args.getParcelable(SUB_LAYER_EXTRA));
      menuHeading = args.getString(HEADING_EXTRA);
      hideTitleLayout = args.getBoolean(STARTED_FROM_LAYER_OPTIONS);
      isLayerOptionsEnabled = args.getBoolean(EXTRA_IS_LAYER_OPTIONS_ENABLED, false);
    }

    // Only the first view builds the adapter; a recreated view reuses it along with its recorded
    // selection.
    if (adapter == null) {
      adapter = new MoreSubLayerAdapter(getActivity(), subLayersList, isLayerOptionsEnabled);
    }

    rcvLayersList.setAdapter(adapter);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    DividerItemDecoration dividerItemDecoration =
        new DividerItemDecoration(getActivity(), linearLayoutManager.getOrientation());
    dividerItemDecoration
        .setDrawable(UiUtils.getDrawableFromAttr(getActivity(), R.attr.LineDivider));
    rcvLayersList.addItemDecoration(dividerItemDecoration);
    rcvLayersList.setLayoutManager(linearLayoutManager);
    heading.setText(menuHeading);
    // Each row holder keeps the listener it was created with, so this must take effect before the
    // adapter creates its holders.
    adapter.setOnItemClickListener(onItemClickListener);
    if (hideTitleLayout) {
      headerLayout.setVisibility(View.GONE);
      pullDownMenu.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.done_button)
  public void onBackClicked() {
    getActivity().onBackPressed();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the layout manager's state, such as the scroll position, under SAVED_LAYOUT_MANAGER.
    outState.putParcelable(SAVED_LAYOUT_MANAGER, rcvLayersList.getLayoutManager()
        .onSaveInstanceState());
  }

  @Override
  protected void onSwipeDown() {
    // The cast holds because onViewCreated always installs a LinearLayoutManager.
    LinearLayoutManager layoutManager = (LinearLayoutManager) rcvLayersList.getLayoutManager();

    // The menu closes only when row 0 is the first visible row. With row 3 at the top, for
    // example, the swipe is ignored.
    if (layoutManager.findFirstVisibleItemPosition() == 0) {
      getPresenter().hideLayerMenu();
    }
  }

  @Override
  protected void closeMenu() {
    getPresenter().hideLayerMenu();
  }

  @Override
  protected MoreLayerPresenter getPresenter() {
    return presenter;
  }

  @Nonnull
  @Override
  protected MoreLayerComponentsInjector createComponentsInjector() {
    // No module is given, so the builder creates a default MoreLayerModule; the app-level injector
    // comes from the ComponentsInjectors lookup.
    return DaggerMoreLayerComponentsInjector.builder()
        .appComponentsInjector(
            ComponentsInjectors.injector(AppComponentsInjector.class)
        )
        .build();
  }

  @Override
  protected void onInjectComponents(MoreLayerComponentsInjector injector) {
    // Fills the presenter field from the component's cached presenter.
    injector.inject(this);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.sublayer_fragment;
  }

}
