/*
 * Measures how long each window's frames take, in back-to-back 30 s windows, and shows the demo
 * app's screens whose names those measurements carry. The Performance object keeps listeners for
 * bound windows and reads frame reports on its own handler thread. When a window closes, it turns
 * the counters into a JSON event on a single I/O thread, which writes the latest report, appends
 * it to an outbox and sends queued batches at most once a minute. GitApp works out a
 * Performance.Screen from its navigation state, and MeasureDialogWindow binds dialog windows.
 * Performance.init must run before any event is processed, and foreground(true) is what starts the
 * first window.
 */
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
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogWindowProvider
import fr.lanmelia.gitlab.DemoData.projects
import fr.lanmelia.gitlab.DemoData.tickets
import java.io.File
import java.net.URL
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import javax.net.ssl.HttpsURLConnection
import org.json.JSONArray
import org.json.JSONObject

/**
 * Shared by the whole process; its fields are read from the main thread, the frames thread and the
 * I/O thread, which is why the flags the listeners read are volatile.
 */
object Performance {
    /**
     * One random id per process, written into every event so that events from the same run can be
     * grouped.
     */
    val runId = java.util.UUID.randomUUID().toString()
    /**
     * Frame metric listeners are registered with this thread's handler, and tick, begin and
     * snapshot are posted to it, so the window counters are updated on this one thread.
     */
    private val handlerThread = HandlerThread("app-frame-metrics").apply { start() }
    val frames = Handler(handlerThread.looper)
    /**
     * Every JSON build, file write and upload goes through this single daemon executor, so they
     * run one at a time and never keep the process alive.
     */
    private val io = java.util.concurrent.Executors.newSingleThreadExecutor {
        Thread(it, "app-metrics-io").apply { isDaemon = true }
    }
    /**
     * Running total of CPU nanoseconds spent inside sample runnables; windows report the
     * difference from ioSince as transport_cpu_us.
     */
    private val ioCpuNs = AtomicLong()
    /**
     * Keeps each listener even while it is detached, so foreground(true) can attach it again; it
     * is changed only by bind, unwatch and foreground, not on the frames thread.
     */
    val bindings = LinkedHashMap<Window, Window.OnFrameMetricsAvailableListener>()
    /**
     * Both lateinit values are set by init; a sample runnable that runs before init fails inside
     * its try block.
     */
    lateinit var queue: MetricOutbox
    lateinit var context: Context
    @Volatile var active = false
        private set
    /**
     * Writable from outside; setting it attaches or detaches nothing, but the listener body, tick,
     * foreground and upload check it on every call.
     */
    @Volatile var enabled = true
    /**
     * Stays true until the first startup event of the process, which alone also gets
     * process_first_frame_callback_ms.
     */
    @Volatile private var firstProcessFrame = true
    /**
     * A copy of bindings.size kept volatile so snapshot can report it as bound_windows from the
     * frames thread.
     */
    @Volatile private var installedWindowCount = 0
    /**
     * Short French summary of the most recent periodic sample, written by the I/O thread for
     * display.
     */
    @Volatile var lastSample = "Aucune fenêtre de mesure terminée."
        private set
    /**
     * Status text of the latest upload attempt or failure, also written only by the I/O thread.
     */
    @Volatile var delivery = "En attente d’un rapport."
        private set

    /**
     * The state of the open window: since is its elapsedRealtime start, and 0 means no window is
     * open; cpuSince is process CPU in ms; observerSince is the frames thread's CPU in ns; ioSince
     * is a reading of ioCpuNs.
     */
    private var stats = FrameStats()
    private var since = 0L
    private var cpuSince = 0L
    private var observerSince = 0L
    private var ioSince = 0L
    /**
     * Set by screenShown when the screen changes while a window is open, and cleared by begin; a
     * mixed window is reported under the name "mixed".
     */
    var mixed = false
    enum class Screen { WELCOME, HOME, PROJECTS, ACTIVITY, SETTINGS, PROJECT, ISSUE, REVIEW, MIXED }
    /**
     * The screen last passed to screenShown, lowercased into the event's screen field when the
     * window closes.
     */
    var screen = Screen.WELCOME
    /** Keeps the context, opens the outbox and reads back the measurement switch. */
    fun init(context: Context) {
        this.context = context
        // The outbox lives in noBackupFilesDir, so queued events are left out of backups.
        queue = MetricOutbox(File(context.noBackupFilesDir, "metrics-outbox"))
        // Measurements stay on until "enabled" has been saved as false in the "diagnostics"
        // preferences.
        enabled = context.getSharedPreferences("diagnostics", Context.MODE_PRIVATE).getBoolean("enabled", true)
    }

    // Runs on the frames thread; a window that saw more than one screen is reported as mixed.
    fun screenShown(shown: Screen) {
        // A change before the first begin, or after snapshot has reset since, does not mark the
        // next window; for example, HOME followed by PROJECTS during an open window sends that
        // window as "mixed".
        if (since != 0L && shown != screen) mixed = true
        screen = shown
    }

    // Dialog and sheet windows are measured like the activity's, without a startup event.
    fun watch(window: Window) { bind(window, null, false) }

