/*
 * Contract through which a host wires a presenter to its view, components injector and Context.
 */
package com.valdara.android.radar.ui;

import android.content.Context;

import com.valdara.android.radar.app.ComponentsInjector;

public interface Presenter<ViewT, InjectorT extends ComponentsInjector> {
    void setView(ViewT view);

    void setComponentsInjector(InjectorT injector);

    void setContext(Context context);
}
