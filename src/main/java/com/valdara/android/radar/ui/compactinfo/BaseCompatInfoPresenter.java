/*
 * Presenter contract for compact info screens that fixes the injector type while leaving the view
 * type open.
 */
package com.valdara.android.radar.ui.compactinfo;

import com.valdara.android.radar.ui.FragmentPresenter;

interface BaseCompatInfoPresenter<ViewT extends BaseInfoView> extends FragmentPresenter<ViewT, CompactViewComponentsInjector> {
}