    /**
     * Detaches only under the same active && enabled condition that bind and foreground use to
     * attach; an unknown window changes nothing.
     */
    fun unwatch(window: Window) {
        bindings.remove(window)?.let { if (active && enabled) window.removeOnFrameMetricsAvailableListener(it) }
        installedWindowCount = bindings.size
    }

    /**
     * Fires 30 s after begin and, while the app is in the foreground and measuring, closes the
     * window and opens the next one, so windows follow one another until either flag is false.
     */
    internal val tick = object : Runnable { override fun run() { if (active && enabled) { snapshot(); begin() } } }

    // Starts a new 30 s measurement window.
    internal fun begin() {
        // Counters and the mixed flag are reset together with all four baselines, so every
        // difference in snapshot covers this window only.
        stats = FrameStats(); mixed = false; since = SystemClock.elapsedRealtime()
        cpuSince = Process.getElapsedCpuTime(); observerSince = Debug.threadCpuTimeNanos()
        // Removing the pending tick first means repeated begin calls leave just one tick queued
        // rather than stacking several.
        ioSince = ioCpuNs.get(); frames.removeCallbacks(tick); frames.postDelayed(tick, 30_000)
    }

    /**
     * Returns a disposer that calls unwatch. A window that is already bound keeps its first
     * listener and its startup capture, and the second caller gets a no-op disposer.
     */
    fun bind(window: Window, startupUptime: Long?, recreation: Boolean): () -> Unit {
        if (bindings.containsKey(window)) return {}
        // The measuring switch is read once at bind time: if it was off then, this window never
        // sends a startup event.
        var capture = enabled
        val listener = Window.OnFrameMetricsAvailableListener { _, metrics, dropCount ->
            if (!active || !enabled) return@OnFrameMetricsAvailableListener
            // The first frame of a bound activity is reported once as a startup event.
            if (capture && startupUptime != null) {
                capture = false
                val now = SystemClock.uptimeMillis()
                // Both times are uptimeMillis; a bind at 1 000 ms and a first frame at 1 350 ms
                // give 350, and negative gaps are clamped to 0.
                val callback = (now - startupUptime).coerceAtLeast(0)
                val measurements = mutableMapOf<String, Long>("activity_first_frame_callback_ms" to callback)
                // The first activity frame of the process comes first; after that, recreation
                // picks between a recreated activity and a new one.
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
                // Handed to the I/O thread, so JSON building and disk writes stay off the frames
                // thread.
                io.execute(sample("startup", scenario, measurements))
            }
            // Durations are in nanoseconds; the frame's deadline is only available from API 31,
            // and -1 elsewhere skips the late-frame check.
            val frame = metrics.getMetric(FrameMetrics.TOTAL_DURATION)
            val deadline = if (Build.VERSION.SDK_INT >= 31) metrics.getMetric(FrameMetrics.DEADLINE) else -1L
            val firstDraw = metrics.getMetric(FrameMetrics.FIRST_DRAW_FRAME) == 1L
            // dropCount counts reports the platform could not deliver; negative values add
            // nothing.
            stats.lostReports += if (dropCount >= 0) dropCount.toLong() else 0L
            // Frames flagged as first draw and frames with a negative duration are counted apart
            // and kept out of the mean, the maximum and the histogram.
            when {
                firstDraw -> stats.firstDraw++
                frame < 0 -> stats.missing++
                else -> {
                    // Bucket example: 16 400 000 ns becomes (16 400 000 + 999 999) / 1 000 000 =
                    // 17, and 3 s becomes 3 000, capped to bucket 2 000; overflow counts the
                    // frames above 2 s that land in that bucket.
                    stats.frames++
                    if (frame > 2_000_000_000L) stats.overflow++
                    stats.totalNs += frame; stats.maxNs = maxOf(stats.maxNs, frame)
                    // Histogram in whole milliseconds, rounded up and capped at 2000 ms.
                    stats.buckets[((frame + 999_999) / 1_000_000).coerceAtMost(2_000L).toInt()]++
                    if (deadline > 0) {
                        // Only frames that have a deadline enter this pair, so late /
                        // deadlineFrames is a ratio over the frames on API 31 and above.
                        stats.deadlineFrames++
                        if (frame >= deadline) stats.late++
                    }
                    // Frames of more than 700 ms count as frozen in addition to going into the
                    // histogram.
                    if (frame > 700_000_000L) stats.frozen++
                }
            }
        }
        // The binding is recorded even while in the background, so that foreground(true) can
        // attach it later.
        bindings[window] = listener
        installedWindowCount = bindings.size
        // The listener is attached only while in the foreground and measuring; otherwise the
        // recorded binding waits for foreground.
        if (active && enabled) window.addOnFrameMetricsAvailableListener(listener, frames)
        return { unwatch(window) }
    }

