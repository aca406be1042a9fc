/*
 * Supplies zero-argument factories that return a default value, new mutable state or an error,
 * chosen by classId on each invoke. Ids 1 to 4, 11 and 13 report a missing CompositionLocal and
 * never return a value. Ids 14 to 24 build new snapshot state on every call, so each caller gets
 * its own instance. Ids 7 and 10 return a new random UUID each time, and any id above 24 yields
 * Unit.
 */
package fr.lanmelia.gitlab

import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.Updater
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.InspectionModeKt
import androidx.compose.ui.platform.PlatformTextInputModifierNodeKt
import androidx.compose.ui.window.AndroidPopup_androidKt
import androidx.navigationevent.compose.LocalNavigationEventDispatcherOwner
import java.util.UUID

/** Default-value and state factories; [classId] selects which one runs. */
class UiKtExternalSyntheticLambda2(
    val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                return Light
            }
            1 -> {
                // The throw after noLocalProvidedFor runs only if that call returns, so this
                // branch ends in an exception either way.
                CompositionLocalsKt.noLocalProvidedFor("LocalTextToolbar")
                throw KotlinNothingValueException()
            }
            2 -> {
                CompositionLocalsKt.noLocalProvidedFor("LocalUriHandler")
                throw KotlinNothingValueException()
            }
            3 -> {
                CompositionLocalsKt.noLocalProvidedFor("LocalViewConfiguration")
                throw KotlinNothingValueException()
            }
            4 -> {
                CompositionLocalsKt.noLocalProvidedFor("LocalWindowInfo")
                throw KotlinNothingValueException()
            }
            5 -> {
                // The CompositionLocal is read but its value is discarded; the returned default is
                // always false.
                InspectionModeKt.LocalInspectionMode
                return false
            }
            6 -> {
                PlatformTextInputModifierNodeKt.LocalChainedPlatformTextInputInterceptor
                return null
            }
            7 -> {
                return UUID.randomUUID()
            }
            8 -> {
                // Branches 8 and 9 read the same LocalPopupTestTag field but return different
                // defaults: a fixed tag string here and false below.
                AndroidPopup_androidKt.LocalPopupTestTag
                return "DEFAULT_TEST_TAG"
            }
            9 -> {
                AndroidPopup_androidKt.LocalPopupTestTag
                return false
            }
            10 -> {
                return UUID.randomUUID()
            }
            11 -> {
                // Throws directly with a fixed message instead of going through
                // noLocalProvidedFor.
                throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present".toString())
            }
            12 -> {
                LocalNavigationEventDispatcherOwner.LocalNavigationEventDispatcherOwner
                return null
            }
            13 -> {
                throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present".toString())
            }
            14 -> {
                return Updater.`mutableStateOf$default`(false)
            }
            15 -> {
                // Int states start at 0, except id 16, which starts at -1.
                val intState7 = ParcelableSnapshotMutableIntState(0)
                return intState7
            }
            16 -> {
                val intState6 = ParcelableSnapshotMutableIntState(-1)
                return intState6
            }
            17 -> {
                return Updater.`mutableStateOf$default`(null)
            }
            18 -> {
                val intState5 = ParcelableSnapshotMutableIntState(0)
                return intState5
            }
            19 -> {
                // Ids 14 and 17 wrap false and null in mutable state, while ids 19, 22 and 23 wrap
                // a String.
                return Updater.`mutableStateOf$default`("")
            }
            20 -> {
                val intState4 = ParcelableSnapshotMutableIntState(0)
                return intState4
            }
            21 -> {
                val intState2 = ParcelableSnapshotMutableIntState(0)
                return intState2
            }
            22 -> {
                return Updater.`mutableStateOf$default`("")
            }
            23 -> {
                return Updater.`mutableStateOf$default`("")
            }
            24 -> {
                val intState = ParcelableSnapshotMutableIntState(0)
                return intState
            }
            else -> {
                // Reads Performance.runId without using the value and returns Unit.
                Performance.runId
                return Unit
            }
        }
    }
}
