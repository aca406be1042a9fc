/*
 * Holds three unrelated one-argument callbacks, picked by the classId that each constructor sets.
 * classId 0 fills a lazy list for a ticket sheet: the header comes first, then the items that
 * match the ticket kind and the selected tab. classId 1 draws the node's content, then an image on
 * top when visible() is true, mirrored if flag is set. classId 2 builds a SheetState from an
 * initial SheetValue. The fields first, second and third hold different types in each case and are
 * cast back in invoke, so only the matching branch can read them.
 */
package fr.lanmelia.gitlab

import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.AndroidImageBitmap
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.window.`AndroidPopup_androidKt$SimpleStack$1$1$3`
import androidx.emoji2.text.EmojiProcessor

class MainActivityKtExternalSyntheticLambda64 : Function1<Any?, Any?> {
    val classId: Int
    val first: Any
    val second: Any
    val third: Any
    /**
     * Holds the ticket's closed state for classId 0, mirroring for 1 and skipPartiallyExpanded for
     * 2.
     */
    val flag: Boolean

    constructor(ticket: Ticket, model: DemoModel, state: ParcelableSnapshotMutableIntState, closed: Boolean) {
        this.classId = 0
        this.first = ticket
        this.second = model
        this.third = state
        this.flag = closed
    }

    constructor(visible: Function0<*>, mirrored: Boolean, bitmap: AndroidImageBitmap, filter: BlendModeColorFilter) {
        this.classId = 1
        this.first = visible
        this.flag = mirrored
        this.second = bitmap
        this.third = filter
    }

    constructor(skipPartiallyExpanded: Boolean, positionalThreshold: Function0<*>, velocityThreshold: Function0<*>,
            confirmValueChange: Function1<*, *>) {
        this.classId = 2
        this.flag = skipPartiallyExpanded
        this.first = positionalThreshold
        this.second = velocityThreshold
        this.third = confirmValueChange
    }

    override fun invoke(p1: Any?): Any? {
        val unit = Unit
        when (classId) {
            0 -> {
                // Ticket sheet list: header, then the content of the selected tab
                val ticket = first as Ticket
                val model = second as DemoModel
                val tab = third as ParcelableSnapshotMutableIntState
                val content = p1 as LazyListIntervalContent
                // The header is always the first item, and it gets the same tab state, so its tab
                // row and this list read one selection.
                val header = MainActivityKtExternalSyntheticLambda63(ticket, model, tab, flag)
                LazyListIntervalContent.`item$default`(content, ComposableLambdaImpl(944731492, true, header))
                val merge = ticket.merge
                // Items depend on the ticket kind and the tab. A non-merge ticket always gets
                // overview and discussion. A merge ticket gets overview at tab 0, the
                // PerformanceKt item at tab 1 and discussion at tab 2. For example, a merge ticket
                // at tab 2 lists the header, the discussion item, then one item per note.
                if (!merge || tab.intValue == 0) {
                    val overview = MainActivityKtExternalSyntheticLambda97(ticket, 0)
                    LazyListIntervalContent.`item$default`(content,
                            ComposableLambdaImpl(-960868695, true, overview))
                }
                if (merge && tab.intValue == 1) {
                    LazyListIntervalContent.`item$default`(content, PerformanceKt.`_lambda$_1255759534`)
                }
                if (!merge || tab.intValue == 2) {
                    val discussion = MainActivityKtExternalSyntheticLambda1(model, ticket, 1)
                    LazyListIntervalContent.`item$default`(content,
                            ComposableLambdaImpl(-1497456847, true, discussion))
                    // Adds one interval of notes.size items, each taking its content type and
                    // content from the note list, so zero notes add no items.
                    val notes = model.notes(ticket)
                    val size = notes.size
                    val contentType = `AndroidPopup_androidKt$SimpleStack$1$1$3`(1, notes)
                    val itemContent = `MainActivityKt$TicketSheet$lambda$9$0$1$0$$inlined$items$default$4`(notes)
                    val impl = ComposableLambdaImpl(802480018, true, itemContent)
                    content.intervals.addInterval(size, EmojiProcessor(null, contentType, impl))
                }
                return unit
            }
            1 -> {
                val visible = first as Function0<*>
                val bitmap = second as AndroidImageBitmap
                val filter = third as BlendModeColorFilter
                val scope = p1 as LayoutNodeDrawScope
                // Content is drawn first so that the image lands on top of it.
                scope.drawContent()
                val canvasDrawScope = scope.canvasDrawScope
                // visible is called on every draw, so the image can appear or disappear without a
                // new callback.
                if (visible.invoke() as Boolean) {
                    if (flag) {
                        // Draws the image mirrored horizontally around the center
                        val center = canvasDrawScope.getCenter_F1C5BW0()
                        val drawContext = canvasDrawScope.drawContext
                        val previousSize = drawContext.getSize_NH_jbRc()
                        drawContext.getCanvas().save()
                        try {
                            (drawContext.mSpanFactory as DrawResult).scale_0AR0LA0(-1.0f, 1.0f, center)
                            canvasDrawScope.drawImage_gbVJVH8(bitmap, filter)
                        } finally {
                            // Runs even if drawing throws and passes back the size read before
                            // drawing.
                            `ObjectListKt$$ExternalSyntheticOutline0`.m(drawContext, previousSize)
                        }
                    } else {
                        canvasDrawScope.drawImage_gbVJVH8(bitmap, filter)
                    }
                }
                return unit
            }
            else -> {
                // Each call returns a new SheetState whose initial value is the argument, with the
                // other settings taken from the constructor.
                return SheetState(flag, first as Function0<*>, second as Function0<*>, p1 as SheetValue,
                        third as Function1<*, *>)
            }
        }
    }
}
