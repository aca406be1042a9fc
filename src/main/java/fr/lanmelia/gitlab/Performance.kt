package fr.lanmelia.gitlab

import android.content.Context
import android.os.Build
import android.os.Debug
import android.os.Handler
import android.os.HandlerThread
import android.os.PowerManager
import android.os.Process
import android.os.SystemClock
import android.view.FrameMetrics
import android.view.Window
import java.io.File
import java.net.URL
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.flow.SafeFlow
import org.json.JSONArray
import org.json.JSONObject
import kotlin.io.writeText

object Performance {
    private val runId = java.util.UUID.randomUUID().toString()
    private val handlerThread = HandlerThread("app-frame-metrics").apply { start() }
    private val frames = Handler(handlerThread.looper)
    /**
     * A single thread keeps file writes, queue appends and uploads in submission order.
     */
    private val io = java.util.concurrent.Executors.newSingleThreadExecutor {
        Thread(it, "app-metrics-io").apply { isDaemon = true }
    }
    private val ioCpuNs = AtomicLong()
    private val bindings = LinkedHashMap<Window, Window.OnFrameMetricsAvailableListener>()
    lateinit var queue: SafeFlow
    lateinit var context: Context
    @Volatile private var active = false
    @Volatile private var enabled = true
    @Volatile private var firstProcessFrame = true
    @Volatile private var installedWindowCount = 0
    @Volatile var lastSample = "Aucune fenêtre de mesure terminée."
        private set
    @Volatile var delivery = "En attente d’un rapport."
        private set

    private var stats = FrameStats()
    private var since = 0L
    private var cpuSince = 0L
    private var observerSince = 0L
    private var ioSince = 0L
    var mixed = false
    enum class Screen { WELCOME, HOME, PROJECTS, ACTIVITY, SETTINGS, PROJECT, ISSUE, REVIEW, MIXED }
    var screen = Screen.WELCOME
    private val tick = object : Runnable { override fun run() { if (active && enabled) { snapshot(); begin() } } }

    // Starts a new 30 s measurement window.
    private fun begin() {
        stats = FrameStats(); mixed = false; since = SystemClock.elapsedRealtime()
        cpuSince = Process.getElapsedCpuTime(); observerSince = Debug.threadCpuTimeNanos()
        // Removing the tick first keeps at most one pending tick.
        ioSince = ioCpuNs.get(); frames.removeCallbacks(tick); frames.postDelayed(tick, 30_000)
    }

    fun bind(window: Window, startupUptime: Long?, recreation: Boolean): () -> Unit {
        // A window that is already bound gets a no-op, and only the first returned callback
        // unbinds it.
        if (bindings.containsKey(window)) return {}
        // If measurement is disabled at bind time, this window never reports a startup event.
        var capture = enabled
        val listener = Window.OnFrameMetricsAvailableListener { _, metrics, dropCount ->
            if (!active || !enabled) return@OnFrameMetricsAvailableListener
            // The first frame of a bound activity is reported once as a startup event.
            if (capture && startupUptime != null) {
                // capture is per binding, so each bound window reports at most one startup event.
                capture = false
                val now = SystemClock.uptimeMillis()
                val callback = (now - startupUptime).coerceAtLeast(0)
                val measurements = mutableMapOf<String, Long>("activity_first_frame_callback_ms" to callback)
                val scenario = when {
                    firstProcessFrame -> "process_first_activity"
                    recreation -> "activity_recreation"
                    else -> "activity_new"
                }
                if (firstProcessFrame) {
                    firstProcessFrame = false
                    measurements["process_first_frame_callback_ms"] =
                            (now - Process.getStartUptimeMillis()).coerceAtLeast(0)
                }
                io.execute(sample("startup", scenario, measurements))
            }
            val frame = metrics.getMetric(FrameMetrics.TOTAL_DURATION)
            // Before API 31 there is no deadline. -1 keeps the frame out of the deadline and late
            // counts.
            val deadline = if (Build.VERSION.SDK_INT >= 31) metrics.getMetric(FrameMetrics.DEADLINE) else -1L
            // First-draw frames are counted apart and excluded from the duration statistics.
            val firstDraw = metrics.getMetric(FrameMetrics.FIRST_DRAW_FRAME) == 1L
            // A negative drop count is ignored.
            stats.lostReports += if (dropCount >= 0) dropCount.toLong() else 0L
            when {
                firstDraw -> stats.firstDraw++
                frame < 0 -> stats.missing++
                else -> {
                    stats.frames++
                    if (frame > 2_000_000_000L) stats.overflow++
                    stats.totalNs += frame; stats.maxNs = maxOf(stats.maxNs, frame)
                    // Histogram in whole milliseconds, rounded up and capped at 2000 ms.
                    stats.buckets[((frame + 999_999) / 1_000_000).coerceAtMost(2_000L).toInt()]++
                    if (deadline > 0) {
                        stats.deadlineFrames++
                        if (frame >= deadline) stats.late++
                    }
                    if (frame > 700_000_000L) stats.frozen++
                }
            }
        }
        bindings[window] = listener
        installedWindowCount = bindings.size
        // The listener is attached only while foreground and enabled. foreground attaches it later
        // otherwise.
        if (active && enabled) window.addOnFrameMetricsAvailableListener(listener, frames)
        return { bindings.remove(window)?.let { if (active && enabled) window.removeOnFrameMetricsAvailableListener(it) }
            installedWindowCount = bindings.size }
    }

