package com.weather.sensorkit.reporter.batch

import android.app.Application
import android.content.Intent
import android.location.Location
import com.sun.net.httpserver.HttpServer
import com.weather.eventqueue.EventQueueKit
import com.weather.eventqueue.QueueConfig
import com.weather.eventqueue.webproxy.ProxyEnv
import com.weather.sensorkit.SensorKit
import com.weather.sensorkit.location.api.core.background.receivers.NoPlayServicesBackgroundUpdatesReceiver
import com.weather.sensorkit.reporter.persistance.SensorsDatabaseProvider
import com.weather.sensorkit.reporter.persistance.entities.BarometerData
import com.weather.sensorkit.reporter.persistance.entities.LocationData
import com.weather.sensorkit.reporter.persistance.prefs.UniqueId
import com.weather.sensorkit.sensors.events.BarometerEvent
import io.reactivex.Completable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SensorReporterTest {

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun tearDown() {
        server.stop(0)
        RxJavaPlugins.reset()
    }

    @Test
    fun backgroundFixIsStoredAndSentToTheProxy() {
        val posts = LinkedBlockingQueue<String>()
        server.createContext("/api/v1/p/p") { exchange ->
            posts.add(exchange.requestBody.reader().readText())
            val body = "ok".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // One io thread keeps storing before flushing, in the order the events arrive.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.single() }

        val app = RuntimeEnvironment.getApplication()
        EventQueueKit.proxyUrl = "http://127.0.0.1:${server.address.port}/"
        SensorReporterModule.initialize(app)
        val sensorKit = SensorKit(app)
        val config = QueueConfig(ProxyEnv.PROD, "account", "queue", "region", "access", "secret", 0)
        SensorReporter(app, sensorKit, SensorReporterConfig(config, 0, TimeUnit.MINUTES)).start()
        Completable.complete().subscribeOn(Schedulers.single()).blockingAwait()
        Thread.sleep(5)

        // The fix arrives as LocationManager broadcasts it to the background receiver.
        val fix = Location("gps").apply { latitude = 40.5; longitude = -74.25; time = System.currentTimeMillis() }
        NoPlayServicesBackgroundUpdatesReceiver().onReceive(app, Intent().putExtra("location", fix))

        val payload = posts.poll(20, TimeUnit.SECONDS)
        assertNotNull(payload)
        assertTrue(payload, payload.contains("\"lat\":40.5") && payload.contains("\"type\":\"sqs\""))
    }

    private fun fix(id: Int) = LocationData(id, 0, 0, "", 0.0, "sea", "m", null, 40.5, -74.25, 5f, 0f, "mps", 0f, null)

    // By estimate a message is 280 bytes and a bare fix 300, so one message holds 832 fixes; the
    // fix that overflows a message starts the next one and counts there with the 280.
    @Test
    fun everyMessageStaysUnderTheByteLimit() {
        val app = RuntimeEnvironment.getApplication()
        UniqueId.init(app)
        val fixes = Array(2000) { fix(it + 1) }
        val messages = SensorMessageGenerator(app, fixes, emptyArray(), emptyArray()) { it }.generateMessages()
        assertEquals(listOf(832, 832, 336), messages.map { it.location.size })
    }

    // After a restart, a reading taken before the next fix goes with the latest stored fix. A
    // config of its own gives this test a sandbox of its own, as in a fresh process.
    @Test
    @Config(instrumentedPackages = ["com.weather.sensorkit.reporter.persistance.prefs"])
    fun aReadingAfterARestartGoesWithTheLatestStoredFix() {
        SensorReporterModule.initialize(RuntimeEnvironment.getApplication())
        var reading: BarometerData? = null
        // Room answers no query on the main thread.
        thread {
            SensorsDatabaseProvider.DB.dao.run { insert(fix(1)); insert(fix(2)) }
            reading = BarometerData(BarometerEvent(1013f))
        }.join()
        assertEquals(2, reading!!.locationId)
    }
}
