/*
 * Exercises metrics collection under Robolectric. Measurement windows opened and closed by
 * Performance produce a latest report file and outbox events. Those events are uploaded to a local
 * HTTPS collector whose scripted status codes decide whether a batch is deleted or kept. Other
 * tests drive MetricOutbox directly and check FrameStats percentiles. Before each test the upload
 * slot is reset, and afterwards the server is stopped and the collector.url property cleared.
 */
package fr.lanmelia.gitlab

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/** The measurement window, its report, the outbox and the upload's answers. */
@RunWith(RobolectricTestRunner::class)
class MetricsTest {
    @get:Rule val folder = TemporaryFolder()
    @get:Rule val compose = createEmptyComposeRule()
    private var server: HttpsServer? = null

    /** An HTTPS server on this machine that answers each batch with the next code of [codes]. */
    private fun collector(codes: List<Int>): LinkedBlockingQueue<JSONObject> {
        val store = File(folder.root, "test.p12")
        val keytool = ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair",
            "-alias", "test", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1",
            "-storetype", "PKCS12", "-keystore", store.path, "-storepass", "testpass").start()
        assertEquals(0, keytool.waitFor())
        val keys = KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, "testpass".toCharArray()) } }
        val tls = SSLContext.getInstance("TLS")
        // The same keystore serves as the server's key material and as the trust store, so the
        // self-signed certificate is accepted.
        tls.init(KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, "testpass".toCharArray()) }.keyManagers,
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keys) }.trustManagers, null)
        // This becomes the default factory for the whole JVM, so any HttpsURLConnection opened
        // later trusts the test certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.socketFactory)
        val received = LinkedBlockingQueue<JSONObject>()
        val answers = codes.iterator()
        // Port 0 lets the system pick a free port, which is read back from address.port when
        // collector.url is built.
        server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            httpsConfigurator = HttpsConfigurator(tls)
            createContext("/v1/metrics") { exchange ->
                received.add(JSONObject(exchange.requestBody.readBytes().decodeToString()))
                // Each request takes the next code, and -1 means no response body. A request
                // beyond the end of the list makes next() throw.
                exchange.sendResponseHeaders(answers.next(), -1)
                exchange.close()
            }
            start()
            System.setProperty("collector.url", "https://127.0.0.1:${address.port}/v1/metrics")
        }
        return received
    }

    // Performance is one object for the whole run, while each test restarts the clock: the next
    // upload slot that an earlier test reserved is cleared.
    @Before fun clearUploadSlot() {
        Performance::class.java.getDeclaredField("nextUpload").apply { isAccessible = true }.setLong(null, 0L)
    }

    @After fun stop() {
        server?.stop(0)
        System.clearProperty("collector.url")
    }

    private val outbox get() = File(ApplicationProvider.getApplicationContext<android.content.Context>().noBackupFilesDir, "metrics-outbox")
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Closes one measurement window a minute after the last, so the upload may run, and waits for it. */
    private fun window(expected: String) {
        idle(61)
        Performance.begin()
        idle(2)
        Performance.snapshot()
        val until = System.currentTimeMillis() + 10_000
        // This polls real time rather than the looper, for up to ten seconds, until delivery shows
        // the expected text.
        while (Performance.delivery != expected && System.currentTimeMillis() < until) Thread.sleep(20)
        assertEquals(expected, Performance.delivery)
    }

    @Test fun aForegroundWindowBecomesTheLatestReportWithItsScreens() {
        collector(List(50) { 202 })
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.onNodeWithText("Commencer").performClick()
        compose.waitForIdle() // Home and its screen effect, before the window closes
        val report = File(outbox.parentFile, "performance-latest.json")
        fun next(): JSONObject {
            report.delete()
            // Advances the main looper 30 seconds, then polls real time for up to ten seconds,
            // since the file may appear after idle returns.
            idle(30)
            val until = System.currentTimeMillis() + 10_000
            while (!report.exists() && System.currentTimeMillis() < until) Thread.sleep(20)
            return JSONObject(report.readText())
        }
        assertEquals("mixed", next().getString("screen"))
        assertEquals("home", next().getString("screen"))
        scenario.close()
    }

    @Test fun eachAnswerOfTheCollectorAcknowledgesDropsOrKeepsTheBatch() {
        // Codes are used one batch at a time: 500 keeps the batch, 202 acknowledges it, and 400,
        // 413 and 415 each drop it.
        val received = collector(listOf(500, 202, 400, 413, 415))
        Performance.init(ApplicationProvider.getApplicationContext())
        Performance.enabled = true
        window("En attente : HTTP 500.")
        assertEquals(1, outbox.list()!!.size)
        window("Reçu par le collecteur (HTTP 202).")
        // The first request carried one event and the second carried two: the event kept after 500
        // plus the new window's event.
        assertEquals(listOf(1, 2), List(2) { received.poll(1, TimeUnit.SECONDS)!!.getJSONArray("events").length() })
        assertEquals(0, outbox.list()!!.size)
        for (code in listOf(400, 413, 415)) {
            window("Lot refusé : HTTP $code.")
            assertEquals(0, outbox.list()!!.size)
        }
        // With the server stopped the upload fails, so this window's event stays in the outbox for
        // a later attempt.
        server!!.stop(0)
        window("Rapport conservé si l’écriture a réussi ; nouvelle tentative au prochain relevé.")
        assertEquals(1, outbox.list()!!.size)
        val report = JSONObject(File(outbox.parentFile, "performance-latest.json").readText())
        assertEquals("sample", report.getString("kind"))
        // A window_ms of at least 1000 follows from the two seconds idled between begin and
        // snapshot.
        assertTrue(report.getLong("window_ms") >= 1_000)
    }

    @Test fun theOutboxBatchesTheOldestFiftyInOrderAndAcknowledgeDeletesThem() {
        val box = MetricOutbox(folder.newFolder("box"))
        // Sixty quick appends may share a millisecond, and the sequence suffix keeps their names
        // distinct and in append order.
        repeat(60) { box.append("{\"n\":$it}") }
        val first = box.batch()
        assertEquals((0 until 50).map { "{\"n\":$it}" }, first.map { it.json })
        box.acknowledge(first)
        assertEquals((50 until 60).map { "{\"n\":$it}" }, box.batch().map { it.json })
        // Only the ten unacknowledged files remain, and no temporary files are left behind.
        assertEquals(10, folder.root.resolve("box").list()!!.size)
    }

    @Test fun percentileIsTheFirstBucketWhereTheCountReachesTheFraction() {
        val stats = FrameStats()
        // With no frames recorded, the percentile is 0.
        assertEquals(0L, stats.percentile(.95))
        stats.frames = 20
        stats.buckets[8] = 18
        stats.buckets[40] = 1
        stats.buckets[700] = 1
        // With 20 frames, the 18 in bucket 8 reach 90 percent. 95 percent needs 19 frames, reached
        // at bucket 40. 99 percent needs 19.8, reached only at bucket 700.
        assertEquals(8L, stats.percentile(.90))
        assertEquals(40L, stats.percentile(.95))
        assertEquals(700L, stats.percentile(.99))
        stats.frames = 21
        // With frames set to 21 but only 20 counted in buckets, the running count never reaches
        // the fraction, and 2000 is expected.
        assertEquals(2000L, stats.percentile(1.0))
    }
}