    /**
     * Repeated calls with the same value return early, so listeners are never added twice from
     * here.
     */
    fun foreground(value: Boolean) {
        if (active == value) return
        active = value
        if (enabled) bindings.forEach { (window, listener) ->
            if (value) window.addOnFrameMetricsAvailableListener(listener, frames)
            else window.removeOnFrameMetricsAvailableListener(listener)
        }
        // Posted to the frames thread, so it runs after the frame reports already queued there;
        // with measuring off it only cancels the tick.
        frames.post {
            frames.removeCallbacks(tick)
            // Going to the foreground opens a fresh window; going to the background closes the
            // current one through snapshot.
            if (value && enabled) begin() else if (enabled) snapshot()
        }
    }

    // Closes the current window (if at least one second long) and records it.
    internal fun snapshot() {
        // A window shorter than 1 000 ms is not sent, and since is left unchanged, so the window
        // stays open until the next begin or snapshot.
        if (since == 0L) return; val wall = SystemClock.elapsedRealtime() - since; if (wall < 1_000) return
        // Process.getElapsedCpuTime is in ms; differences are clamped to 0.
        val cpu = (Process.getElapsedCpuTime() - cpuSince).coerceAtLeast(0)
        // Worked numbers: 1 800 000 000 ns over 100 frames gives a mean of 18 000 µs; 1 500 ms of
        // CPU over 30 000 ms gives 1 500 × 1 000 / 30 000 = 50 milli-cores, with no division by
        // zero since wall is at least 1 000.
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
        // The screen name is lowercased with Locale.ROOT, for example "home", and "mixed" replaces
        // it when the window saw several screens.
        io.execute(sample("sample", if (mixed) "mixed" else screen.name.lowercase(Locale.ROOT), fields))
        // Resetting since closes the window, so a second snapshot before the next begin returns
        // early.
        since = 0L
    }

    /**
     * The timestamp is taken in seconds when the runnable is built on the calling thread, not when
     * the I/O thread runs it.
     */
    private fun sample(kind: String, measuredScreen: String, values: Map<String, Long>): Runnable {
        val at = System.currentTimeMillis() / 1_000
        return Runnable {
            // This thread's CPU is measured around the whole body and added in finally, so failed
            // runs are counted too.
            val start = Debug.threadCpuTimeNanos()
            try {
                // Fixed header fields come first; fields from values are put after them and would
                // replace a header with the same name.
                val json = JSONObject().put("schema", 1).put("event_id", java.util.UUID.randomUUID().toString()).put("run_id", runId)
                    .put("at", at).put("version", "0.1.1")
                    .put("build", 2).put("variant", "release").put("environment", "device")
                    .put("kind", kind).put("screen", measuredScreen).put("android_api", Build.VERSION.SDK_INT)
                values.forEach { (field, number) -> json.put(field, number) }
                // Memory, power-save and thermal readings are added only to periodic samples, not
                // to startup events.
                if (kind == "sample") {
                    val memory = Debug.MemoryInfo(); Debug.getMemoryInfo(memory)
                    json.put("pss_kib", memory.totalPss)
                    json.put("java_used_kib", (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1_024)
                    json.put("native_allocated_kib", Debug.getNativeHeapAllocatedSize() / 1_024)
                    val powerManager = context.getSystemService(PowerManager::class.java)!!
                    json.put("power_save", if (powerManager.isPowerSaveMode) 1 else 0)
                    // Thermal status exists from API 29; older devices report -1.
                    json.put("thermal_status", if (Build.VERSION.SDK_INT >= 29) powerManager.currentThermalStatus else -1)
                    // Dividing milli-cores by 10.0 gives percent of one core, so 50 is shown as
                    // 5.0 %.
                    lastSample = "Fenêtre : ${values["window_ms"]} ms\nCPU : ${values["cpu_milli_cores"]!! / 10.0} %\n" +
                            "Mémoire PSS : ${memory.totalPss / 1_024} Mio\nDurée p95 : ${values["frame_p95_ms"]} ms\n" +
                            "Retards : ${values["late_frames"]} / ${values["deadline_frames"]}\nRapports perdus : ${values["frame_reports_lost"]}"
                }
                val body = json.toString()
                // Written to a temporary file first, then renamed over the latest report.
                val temporary = File(context.noBackupFilesDir, "performance-latest.tmp")
                temporary.writeText(body); temporary.renameTo(File(context.noBackupFilesDir, "performance-latest.json"))
                // The event is appended before upload so the same batch can include it; if upload
                // returns early because of the rate limit, it waits in the outbox.
                queue.append(body); upload()
            } catch (_: Exception) {
                // Exceptions from the write, the append and the network all end here, so a timeout
                // shows this text rather than an HTTP status.
                delivery = "Rapport conservé si l’écriture a réussi ; nouvelle tentative au prochain relevé."
            } finally {
                val spent = Debug.threadCpuTimeNanos() - start
                ioCpuNs.addAndGet(if (spent >= 0) spent else 0)
            }
        }
    }
    /**
     * An elapsedRealtime deadline, read and written only on the I/O thread.
     */
    private var nextUpload = 0L
    // Sends queued events at most once per minute.
    private fun upload() {
        // The deadline is moved before sending, so a failed or rejected attempt also waits a
        // minute; a call 20 s after an attempt returns at once.
        if (!enabled || SystemClock.elapsedRealtime() < nextUpload) return
        nextUpload = SystemClock.elapsedRealtime() + 60_000
        val batch = queue.batch(); if (batch.isEmpty()) return
        // Each queued string is parsed back into an object and nested in "events", so the body is
        // one JSON document and not concatenated strings.
        val body = JSONObject().put("schema", 1).put("events", JSONArray().apply { batch.forEach { put(JSONObject(it.json)) } }).toString()
            .toByteArray(Charsets.UTF_8)
        // The endpoint can be replaced through the "collector.url" system property.
        val connection = URL(System.getProperty("collector.url", "https://collector.example/v1/metrics")).openConnection() as HttpsURLConnection
        try {
            // Redirects are not followed, so a 3xx response falls into the waiting branch.
            connection.connectTimeout = 5_000; connection.readTimeout = 5_000; connection.instanceFollowRedirects = false
            connection.requestMethod = "POST"; connection.doOutput = true; connection.setRequestProperty("Content-Type", "application/json")
            // The fixed length is the UTF-8 byte count, which can be larger than the string length
            // for accented text.
            connection.setFixedLengthStreamingMode(body.size); connection.outputStream.use { it.write(body) }
            // Rejected batches are dropped too, so they are not retried forever.
            when (connection.responseCode) {
                // Only 202 counts as received; any other status, including 200, leaves the batch
                // unacknowledged in the outbox for a later upload.
                202 -> { queue.acknowledge(batch); delivery = "Reçu par le collecteur (HTTP 202)." }
                400, 413, 415 -> { queue.acknowledge(batch); delivery = "Lot refusé : HTTP ${connection.responseCode}." }
                else -> delivery = "En attente : HTTP ${connection.responseCode}."
            }
        } finally { connection.disconnect() }
    }
}


/**
 * Lists every ticket with its id as key; the 108 dp bottom padding, shared by the tab pages,
 * leaves room for the Dock that GitApp draws over the bottom.
 */
@Composable
fun ActivityPage(onOpen: (String) -> Unit) {
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 108.dp),
    ) {
        item { PageTitle("Activité") }
        items(tickets, key = { it.id }) { ticket ->
            Text(
                ticket.title,
                Modifier
                    .fillMaxWidth()
                    .clickable { onOpen(ticket.id) }
                    .padding(vertical = 12.dp),
                color = c.text,
                fontSize = 15.sp,
            )
        }
    }
}

