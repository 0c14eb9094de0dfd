package com.valdara.android.radar.ui.featureinfo;

import com.valdara.android.radar.analytics.support.SIVViewedEvent;
import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.ui.BaseFragmentPresenter;
import com.valdara.android.radar.ui.PresentedView;

/***
 * Base implementation for classes to show further descriptive information for various features on the map
 *
 * @param <ViewT> should be {@link PresentedView } sub-type
 * @param <InjectorT> should be {@link ComponentsInjector} sub-type
 */
public abstract class AbstractBaseSecondaryInfoViewPresenter<ViewT extends PresentedView, InjectorT
        extends ComponentsInjector> extends BaseFragmentPresenter<ViewT, InjectorT> implements
        BaseSecondaryInfoPresenter {

    @Override
    public void onStart() {
        super.onStart();
        // Posts a view event on every start, including each restart after a stop. It runs after
        // the base class has done its own start work.
        getEventBus().post(new SIVViewedEvent());
    }
}
