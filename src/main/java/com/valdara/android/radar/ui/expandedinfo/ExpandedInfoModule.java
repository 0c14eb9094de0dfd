/*
 * Supplies the screen's two bindings: a new presenter, and the app location holder exposed as
 * DataHolder<LocationInfo>. Both are scoped, so a component keeps one of each.
 */
package com.valdara.android.radar.ui.expandedinfo;

import com.valdara.android.radar.app.location.CurrentLocationDataHolder;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.data.DataHolder;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
class ExpandedInfoModule {

    @Provides
    @ExpandedInfoViewScope
    public ExpandedInfoPresenter provideExpandedInfoPresenter() {
        return new ExpandedInfoPresenter();
    }

    @ExpandedInfoViewScope
    @Provides
    public DataHolder<LocationInfo> provideAppLocationDataHolder(@Named("AppLocationDataHolder") CurrentLocationDataHolder dataHolder) {
        return dataHolder;
    }
}
