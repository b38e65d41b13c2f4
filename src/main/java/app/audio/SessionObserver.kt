package app.audio

import kotlinx.coroutines.flow.FlowCollector

/** Sends each value of one of the session's flows to the Dart side. */
class SessionObserver(private val session: AudioSession, private val index: Int) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    session.channel.invokeMethod(METHODS[index], if (value is ErrorResult) value.message else value, null)
  }

  private companion object {
    val METHODS = arrayOf("onData", "onLevel", "onEvent", "onError", "onPlayerLevel")
  }
}
