/*
 * Reads PCM chunks while the recorder is active, emitting a trimmed copy of each on dataFlow and
 * its RMS level on levelFlow; failures go to errorFlow and stop the recorder.
 */
package app.audio

import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.sqrt
import kotlinx.coroutines.CancellationException

class AudioCaptureLoop(
  private val recorder: AudioSource,
  private val buffer: ByteArray,
) {
  private var readCount = 0
  suspend operator fun invoke() =
    try {
      while (recorder.isActive) {
        // A null audioRecord ends the loop without any error.
        readCount = recorder.audioRecord?.read(buffer, 0, buffer.size) ?: break
        // Negative counts only fail while still active, so stopping mid-read just exits.
        if (readCount < 0 && recorder.isActive) throw IllegalStateException("AudioRecord read failed: $readCount")
        if (readCount > 0) {
          recorder.dataFlow.emit(buffer.copyOf(readCount))
          val bytes = ByteBuffer.wrap(buffer, 0, readCount)
          var sumSq = 0f
          // Root-mean-square level of the 16-bit little-endian PCM samples
          bytes.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().let { buf ->
            repeat(buf.limit()) {
              val f = buf[it] / Short.MAX_VALUE.toFloat()
              sumSq += f * f
            }
            recorder.levelFlow.emit(sqrt(sumSq / buf.limit()).toFloat())
          }
        }
      }
    } catch (e: CancellationException) {
      // Cancellation is rethrown so it is not reported as an error.
      throw e
    } catch (e: Exception) {
      recorder.errorFlow.emit(ErrorResult("Error: ${e.message}"))
      recorder.stop()
    }
}
