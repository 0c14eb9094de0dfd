/*
 * Dagger component for the compact info screens. CompactInfoModule supplies the scoped presenter
 * and location holder, while bindings it lacks, such as the event bus, come from
 * AppComponentsInjector. Each inject method fills one presenter's or fragment's fields.
 */
package com.valdara.android.radar.ui.compactinfo;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;

import dagger.Component;

@CompactInfoScope
@Component(
        modules = CompactInfoModule.class,
        dependencies = AppComponentsInjector.class
)
public interface CompactViewComponentsInjector extends ComponentsInjector {

    void inject(CompactInfoPresenter presenter);
    void inject(CompactInfoWithTitlePresenter presenter);

    void inject(CompactInfoFragment fragment);
    void inject(CompactInfoWithTitleFragment fragment);
}
