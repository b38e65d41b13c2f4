/*
 * Reports a launched image capture's result to the callback; ActionException supplies its own code
 * and detail, other errors use capture_image_failed.
 */
package app.media

import calls.CallResult

class CaptureImageAction(private val controller: CameraController, private val callback: CallResult) {
  suspend operator fun invoke() {
    try {
      callback.success(controller.imageCapture.launchImageCapture()?.toResultValue())
    } catch (e: Exception) {
      callback.error(if (e is ActionException) e.code else "capture_image_failed", if (e is ActionException) e.detail else e.message, null)
    }
  }
}
