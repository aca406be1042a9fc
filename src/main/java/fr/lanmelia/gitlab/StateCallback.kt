/*
 * Handles a one-argument callback by writing into a shared MutableState, or by calling a function
 * stored there, chosen by kind. Branch 0 toggles frame-metrics diagnostics. Several branches
 * store layout coordinates, strings or a ticket's id, and branch 14 caps its string at 2000
 * characters.
 */
package fr.lanmelia.gitlab

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates

class StateCallback(val state: MutableState<Any?>, val kind: Int) :
  Function1<Any?, Any?> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?): Any {
    when (kind) {
      0 -> {
        // Toggles frame-metrics diagnostics and persists the choice
        val enabled = p1 as Boolean
        state.value = enabled
        // Everything after this runs only when the flag actually changes; repeating the current
        // value just updates the state.
        if (Performance.enabled != enabled) {
          Performance.enabled = enabled
          // Performance.context must be set before the first toggle, or this throws. apply()
          // writes the preference asynchronously.
          Performance.context.getSharedPreferences("diagnostics", Context.MODE_PRIVATE).edit().putBoolean("enabled", enabled).apply()
          // Window listeners are touched only while Performance.active; otherwise only the flag
          // and the preference change.
          if (Performance.active) {
            for (entry in Performance.bindings.entries) {
              val window = entry.key
              val listener = entry.value
              if (enabled) {
                // Performance.frames is the Handler that delivers frame-metrics callbacks.
                window.addOnFrameMetricsAvailableListener(listener, Performance.frames)
                continue
              }
              window.removeOnFrameMetricsAvailableListener(listener)
            }
            // Posted to the same handler, so it runs after messages already queued there.
            Performance.frames.post(MeasurementSwitch(enabled))
          }
        }
        return Unit
      }
      // The stored function returns a Number, which is converted to Float.
      1 -> return (state.value as (Float) -> Number).invoke(p1 as Float).toFloat()
      2 -> {
        (state.value as (Offset) -> Any?).invoke(p1 as Offset)
        return Unit
      }
      3 -> {
        state.value = p1 as LayoutCoordinates
        return Unit
      }
      4 -> {
        state.value = p1 as LayoutCoordinates
        return Unit
      }
      5 -> {
        state.value = p1 as LayoutCoordinates
        return Unit
      }
      6 -> {
        state.value = p1 as LayoutCoordinates
        return Unit
      }
      7 -> {
        state.value = p1 as String
        return Unit
      }
      8 -> {
        state.value = (p1 as Ticket).id
        return Unit
      }
      9 -> {
        state.value = p1 as String
        return Unit
      }
      10 -> {
        state.value = (p1 as Ticket).id
        return Unit
      }
      11 -> {
        state.value = (p1 as Ticket).id
        return Unit
      }
      12 -> {
        state.value = p1 as String
        return Unit
      }
      13 -> {
        state.value = p1 as String
        return Unit
      }
      14 -> {
        // Strings longer than 2000 characters keep only their first 2000 (e.g. 2500 becomes 2000);
        // shorter strings are stored unchanged.
        state.value = (p1 as String).take(2000)
        return Unit
      }
      else -> {
        state.value = p1 as String
        return Unit
      }
    }
  }
}
