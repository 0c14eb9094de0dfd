/*
 * Dagger component scoped with @RequestScope that takes bindings from TurboModule plus whatever
 * AppComponentsInjector exposes, and injects them into a TurboLoader.
 */
package com.valdara.android.radar.data.turbo;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.data.RequestScope;

import dagger.Component;

@RequestScope
@Component(
    dependencies = AppComponentsInjector.class,
    modules = {TurboModule.class}
)
public interface TurboInjector extends ComponentsInjector {

    void inject(TurboLoader loader);
}
