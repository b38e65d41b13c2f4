/*
 * Bridges the audio recorder and player to the Dart side over one channel. Attaching registers the
 * call handler and starts five observer coroutines on a single IO scope. startRecording and
 * stopRecording are answered from coroutines on that same scope. Detaching cancels every coroutine
 * on the scope, then launches a stop of the recorder.
 */
package app.audio

import calls.CallResult
import calls.ChannelCall
import channels.NamedChannel
import engine.EngineBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import messaging.CallHandler
import playback.AudioPlayer
import plugins.EnginePlugin

/** The audio plugin: channel native_kit/audio; the recorder's and the player's flows are sent back to the Dart side. */
class AudioSession : EnginePlugin, CallHandler {
  private val scope = CoroutineScope(Dispatchers.IO)
  val recorder = AudioSource(scope)
  val player = AudioPlayer()
  lateinit var channel: NamedChannel

  override fun attachToEngine(binding: EngineBinding) {
    channel = NamedChannel(binding.messenger, "native_kit/audio")
    channel.setHandler(this)
    val observers = listOf(ObserveDataFlow(this)::invoke, ObserveLevelFlow(this)::invoke, ObserveEventFlow(this)::invoke,
      ObserveErrorFlow(this)::invoke, ObservePlayerFlow(this)::invoke)
    for (observe in observers) {
      // UNDISPATCHED runs each observer in place up to its first suspension, so all five have
      // begun before attachToEngine returns.
      scope.launch(start = CoroutineStart.UNDISPATCHED) { observe() }
    }
  }

  override fun detachFromEngine(binding: EngineBinding) {
    channel.setHandler(null)
    // cancelChildren leaves the scope's own job active, so the launch below still runs.
    scope.coroutineContext.cancelChildren()
    scope.launch { recorder.stop() }
  }

  override fun onCall(call: ChannelCall, result: CallResult) {
    when (call.method) {
      "startRecording" -> scope.launch {
        try {
          recorder.start()
          result.success(null)
        } catch (e: Exception) {
          result.error("start_recording_failed", e.message, null)
        }
      }
      "stopRecording" -> scope.launch {
        recorder.stop()
        result.success(null)
      }
      else -> result.notImplemented()
    }
  }
}
