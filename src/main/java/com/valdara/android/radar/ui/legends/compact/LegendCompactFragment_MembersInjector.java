/*
 * Sets the fragment's two injected fields, the presenter and the legend list. It does this either
 * from held providers through injectMembers, or directly through the static helpers that the
 * component calls. The static setters write package-visible fields, which is why this class sits
 * in the fragment's package.
 */
package com.valdara.android.radar.ui.legends.compact;

import com.valdara.android.radar.ui.legends.BaseLegend;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class LegendCompactFragment_MembersInjector
    implements MembersInjector<LegendCompactFragment> {
  private final Provider<LegendCompactPresenter> presenterProvider;

  private final Provider<List<BaseLegend>> legendListProvider;

  public LegendCompactFragment_MembersInjector(
      Provider<LegendCompactPresenter> presenterProvider,
      Provider<List<BaseLegend>> legendListProvider) {
    this.presenterProvider = presenterProvider;
    this.legendListProvider = legendListProvider;
  }

  public static MembersInjector<LegendCompactFragment> create(
      Provider<LegendCompactPresenter> presenterProvider,
      Provider<List<BaseLegend>> legendListProvider) {
    return new LegendCompactFragment_MembersInjector(presenterProvider, legendListProvider);
  }

  @Override
  public void injectMembers(LegendCompactFragment instance) {
    // Both providers are asked again on every call. Whether the same objects come back depends on
    // the providers passed in.
    injectPresenter(instance, presenterProvider.get());
    injectLegendList(instance, legendListProvider.get());
  }

  public static void injectPresenter(
      LegendCompactFragment instance, LegendCompactPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectLegendList(
      LegendCompactFragment instance, List<BaseLegend> legendList) {
    instance.legendList = legendList;
  }
}
