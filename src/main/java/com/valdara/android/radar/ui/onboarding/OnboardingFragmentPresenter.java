/*
 * Package-private contract for onboarding screen presenters, adding next and skip click handlers
 * to the FragmentPresenter contract.
 */
package com.valdara.android.radar.ui.onboarding;

import com.valdara.android.radar.ui.FragmentPresentedView;
import com.valdara.android.radar.ui.FragmentPresenter;

interface OnboardingFragmentPresenter<ViewT extends FragmentPresentedView,
                                      InjectorT extends OnboardingComponentsInjector>
    extends FragmentPresenter<ViewT, InjectorT> {

  void onNextClicked();

  void onSkipClicked();
}