/**
 * skipPartiallyExpanded makes the sheet open straight to full height, with no half-open stop.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChoiceSheet(
    title: String,
    options: List<String>,
    selected: Int,
    onSelect: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = c.surface,
    ) {
        // A selected value outside the option indices checks nothing.
        SelectionDialogContent(title, options, selected, onSelect)
    }
}

/**
 * Favourites are filtered from model.starred on every composition, so a star changed elsewhere
 * shows here on the next recomposition.
 */
@Composable
fun Dashboard(model: DemoModel, onOpenProject: (Int) -> Unit, onShowAll: () -> Unit, onOpenTicket: (String) -> Unit) {
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 108.dp),
    ) {
        item { PageTitle("Accueil") }
        item { SettingsLabel("Projets favoris") }
        items(projects.filter { it.id in model.starred }, key = { it.id }) { project ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable { onOpenProject(project.id) }
                    .padding(vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ProjectMark(project)
                Text(project.name, color = c.text, fontSize = 15.sp)
            }
        }
        item {
            TextButton(onClick = onShowAll) {
                Text("Tous les projets", color = c.accent)
            }
        }
        // The issues to read, then the merge requests to review.
        item { Section("À votre attention", 3) }
        // filterTo(ArrayList()) builds the ArrayList that TicketGroup takes, splitting the same
        // tickets into issues and merge requests.
        item { TicketGroup(tickets.filterTo(ArrayList()) { !it.merge }, model, onOpenTicket) }
        item { Section("À relire", 3) }
        item { TicketGroup(tickets.filterTo(ArrayList()) { it.merge }, model, onOpenTicket) }
    }
}

@Composable
fun DiffView() {
    // A fixed sample diff, file name to lines, shown only in a merge request's Modifications tab.
    val files = listOf(
        "ui/TerminalPosition.kt" to listOf(
            "@@ -18,3 +18,6 @@",
            "  fun onResume() {",
            "-     terminal.scrollToBottom()",
            "+     val position = positions[session.id]",
            "+     if (position != null) {",
            "+         terminal.restore(position)",
            "+     }",
            "  }",
        ),
        "ui/SessionState.kt" to listOf(
            "@@ -8,2 +8,3 @@",
            "  class SessionState {",
            "+     val positions = mutableMapOf<String, Int>()",
            "  }",
        ),
    )
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The expanded state is saved per file name, with only the first file open at first, so
        // the toggles survive recreation.
        files.forEachIndexed { index, (name, lines) ->
            val expanded = rememberSaveable(name) { mutableStateOf(index == 0) }
            Group {
                DiffFileSection(name, lines, index, expanded)
            }
        }
        Text(
            "Exemple de modification · aucun fichier réel",
            color = c.muted,
            fontSize = 12.sp,
        )
    }
}

