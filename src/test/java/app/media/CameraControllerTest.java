/*
 * Checks that the media channel starts the camera or gallery for a result and turns that result
 * into its reply, and that it answers with error codes when it cannot. The answer helper sends a
 * call without waiting for it, polls the shadow activity until an intent for a result has been
 * started, checks that intent, then hands a made-up result to the host's binding and waits for the
 * reply. Calls that fail before any activity starts use the blocking Host.call.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import app.Host;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CameraControllerTest {
    private final CameraController controller = new CameraController();
    private final Host host = new Host(controller);

    private Host.Reply answer(String method, Intent expected, int requestCode, int resultCode, Intent data) {
        CompletableFuture<Host.Reply> reply = host.send("native_kit/media", method, null);
        ShadowActivity activity = shadowOf(host.activity);
        // Peeking leaves the intent queued, so the get on the next line returns the same one the
        // wait saw.
        host.await(() -> activity.peekNextStartedActivityForResult() != null, 15000);
        ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult();
        // filterEquals compares action, data, type, class and categories but not extras, so only
        // those parts of the started intent are checked.
        assertTrue(expected.filterEquals(started.intent));
        assertEquals(requestCode, started.requestCode);
        // The reply can only complete after this result reaches the controller through the
        // binding, under the same request code it was started with.
        host.binding.deliverResult(requestCode, resultCode, data);
        host.await(reply::isDone, 15000);
        return reply.getNow(null);
    }

    @Test
    public void imagesAreCapturedAndPicked() {
        Uri image = Uri.parse("content://media/external/images/media/7");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Capture is expected under request code 1001 and pick under 1002, and the data URI of an
        // OK result comes back as the reply value, as a string.
        assertEquals(image.toString(), answer("captureImage", capture, 1001, Activity.RESULT_OK, new Intent().setData(image)).value());
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        assertEquals(image.toString(), answer("pickImage", pick, 1002, Activity.RESULT_OK, new Intent().setData(image)).value());
        // A cancelled pick with no data is expected to answer with a null value rather than an
        // error code.
        assertNull(answer("pickImage", pick, 1002, Activity.RESULT_CANCELED, null).value());
    }

    @Test
    public void failuresAnswerTheirCodes() {
        // No camera or gallery app: starting the activity fails
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals("capture_image_failed", host.call("native_kit/media", "captureImage", null).code());
        assertEquals("pick_image_failed", host.call("native_kit/media", "pickImage", null).code());
        // Once detached, the controller is expected to refuse with no_activity before any intent
        // is started.
        controller.detachFromActivity();
        Host.Reply reply = host.call("native_kit/media", "captureImage", null);
        assertEquals(List.of("no_activity", "Activity is not available"), List.of(reply.code(), reply.message()));
    }
}
