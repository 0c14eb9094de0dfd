/*
 * Presenter contract for a saved-locations screen fragment, generic over its view and injector
 * types, with callbacks for choosing a saved location and for clicking an item's favorite control
 * at a list position.
 */
package com.valdara.android.radar.ui.locationscreen;

import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.ui.FragmentPresenter;
import com.valdara.android.radar.ui.PresentedView;

public interface SavedLocationsScreenPresenter<ViewT extends PresentedView, InjectorT extends ComponentsInjector> extends FragmentPresenter<ViewT, InjectorT> {

    void onSavedLocationSelected(AbstractLocationListElement locationItem);

    void onItemFavoriteClick(int position, AbstractLocationListElement locationItem);
}
