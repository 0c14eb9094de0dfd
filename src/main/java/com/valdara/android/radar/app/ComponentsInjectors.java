package com.valdara.android.radar.app;

import com.valdara.android.radar.ui.ComponentInjectorsHolder;

/**
 * The process-wide registry of component injectors. RadarApp adds the app component at start;
 * screens and services look it up by its interface.
 */
public final class ComponentsInjectors {
    private static final ComponentInjectorsHolder holder = new ComponentInjectorsHolder();

    private ComponentsInjectors() {
    }

    public static synchronized <ComponentsInjectorT extends ComponentsInjector> void add(
            ComponentsInjectorT injector, Class<ComponentsInjectorT> asClass) {
        holder.add(injector, asClass);
    }

    /**
     * Null when nothing was added under exactly this class.
     */
    public static synchronized <ComponentsInjectorT extends ComponentsInjector> ComponentsInjectorT injector(
            Class<ComponentsInjectorT> clazz) {
        return holder.injector(clazz);
    }
}
