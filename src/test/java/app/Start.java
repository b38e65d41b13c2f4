/*
 * Drives the plugins from a script, turning each line into one call through Host. For each call it
 * waits for a reply, cancels any activity launched for a result, and prints the reply. It then
 * prints the calls that reached the Dart side, grouped and counted. Without the calls property the
 * test only attaches the plugins.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.audio.AudioSession;
import app.galvoto.GalvoToPlugin;
import app.media.CameraController;
import billing.BillingServiceOwner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: plays the Flutter host, attaches the four plugins and sends the calls of the file named by -Dcalls
 * (one a line: channel method json-arguments), printing each reply and each call that a plugin sends back.
 * An activity that a plugin starts for a result is answered as cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Host host = new Host(new GalvoToPlugin(), new BillingServiceOwner(), new AudioSession(), new CameraController());
        System.out.println("started: GalvoToPlugin, BillingServiceOwner, AudioSession, CameraController");
        String file = System.getProperty("calls", "");
        if (file.isEmpty()) {
            return;
        }
        ShadowActivity activity = shadowOf(host.activity);
        for (String line : Files.readAllLines(Path.of(file))) {
            // Splitting into at most three fields lets the JSON arguments contain spaces. For
            // example, native_kit/core launchUrl "a b" splits into the channel, the method and the
            // quoted string.
            String[] parts = line.trim().split("\\s+", 3);
            // A blank line trims to one empty field and is skipped, as is any line starting with
            // #.
            if (parts.length < 2 || parts[0].startsWith("#")) {
                continue;
            }
            Object arguments = parts.length > 2 ? toJava(new JSONTokener(parts[2]).nextValue()) : null;
            CompletableFuture<Host.Reply> reply = host.send(parts[0], parts[1], arguments);
            // Waiting on a started activity as well is needed because a plugin suspended on an
            // activity result replies only after that result arrives.
            host.await(() -> reply.isDone() || activity.peekNextStartedActivityForResult() != null, 15000);
            ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult();
            if (started != null) {
                System.out.println("activity started: " + started.intent + ", answered cancelled");
                // Delivering RESULT_CANCELED with no data lets the waiting plugin finish and
                // reply.
                host.binding.deliverResult(started.requestCode, Activity.RESULT_CANCELED, null);
                host.await(reply::isDone, 15000);
            }
            // A further 300 ms of looper turns lets calls sent after the reply reach dartCalls
            // before they are drained.
            host.await(() -> false, 300);
            System.out.println("> " + line.trim() + "\n  " + reply.getNow(null));
            // Calls alike (the recorder's chunks and levels) are printed once, with their count
            Map<String, Integer> sent = new LinkedHashMap<>();
            for (List<Object> call; (call = host.dartCalls.poll()) != null; ) {
                // Byte arrays print as their length, because their default string differs per
                // instance and identical chunks would never merge.
                Object value = call.get(2) instanceof byte[] bytes ? "byte[" + bytes.length + "]" : call.get(2);
                sent.merge(call.get(0) + " " + call.get(1) + " " + value, 1, Integer::sum);
            }
            sent.forEach((call, count) -> System.out.println("< " + call + (count > 1 ? " (x" + count + ")" : "")));
        }
    }

    /**
     * Converts parsed JSON to plain Java values, recursively: objects to HashMaps, arrays to
     * ArrayLists, JSONObject.NULL to null, and other values as they are. {"key": "i", "value": [1,
     * null]} becomes a map whose value is the list 1, null.
     */
    private static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject object) {
            Map<String, Object> map = new HashMap<>();
            for (String key : (Iterable<String>) object::keys) {
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray array) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