@Composable
fun Dock(selected: Int, onSelect: (Int) -> Unit, modifier: Modifier) {
    // The caller's modifier comes first, so GitApp's bottom alignment applies to the outer edge
    // before the padding.
    Surface(
        modifier
            .padding(horizontal = 14.dp, vertical = 12.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(40.dp),
        color = c.surface,
        shadowElevation = 10.dp,
        border = BorderStroke(0.7.dp, c.line),
    ) {
        // The tab order must match the screen order in GitApp and the tab indices used there.
        // For example, 1 opens Projects.
        TabBar(selected, onSelect)()
    }
}

/**
 * Shown by TicketGroup when a filter leaves nothing.
 */
@Composable
fun EmptyState(title: String, message: String) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 40.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Symbol(Glyph.SEARCH, size = 28)
        Text(title, color = c.text, fontSize = 18.sp, fontWeight = FontWeight.Medium)
        Text(message, color = c.muted, fontSize = 14.sp, textAlign = TextAlign.Center)
    }
}

@Composable
fun GitApp(
    model: DemoModel,
    theme: Int,
    textSize: Int,
    onTheme: (Int) -> Unit,
    onTextSize: (Int) -> Unit,
    onExport: () -> Unit,
) {
    // The four saveable values survive recreation; message and choice use plain remember and are
    // lost with it. An openProject of -1 means no project is open.
    var entered by rememberSaveable { mutableStateOf(false) }
    var tab by rememberSaveable { mutableIntStateOf(0) }
    var openProject by rememberSaveable { mutableIntStateOf(-1) }
    var openTicket by rememberSaveable { mutableStateOf<String?>(null) }
    var message by remember { mutableStateOf<String?>(null) }
    var choice by remember { mutableStateOf<String?>(null) }
    // Keeps each tab's saved state, such as the search text in ProjectsPage, while another tab is
    // shown.
    val holder = rememberSaveableStateHolder()

    // An open ticket wins over every other state; for example, a merge request opened from the
    // Activity tab gives REVIEW, and otherwise tab 2 gives ACTIVITY.
    val screen = when {
        openTicket != null ->
            if (tickets.first { it.id == openTicket }.merge) Performance.Screen.REVIEW
            else Performance.Screen.ISSUE
        !entered -> Performance.Screen.WELCOME
        openProject >= 0 -> Performance.Screen.PROJECT
        else -> listOf(
            Performance.Screen.HOME,
            Performance.Screen.PROJECTS,
            Performance.Screen.ACTIVITY,
            Performance.Screen.SETTINGS,
        )[tab]
    }
    // Keyed on screen, so the effect restarts each time the derived screen changes.
    LaunchedEffect(screen, block = measuredScreenEffect(screen))

    // Back goes from a project to the tabs, then to the first tab, then to the welcome screen.
    BackHandler(entered && openTicket == null) {
        // Each back press undoes one level, in this order.
        when {
            openProject >= 0 -> openProject = -1
            tab != 0 -> tab = 0
            else -> entered = false
        }
    }

    // safeDrawing insets keep the content clear of the system bars and cutouts.
    Box(
        Modifier
            .fillMaxSize()
            .background(c.background)
            .windowInsetsPadding(WindowInsets.safeDrawing),
        contentAlignment = Alignment.TopCenter,
    ) {
        // Width is capped at 620 dp and centred by the outer TopCenter alignment on wide screens.
        Box(
            Modifier
                .widthIn(max = 620.dp)
                .fillMaxSize(),
        ) {
            when {
                !entered -> Welcome { entered = true }
                openProject >= 0 -> {
                    val project = projects.first { it.id == openProject }
                    ProjectPage(
                        project,
                        model,
                        { openProject = -1 },
                        { openTicket = it },
                        { message = it },
                    )
                }
                else -> {
                    // The key "tab-N" gives each tab its own saved-state slot in holder.
                    holder.SaveableStateProvider("tab-$tab") {
                        when (tab) {
                            // Tab 0 opens Projects through its "Tous les projets" action by
                            // setting tab to 1.
                            0 -> Dashboard(model, { openProject = it }, { tab = 1 }, { openTicket = it })
                            1 -> ProjectsPage(model) { openProject = it }
                            2 -> ActivityPage { openTicket = it }
                            else -> SettingsPage(
                                theme,
                                textSize,
                                { choice = it },
                                { message = it },
                                { entered = false },
                                onExport,
                            )
                        }
                    }
                    // Declared after the page inside the Box, so the Dock is drawn on top of the
                    // list.
                    Dock(tab, { tab = it }, Modifier.align(Alignment.BottomCenter))
                }
            }
        }
    }

    // The sheet lays over whatever page is shown, and dismissing it clears openTicket.
    openTicket?.let { id ->
        val ticket = tickets.first { it.id == id }
        TicketSheet(ticket, model) { openTicket = null }
    }

    // Any child can show text here through the message callback; OK or an outside tap clears it.
    message?.let { text ->
        AlertDialog(
            onDismissRequest = { message = null },
            confirmButton = {
                TextButton(onClick = { message = null }) { Text("OK") }
            },
            title = { Text("Information") },
            text = { Text(text) },
        )
    }

    choice?.let { key ->
        val options = if (key == "theme") {
            listOf("Système", "Clair", "Sombre")
        } else {
            listOf("Petite", "Standard", "Grande")
        }
        val current = if (key == "theme") theme else textSize
        val title = if (key == "theme") "Apparence" else "Taille du texte"
        ChoiceSheet(
            title,
            options,
            current,
            { index ->
                if (key == "theme") onTheme(index) else onTextSize(index)
                // The sheet is closed only after the new index has been passed on.
                choice = null
            },
            { choice = null },
        )
    }
}

