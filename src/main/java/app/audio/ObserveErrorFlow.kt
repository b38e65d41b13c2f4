/*
 * Collects the recorder's errorFlow into SessionObserver(session, 3) until collection ends.
 */
package app.audio

class ObserveErrorFlow(private val session: AudioSession) {
  suspend operator fun invoke() {
    session.recorder.errorFlow.collect(SessionObserver(session, 3))
  }
}
