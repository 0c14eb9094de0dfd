/*
 * Wires the privacy kit's Dagger graph. The host passes in the application, the consent and
 * purpose-id providers and a config provider, and this module turns them into a shared context,
 * prefs, a Room database with its DAOs, and a Retrofit API for the config service. The nested
 * Bindings interface maps interfaces to their default implementations. Singleton providers run
 * once per component, while unscoped ones (config, snapshot, locale string, date) run again on
 * every injection, so their values reflect the moment of injection.
 */
package com.weather.privacy

import android.app.Application
import android.content.Context

import androidx.room.Room

import com.weather.privacy.api.PrivacyConfigApi
import com.weather.privacy.config.DefaultPrivacyConfigCacheClearer
import com.weather.privacy.config.DefaultPrivacyConfigRepository
import com.weather.privacy.config.PrivacyConfigCacheClearer
import com.weather.privacy.config.PrivacyConfigRepository
import com.weather.privacy.config.PurposeIdProvider
import com.weather.privacy.database.PrivacyConfigDao
import com.weather.privacy.database.PrivacyKitDb
import com.weather.privacy.database.PurposeDao
import com.weather.privacy.manager.DefaultPrivacyManager
import com.weather.privacy.manager.PrivacyManager
import com.weather.privacy.manager.PrivacySnapshot
import com.weather.privacy.manager.PrivacySnapshotScheduler
import com.weather.privacy.util.DefaultSchedulers
import com.weather.privacy.util.SchedulerProvider
import com.weather.privacy.util.getLocaleString

import dagger.Binds
import dagger.Module
import dagger.Provides

import io.reactivex.Observable

import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module(includes = [PrivacyKitModule.Bindings::class])
open class PrivacyKitModule(
        private val application: Application,
        private val consentProvider: ConsentProvider,
        private val purposeIdProvider: PurposeIdProvider,
        private val configProvider: Provider<PrivacyKitConfig>) {

    /**
     * Unscoped, so each injection reads whatever snapshot the scheduler holds at that moment
     * instead of one fixed copy.
     */
    @Provides
    internal fun privacySnapshot(snapshotScheduler: PrivacySnapshotScheduler): PrivacySnapshot = snapshotScheduler.latestSnapshot
    @Provides
    internal fun privacySnapshotObservable(snapshotScheduler: PrivacySnapshotScheduler): Observable<PrivacySnapshot> = snapshotScheduler.observeReloads()

    @Module
    internal interface Bindings {
        @Binds
        fun privacyManager(privacyManager: DefaultPrivacyManager): PrivacyManager

        @Binds
        fun schedulerProvider(schedulers: DefaultSchedulers): SchedulerProvider

        @Binds
        fun configRepo(configRepo: DefaultPrivacyConfigRepository): PrivacyConfigRepository

        @Binds
        fun cacheClearer(cacheClearer: DefaultPrivacyConfigCacheClearer): PrivacyConfigCacheClearer
    }

    @Provides
    @Named("PrivacyKitModule.Context")
    @Singleton
    internal fun applicationContext(): Context = application.applicationContext

    @Provides
    @Singleton
    internal fun prefs(): Prefs = AndroidSharedPrefs(applicationContext())

    /**
     * Not scoped: every injection calls configProvider.get() again. Objects created later see a
     * changed config, but singletons already built from it, such as the API below, do not.
     */
    @Provides
    internal fun privacyKitConfig(): PrivacyKitConfig = configProvider.get()

    @Provides
    @Singleton
    internal fun consentProvider(): ConsentProvider = consentProvider

    @Provides
    @Singleton
    internal fun purposeIdProvider(): PurposeIdProvider = purposeIdProvider

    @Provides
    @Singleton
    internal fun privacyKitDb(@Named("PrivacyKitModule.Context") context: Context): PrivacyKitDb =
            Room.databaseBuilder(context, PrivacyKitDb::class.java, "privacy-config-db")
                    .addMigrations(PrivacyKitDb.MIGRATION_9_TO_10)
                    .build()
    @Provides
    @Singleton
    internal fun privacyConfigDao(privacyKitDb: PrivacyKitDb): PrivacyConfigDao = privacyKitDb.privacyConfigDao()

    @Provides
    @Singleton
    internal fun purposeDao(privacyKitDb: PrivacyKitDb): PurposeDao = privacyKitDb.purposeDao()

    @Provides
    @Singleton
    internal fun okHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()

        // BODY level logs the request and response lines, headers and bodies of every call made
        // through this client.
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        builder.apply {
            addInterceptor(logging)
        }

        return builder.apply {
            connectTimeout(15L, TimeUnit.SECONDS)
            readTimeout(15L, TimeUnit.SECONDS)
        }.build()
    }
    @Provides
    @Singleton
    internal fun retrofitBuilder(okHttpClient: OkHttpClient): Retrofit.Builder =
            Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)


    @Provides
    @Singleton
    internal fun privacyConfigApi(retrofitBuilder: Retrofit.Builder, privacyKitConfig: PrivacyKitConfig): PrivacyConfigApi {
        // The base URL is read from the config only once, when the singleton API is first created.
        val retrofit = retrofitBuilder.baseUrl(privacyKitConfig.dsxCmsApiUrlSansVersion()).build()
        return retrofit.create(PrivacyConfigApi::class.java)
    }

    @Provides
    @Named("PrivacyKitModule.LocaleString")
    internal fun localeString(): String = Locale.getDefault().getLocaleString()

    @Provides
    internal fun date(): Date {
        // Returns a fresh Date on each injection, giving the current time at that point.
        return Date()
    }
}