/** Follows the window of the dialog hosting this composable, if any. */
@Composable
fun MeasureDialogWindow() {
    // Inside a Dialog the view's parent provides the dialog window; elsewhere window is null and
    // nothing is bound.
    val window = (LocalView.current.parent as? DialogWindowProvider)?.window
    // Keyed on window: binding happens on entry, and unbinding on leaving or when the window
    // changes.
    DisposableEffect(window) {
        if (window != null) Performance.watch(window)
        onDispose { if (window != null) Performance.unwatch(window) }
    }
}

@Composable
fun PageTitle(title: String, actions: @Composable RowScope.() -> Unit = {}) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, bottom = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            title,
            Modifier.weight(1f),
            color = c.text,
            fontSize = 32.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = (-0.8).sp,
        )
        // The title takes the remaining width, so the actions sit at the right edge.
        actions()
    }
}

@Composable
fun ProjectMark(project: Project, size: Int = 36) {
    Box(
        Modifier
            .size(size.dp)
            .background(c.field, RoundedCornerShape(9.dp)),
        contentAlignment = Alignment.Center,
    ) {
        // Shows the first character of the name at 0.48 of the box size, which is 17.28 sp for 36.
        Text(
            project.name.take(1),
            color = c.muted,
            fontSize = (size * 0.48f).sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

@Composable
fun ProjectPage(
    project: Project,
    model: DemoModel,
    onBack: () -> Unit,
    onOpenTicket: (String) -> Unit,
    onMessage: (String) -> Unit,
) {
    // 0 is the overview, 1 the issues and 2 the merge requests, as the header's segments.
    val section = rememberSaveable(project.id) { mutableIntStateOf(0) }
    // Keyed on section as well as project, so switching between Tickets and Revues clears the
    // search and the filter rather than restoring them.
    var query by rememberSaveable(project.id, section.intValue) { mutableStateOf("") }
    var filter by rememberSaveable(project.id, section.intValue) { mutableIntStateOf(0) }
    // Recomputed on every composition from the shared ticket list.
    val issues = tickets.filterTo(ArrayList()) { it.project == project.id && !it.merge }
    val merges = tickets.filterTo(ArrayList()) { it.project == project.id && it.merge }
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 24.dp),
    ) {
        // Gets the MutableIntState itself, so the header can change the section.
        item { ProjectHeader(issues, merges, section, onBack, project)() }
        // Section 0 shows the description and card; 1 and 2 show the search, the filter and the
        // filtered tickets.
        if (section.intValue == 0) {
            item {
                Group {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        Text("À propos", color = c.text, fontSize = 17.sp, fontWeight = FontWeight.Medium)
                        Text(project.description, color = c.text, fontSize = 17.sp, lineHeight = 24.sp)
                    }
                }
            }
            item {
                // Gap between the "À propos" group and the card.
                Spacer(Modifier.height(16.dp))
                // Its only selection is "Dernier pipeline", which shows the pipeline text.
                Group { CardContent({ InfoText(onMessage, 2)() }, model, project)() }
            }
        } else {
            item {
                TextField(
                    query,
                    { query = it },
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp),
                    placeholder = { Text("Rechercher") },
                    colors = fieldColors(),
                )
            }
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    listOf("Ouverts", "Fermés").forEachIndexed { index, label ->
                        Text(
                            label,
                            Modifier.clickable { filter = index },
                            color = if (index == filter) c.text else c.muted,
                            fontSize = 13.sp,
                        )
                    }
                }
            }
            item {
                // The search is a case-sensitive substring match, and an empty query matches all;
                // filter 0 keeps tickets outside model.closed and filter 1 keeps closed ones, so a
                // closed ticket is hidden under "Ouverts".
                val source = if (section.intValue == 1) issues else merges
                val shown = source.filterTo(ArrayList()) { ticket ->
                    ticket.title.contains(query) && (filter == 1) == model.closed.contains(ticket.id)
                }
                TicketGroup(shown, model, onOpenTicket)
            }
        }
        item {
            // Shows the project path in GitApp's message dialog.
            TextButton(onClick = { onMessage(project.path) }) {
                Text("Cloner", color = c.accent)
            }
        }
    }
}

