package app.media

import g3.k_2

private class CaptureImageAction(private val controller: CameraController, private val callback: k_2) {
  suspend operator fun invoke() {
    try {
      callback.d(controller.imageCapture.launchImageCapture()?.toResultValue())
    } catch (e: Exception) {
      callback.a(if (e is ActionException) e.code else "capture_image_failed", if (e is ActionException) e.detail else e.message, null)
    }
  }
}
