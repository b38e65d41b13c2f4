/*
 * Starts an ACTION_PICK over external MediaStore images and passes the converted result, or null,
 * to the callback; ActionException supplies code and detail, other errors use pick_image_failed.
 */
package app.media

import android.content.Intent
import android.provider.MediaStore
import calls.CallResult

class PickImageAction(private val controller: CameraController, private val callback: CallResult) {
  suspend operator fun invoke() {
    try {
      callback.success(controller.imageCapture.startActivityForImage(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1002)?.toResultValue())
    } catch (e: Exception) {
      callback.error(if (e is ActionException) e.code else "pick_image_failed", if (e is ActionException) e.detail else e.message, null)
    }
  }
}
