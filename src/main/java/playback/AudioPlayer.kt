package playback

import kotlinx.coroutines.flow.MutableSharedFlow

/** The player side of an audio session: the levels that it plays reach the session through levelFlow. */
class AudioPlayer {
    val levelFlow = MutableSharedFlow<Float>()
}