    fun foreground(value: Boolean) {
        if (active == value) return
        active = value
        if (enabled) bindings.forEach { (window, listener) ->
            if (value) window.addOnFrameMetricsAvailableListener(listener, frames)
            else window.removeOnFrameMetricsAvailableListener(listener)
        }
        // begin and snapshot run on the frames handler, the same thread that delivers frame
        // callbacks, so stats is only touched from that thread.
        frames.post {
            // Cancels any pending tick so a window is not closed a second time.
            frames.removeCallbacks(tick)
            if (value && enabled) begin() else if (enabled) snapshot()
        }
    }

    // Closes the current window (if at least one second long) and records it.
    private fun snapshot() {
        // A window shorter than one second is discarded. This also keeps wall above zero, so the
        // cpu_milli_cores division below cannot divide by zero.
        if (since == 0L) return; val wall = SystemClock.elapsedRealtime() - since; if (wall < 1_000) return
        val cpu = (Process.getElapsedCpuTime() - cpuSince).coerceAtLeast(0)
        // Example: 500 ms of CPU over a 30000 ms window gives 500 * 1000 / 30000 = 16 milli-cores,
        // which the summary shows as 1.6 %.
        val fields = linkedMapOf(
            "frames" to stats.frames, "deadline_frames" to stats.deadlineFrames, "late_frames" to stats.late,
            "frozen_frames" to stats.frozen, "first_draw_frames" to stats.firstDraw,
            "invalid_frame_reports" to stats.missing, "frame_reports_lost" to stats.lostReports,
            "frame_mean_us" to if (stats.frames == 0L) 0L else stats.totalNs / stats.frames / 1_000,
            "frame_max_us" to stats.maxNs / 1_000, "frame_p95_ms" to stats.percentile(.95),
            "frame_p99_ms" to stats.percentile(.99), "histogram_overflow" to stats.overflow,
            "window_ms" to wall, "cpu_ms" to cpu, "cpu_milli_cores" to cpu * 1_000 / wall,
            "observer_cpu_us" to (Debug.threadCpuTimeNanos() - observerSince).coerceAtLeast(0) / 1_000,
            "transport_cpu_us" to (ioCpuNs.get() - ioSince).coerceAtLeast(0) / 1_000,
            "bound_windows" to installedWindowCount.toLong()
        )
        io.execute(sample("sample", if (mixed) "mixed" else screen.name.lowercase(Locale.ROOT), fields))
        // Zero marks the window as closed, so a later snapshot without begin records nothing.
        since = 0L
    }

