package fr.lanmelia.gitlab

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.test.espresso.Espresso
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start: launches MainActivity under Robolectric and plays the steps of -Dsteps, e.g.
 *   ./start 'tap:Commencer;tap:Projets;type:Rechercher=Design;back'
 * Steps: tap:TEXT (a text or a content description), type:FIELD=TEXT (the field showing FIELD),
 * show:TEXT (scrolls until TEXT is on screen), back, wait:SECONDS (the clock moves), leave and
 * return (background and foreground). Before the first step and after each it prints the texts of
 * every window and writes target/screens/NN.png. Not matched by Surefire's default includes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenRunner {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun run() {
        val steps = System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }
        val dir = File(System.getProperty("screens", "target/screens")).apply { mkdirs() }
        show(0, "start", dir)
        steps.forEachIndexed { i, step ->
            val (verb, arg) = (step.split(':', limit = 2) + "").let { it[0] to it[1] }
            when (verb) {
                "back" -> Espresso.pressBack()
                "tap" -> find(hasText(arg) or hasContentDescription(arg), hasText(arg, substring = true)).performClick()
                "show" -> find(hasText(arg) or hasContentDescription(arg), hasText(arg, substring = true))
                "type" -> arg.split('=', limit = 2).let { (field, text) ->
                    find(hasSetTextAction() and hasText(field, substring = true), null).performTextInput(text)
                }
                "wait" -> {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(arg.toLong()))
                    Thread.sleep(1_500) // lets the work that the clock started (files, upload) finish
                }
                "leave" -> rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
                "return" -> rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
                else -> error("unknown step '$step' (tap:TEXT, type:FIELD=TEXT, show:TEXT, back, wait:SECONDS, leave, return)")
            }
            show(i + 1, step, dir)
        }
    }

    /** The first node that matches (a clickable one first), scrolled into view as a user would. */
    private fun find(matcher: SemanticsMatcher, fallback: SemanticsMatcher?): SemanticsNodeInteraction {
        rule.waitForIdle()
        for (m in listOfNotNull(matcher, fallback)) {
            for (wanted in listOf(m and hasClickAction(), m)) {
                if (rule.onAllNodes(wanted).fetchSemanticsNodes().isEmpty()) {
                    // Not composed yet: scroll each list until it is.
                    val lists = rule.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().size
                    for (k in 0 until lists) runCatching { rule.onAllNodes(hasScrollToNodeAction())[k].performScrollToNode(wanted) }
                }
                if (rule.onAllNodes(wanted).fetchSemanticsNodes().isNotEmpty()) {
                    return rule.onAllNodes(wanted).onFirst().also { node -> runCatching { node.performScrollTo() }; uncover(node) }
                }
            }
        }
        error("nothing on screen matches $matcher")
    }

    /**
     * Scrolls a node out from under another tappable part drawn over it in its list (the tab bar);
     * one drawn beneath it, such as a sheet's scrim, doesn't count.
     */
    private fun uncover(node: SemanticsNodeInteraction) {
        val target = node.fetchSemanticsNode()
        fun path(n: SemanticsNode) = generateSequence(n) { it.parent }.toList().asReversed()
        val center = target.boundsInRoot.center
        val cover = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes().firstOrNull {
            it.id != target.id && it.boundsInRoot.contains(center) && drawnOver(path(it), path(target))
        } ?: return
        val list = generateSequence(target.parent) { it.parent }.firstOrNull { SemanticsActions.ScrollBy in it.config } ?: return
        rule.runOnUiThread { list.config[SemanticsActions.ScrollBy].action?.invoke(0f, target.boundsInRoot.bottom - cover.boundsInRoot.top + 24f) }
        rule.waitForIdle()
    }

    /** Whether the node at the end of [over] is drawn after the one at the end of [under], in one window. */
    private fun drawnOver(over: List<SemanticsNode>, under: List<SemanticsNode>): Boolean {
        // Both paths start at their window's root; semantics children come in drawing order.
        val split = over.indices.firstOrNull { it >= under.size || over[it].layoutInfo !== under[it].layoutInfo } ?: return false
        if (split == 0 || split >= under.size) return false // another window, or a part of the node itself
        val order = over[split - 1].children.map { it.layoutInfo }
        return order.indexOf(over[split].layoutInfo) > order.indexOf(under[split].layoutInfo)
    }

    private fun show(n: Int, step: String, dir: File) {
        rule.waitForIdle()
        println("=== %02d %s".format(n, step))
        if (!rule.activityRule.scenario.state.isAtLeast(Lifecycle.State.STARTED)) return println("  (the app is in the background)")
        settle()
        rule.runOnUiThread {
            val (views, params) = windows()
            val bitmap = screen(views, params)
            // The texts come from the windows just drawn, in their order, so the print matches the picture.
            views.filter { it.isShown }.forEachIndexed { k, window ->
                composeRoots(window).flatMap { texts(it.semanticsOwner.rootSemanticsNode) }
                    .forEach { println("  " + (if (k > 0) "[window $k] " else "") + it) }
            }
            File(dir, "%02d.png".format(n)).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // What the app started for another app, such as the export's share chooser.
        generateSequence { shadowOf(rule.activity).nextStartedActivity }.forEach { started ->
            val inner = started.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: started
            println("  [started] ${started.action} -> ${inner.action} ${inner.type} ${inner.getStringExtra(Intent.EXTRA_SUBJECT)}")
        }
    }

    /** Runs frames until every window that a step added is attached and laid out (a few frames at most). */
    private fun settle() {
        repeat(10) {
            if (windows().first.none { it.isShown && (!it.isAttachedToWindow || it.isLayoutRequested) }) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            rule.waitForIdle()
        }
    }

    /** The app's windows (activity, dialogs, sheets) in the order they were added, with their layout parameters. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): Pair<List<View>, List<WindowManager.LayoutParams>> {
        val wmg = Class.forName("android.view.WindowManagerGlobal")
        val global = wmg.getMethod("getInstance").invoke(null)
        fun <T> field(name: String) = wmg.getDeclaredField(name).apply { isAccessible = true }.get(global) as List<T>
        return field<View>("mViews").toList() to field<WindowManager.LayoutParams>("mParams").toList()
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** All windows drawn into one bitmap, dimming behind dialogs. */
    private fun screen(views: List<View>, params: List<WindowManager.LayoutParams>): Bitmap {
        val bitmap = Bitmap.createBitmap(views[0].width, views[0].height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        views.forEachIndexed { i, view ->
            if (!view.isShown) return@forEachIndexed
            val lp = params[i]
            if (i > 0 && lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((lp.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val at = Rect() // Robolectric does not lay windows out: place them by their gravity
            Gravity.apply(lp.gravity, view.width, view.height, Rect(0, 0, bitmap.width, bitmap.height), lp.x, lp.y, at)
            canvas.save(); canvas.translate(at.left.toFloat(), at.top.toFloat()); view.draw(canvas); canvas.restore()
        }
        return bitmap
    }

    private fun texts(node: SemanticsNode): List<String> {
        val own = listOfNotNull(
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { "[field] \"$it\"" },
        ) + (node.config.getOrNull(SemanticsProperties.Text) ?: emptyList()).map { it.text } +
            (node.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()).map { "[icon] $it" }
        return own + node.children.flatMap { texts(it) }
    }
}
