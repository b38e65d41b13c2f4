/*
 * Routes calls on the media channel to image actions and follows two lifecycles. Attaching to the
 * engine creates the channel and makes this object its handler. Attaching to an activity stores
 * the binding in the single ImageCapture and adds that ImageCapture as an activity-result
 * listener; detaching removes both. Each capture or pick call launches a new action on the IO
 * scope, passing it this controller and the call's result.
 */
package app.media

import binding.ActivityBinding
import calls.CallResult
import calls.ChannelCall
import channels.NamedChannel
import engine.EngineBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lifecycle.ActivityLifecycleListener
import messaging.CallHandler
import plugins.EnginePlugin

/** The media plugin: channel native_kit/media, captureImage and pickImage. */
class CameraController : EnginePlugin, ActivityLifecycleListener, CallHandler {
  private val scope = CoroutineScope(Dispatchers.IO)
  val imageCapture = ImageCapture()
  /**
   * Set in attachToEngine; reading it before then throws UninitializedPropertyAccessException.
   */
  lateinit var channel: NamedChannel

  override fun attachToEngine(binding: EngineBinding) {
    channel = NamedChannel(binding.messenger, "native_kit/media")
    channel.setHandler(this)
  }

  override fun detachFromEngine(binding: EngineBinding) {
    channel.setHandler(null)
  }

  override fun attachToActivity(binding: ActivityBinding) {
    imageCapture.binding = binding
    binding.addActivityResultListener(imageCapture)
  }

  override fun reattachToActivity(binding: ActivityBinding) = attachToActivity(binding)

  override fun detachFromActivityForChanges() = detachFromActivity()

  override fun detachFromActivity() {
    imageCapture.binding?.removeActivityResultListener(imageCapture)
    imageCapture.binding = null
  }

  override fun onCall(call: ChannelCall, result: CallResult) {
    when (call.method) {
      "captureImage" -> scope.launch { CaptureImageAction(this@CameraController, result)() }
      "pickImage" -> scope.launch { PickImageAction(this@CameraController, result)() }
      else -> result.notImplemented()
    }
  }
}
