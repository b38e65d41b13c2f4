package app.media

import android.content.Intent
import android.provider.MediaStore
import g3.k_2

private class PickImageAction(private val controller: CameraController, private val callback: k_2) {
  suspend operator fun invoke() {
    try {
      callback.d(controller.imageCapture.startActivityForImage(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1002)?.toResultValue())
    } catch (e: Exception) {
      callback.a(if (e is ActionException) e.code else "pick_image_failed", if (e is ActionException) e.detail else e.message, null)
    }
  }
}
