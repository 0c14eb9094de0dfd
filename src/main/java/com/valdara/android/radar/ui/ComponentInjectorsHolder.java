/*
 * Registry of components injectors, each keyed by the class it was registered as, so callers fetch
 * an injector by that type. add replaces any injector already stored under the same class.
 * injector returns null when nothing was registered for the requested class.
 */
package com.valdara.android.radar.ui;

import com.google.common.base.Preconditions;
import com.valdara.android.radar.app.ComponentsInjector;

import java.util.HashMap;
import java.util.Map;

public class ComponentInjectorsHolder {
    private final Map<Class<? extends ComponentsInjector>, ComponentsInjector> componentsInjectors = new HashMap<>();

    public <ComponentsInjectorT extends ComponentsInjector> void add(
            ComponentsInjectorT injector, Class<ComponentsInjectorT> asClass) {
        Preconditions.checkNotNull(injector, "injector cannot be null");
        Preconditions.checkNotNull(asClass, "asClass cannot be null");
        componentsInjectors.put(asClass, injector);
    }

    public <ComponentsInjectorT extends ComponentsInjector> ComponentsInjectorT injector(Class<ComponentsInjectorT> clazz) {
        Preconditions.checkNotNull(clazz, "clazz cannot be null");
        // The unchecked cast holds because add ties each key class to an instance of that type.
        return (ComponentsInjectorT) componentsInjectors.get(clazz);
    }
}
