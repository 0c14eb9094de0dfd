/*
 * Binds OnboardingActivity's pager and tab views with Butter Knife. The constructor first lets the
 * base binding bind its views, then looks up both views under the given root and stores them in
 * the activity. unbind clears them in reverse order, this class's fields before the base's.
 */
package com.valdara.android.radar.ui.onboarding;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.twc.radar.R;
import com.valdara.android.radar.ui.BasePresentedActivity_ViewBinding;

public class OnboardingActivity_ViewBinding extends BasePresentedActivity_ViewBinding {
  private OnboardingActivity target;

  public OnboardingActivity_ViewBinding(OnboardingActivity target) {
    // Without an explicit root the window's decor view is searched, so the content view must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public OnboardingActivity_ViewBinding(OnboardingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.onBoardingPager = Utils.findRequiredViewAsType(source, R.id.onboarding_pager, "field 'onBoardingPager'", ViewPager.class);
    target.onBoardingTabs = Utils.findRequiredViewAsType(source, R.id.onboarding_tabs, "field 'onBoardingTabs'", TabLayout.class);
  }

  @Override
  public void unbind() {
    OnboardingActivity target = this.target;
    // A second unbind fails here, since target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onBoardingPager = null;
    target.onBoardingTabs = null;

    super.unbind();
  }
}
