package fr.lanmelia.gitlab

/**
 * Posted on the frames handler when measurement is switched while in the foreground: the pending
 * tick is cancelled, then switching on begins a window and switching off closes the current one,
 * as Performance.foreground does.
 */
class MeasurementSwitch(private val enabled: Boolean) : Runnable {
    override fun run() {
        Performance.frames.removeCallbacks(Performance.tick)
        if (enabled) Performance.begin() else Performance.snapshot()
    }
}
