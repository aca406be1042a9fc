/*
 * Builds one of two composable pieces of a ticket sheet, picked by classId: a dropdown menu entry
 * that opens or closes the ticket, or the sheet header with status, title, byline, branch and
 * tabs. The first constructor takes a plain MutableState for the menu and sets classId 0. The
 * second takes the tab index state and sets classId 1. invoke ignores its first argument, takes
 * the composer as its second and the changed flags as its third. It either emits the whole group
 * or skips it when the composer reports nothing to do.
 */
package fr.lanmelia.gitlab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.`Arrangement$$ExternalSyntheticLambda0`
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material3.AndroidMenu_androidKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.SystemFontFamily
import androidx.core.os.BundleKt

class MainActivityKtExternalSyntheticLambda63 : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Set only by the constructors, to 0 or 1; invoke sends 0 to the menu entry and every other
     * value to the header.
     */
    val classId: Int
    val model: DemoModel
    val ticket: Ticket
    /**
     * Fixed for the life of this instance; it picks the muted or green color and the closed or
     * open label in the header.
     */
    val closed: Boolean
    /**
     * For classId 0 this is the menu state that TicketAction sets to false after toggling; for
     * classId 1 it is the selected tab index, cast back to ParcelableSnapshotMutableIntState in
     * invoke.
     */
    val state: MutableState<*>

    constructor(model: DemoModel, ticket: Ticket, closed: Boolean, state: MutableState<*>) {
        this.classId = 0
        this.model = model
        this.ticket = ticket
        this.closed = closed
        this.state = state
    }

    constructor(ticket: Ticket, model: DemoModel, state: ParcelableSnapshotMutableIntState, closed: Boolean) {
        this.classId = 1
        this.ticket = ticket
        this.model = model
        this.state = state
        this.closed = closed
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val unit = Unit
        val empty = Composer.Companion.Empty
        when (classId) {
            0 -> {
                // Menu entry that toggles the ticket's closed state
                val composer = p2 as GapComposer
                val changed = p3 as Int
                // The body runs only when the composer says it must; otherwise skipToGroupEnd
                // keeps what was emitted on the previous run.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val text = Expect_jvmKt.rememberComposableLambda(226606010,
                            MainActivityKtExternalSyntheticLambda94(closed), composer)
                    // The click handler is cached in the composition and rebuilt only when model
                    // or ticket is a different instance, or when nothing is cached yet; state is
                    // not part of this check, so a new state object alone keeps the old handler.
                    val invalid = composer.changedInstance(model) or composer.changedInstance(ticket)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === empty) {
                        // With kind 1, TicketAction removes the ticket id from model.closed if it
                        // is there and adds it otherwise, then sets state to false. For example,
                        // an id already in closed is removed, so the ticket reopens and the menu
                        // state becomes false.
                        onClick = TicketAction(model, ticket, state, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    AndroidMenu_androidKt.DropdownMenuItem(text, onClick as Function0<*>, null, false, null, null,
                            composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                // Only the second constructor sets classId 1, and it only accepts an int state, so
                // this cast matches how the header is built.
                val tab = state as ParcelableSnapshotMutableIntState
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Header row: status icon, status label and demo badge
                    val vertical = Alignment.Companion.CenterVertically
                    // Row children are placed 6 apart and centered vertically.
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.SpacedAligned(6.0f,
                            `Arrangement$$ExternalSyntheticLambda0`(0)), vertical, composer, 54)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalScope()
                    val companion = Modifier.Companion
                    val modifier = AbsoluteAlignment.materializeModifier(composer, companion)
                    // Opens the row's layout node: a new node on first composition, the existing
                    // one after that. The measure policy, composition locals, key hash and
                    // modifier are then written into it, and the node stays open until
                    // composer.end(true) below.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode()
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, rowPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, locals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, modifier, ComposeUiNode.Companion.SetModifier)
                    val merge = ticket.merge
                    val glyph = if (merge) Glyph.MERGE else Glyph.ISSUE
                    val iconColor: Long
                    // Each branch opens a replace group with its own key, so the composer can tell
                    // the closed path from the open one; end(false) closes whichever group was
                    // opened.
                    if (closed) {
                        composer.startReplaceGroup(697122949)
                        iconColor = UiKt.getC(composer).muted
                    } else {
                        composer.startReplaceGroup(697123365)
                        iconColor = UiKt.getC(composer).green
                    }
                    composer.end(false)
                    UiKt.Symbol_sW7UJKQ(glyph, iconColor, 17, null, composer, 384, 8)
                    // A closed ticket reads Fermée and an open one Ouverte, colored like the icon.
                    val status = if (closed) "Ferm\u00e9e" else "Ouverte"
                    val statusSize = BundleKt.getSp(14)
                    val statusColor: Long
                    if (closed) {
                        composer.startReplaceGroup(697131557)
                        statusColor = UiKt.getC(composer).muted
                    } else {
                        composer.startReplaceGroup(697131973)
                        statusColor = UiKt.getC(composer).green
                    }
                    composer.end(false)
                    TextKt.Text_Nvy7gAk(status, null, statusColor, statusSize, null, null, 0L, null, 0L, 0, false, 0,
                            0, null, composer, 24576, 0, 262122)
                    // The weight-1 spacer takes the row's leftover width and pushes the DÉMO badge
                    // to the far end.
                    SpacerKt.Spacer(composer, LayoutWeightElement(1.0f, true))
                    val badgeSize = BundleKt.getSp(10)
                    TextKt.Text_Nvy7gAk("D\u00c9MO", null, UiKt.getC(composer).muted, badgeSize, null, null, 0L,
                            null, 0L, 0, false, 0, 0, null, composer, 24582, 0, 262122)
                    // Closes the header row node; the title, byline, branch and tabs below are
                    // emitted after it, outside the row.
                    composer.end(true)
                    val title = ticket.title
                    val titleModifier = SpacerKt.`padding_qDBjuR0$default`(companion, 0.0f, 12.0f, 0.0f, 10.0f, 5)
                    val titleSize = BundleKt.getSp(24)
                    val titleLineHeight = BundleKt.getSp(29)
                    val weight = FontWeight.Bold
                    TextKt.Text_Nvy7gAk(title, titleModifier, UiKt.getC(composer).text, titleSize, weight, null, 0L,
                            null, titleLineHeight, 0, false, 0, 0, null, composer, 1597488, 48, 260008)
                    // Joins author and age with a middle dot, so an author dev with age 2h gives
                    // "dev · 2h".
                    val byline = ticket.author + " \u00b7 " + ticket.age
                    val bylineSize = BundleKt.getSp(13)
                    TextKt.Text_Nvy7gAk(byline, null, UiKt.getC(composer).muted, bylineSize, null, null, 0L, null,
                            0L, 0, false, 0, 0, null, composer, 24576, 0, 262122)
                    // Only merge tickets show their branch, in monospace, as the branch name
                    // followed by an arrow and main, so fix-login gives "fix-login → main". The
                    // else branch opens and closes an empty group so that both paths keep a
                    // matching group structure.
                    if (merge) {
                        composer.startReplaceGroup(-423508685)
                        val branch = ticket.branch + " \u2192 main"
                        val branchModifier = SpacerKt.`padding_qDBjuR0$default`(companion, 0.0f, 10.0f, 0.0f, 0.0f,
                                13)
                        val branchSize = BundleKt.getSp(12)
                        TextKt.Text_Nvy7gAk(branch, branchModifier, UiKt.getC(composer).muted, branchSize, null,
                                SystemFontFamily.Monospace, 0L, null, 0L, 0, false, 0, 0, null, composer, 24624, 0,
                                261992)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-423221346)
                        composer.end(false)
                    }
                    SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 18.0f))
                    // Merge tickets get a group built from Lambda102 and a row of three tabs;
                    // other tickets get one group built from Lambda97 and no tabs.
                    if (merge) {
                        composer.startReplaceGroup(-423080699)
                        UiKt.Group(Expect_jvmKt.rememberComposableLambda(-1908274802,
                                MainActivityKtExternalSyntheticLambda102(ticket, model, closed), composer),
                                composer, 6)
                        SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 14.0f))
                        // The third label carries the note count, so three notes give "Échanges
                        // 3"; the list is built again on every run of this block.
                        val tabs = listOf("Aper\u00e7u", "Code 2",
                                "\u00c9changes " + model.notes(ticket).size)
                        val selected = tab.intValue
                        // The select handler is cached and rebuilt only when the tab state changes
                        // or nothing is cached yet.
                        val tabChanged = composer.changed(tab)
                        var onSelect = composer.rememberedValue()
                        if (tabChanged || onSelect === empty) {
                            onSelect = MainActivityKtExternalSyntheticLambda18(tab, 2)
                            composer.updateRememberedValue(onSelect)
                        }
                        UiKt.Segments(tabs, selected, onSelect as Function1<*, *>, composer, 0)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-421452145)
                        UiKt.Group(Expect_jvmKt.rememberComposableLambda(1368903973,
                                MainActivityKtExternalSyntheticLambda97(ticket, 1), composer), composer, 6)
                        composer.end(false)
                    }
                    SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 20.0f))
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
