package app.audio

class ObserveSecondFlow(private val session: AudioSession) {
  suspend operator fun invoke() {
    session.recorder.levelFlow.collect(SessionObserver(session, 1))
  }
}
