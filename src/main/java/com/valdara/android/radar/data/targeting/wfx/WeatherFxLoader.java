package com.valdara.android.radar.data.targeting.wfx;

import com.valdara.android.radar.data.AbstractLoader;

public class WeatherFxLoader extends AbstractLoader<Wfx, WeatherFxInjector> {

    public WeatherFxLoader(WeatherFxInjector injector) {
        super(injector);
    }

    /**
     * Lets the component's typed inject method fill this loader's inherited fields.
     */
    @Override
    protected void inject(WeatherFxInjector injector) {
        injector.inject(this);
    }
}
