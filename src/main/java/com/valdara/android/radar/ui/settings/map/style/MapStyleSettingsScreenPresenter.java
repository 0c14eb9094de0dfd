/*
 * Supplies the map style screen with its list of styles and the saved choice, and stores a new
 * choice along with the matching app theme. The choice is kept in RadarPrefs as the enum ordinal,
 * so the stored number maps back to the same style only while the enum order stays the same.
 * onCreate passes the list, onStart passes the current style, and onMapStyleChanged writes a new
 * choice and asks the view to rebuild.
 */
package com.valdara.android.radar.ui.settings.map.style;

import android.os.Bundle;

import com.valdara.android.radar.app.AppTheme;
import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.app.settings.AppThemeSettings;
import com.valdara.android.radar.prefs.RadarPrefs;
import com.valdara.android.radar.ui.ActivityPresenter;
import com.valdara.android.radar.ui.BaseActivityPresenter;
import com.valdara.android.radar.ui.map.MapStyleUtils;
import com.valdara.android.radar.ui.settings.SettingsScreenComponentsInjector;

import java.util.Arrays;
import java.util.Locale;

import javax.inject.Inject;

public class MapStyleSettingsScreenPresenter
        extends BaseActivityPresenter<MapStyleSettingsScreenView, SettingsScreenComponentsInjector>
        implements ActivityPresenter<MapStyleSettingsScreenView, SettingsScreenComponentsInjector> {

    @Inject
    AppSettingsHolder appSettingsHolder;

    @Override
    public void onCreate(final Bundle state) {
        super.onCreate(state);
        MapStyleUtils.MapStyle[] mapStyles = MapStyleUtils.MapStyle.values();

        String currentCountryCode = Locale.getDefault().getCountry();
        // When the default locale's country code is "IN", copyOf with length minus one drops the
        // last style in enum order. With four styles, for example, only the first three are
        // listed.
        if (currentCountryCode.equals("IN")){
            mapStyles = Arrays.copyOf(mapStyles, mapStyles.length - 1);
        }
        getView().setMapStyles(mapStyles);
    }

    @Override
    public void onStart() {
        super.onStart();

        getView().setCurrentMapStyles(getCurrentMapStyle());
    }

    public void onMapStyleChanged(final MapStyleUtils.MapStyle mapStyle) {
        // Choosing the style that is already saved changes nothing and does not rebuild the
        // screen.
        if (getCurrentMapStyle() == mapStyle){
            return;
        }

        RadarPrefs.getInstance(getContext()).putInt(RadarPrefs.Keys.MAP_STYLE, mapStyle.ordinal());
        final AppThemeSettings appThemeSettings = appSettingsHolder.getAppThemeSettings();
        // LIGHT maps to the light theme, and every other style maps to the dark theme.
        if (MapStyleUtils.MapStyle.LIGHT == mapStyle){
            appThemeSettings.setTheme(AppTheme.LIGHT);
        } else {
            appThemeSettings.setTheme(AppTheme.DARK);
        }
        getView().updateTheme();
    }

    private MapStyleUtils.MapStyle getCurrentMapStyle() {
        final int mapStyleId =
                RadarPrefs.getInstance(getContext())
                    .getInt(RadarPrefs.Keys.MAP_STYLE, MapStyleUtils.MapStyle.LIGHT.ordinal());
        return MapStyleUtils.MapStyle.values()[mapStyleId];
    }


    @Override
    protected void onInjectComponents(SettingsScreenComponentsInjector injector) {
        injector.inject(this);
    }

}
