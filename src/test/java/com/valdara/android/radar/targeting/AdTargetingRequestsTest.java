package com.valdara.android.radar.targeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.google.gson.Gson;
import com.valdara.android.radar.data.adconfiguration.AdConfiguration;
import com.valdara.android.radar.data.adconfiguration.AdsConfigurationModule;
import com.valdara.android.radar.data.adconfiguration.AdsConfigurationModule_ProvideAdConfigurationRequestObservableFactory;
import com.valdara.android.radar.data.targeting.factual.Factual;
import com.valdara.android.radar.data.targeting.factual.FactualModule;
import com.valdara.android.radar.data.targeting.factual.FactualModule_FetchFactualConfigFactory;
import com.valdara.android.radar.data.targeting.wfx.WeatherFxModule;
import com.valdara.android.radar.data.targeting.wfx.WeatherFxModule_ProvideWeatherFxRequestObservableFactory;
import com.valdara.android.radar.net.NetModule;

import java.io.IOException;
import java.nio.file.Files;

import okhttp3.OkHttpClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The ad data as the loaders request it, against the stand-in server: the ads configuration, the
 * Factual groups (and the ad keys made from them while they are fresh) and the WeatherFX segments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdTargetingRequestsTest {
    private static NetModule net;
    private static OkHttpClient client;
    private static Gson gson;
    private static String base;

    @BeforeClass
    public static void start() throws IOException {
        base = "http://127.0.0.1:" + StubServer.start(0).getPort() + "/";
        net = new NetModule();
        client = net.provideOkHttpClient(net.provideOkHttpCache(Files.createTempDirectory("http").toFile(), 1));
        gson = net.provideGson();
    }

    @AfterClass
    public static void stop() {
        StubServer.stop();
    }

    @Test
    public void adsConfigurationIsTheOneNamed() {
        AdConfiguration config = AdsConfigurationModule_ProvideAdConfigurationRequestObservableFactory
                .provideAdConfigurationRequestObservable(new AdsConfigurationModule(),
                        net.providesAdsConfigurationService$app_release(client, gson, base), "Radar_Config")
                .toBlocking().single();
        assertTrue(config.getPhone().get(0).getAdUnitPrefixes().get(0).getAdUnitPrefix().contains("Radar_Config"));
    }

    @Test
    public void factualGroupsBecomeAdKeysUntilTwoWeeksOld() {
        Factual factual = FactualModule_FetchFactualConfigFactory.fetchFactualConfig(
                new FactualModule.Builder().deviceId("device").lat(64.1).lng(-21.9).build(),
                net.providesFactualAdService$app_release(client, gson, base)).toBlocking().single();
        assertFalse(factual.getProximity().isEmpty());

        Bundle fresh = new Bundle();
        new FactualTargeting(factual, System.currentTimeMillis()).updateBundleValues(fresh);
        assertTrue(fresh.getString("fprox").startsWith(factual.getProximity().get(0).getGroup()));
        assertTrue(fresh.getString("fset").contains(factual.getSet().get(0).getGroup()));

        Bundle old = new Bundle();
        new FactualTargeting(factual, System.currentTimeMillis() - 15L * 24 * 60 * 60 * 1000).updateBundleValues(old);
        assertEquals("nl", old.getString("fprox"));
        assertEquals("nl", old.getString("fset"));
    }

    @Test
    public void weatherFxSegmentsFollowTheLocation() {
        assertFalse(WeatherFxModule_ProvideWeatherFxRequestObservableFactory.provideWeatherFxRequestObservable(
                new WeatherFxModule.Builder().loc("40.7,-74.0").zcs("").hzcs("").build(),
                net.providesWeatherFxAdService$app_release(client, gson, base), "account")
                .toBlocking().single().getWfxtg().getCurrent().isEmpty());
    }
}
