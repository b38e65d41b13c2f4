/*
 * Drives the core and local_storage channels of GalvoToPlugin through Host. It covers launching
 * URLs and checking them against the package manager, platform info, the keep-screen-on flag, and
 * typed storage with a secure key that outlives remove and clear. Calls that need an activity
 * answer no_activity after detachFromActivity.
 */
package app.galvoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.WindowManager;

import app.Host;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalvoToPluginTest {
    private final GalvoToPlugin plugin = new GalvoToPlugin();
    private final Host host = new Host(plugin);

    private Host.Reply core(String method, Object arguments) {
        return host.call("native_kit/core", method, arguments);
    }

    private Object storage(String method, Object arguments) {
        Host.Reply reply = host.call("native_kit/local_storage", method, arguments);
        // Errors come back as their code in place of a value, so one assertion can check either.
        return reply.code() == null ? reply.value() : reply.code();
    }

    @Test
    public void urlsAreLaunchedAndChecked() {
        assertNull(core("launchUrl", "https://example.com").code());
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        // Launching starts an ACTION_VIEW intent whose data is the parsed URL.
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com"), started.getData());

        // canLaunchUrl stays false until the package manager resolves a VIEW intent for the URL;
        // registering a browser ResolveInfo below turns it true.
        assertEquals(false, core("canLaunchUrl", "https://example.com").value());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(host.activity.getPackageManager()).addResolveInfoForIntent(view, browser);
        assertEquals(true, core("canLaunchUrl", "https://example.com").value());

        // A non-string or null URL answers invalid_url.
        assertEquals("invalid_url", core("launchUrl", 5).code());
        assertEquals("invalid_url", core("canLaunchUrl", null).code());
        plugin.detachFromActivity();
        assertEquals("no_activity", core("launchUrl", "https://example.com").code());
    }

    @Test
    public void platformInfoHasTheManifestVersionAndAStableUuid() {
        Map<?, ?> info = (Map<?, ?>) core("getPlatformInfo", null).value();
        // The map has 11 entries, and its uuid is equal across two calls.
        assertEquals(11, info.size());
        assertEquals("Android", info.get("platform"));
        assertEquals("1.2.0", info.get("appVersion"));
        assertEquals("7", info.get("appBuildNumber"));
        assertEquals("app.galvoto", info.get("appId"));
        assertEquals(info.get("uuid"), ((Map<?, ?>) core("getPlatformInfo", null).value()).get("uuid"));
    }

    @Test
    public void keepScreenAwakeSetsAndClearsTheFlag() {
        core("keepScreenAwake", true);
        int flags = host.activity.getWindow().getAttributes().flags;
        // true sets FLAG_KEEP_SCREEN_ON on the window and false clears it; a string argument
        // answers invalid_argument.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        core("keepScreenAwake", false);
        flags = host.activity.getWindow().getAttributes().flags;
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals("invalid_argument", core("keepScreenAwake", "yes").code());
        // An unknown core method answers notImplemented.
        assertEquals("notImplemented", core("vibrate", null).code());
    }

    @Test
    public void storageRoundTripsEachTypeAndKeepsSecureKeys() {
        storage("setString", Map.of("key", "s", "value", "text"));
        storage("setBool", Map.of("key", "b", "value", true));
        storage("setInt", Map.of("key", "i", "value", 42));
        storage("setDouble", Map.of("key", "d", "value", -2.5));
        storage("setString", Map.of("key", "com.hanlogy.secure.token", "value", "kept"));
        assertEquals("text", storage("getString", Map.of("key", "s")));
        assertEquals(true, storage("getBool", Map.of("key", "b")));
        assertEquals(42, storage("getInt", Map.of("key", "i")));
        assertEquals(-2.5, storage("getDouble", Map.of("key", "d")));
        // Reading with the wrong type gives null, not an error. d holds a double, so getString
        // returns null; getDouble on the string s and getInt on the boolean b do the same.
        assertNull(storage("getString", Map.of("key", "d")));
        assertNull(storage("getDouble", Map.of("key", "s")));
        assertNull(storage("getInt", Map.of("key", "b")));
        assertNull(storage("getBool", Map.of("key", "missing")));

        // A wrongly typed value when writing, or a missing key, answers INVALID_ARGUMENT, in upper
        // case unlike the core channel's codes.
        assertEquals("INVALID_ARGUMENT", storage("setInt", Map.of("key", "i", "value", "42")));
        assertEquals("INVALID_ARGUMENT", storage("getString", Map.of()));
        assertEquals("notImplemented", storage("setLong", Map.of()));

        storage("remove", Map.of("key", "s"));
        // Removing the secure key leaves it in place. clear then wipes the plain keys, but the
        // secure value is still read back.
        storage("remove", Map.of("key", "com.hanlogy.secure.token"));
        assertNull(storage("getString", Map.of("key", "s")));
        storage("clear", null);
        assertNull(storage("getInt", Map.of("key", "i")));
        assertEquals("kept", storage("getString", Map.of("key", "com.hanlogy.secure.token")));
        plugin.detachFromActivity();
        // After detaching, storage calls answer no_activity too.
        assertEquals("no_activity", storage("clear", null));
    }
}
