/*
 * Lays out one settings list item as a fixed sequence: a label, then a group, for "COMPTE",
 * "APPARENCE", "LANGUE", "DIAGNOSTIC" and "À PROPOS", followed by a spacer, a clickable group that
 * calls onAbout, and a centred footer line. Callbacks and the current theme and scale indexes come
 * in through the constructor and are handed down unchanged to nested content lambdas. Those
 * lambdas are wrapped with rememberComposableLambda under fixed keys, so each group is remembered
 * across recompositions.
 */
package fr.lanmelia.gitlab

import androidx.compose.foundation.`ClickableKt$$ExternalSyntheticLambda0`
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.core.os.BundleKt

class MainActivityKtExternalSyntheticLambda100(
  private val onNotes: (Any?) -> Unit,
  private val theme: Int,
  private val onAppearance: (Int) -> Unit,
  private val scale: Int,
  private val onAbout: () -> Unit
) : Function3<Any?, Any?, Any?, Any?> {
  public override operator fun invoke(p0: Any?, p1: Any?, p2: Any?): Any {
    p0 as LazyItemScopeImpl
    val composer = p1 as GapComposer
    val changed = p2 as Int
    // Children are emitted only on the executing branch, and the order of the calls below is the
    // on-screen order.
    if (composer.shouldExecute(changed and 1, (changed and 0x11) != 0x10)) {
      SettingsLabel("COMPTE", composer, 6)
      // Three of the groups share MainActivityKtExternalSyntheticLambda93 with onNotes and are
      // told apart only by the first argument, 2, 3 or 4.
      Group(
          Expect_jvmKt.rememberComposableLambda(
              499782822, MainActivityKtExternalSyntheticLambda93(2, onNotes), composer),
          composer, 6)
      SettingsLabel("APPARENCE", composer, 6)
      // theme and scale are passed as plain indexes, and the appearance group uses them to index
      // three-entry lists, so values outside 0..2 fail there.
      Group(
          Expect_jvmKt.rememberComposableLambda(
              -658431779, MainActivityKtExternalSyntheticLambda120(theme, scale, onAppearance), composer),
          composer, 6)
      SettingsLabel("LANGUE", composer, 6)
      // languageGroupContent is passed as it is, not built through rememberComposableLambda like
      // the other groups.
      Group(languageGroupContent, composer, 6)
      SettingsLabel("DIAGNOSTIC", composer, 6)
      Group(
          Expect_jvmKt.rememberComposableLambda(
              -2008841889, MainActivityKtExternalSyntheticLambda93(3, onNotes), composer),
          composer, 6)
      SettingsLabel("À PROPOS", composer, 6)
      Group(
          Expect_jvmKt.rememberComposableLambda(
              -536563296, MainActivityKtExternalSyntheticLambda93(4, onNotes), composer),
          composer, 6)
      SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier, 24.0f))
      Group(
          Expect_jvmKt.rememberComposableLambda(
              935715297, `ClickableKt$$ExternalSyntheticLambda0`(onAbout, 3), composer),
          composer, 6)
      val modifier = SpacerKt.padding_3ABfNKs(SizeKt.FillWholeMaxWidth, 24.0f)
      val sp = BundleKt.getSp(12)
      // The footer colour comes from getC(composer).muted, so it follows the palette that getC
      // resolves for this composer.
      TextKt.Text_Nvy7gAk(
          "Cypher Git · Aperçu de l’interface", modifier,
          getC(composer).muted, sp, null, null, 0L, TextAlign.Center, 0L, 0, false, 0, 0, null, composer,
          24630, 0, 261096)
    } else {
      composer.skipToGroupEnd()
    }
    return Unit
  }
}
