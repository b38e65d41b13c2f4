/*
 * Opens the microphone recorder and launches AudioCaptureLoop with a buffer of the device's
 * minimum size. A mutex serializes start and stop, so a second start while active, or a stop while
 * inactive, returns without emitting anything.
 */
package app.audio

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Records 16-bit PCM mono from the microphone; AudioCaptureLoop sends what it reads through the flows. */
class AudioSource(private val scope: CoroutineScope) {
  @Volatile
  var isActive = false
  var audioRecord: AudioRecord? = null
  val dataFlow = MutableSharedFlow<ByteArray>()
  val levelFlow = MutableSharedFlow<Float>()
  val errorFlow = MutableSharedFlow<ErrorResult>()
  val eventFlow = MutableSharedFlow<String>()
  private val mutex = Mutex()

  suspend fun start(): Unit = mutex.withLock {
    if (isActive) return@withLock
    // The loop's chunk buffer gets this same size. At 16000 samples a second and 2 bytes each,
    // 32000 bytes arrive every second.
    val size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
    val record = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size)
    try {
      record.startRecording()
    } catch (e: Exception) {
      // Releasing on a failed start leaves isActive false and audioRecord null, so a later start
      // can try again.
      record.release()
      throw e
    }
    audioRecord = record
    isActive = true
    eventFlow.emit("started")
    scope.launch { AudioCaptureLoop(this@AudioSource, ByteArray(size))() }
  }

  suspend fun stop(): Unit = mutex.withLock {
    if (!isActive) return@withLock
    isActive = false
    audioRecord?.run {
      stop()
      release()
    }
    audioRecord = null
    eventFlow.emit("stopped")
  }

  private companion object {
    const val SAMPLE_RATE = 16000
  }
}
