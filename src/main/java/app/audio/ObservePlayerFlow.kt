/*
 * Collects the player's levelFlow into SessionObserver(session, 4) until collection ends.
 */
package app.audio

class ObservePlayerFlow(private val session: AudioSession) {
  suspend operator fun invoke() {
    session.player.levelFlow.collect(SessionObserver(session, 4))
  }
}
