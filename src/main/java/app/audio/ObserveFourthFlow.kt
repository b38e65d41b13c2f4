package app.audio

class ObserveFourthFlow(private val session: AudioSession) {
  suspend operator fun invoke() {
    session.recorder.errorFlow.collect(SessionObserver(session, 3))
  }
}