    private fun sample(kind: String, measuredScreen: String, values: Map<String, Long>): Runnable {
        // The timestamp is taken when the event is built, not when the io thread runs it, and is
        // in seconds.
        val at = System.currentTimeMillis() / 1_000
        return Runnable {
            val start = Debug.threadCpuTimeNanos()
            try {
                val json = JSONObject().put("schema", 1).put("event_id", java.util.UUID.randomUUID().toString()).put("run_id", runId)
                    .put("at", at).put("version", "0.1.1")
                    .put("build", 2).put("variant", "release").put("environment", "device")
                    .put("kind", kind).put("screen", measuredScreen).put("android_api", Build.VERSION.SDK_INT)
                values.forEach { (field, number) -> json.put(field, number) }
                if (kind == "sample") {
                    val memory = Debug.MemoryInfo(); Debug.getMemoryInfo(memory)
                    json.put("pss_kib", memory.totalPss)
                    json.put("java_used_kib", (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1_024)
                    json.put("native_allocated_kib", Debug.getNativeHeapAllocatedSize() / 1_024)
                    val powerManager = context.getSystemService(PowerManager::class.java)
                    json.put("power_save", if (powerManager.isPowerSaveMode) 1 else 0)
                    json.put("thermal_status", if (Build.VERSION.SDK_INT >= 29) powerManager.currentThermalStatus else -1)
                    lastSample = "Fenêtre : ${values["window_ms"]} ms\nCPU : ${values["cpu_milli_cores"]!! / 10.0} %\n" +
                            "Mémoire PSS : ${memory.totalPss / 1_024} Mio\nDurée p95 : ${values["frame_p95_ms"]} ms\n" +
                            "Retards : ${values["late_frames"]} / ${values["deadline_frames"]}\nRapports perdus : ${values["frame_reports_lost"]}"
                }
                val body = json.toString()
                // Written to a temporary file first, then renamed over the latest report.
                val temporary = File(context.noBackupFilesDir, "performance-latest.tmp")
                temporary.writeText(body); temporary.renameTo(File(context.noBackupFilesDir, "performance-latest.json"))
                // upload runs only on the single io thread, so nextUpload and the queue calls are
                // never concurrent.
                queue.append(body); upload()
            } catch (_: Exception) {
                delivery = "Rapport conservé si l’écriture a réussi ; nouvelle tentative au prochain relevé."
            } finally {
                // The io thread's own CPU time is accumulated and reported as transport_cpu_us in
                // the window that is open when it finishes.
                val spent = Debug.threadCpuTimeNanos() - start
                ioCpuNs.addAndGet(if (spent >= 0) spent else 0)
            }
        }
    }
    private var nextUpload = 0L
    // Sends queued events at most once per minute.
    private fun upload() {
        if (!enabled || SystemClock.elapsedRealtime() < nextUpload) return
        // The next slot is reserved before checking the queue, so an empty batch or a failed
        // request also waits a full minute.
        nextUpload = SystemClock.elapsedRealtime() + 60_000
        val batch = queue.batch(); if (batch.isEmpty()) return
        val body = JSONObject().put("schema", 1).put("events", JSONArray().apply { batch.forEach { put(JSONObject(it.json)) } }).toString()
            .toByteArray(Charsets.UTF_8)
        val connection = URL("https://collector.example/v1/metrics").openConnection() as HttpsURLConnection
        try {
            // Redirects are not followed. Anything other than the listed codes counts as not
            // delivered.
            connection.connectTimeout = 5_000; connection.readTimeout = 5_000; connection.instanceFollowRedirects = false
            connection.requestMethod = "POST"; connection.doOutput = true; connection.setRequestProperty("Content-Type", "application/json")
            connection.setFixedLengthStreamingMode(body.size); connection.outputStream.use { it.write(body) }
            // Rejected batches are dropped too, so they are not retried forever.
            when (connection.responseCode) {
                202 -> { queue.acknowledge(batch); delivery = "Reçu par le collecteur (HTTP 202)." }
                // Any other code leaves the batch queued for a later upload.
                400, 413, 415 -> { queue.acknowledge(batch); delivery = "Lot refusé : HTTP ${connection.responseCode}." }
                else -> delivery = "En attente : HTTP ${connection.responseCode}."
            }
        } finally { connection.disconnect() }
    }
}
