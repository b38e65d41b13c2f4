/*
 * Collects the recorder's levelFlow into SessionObserver(session, 1) until collection ends.
 */
package app.audio

class ObserveLevelFlow(private val session: AudioSession) {
  suspend operator fun invoke() {
    session.recorder.levelFlow.collect(SessionObserver(session, 1))
  }
}