@Composable
fun ProjectsPage(model: DemoModel, onOpen: (Int) -> Unit) {
    var query by rememberSaveable { mutableStateOf("") }
    var filter by rememberSaveable { mutableIntStateOf(0) }
    // Name and path are joined so one query can match either; the match is case-sensitive. Filter
    // 1 keeps owned projects and 2 the starred ones.
    val visible = projects.filter { project ->
        "${project.name} ${project.path}".contains(query) && when (filter) {
            1 -> project.owned
            2 -> project.id in model.starred
            else -> true
        }
    }
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 108.dp),
    ) {
        item { PageTitle("Projets") }
        item {
            TextField(
                query,
                { query = it },
                Modifier.fillMaxWidth(),
                placeholder = { Text("Rechercher") },
                colors = fieldColors(),
            )
        }
        item {
            Row(
                Modifier.padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                listOf("Tous", "Les miens", "Favoris").forEachIndexed { index, label ->
                    Text(
                        label,
                        Modifier.clickable { filter = index },
                        color = if (index == filter) c.text else c.muted,
                        fontSize = 13.sp,
                    )
                }
            }
        }
        // The visible projects are copied into an ArrayList, and the click callback casts each
        // item back to Project to open it by id.
        item { CardContent(ArrayList(visible), { onOpen((it as Project).id) }, model, 0)() }
    }
}

@Composable
fun SettingsLabel(text: String) {
    Text(
        text,
        Modifier.padding(start = 14.dp, top = 20.dp, bottom = 9.dp),
        color = c.muted,
        fontSize = 12.sp,
        letterSpacing = 0.4.sp,
    )
}

/**
 * theme and textSize index the same three-entry lists that GitApp's choice sheet offers, so those
 * lists must stay in step.
 */
@Composable
fun SettingsPage(
    theme: Int,
    textSize: Int,
    onChoice: (String) -> Unit,
    onMessage: (String) -> Unit,
    onSignOut: () -> Unit,
    onExport: () -> Unit,
) {
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 108.dp),
    ) {
        item { PageTitle("Réglages") }
        item { SettingsLabel("Affichage") }
        item {
            Group {
                Text(
                    "Apparence · " + listOf("Système", "Clair", "Sombre")[theme],
                    Modifier
                        .fillMaxWidth()
                        .clickable { onChoice("theme") }
                        .padding(14.dp),
                    color = c.text,
                    fontSize = 15.sp,
                )
                Text(
                    "Taille du texte · " + listOf("Petite", "Standard", "Grande")[textSize],
                    Modifier
                        .fillMaxWidth()
                        .clickable { onChoice("text") }
                        .padding(14.dp),
                    color = c.text,
                    fontSize = 15.sp,
                )
            }
        }
        item { SettingsLabel("Compte") }
        item {
            Group {
                Text(
                    "À propos",
                    Modifier
                        .fillMaxWidth()
                        .clickable(onClick = InfoText(onMessage, 3))
                        .padding(14.dp),
                    color = c.text,
                    fontSize = 15.sp,
                )
                Text(
                    "Se déconnecter",
                    Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onSignOut)
                        .padding(14.dp),
                    color = c.text,
                    fontSize = 15.sp,
                )
            }
        }
        item { SettingsLabel("DIAGNOSTIC") }
        item {
            // Switching runs through StateCallback, which keeps the choice.
            val measuring = remember { mutableStateOf<Any?>(Performance.enabled) }
            Group {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .toggleable(measuring.value as Boolean, role = Role.Switch) { StateCallback(measuring, 0)(it) }
                        .padding(horizontal = 16.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text("Mesures techniques", Modifier.weight(1f), color = c.text, fontSize = 17.sp)
                    // With onCheckedChange null, the Switch only displays the state and the whole
                    // row is the one toggleable target.
                    Switch(measuring.value as Boolean, onCheckedChange = null)
                }
                Divider()
                // Each entry opens a text in the message dialog through InfoText with a different
                // number.
                SettingRow("Rapport de mesure", onClick = InfoText(onMessage, 1))
                Divider()
                SettingRow("Confidentialité", onClick = InfoText(onMessage, 4))
                Divider()
                SettingRow("Démonstration", onClick = InfoText(onMessage, 0))
                Divider()
                SettingRow("Exporter le rapport", onClick = onExport)
            }
        }
    }
}

