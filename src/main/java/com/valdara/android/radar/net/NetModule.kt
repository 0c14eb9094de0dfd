/*
 * Dagger module that assembles the app's HTTP stack and turns Retrofit interfaces into injectable
 * service objects. A disk cache sized from a named int feeds one OkHttpClient, and a default Gson
 * is shared too; every service provider then builds its own Retrofit on top of both, adding a base
 * URL taken from a named string binding and an RxJava 1 call adapter. Because each method carries
 * @RadarAppScope, each object is built once per scoped component, so all services share one client
 * and one cache. Dagger needs the named values (cache dir, cache size, and the five domain
 * strings) bound in the same graph before any of this can be built.
 */
package com.valdara.android.radar.net

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valdara.android.radar.app.RadarAppScope
import dagger.Module
import dagger.Provides
import java.io.File
import javax.inject.Named
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetModule {
    /**
     * Built once per scope. The Cache parameter comes from provideOkHttpCache, so Dagger builds
     * the cache before the client.
     */
    @RadarAppScope
    @Provides
    fun provideOkHttpClient(cache: Cache): OkHttpClient {
        val interceptor = HttpLoggingInterceptor()
        // NONE keeps the request and response lines, headers and bodies of calls made through this
        // client out of the device log.
        interceptor.level = HttpLoggingInterceptor.Level.NONE

        // The logging interceptor is added as an application interceptor, and the cache stores
        // responses according to their HTTP cache headers. Responses served from that cache
        // therefore still pass through the interceptor.
        return OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .cache(cache)
                .build()
    }

    /**
     * Disk cache shared by every Retrofit service in this module, through the single client.
     */
    @RadarAppScope
    @Provides
    fun provideOkHttpCache(@Named("AppCacheDir") cacheDir: File,
                           @Named("AppHttpCacheSizeMb") httpCacheSizeMb: Int): Cache {
        // The size is multiplied out as Int before toLong, so only values below 2048 fit. For
        // example, 10 becomes 10 * 1024 * 1024 = 10,485,760 bytes.
        return Cache(cacheDir, (httpCacheSizeMb * 1024 * 1024).toLong())
    }

    /**
     * Gson with default settings: no custom type adapters and no field naming policy. Model field
     * names must therefore match the JSON keys, or be annotated.
     */
    @RadarAppScope
    @Provides
    fun provideGson(): Gson {
        return GsonBuilder().create()
    }

    /**
     * Service for the TwcDomain host. The seven providers that follow differ from this one only in
     * the interface they create.
     */
    @RadarAppScope
    @Provides
    internal fun provideGeoCodeService(
            httpClient: OkHttpClient,
            gson: Gson,
            @Named("TwcDomain") twcDomain: String
    ): GeoCodeService {

        // Retrofit rejects a base URL whose path does not end in "/". The service paths have no
        // leading slash, so they are resolved under the TwcDomain path rather than replacing it.
        return Retrofit.Builder()
                .baseUrl(twcDomain)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build()
                .create(GeoCodeService::class.java)
    }

    @RadarAppScope
    @Provides
    internal fun provideTurboService(
            httpClient: OkHttpClient,
            gson: Gson,
            @Named("TwcDomain") twcDomain: String
    ): TurboService {
        return Retrofit.Builder()
                .baseUrl(twcDomain)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build()
                .create(TurboService::class.java)
    }

    @RadarAppScope
    @Provides
    internal fun provideTurboListService(
            httpClient: OkHttpClient,
            gson: Gson,
            @Named("TwcDomain") twcDomain: String
    ): TurboListService {
        return Retrofit.Builder()
                .baseUrl(twcDomain)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build()
                .create(TurboListService::class.java)
    }

    @RadarAppScope
    @Provides
    internal fun provideNDaysForecastService(
            httpClient: OkHttpClient,
            gson: Gson,
            @Named("TwcDomain") twcDomain: String
    ): NDaysForecastService {
        return Retrofit.Builder()
                .baseUrl(twcDomain)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build()
                .create(NDaysForecastService::class.java)
    }

    @RadarAppScope
    @Provides
    internal fun provideNHoursForecastService(
            httpClient: OkHttpClient,
            gson: Gson,
            @Named("TwcDomain") twcDomain: String
    ): NHoursForecastService {
        return Retrofit.Builder()
                .baseUrl(twcDomain)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build()
                .create(NHoursForecastService::class.java)
    }

    @RadarAppScope
    @Provides
    internal fun provideSearchService(
            httpClient: OkHttpClient,
            gson: Gson,
            @Named("TwcDomain")
            twcDomain: String
    ): SearchService {
        return Retrofit.Builder()
                .baseUrl(twcDomain)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build()
                .create(SearchService::class.java)
    }

    @RadarAppScope
    @Provides
    internal fun provideG8AlertHeadlineService(
            httpClient: OkHttpClient,
            gson: Gson,
            @Named("TwcDomain")
            twcDomain: String
    ): G8AlertsHeadlineService {
        return Retrofit.Builder()
                .baseUrl(twcDomain)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build()
                .create(G8AlertsHeadlineService::class.java)
    }

    @RadarAppScope
    @Provides
    internal fun provideFifteenMinuteService(
            httpClient: OkHttpClient,
            gson: Gson,
            @Named("TwcDomain") twcDomain: String
    ): FifteenMinuteService {
        return Retrofit.Builder()
                .baseUrl(twcDomain)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build()
                .create(FifteenMinuteService::class.java)
    }

    @RadarAppScope
    @Provides
    internal fun provideG8AlertsDetailsService(
            httpClient: OkHttpClient,
            gson: Gson,
            @Named("TwcDomain") twcDomain: String
    ): G8AlertDetailsService {
        return Retrofit.Builder()
                .baseUrl(twcDomain)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build()
                .create(G8AlertDetailsService::class.java)
    }

    /**
     * Unlike the services above, this one is based on AdsDomain. The ad services below each have
     * their own named domain, but they reuse the same client, cache and Gson.
     */
    @RadarAppScope
    @Provides
    internal fun providesAdsConfigurationService(
            httpClient: OkHttpClient,
            gson: Gson,
            @Named("AdsDomain") domain: String
    ) : AdsConfigurationService {
        return Retrofit.Builder()
                .baseUrl(domain)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build()
                .create(AdsConfigurationService::class.java)
    }

    /**
     * Base URL comes from FactualAdsDomain, which has the same trailing "/" requirement.
     */
    @RadarAppScope
    @Provides
    internal fun providesFactualAdService(
            httpClient: OkHttpClient,
            gson: Gson,
            @Named("FactualAdsDomain") domain: String
    ) : FactualAdService {
        return Retrofit.Builder()
                .baseUrl(domain)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build()
                .create(FactualAdService::class.java)
    }

    /**
     * Base URL comes from LotameDomain.
     */
    @RadarAppScope
    @Provides
    internal fun providesLotameAdService(
            httpClient: OkHttpClient,
            gson: Gson,
            @Named("LotameDomain") domain: String
    ) : LotameAdService {
        return Retrofit.Builder()
                .baseUrl(domain)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build()
                .create(LotameAdService::class.java)
    }

    /**
     * Base URL comes from WfxAdsDomain. WeatherFxAdService's "json/" path is resolved under it.
     */
    @RadarAppScope
    @Provides
    internal fun providesWeatherFxAdService(
            httpClient: OkHttpClient,
            gson: Gson,
            @Named("WfxAdsDomain") domain: String
    ) : WeatherFxAdService {
        return Retrofit.Builder()
                .baseUrl(domain)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build()
                .create(WeatherFxAdService::class.java)
    }

    /**
     * A fixed string bound under the "RequestType" name rather than the unqualified String type.
     * Only injection points that ask for that name receive it.
     */
    @RadarAppScope
    @Named("RequestType")
    @Provides
    fun provideRequestType() : String {
        return "json"
    }
}
