package fr.lanmelia.gitlab

import kotlinx.coroutines.CoroutineScope

// Effect run once the screen has been measured; the work is posted to the frame queue.
internal fun measuredScreenEffect(measuredScreen: Performance.Screen): suspend CoroutineScope.() -> Unit = {
    Performance.frames.post { Performance.screenShown(measuredScreen) }
}
