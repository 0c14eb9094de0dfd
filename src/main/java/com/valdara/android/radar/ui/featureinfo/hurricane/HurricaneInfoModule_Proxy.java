package com.valdara.android.radar.ui.featureinfo.hurricane;

/**
 * Hurricane Info module Proxy
 */
public final class HurricaneInfoModule_Proxy {

    /**
     * Lets code outside this package create the module, whose constructor is package-private.
     */
    public static HurricaneInfoModule newInstance() {
        return new HurricaneInfoModule();
    }

    private HurricaneInfoModule_Proxy() {
        //only proxy
    }
}
