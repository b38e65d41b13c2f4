/*
 * Drives the audio plugin through Host while a shadow audio source scripts each read. It checks
 * what reaches the Dart side from recording, from a failing read, from a recorder that cannot
 * start, and from the player.
 */
package app.audio

import android.media.AudioRecord
import app.Host
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioRecord

@RunWith(RobolectricTestRunner::class)
class AudioSessionTest {
  private val session = AudioSession()
  private val host = Host(session)
  /**
   * Dart calls pulled while waiting for one method are kept here by method, so calls of other
   * methods are not lost.
   */
  private val received = mutableMapOf<Any?, MutableList<Any?>>()
  /**
   * Numbers each read handed to the script and counts the reads made.
   */
  private val reads = AtomicInteger()

  /** The value of the index-th call of the method sent to the Dart side. */
  private fun take(method: String, index: Int): Any? {
    // Pulls calls until the method has index + 1 values. nextDartCall yields null after its 15 s
    // wait, and the !! then fails the test.
    while (received[method].orEmpty().size <= index) {
      val call = host.nextDartCall()!!
      received.getOrPut(call[1]) { mutableListOf() }.add(call[2])
    }
    return received[method]!![index]
  }

  private fun feed(read: (ByteArray, Int) -> Int) = ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
    override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean) = read(data, reads.getAndIncrement())
  })

  @After
  fun clearSource() = ShadowAudioRecord.clearSource()

  @Test
  fun recordingSendsChunksAndLevelsUntilStopped() {
    val square = byteArrayOf(-1, 127, 1, -128, -1, 127, 1, -128)
    // The first read returns the 8 bytes of square; each later read returns 4 zero bytes.
    feed { data, n -> if (n == 0) square.size.also { square.copyInto(data) } else 4.also { data.fill(0, 0, it) } }
    host.call("native_kit/audio", "startRecording", null)
    assertEquals("started", take("onEvent", 0))
    // The first chunk is exactly the 8 bytes read. The expected levels are 1.0 for that chunk and
    // 0.0 for the zero chunk after it.
    assertArrayEquals(square, take("onData", 0) as ByteArray)
    assertEquals(listOf(1.0f, 0.0f), listOf(take("onLevel", 0), take("onLevel", 1)))

    host.call("native_kit/audio", "stopRecording", null)
    assertEquals("stopped", take("onEvent", 1))
    // After stopping, the read count must stay the same across a further 200 ms, showing that
    // reading has ended.
    host.await({ false }, 100)
    val count = reads.get()
    host.await({ false }, 200)
    assertEquals(count, reads.get())
  }

  @Test
  fun aFailingReadSendsTheErrorAndStops() {
    // Every read throws. The message comes back prefixed with "Error: ", and the session still
    // reports started, then stopped.
    feed { _, _ -> throw IllegalStateException("microphone lost") }
    host.call("native_kit/audio", "startRecording", null)
    assertEquals("Error: microphone lost", take("onError", 0))
    assertEquals(listOf("started", "stopped"), listOf(take("onEvent", 0), take("onEvent", 1)))
  }

  @Test
  @Config(shadows = [NoRecordingFormat::class])
  fun aRecorderThatFailsToStartAnswersAnError() {
    // With the minimum buffer size reported as ERROR_BAD_VALUE, starting fails and the reply
    // carries start_recording_failed.
    assertEquals("start_recording_failed", host.call("native_kit/audio", "startRecording", null).code)
  }

  @Test
  fun playerLevelsAreSent() {
    // The double 0.25 arrives as the float 0.25f.
    runBlocking { LevelEmitter(session.player, 0.25)() }
    assertEquals(0.25f, take("onPlayerLevel", 0))
  }
}

/** A device that can't record the format: its minimum buffer size is an error. */
@Implements(AudioRecord::class)
class NoRecordingFormat {
  companion object {
    @JvmStatic
    @Implementation
    fun native_get_min_buff_size(sampleRate: Int, channels: Int, format: Int) = AudioRecord.ERROR_BAD_VALUE
  }
}
