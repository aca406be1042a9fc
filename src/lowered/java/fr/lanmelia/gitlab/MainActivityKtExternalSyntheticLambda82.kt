/*
 * Runs one of five unrelated bodies on the captured pair `f$0` and `f$1`, cast to different types
 * for each id. Ids 0 and 1 emit Compose UI: a text field bound to a String state above a row of
 * three filter chips, and a context menu body. Ids 2 and 3 build and return a Modifier inside
 * their own replace group. Any other id puts a resolved Typeface span on a Spannable. The invoke
 * arguments change meaning by branch: a composer and changed flags in the Compose branches, a
 * SpanStyle with start and end offsets in the span branch. The Compose branches cache objects
 * through rememberedValue and updateRememberedValue, so those calls must keep the same order on
 * every composition.
 */
package fr.lanmelia.gitlab

import android.graphics.Typeface
import android.text.Spannable
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.`Arrangement$$ExternalSyntheticLambda0`
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.text.`TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2$1`
import androidx.compose.foundation.text.selection.SelectionMagnifierKt
import androidx.compose.material3.ChipKt
import androidx.compose.material3.MenuKt
import androidx.compose.material3.`MenuKt$$ExternalSyntheticLambda1`
import androidx.compose.material3.internal.`TextFieldImplKt$$ExternalSyntheticLambda0`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.`Recomposer$$ExternalSyntheticLambda4`
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.AndroidParagraphIntrinsics
import androidx.compose.ui.text.`AndroidParagraphIntrinsics$$ExternalSyntheticLambda0`
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.android.style.TypefaceSpan
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.TypefaceResult
import androidx.emoji2.text.EmojiProcessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.`ChannelFlow$collect$2`

/**
 * Shared body of several three-argument lambdas; `$r8$classId` selects which one runs.
 */