@Composable
fun TicketGroup(tickets: ArrayList<Ticket>, model: DemoModel, onOpen: (String) -> Unit) {
    // An empty list shows the empty state and returns before any group is drawn.
    if (tickets.isEmpty()) {
        EmptyState("Rien à afficher", "Essayez un autre filtre.")
        return
    }
    Group {
        CardContent(tickets, { onOpen((it as Ticket).id) }, model, 2)()
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TicketSheet(ticket: Ticket, model: DemoModel, onDismiss: () -> Unit) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Tab and draft comment are keyed on ticket.id, so opening another ticket starts fresh;
    // confirming uses remember and resets when the sheet leaves.
    var tab by rememberSaveable(ticket.id) { mutableIntStateOf(0) }
    val comment = rememberSaveable(ticket.id) { mutableStateOf("") }
    val confirming = remember { mutableStateOf(false) }
    // Read from the model on every recomposition, so labels follow the toggle.
    val closed = model.closed.contains(ticket.id)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp),
        containerColor = c.background,
    ) {
        LazyColumn(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            contentPadding = PaddingValues(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                    Symbol(if (ticket.merge) Glyph.MERGE else Glyph.ISSUE, if (closed) c.muted else c.green, 17)
                    Text(if (closed) "Fermé" else "Ouvert", color = if (closed) c.muted else c.green, fontSize = 14.sp)
                }
                Text(ticket.title, Modifier.padding(top = 12.dp, bottom = 10.dp), color = c.text, fontSize = 24.sp, fontWeight = FontWeight.Bold, lineHeight = 29.sp)
                Text(ticket.author + " · " + ticket.age, color = c.muted, fontSize = 13.sp)
                if (ticket.merge) {
                    Text(ticket.branch + " → main", Modifier.padding(top = 10.dp), color = c.muted, fontSize = 12.sp, fontFamily = FontFamily.Monospace)
                }
            }
            // A merge request shows its review and the Résumé / Modifications tabs; an issue its
            // assignee, labels, milestone and due date.
            item {
                if (ticket.merge) {
                    Group {
                        SettingRow("Pipeline", ticket.pipeline, Glyph.PIPELINE)
                        Divider(0)
                        Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text("Relecture", Modifier.weight(1f), color = c.text, fontSize = 17.sp)
                            Avatar("Lucas", 24)
                            // Approval only adds the id, with no way to undo it here, and the
                            // button is disabled on closed tickets.
                            TextButton(onClick = { if (ticket.id !in model.approved) model.approved.add(ticket.id) }, enabled = !closed) {
                                Text(if (ticket.id in model.approved) "Approuvée ✓" else "Approuver", fontSize = 13.sp)
                            }
                        }
                    }
                    Spacer(Modifier.height(14.dp))
                    Segments(listOf("Résumé", "Modifications"), tab) { tab = it }
                } else {
                    Group { TicketSettings(ticket) }
                }
            }
            // The diff replaces the description only for a merge request on its Modifications tab.
            if (ticket.merge && tab == 1) item { DiffView() } else item { TicketDescription(ticket) }
            // The count in the label and the listed notes both come from model.notes(ticket).
            item { SettingsLabel("COMMENTAIRES · " + model.notes(ticket).size) }
            noteItems(model.notes(ticket))
            item {
                // Sending goes through TicketAction with mode 0 and the comment state; the icon is
                // tinted accent only for a non-blank draft.
                TextField(
                    comment.value,
                    { comment.value = it },
                    Modifier.fillMaxWidth(),
                    placeholder = { Text("Commentaire") },
                    trailingIcon = {
                        IconButton(onClick = TicketAction(model, ticket, comment, 0)::invoke) {
                            Symbol(Glyph.SEND, if (comment.value.isNotBlank()) c.accent else c.muted, label = "Envoyer dans la démonstration")
                        }
                    },
                    colors = fieldColors(),
                )
            }
            item {
            // Closing or reopening takes two taps: the first shows "Confirmer", and the second
            // runs TicketAction with mode 1 and dismisses the sheet.
            if (confirming.value) {
                Button(
                    onClick = {
                        TicketAction(model, ticket, confirming, 1)()
                        onDismiss()
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text("Confirmer")
                }
            } else {
                Button(
                    onClick = { confirming.value = true },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(if (closed) "Rouvrir" else "Fermer")
                }
            }
            }
        }
    }
}

@Composable
fun Welcome(onStart: () -> Unit) {
    // Scrolls vertically so the fixed spacers still fit on short screens.
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(100.dp))
        Box(
            Modifier
                .size(76.dp)
                .background(c.accent, RoundedCornerShape(21.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Text("CG", color = c.background, fontSize = 28.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.height(24.dp))
        Text("Cypher Git", color = c.text, fontSize = 32.sp, fontWeight = FontWeight.Bold)
        Text(
            "Vos projets, à portée de main.",
            Modifier.padding(top = 8.dp),
            color = c.muted,
            fontSize = 16.sp,
        )
        Spacer(Modifier.height(96.dp))
        Group {
            Text(
                "Projets, tickets et fusions",
                Modifier.padding(16.dp),
                color = c.text,
                fontSize = 15.sp,
            )
        }
        Spacer(Modifier.height(28.dp))
        Button(
            onClick = onStart,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 54.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = c.text,
                contentColor = c.background,
            ),
        ) {
            Text("Commencer", fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        }
        // Tells the user that the data is fictional and that measurements are on by default, which
        // matches init's default of true.
        Text(
            "Données fictives · Mesures techniques activées",
            Modifier.padding(vertical = 18.dp),
            color = c.muted,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Transparent indicators remove the underline, so fields show only their container colour.
 */
@Composable
fun fieldColors(): TextFieldColors = TextFieldDefaults.colors(
    focusedTextColor = c.text,
    unfocusedTextColor = c.text,
    focusedContainerColor = c.field,
    unfocusedContainerColor = c.field,
    cursorColor = c.accent,
    focusedIndicatorColor = Color.Transparent,
    unfocusedIndicatorColor = Color.Transparent,
)
