/*
 * Builds the consent-facing services on top of the database, network manager, account API and
 * logger supplied by the included modules. The ProfileProvider passed in at construction is shared
 * by the profile manager and the consent repository. The singleton profile manager is itself
 * injected into both the repository and the change queue.
 */
package com.weather.android.profilekit.consent.di

import com.weather.android.profilekit.aws.services.AmazonServices
import com.weather.android.profilekit.consent.ConsentDatabase
import com.weather.android.profilekit.consent.ConsentRepository
import com.weather.android.profilekit.consent.api.AccountApi
import com.weather.android.profilekit.consent.api.NetworkManager
import com.weather.android.profilekit.consent.queue.ChangeQueue
import com.weather.android.profilekit.consent.queue.DefaultChangeQueue
import com.weather.android.profilekit.logging.Logger
import com.weather.android.profilekit.profile.DefaultProfileManager
import com.weather.android.profilekit.profile.ProfileManager
import com.weather.android.profilekit.ups.ProfileProvider
import com.weather.android.profilekit.ups.Ups

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module(includes = [ConsentModule::class, NetworkingModule::class, LogModule::class])
class ProfileModule(private val profileProvider: ProfileProvider) {


    @Singleton
    @Provides
    fun provideProfileManager(accountApi: AccountApi, logger: Logger, networkManager: NetworkManager): ProfileManager {
        return DefaultProfileManager(profileProvider, accountApi, logger, networkManager)
    }

    @Singleton
    @Provides
    fun provideConsentRepository(consentDb: ConsentDatabase, accountApi: AccountApi, profileManager: ProfileManager, logger: Logger, networkManager: NetworkManager): ConsentRepository {
        return ConsentRepository(consentDb.consentDao(), profileManager, accountApi, profileProvider, logger, networkManager)
    }

    @Singleton
    @Provides
    fun provideChangeQueue(consentDb: ConsentDatabase, profileManager: ProfileManager, logger: Logger, networkManager: NetworkManager): ChangeQueue {
        // The repository and the queue each take a DAO from the same singleton database. The AWS
        // queue is built from the Ups configuration once, when the change queue is first
        // requested.
        return DefaultChangeQueue(
            consentDb.consentDao(),
            profileManager,
            AmazonServices.newQueue(Ups.getInstance().awsConfig),
            logger,
            networkManager
        )
    }
}
