/*
 * Keeps one suspended continuation per request code in a locked map until the matching activity
 * result removes and resumes it.
 */
package app.media

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import binding.ActivityBinding
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Starts an image activity for a result and suspends until the host delivers that result. */
class ImageCapture : ActivityBinding.ResultListener {
  var binding: ActivityBinding? = null
  private val pending = HashMap<Int, CancellableContinuation<Uri?>>()

  /**
   * Camera captures always use request code 1001.
   */
  suspend fun launchImageCapture() = startActivityForImage(Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1001)

  suspend fun startActivityForImage(intent: Intent, requestCode: Int): Uri? {
    val activity = binding?.activity ?: throw ActionException("no_activity", "Activity is not available")
    return suspendCancellableCoroutine { continuation ->
      synchronized(pending) { pending.put(requestCode, continuation) }?.resume(null)
      try {
        activity.startActivityForResult(intent, requestCode)
      } catch (e: RuntimeException) {
        // The entry is dropped before rethrowing, so the exception reaches the suspended caller
        // and no stale continuation stays behind.
        synchronized(pending) { pending.remove(requestCode) }
        throw e
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
    // Returning false tells the binding that this result was not handled here.
    val continuation = synchronized(pending) { pending.remove(requestCode) } ?: return false
    continuation.resume(if (resultCode == Activity.RESULT_OK) data?.data else null)
    return true
  }
}

/** What the Dart side receives for an image. */
fun Uri.toResultValue(): Any? = toString()
