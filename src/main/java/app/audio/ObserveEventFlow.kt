/*
 * Collects the recorder's eventFlow into SessionObserver(session, 2) until collection ends.
 */
package app.audio

class ObserveEventFlow(private val session: AudioSession) {
  suspend operator fun invoke() {
    session.recorder.eventFlow.collect(SessionObserver(session, 2))
  }
}
