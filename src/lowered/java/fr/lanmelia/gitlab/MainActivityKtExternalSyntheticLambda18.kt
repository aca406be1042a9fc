package fr.lanmelia.gitlab

import androidx.compose.runtime.ParcelableSnapshotMutableIntState

/* Variants 0 to 2 store the given index, any other variant the id of the given project. */
class MainActivityKtExternalSyntheticLambda18(
  private val state: ParcelableSnapshotMutableIntState,
  private val classId: Int
) :
    Function1<Any?, Unit> {
  override operator fun invoke(p0: Any?) {
    when (classId) {
      0 -> state.intValue = p0 as Int
      1 -> state.intValue = p0 as Int
      2 -> state.intValue = p0 as Int
      else -> {
        // A non-Project argument throws ClassCastException. Storing the id, not a list index,
        // keeps the selection when the list order changes.
        val project = p0 as Project
        state.intValue = project.id
      }
    }
  }
}
