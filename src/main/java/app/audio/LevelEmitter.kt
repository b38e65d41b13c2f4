/*
 * Pushes one fixed level, narrowed to Float, onto the player's levelFlow.
 */
package app.audio

import playback.AudioPlayer

class LevelEmitter(private val holder: AudioPlayer, private val level: Double) {
  suspend operator fun invoke() {
    holder.levelFlow.emit(level.toFloat())
  }
}
