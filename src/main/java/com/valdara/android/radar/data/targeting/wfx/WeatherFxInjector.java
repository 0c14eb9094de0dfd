package com.valdara.android.radar.data.targeting.wfx;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.data.RequestScope;

import dagger.Component;

/**
 * Request scope: build a new component for each WeatherFX request.
 */
@RequestScope
@Component(
    dependencies = AppComponentsInjector.class,
    modules = WeatherFxModule.class
)
public interface WeatherFxInjector extends ComponentsInjector {
  void inject(WeatherFxLoader weatherFxLoader);
}
