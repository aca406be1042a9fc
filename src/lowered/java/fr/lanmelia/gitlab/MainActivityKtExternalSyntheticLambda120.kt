/*
 * Draws the appearance group as a theme row and a text-size row. Each row shows the entry of a
 * three-item label list picked by the index passed in, and each has a click callback built from
 * onAppearance.
 */
package fr.lanmelia.gitlab

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer

class MainActivityKtExternalSyntheticLambda120(
  private val theme: Int,
  private val scale: Int,
  private val onAppearance: (Int) -> Unit
) : Function3<Any?, Any?, Any?, Any?> {
  public override operator fun invoke(p0: Any?, p1: Any?, p2: Any?): Any {
    p0 as ColumnScopeInstance
    val composer = p1 as GapComposer
    val changed = p2 as Int
    if (composer.shouldExecute(changed and 1, (changed and 0x11) != 0x10)) {
      // theme must be 0, 1 or 2: for example, 2 shows "Sombre", while 3 would throw an index
      // error.
      val themeLabel = listOf("Système", "Clair", "Sombre")[theme]
      val themeChanged = composer.changed(onAppearance)
      var onTheme = composer.rememberedValue()
      // The two callbacks differ only in the variant number, 5 for theme and 6 for scale. Each is
      // recreated only when onAppearance changes or nothing was remembered yet.
      if (themeChanged || onTheme === Composer.Empty) {
        onTheme = MainActivityKtExternalSyntheticLambda3(5, onAppearance)
        composer.updateRememberedValue(onTheme)
      }
      SettingRow("Thème", themeLabel, null, onTheme as Function0<*>, composer, 6, 4)
      Divider(0, composer, 0, 1)
      val scaleLabel = listOf("Petite", "Standard", "Grande")[scale]
      val scaleChanged = composer.changed(onAppearance)
      var onScale = composer.rememberedValue()
      if (scaleChanged || onScale === Composer.Empty) {
        onScale = MainActivityKtExternalSyntheticLambda3(6, onAppearance)
        composer.updateRememberedValue(onScale)
      }
      SettingRow("Taille du texte", scaleLabel, null, onScale as Function0<*>, composer, 6, 4)
    } else {
      composer.skipToGroupEnd()
    }
    return Unit
  }
}
