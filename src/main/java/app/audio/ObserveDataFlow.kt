/*
 * Collects the recorder's dataFlow into SessionObserver(session, 0) until collection ends.
 */
package app.audio

class ObserveDataFlow(private val session: AudioSession) {
  suspend operator fun invoke() {
    session.recorder.dataFlow.collect(SessionObserver(session, 0))
  }
}
