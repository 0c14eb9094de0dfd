/*
 * Activity base that differs from BasePresentedActivity only in theming: setActivityTheme asks the
 * AppTheme to apply its transparent variant.
 */
package com.valdara.android.radar.ui;

import com.valdara.android.radar.app.AppTheme;
import com.valdara.android.radar.app.ComponentsInjector;

public abstract class BasePresentedTransparentActivity<InjectorT extends ComponentsInjector>
        extends BasePresentedActivity<InjectorT> {
    protected final String tag = getClass().getSimpleName();

    @Override
    protected void setActivityTheme(AppTheme theme) {
        theme.applyTransparentTheme(this);
    }
}
