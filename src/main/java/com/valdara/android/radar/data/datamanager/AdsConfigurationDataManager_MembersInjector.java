/*
 * Dagger members injector that fills the PrefWeatherDataHelper dependency on an
 * AdsConfigurationDataManager. It holds only a Provider and asks it for a value on every
 * injectMembers call.
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.data.prefs.PrefWeatherDataHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdsConfigurationDataManager_MembersInjector
        implements MembersInjector<AdsConfigurationDataManager> {
    private final Provider<PrefWeatherDataHelper> prefWeatherDataHelperProvider;

    public AdsConfigurationDataManager_MembersInjector(
            Provider<PrefWeatherDataHelper> prefWeatherDataHelperProvider) {
        this.prefWeatherDataHelperProvider = prefWeatherDataHelperProvider;
    }

    public static MembersInjector<AdsConfigurationDataManager> create(
            Provider<PrefWeatherDataHelper> prefWeatherDataHelperProvider) {
        return new AdsConfigurationDataManager_MembersInjector(
                prefWeatherDataHelperProvider);
    }

    @Override
    public void injectMembers(AdsConfigurationDataManager instance) {

        // The field is declared in AbstractPersistenceDataManager, so injection goes through that
        // class's static helper. Whether managers share one helper depends on what the provider
        // returns for each get().
        AbstractPersistenceDataManager_MembersInjector.injectPrefWeatherDataHelper(
                instance, prefWeatherDataHelperProvider.get());
    }
}