class `MainActivityKt$$ExternalSyntheticLambda82`(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Any?,
    @JvmField val `f$1`: Any?
) : Function3<Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val companion = Modifier.Companion
        // rememberedValue returns Composer.Empty for a slot that has not been written yet, so each
        // `=== empty` test below is true on the first composition of that slot.
        val empty = Composer.Empty
        val unit = Unit
        val second = `f$1`
        val first = `f$0`
        // Branches 0 and 1 return Unit after emitting UI, branches 2 and 3 return a Modifier, and
        // the else branch returns Unit after changing the Spannable, so callers must know which id
        // they built.
        return when (`$r8$classId`) {
            0 -> {
                val discussionTitle = first as MutableState<*>
                val aiTabIndex = second as ParcelableSnapshotMutableIntState
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                // The body runs unless the flags allow skipping; when (intValue and 0x11) equals
                // 16 the composer may skip, and skipToGroupEnd below then keeps the slot table
                // aligned.
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    // The state must hold a String; any other value makes this cast throw.
                    val title = discussionTitle.value as String
                    val changed = composer.changed(discussionTitle)
                    var onValueChange = composer.rememberedValue()
                    // The update callback is rebuilt only on the first composition or when a
                    // different state object is passed, so recompositions reuse the same lambda
                    // instance.
                    if (changed || onValueChange === empty) {
                        onValueChange = `MainActivityKt$$ExternalSyntheticLambda9`(discussionTitle, 7)
                        composer.updateRememberedValue(onValueChange)
                    }
                    // The text field fills the whole width, uses rounded corners of 15.0f and
                    // takes its colors from PerformanceKt.fieldColors.
                    MenuKt.TextField(title, onValueChange as Function1<*, *>, SizeKt.FillWholeMaxWidth, false, null, PerformanceKt.`lambda$910241899`, PerformanceKt.`lambda$22204362`, Expect_jvmKt.rememberComposableLambda(-865833175, `MainActivityKt$$ExternalSyntheticLambda21`(discussionTitle, 3), composer), null, null, null, true, 0, 0, RoundedCornerShapeKt.RoundedCornerShape_0680j_4(15.0f), PerformanceKt.fieldColors(composer), composer, 918552960, 12582912, 1965176)
                    // The chip row spaces its children 7.0f apart and aligns them to the top; the
                    // measure policy is computed before the node opens so the setters below can
                    // install it.
                    val rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.SpacedAligned(7.0f, `Arrangement$$ExternalSyntheticLambda0`(0)), Alignment.Top, composer, 6)
                    val compoundKeyHash = composer.compositeKeyHashCode.hashCode()
                    val currentCompositionLocalScope = composer.currentCompositionLocalScope()
                    val materializeModifier = AbsoluteAlignment.materializeModifier(composer, SpacerKt.`padding_VpY3zN4$default`(companion, 0.0f, 10.0f, 1))
                    // This opens the row's layout node. inserting is true on the first
                    // composition, so a node is created then and reused on later passes; the
                    // Updater setters that follow apply to this node and must run before
                    // end(true).
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode()
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, rowMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, currentCompositionLocalScope, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, compoundKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializeModifier, ComposeUiNode.SetModifier)
                    composer.startReplaceGroup(1730449617)
                    listOf("Tous", "Mes projets", "Favoris").forEachIndexed { index, label ->
                        val selected = aiTabIndex.intValue == index
                        // Using or instead of || evaluates both changed calls on every pass, so
                        // the composer visits the same slots each time.
                        val indexChanged = composer.changed(aiTabIndex) or composer.changed(index)
                        var onClick = composer.rememberedValue()
                        if (indexChanged || onClick === empty) {
                            // The click handler is built from index and aiTabIndex and is rebuilt
                            // only when one of them changes.
                            onClick = `MainActivityKt$$ExternalSyntheticLambda86`(index, aiTabIndex, 1)
                            composer.updateRememberedValue(onClick)
                        }
                        val labelContent = Expect_jvmKt.rememberComposableLambda(-2088697363, `UiKt$$ExternalSyntheticLambda0`(label, 1, 0.toByte()), composer)
                        val shape = RoundedCornerShapeKt.CircleShape
                        val text = UiKt.getC(composer).text
                        val background = UiKt.getC(composer).background
                        ChipKt.FilterChip(selected, onClick as Function0<*>, labelContent, null, false, shape, MenuKt.filterChipColors_XqyqHi0(UiKt.getC(composer).field, UiKt.getC(composer).text, text, background, composer), null, null, composer, 384)
                    }
                    // This closes the replace group opened before the chip loop.
                    composer.end(false)
                    // This closes the node opened by startReusableNode, so the two end calls must
                    // stay in this order.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            1 -> {
                val contextMenuBuilder = first as Function1<ContextMenuScope, *>
                val contextMenuColors = second as ContextMenuColors
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    var rememberedScope = composer.rememberedValue()
                    // The scope is remembered with no key, so one ContextMenuScope stays in use
                    // for as long as this content is in composition.
                    if (rememberedScope === empty) {
                        rememberedScope = ContextMenuScope()
                        composer.updateRememberedValue(rememberedScope)
                    }
                    val contextMenuScope = rememberedScope as ContextMenuScope
                    // Clearing before the builder runs leaves the list holding only what the
                    // builder adds on this pass.
                    contextMenuScope.composables.clear()
                    contextMenuBuilder.invoke(contextMenuScope)
                    // Content renders the collected items with the given colors, so it must come
                    // after the builder call.
                    contextMenuScope.`Content$foundation`(contextMenuColors, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            2 -> {
                val onTap = first as `MenuKt$$ExternalSyntheticLambda1`
                val interactionSource = second as MutableInteractionSourceImpl
                val composer = p2 as GapComposer
                // This group brackets every remembered slot of the modifier factory; end(false)
                // closes it just before the Modifier is returned.
                composer.startReplaceGroup(-102778667)
                var rememberedScope = composer.rememberedValue()
                if (rememberedScope === empty) {
                    // The scope comes from the composition, so coroutines launched in it are
                    // cancelled when this content leaves composition.
                    rememberedScope = Updater.createCompositionCoroutineScope(composer)
                    composer.updateRememberedValue(rememberedScope)
                }
                val coroutineScope = rememberedScope as CoroutineScope
                var rememberedState = composer.rememberedValue()
                if (rememberedState === empty) {
                    // The state starts as null, and both the DisposableEffect and the pointer
                    // handler below are given this same object.
                    rememberedState = Updater.`mutableStateOf$default`(null)
                    composer.updateRememberedValue(rememberedState)
                }
                val mutableState = rememberedState as MutableState<*>
                // rememberUpdatedState keeps one State object across recompositions, so the
                // handler can read the newest onTap without being rebuilt when only onTap changes.
                val updatedOnTap = Updater.rememberUpdatedState(onTap, composer)
                val changed = composer.changed(interactionSource)
                var effect = composer.rememberedValue()
                if (changed || effect === empty) {
                    effect = `Recomposer$$ExternalSyntheticLambda4`(20, mutableState, interactionSource)
                    composer.updateRememberedValue(effect)
                }
                // The effect is keyed on interactionSource, so when the source changes the old
                // effect is disposed and the new one runs.
                Updater.DisposableEffect(interactionSource, effect as Function1<*, *>, composer)
                // All three checks run on every pass. The handler is rebuilt when the scope
                // instance, the interaction source or the updated-state holder changes.
                val invalid = composer.changedInstance(coroutineScope) or composer.changed(interactionSource) or composer.changed(updatedOnTap)
                var pointerHandler = composer.rememberedValue()
                if (invalid || pointerHandler === empty) {
                    pointerHandler = `TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2$1`(coroutineScope, mutableState, interactionSource, updatedOnTap)
                    composer.updateRememberedValue(pointerHandler)
                }
                // interactionSource is also the pointerInput key, so the gesture handling restarts
                // when the source changes.
                val pointerInput = SuspendingPointerInputFilterKt.pointerInput(companion, interactionSource, pointerHandler as PointerInputEventHandler)
                composer.end(false)
                pointerInput
            }
            3 -> {
                val targetCalculation = first as Function0<*>
                val modifierFactory = second as Function1<Function0<*>, *>
                val composer = p2 as GapComposer
                composer.startReplaceGroup(759876635)
                var rememberedState = composer.rememberedValue()
                if (rememberedState === empty) {
                    // derivedStateOf recomputes only when the states that targetCalculation reads
                    // change. It is remembered without a key, so this slot keeps the first
                    // targetCalculation it was given.
                    rememberedState = Updater.derivedStateOf(targetCalculation)
                    composer.updateRememberedValue(rememberedState)
                }
                val state = rememberedState as State<*>
                var rememberedAnimatable = composer.rememberedValue()
                if (rememberedAnimatable === empty) {
                    // The Animatable starts at the derived Offset's current value and uses
                    // OffsetDisplacementThreshold as its visibility threshold; state.value must be
                    // an Offset or the cast throws.
                    rememberedAnimatable = Animatable(Offset((state.value as Offset).packedValue), SelectionMagnifierKt.UnspecifiedSafeOffsetVectorConverter, Offset(SelectionMagnifierKt.OffsetDisplacementThreshold), 8)
                    composer.updateRememberedValue(rememberedAnimatable)
                }
                val animatable = rememberedAnimatable as Animatable<*, *>
                val changedInstance = composer.changedInstance(animatable)
                var launchedEffect = composer.rememberedValue()
                if (changedInstance || launchedEffect === empty) {
                    launchedEffect = `ChannelFlow$collect$2`(state, animatable, null, 12)
                    composer.updateRememberedValue(launchedEffect)
                }
                // The effect is keyed on Unit, so it launches once when this content enters
                // composition and is not restarted on recomposition; it is given state and
                // animatable.
                Updater.LaunchedEffect(composer, unit, launchedEffect as Function2<*, *, *>)
                val internalState = animatable.internalState
                val changed = composer.changed(internalState)
                var animatedCenter = composer.rememberedValue()
                if (changed || animatedCenter === empty) {
                    // The center function is built from internalState and rebuilt only when that
                    // state object changes, so modifierFactory gets a function rather than a
                    // copied Offset.
                    animatedCenter = `TextFieldImplKt$$ExternalSyntheticLambda0`(internalState, 1)
                    composer.updateRememberedValue(animatedCenter)
                }
                // The factory's result must be a Modifier, and it becomes this branch's return
                // value.
                val modifier = modifierFactory.invoke(animatedCenter as Function0<*>) as Modifier
                composer.end(false)
                modifier
            }
            else -> {
                val spannable = first as Spannable
                val createFontFamilyResolver = second as `AndroidParagraphIntrinsics$$ExternalSyntheticLambda0`
                // In this branch the arguments are span data: p1 is the style, and p2 and p3 give
                // the range passed to setSpan.
                val spanStyle = p1 as SpanStyle
                val start = p2 as Int
                val end = p3 as Int
                val fontFamily = spanStyle.fontFamily
                // Missing style fields get fallbacks before resolving: weight becomes
                // FontWeight.Normal, style becomes 0 and synthesis becomes 65535. A SpanStyle that
                // sets only fontFamily therefore still resolves.
                val fontWeight = spanStyle.fontWeight ?: FontWeight.Normal
                val fontStyle = spanStyle.fontStyle
                val fontStyleValue = if (fontStyle != null) fontStyle.value else 0
                val fontSynthesis = spanStyle.fontSynthesis
                val fontSynthesisValue = if (fontSynthesis != null) fontSynthesis.value else 65535
                // The resolver comes from the AndroidParagraphIntrinsics held in the captured
                // lambda's `f$0`; if that field holds anything else, the cast throws.
                val intrinsics = createFontFamilyResolver.`f$0` as AndroidParagraphIntrinsics
                val result = (intrinsics.fontFamilyResolver as FontFamilyResolverImpl).resolve_DPcqOEQ(fontFamily, fontWeight, fontStyleValue, fontSynthesisValue)
                val typeface: Typeface
                // An Immutable result gives its typeface directly. Any other result is combined
                // with intrinsics.resolvedTypefaces, and that field is replaced before the
                // typeface is read.
                if (result !is TypefaceResult.Immutable) {
                    val resolvedTypefaces = intrinsics.resolvedTypefaces
                    val processor = EmojiProcessor(result, resolvedTypefaces)
                    intrinsics.resolvedTypefaces = processor
                    typeface = processor.mGlyphChecker as Typeface
                } else {
                    typeface = result.value as Typeface
                }
                // The span covers start to end with flag 33; Android's setSpan throws if that
                // range falls outside the Spannable.
                spannable.setSpan(TypefaceSpan(0, typeface), start, end, 33)
                unit
            }
        }
    }
}
