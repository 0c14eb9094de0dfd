/*
 * Turns ExpandedInfoModule's presenter provider method into a Dagger Factory. create wraps a
 * module, and get hands it to the static provideExpandedInfoPresenter. That method calls the
 * module and passes the result through Preconditions.checkNotNull, so a null presenter fails with
 * a NullPointerException instead of being injected.
 */
package com.valdara.android.radar.ui.expandedinfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExpandedInfoModule_ProvideExpandedInfoPresenterFactory implements Factory<ExpandedInfoPresenter> {
  private final ExpandedInfoModule module;

  public ExpandedInfoModule_ProvideExpandedInfoPresenterFactory(ExpandedInfoModule module) {  
    this.module = module;
  }

  @Override
  public ExpandedInfoPresenter get() {  
    return provideExpandedInfoPresenter(module);
  }

  public static ExpandedInfoModule_ProvideExpandedInfoPresenterFactory create(ExpandedInfoModule module) {  
    return new ExpandedInfoModule_ProvideExpandedInfoPresenterFactory(module);
  }

  public static ExpandedInfoPresenter provideExpandedInfoPresenter(ExpandedInfoModule instance) {  
    // The message states the rule being enforced: a @Provides method not marked @Nullable may not
    // yield null.
    return Preconditions.checkNotNull(instance.provideExpandedInfoPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
