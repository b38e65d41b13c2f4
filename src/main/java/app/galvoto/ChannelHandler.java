/*
 * Serves method calls from two named channels by checking that an Activity is bound and then
 * switching on the kind chosen at construction. Kind 0 covers URL launching, URL resolution,
 * device and app information, and the keep-screen-on window flag. Any other kind reads and writes
 * typed values in the Activity's private preferences through a PreferenceStore wrapper. Every
 * branch answers through the supplied CallResult exactly once: success, error or notImplemented.
 * The one exception is when GalvoToPlugin.getKey has already sent the error itself.
 */
package app.galvoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import binding.ActivityBinding;

import calls.CallResult;
import calls.ChannelCall;

import compat.VersionCodes;

import factories.PreferenceStoreFactory;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.MapsKt;

import messaging.CallHandler;

import storage.PreferenceStore;

import kotlin.text.StringsKt;

import kotlin.Pair;

/**
 * Handles calls of the core channel (kind 0) and of the local storage channel (any other kind).
 */
public final class ChannelHandler implements CallHandler {
    /**
     * Owning plugin, whose activityBinding is read again on every call, so the handler follows
     * attach and detach events without being rebuilt.
     */
    public final GalvoToPlugin plugin;
    /**
     * Chooses the handled method set: 0 is the core channel, and every other value falls into the
     * storage branch.
     */
    public final int kind;

    public ChannelHandler(GalvoToPlugin plugin, int kind) {
        this.kind = kind;
        this.plugin = plugin;
    }

    /**
     * Resolves the current Activity first, then dispatches on kind and method name.
     * PackageManager.NameNotFoundException from getPlatformInfo is not caught here and propagates
     * to the caller.
     */
    @Override
    public final void onCall(ChannelCall call, CallResult reply) throws PackageManager.NameNotFoundException {
        // The same factory wraps both the device_info preferences in getPlatformInfo and the
        // Activity preferences in the storage branch.
        PreferenceStoreFactory storageFactory = PreferenceStore.factory;
        ActivityBinding activityBinding = plugin.activityBinding;
        Activity activity = activityBinding != null ? activityBinding.activity : null;
        // Both channels need an Activity: the core methods use it for intents, windows and
        // contexts, and storage uses its private preferences. Between detach and attach every call
        // fails with no_activity.
        if (activity == null) {
            reply.error("no_activity", "Activity is not available", null);
            return;
        }
        switch (this.kind) {
            case 0:
                String method = call.method;
                if (method != null) {
                    Object arguments = call.arguments;
                    switch (method) {
                        case "launchUrl":
                            try {
                                // Only a String argument is accepted; any other type, including
                                // null, raises the Invalid URL exception and is reported as
                                // invalid_url.
                                String launchUrl = arguments instanceof String ? (String) arguments : null;
                                Uri launchUri = null;
                                if (launchUrl == null) {
                                    throw new IllegalArgumentException("Invalid URL");
                                } else {
                                    launchUri = Uri.parse(launchUrl);
                                }
                                if (launchUri == null) {
                                    throw new IllegalArgumentException("Invalid URL");
                                } else {
                                    // startActivity throws ActivityNotFoundException when nothing
                                    // handles the URI; the catch below turns that into an
                                    // invalid_url error instead of crashing.
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, launchUri));
                                    reply.success(null);
                                    return;
                                }
                            } catch (Exception e) {
                                reply.error("invalid_url", e.getLocalizedMessage(), null);
                                return;
                            }
                        case "canLaunchUrl":
                            try {
                                String checkedUrl = arguments instanceof String ? (String) arguments : null;
                                Uri checkedUri = null;
                                if (checkedUrl == null) {
                                    throw new IllegalArgumentException("Invalid URL");
                                } else {
                                    checkedUri = Uri.parse(checkedUrl);
                                }
                                if (checkedUri == null) {
                                    throw new IllegalArgumentException("Invalid URL");
                                } else {
                                    // Replies true only when the PackageManager resolves some
                                    // Activity for an ACTION_VIEW intent on this URI; nothing is
                                    // launched.
                                    reply.success(Boolean.valueOf(new Intent(Intent.ACTION_VIEW, checkedUri).resolveActivity(activity.getPackageManager()) != null));
                                    return;
                                }
                            } catch (Exception e) {
                                reply.error("invalid_url", e.getLocalizedMessage(), null);
                                return;
                            }
                        case "getPlatformInfo":
                            Context context = activity.getApplicationContext();
                            Intrinsics.checkNotNull(context);
                            // Flag 0 requests the basic PackageInfo, which is enough for
                            // versionName and the version code read below.
                            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                            Locale locale = Locale.getDefault();
                            String brand = Build.BRAND;
                            // Heuristics based on build properties known from emulators
                            boolean isEmulator = true;
                            // isEmulator starts true and becomes false only if every nested check
                            // passes. This first test fails only when both BRAND and DEVICE start
                            // with "generic". Matching stops at the first property that looks like
                            // an emulator's.
                            if (!brand.startsWith("generic") || !Build.DEVICE.startsWith("generic")) {
                                String fingerprint = Build.FINGERPRINT;
                                if (!fingerprint.startsWith("generic") && !fingerprint.startsWith("unknown")) {
                                    String hardware = Build.HARDWARE;
                                    if (!StringsKt.contains(hardware, "goldfish", false) && !StringsKt.contains(hardware, "ranchu", false)) {
                                        String buildModel = Build.MODEL;
                                        if (!StringsKt.contains(buildModel, "google_sdk", false) && !StringsKt.contains(buildModel, "Emulator", false) && !StringsKt.contains(buildModel, "Android SDK built for x86", false)) {
                                            String manufacturer = Build.MANUFACTURER;
                                            if (!StringsKt.contains(manufacturer, "Genymotion", false)) {
                                                String product = Build.PRODUCT;
                                                if (!StringsKt.contains(product, "sdk", false) && !StringsKt.contains(product, "vbox86p", false) && !StringsKt.contains(product, "emulator", false)) {
                                                    if (!StringsKt.contains(product, "simulator", false)) {
                                                        isEmulator = false;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The install identifier is kept in its own "device_info" file rather
                            // than the Activity preferences that the storage channel edits. It is
                            // created once with a random UUID and reused on later calls until that
                            // file is cleared.
                            SharedPreferences deviceInfoPrefs = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
                            SharedPreferences shared = storageFactory.create(deviceInfoPrefs).prefs;
                            String string = shared.getString("com.hanlogy.secure.UUID", null);
                            if (string == null) {
                                string = UUID.randomUUID().toString();
                                SharedPreferences.Editor edit = shared.edit();
                                edit.remove("com.hanlogy.secure.UUID");
                                edit.putString("com.hanlogy.secure.UUID", string);
                                edit.apply();
                            }
                            String uuid = string;
                            String languageTag = locale.toLanguageTag();
                            String country = locale.getCountry();
                            boolean isPhysicalDevice = !isEmulator;
                            String versionName = packageInfo.versionName;
                            int sdkInt = Build.VERSION.SDK_INT;
                            // From API 28 the long version code is read through VersionCodes;
                            // older releases only expose the int versionCode field.
                            long versionCode = sdkInt >= 28 ? VersionCodes.getLongVersionCode(packageInfo) : packageInfo.versionCode;
                            String packageName = context.getPackageName();
                            Pair[] entries = new Pair[11];
                            entries[0] = new Pair("platform", "Android");
                            entries[1] = new Pair("uuid", uuid);
                            entries[2] = new Pair("language", languageTag);
                            entries[3] = new Pair("region", country);
                            entries[4] = new Pair("isPhysicalDevice", isPhysicalDevice);
                            entries[5] = new Pair("brand", brand);
                            entries[6] = new Pair("model", Build.MODEL);
                            entries[7] = new Pair("systemVersion", Build.VERSION.RELEASE);
                            entries[8] = new Pair("appVersion", versionName);
                            // The code is narrowed to int before being turned into text, so
                            // appBuildNumber holds the low 32 bits; for example, 42 becomes "42".
                            entries[9] = new Pair("appBuildNumber", String.valueOf((int) versionCode));
                            entries[10] = new Pair("appId", packageName);
                            // Replies with an eleven-key map; isPhysicalDevice is the negation of
                            // the emulator heuristic above.
                            reply.success(MapsKt.mapOf(entries));
                            return;
                        case "keepScreenAwake":
                            Window window = activity.getWindow();
                            // Only a Boolean argument is accepted. true adds FLAG_KEEP_SCREEN_ON
                            // to the Activity window and false clears it, and the flag applies
                            // only while that window is shown.
                            Boolean bool = arguments instanceof Boolean ? (Boolean) arguments : null;
                            if (bool == null) {
                                reply.error("invalid_argument", "Expected a boolean", null);
                                return;
                            } else {
                                if (bool.booleanValue()) {
                                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                } else {
                                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                }
                                reply.success(null);
                                return;
                            }
                    }
                }
                // Reached when the method name is null or matches none of the four core cases.
                reply.notImplemented();
                return;
            default:
                // Storage uses getPreferences, the preferences file private to this Activity, so
                // values are separate from the device_info file used above.
                SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
                PreferenceStore sharedPreferences = storageFactory.create(preferences);
                String storageMethod = call.method;
                if (storageMethod != null) {
                    SharedPreferences prefs = sharedPreferences.prefs;
                    Object storageArguments = call.arguments;
                    switch (storageMethod) {
                        case "clear":
                            // Keys under the secure prefix are kept
                            for (String key : prefs.getAll().keySet()) {
                                Intrinsics.checkNotNull(key);
                                if (!key.startsWith("com.hanlogy.secure.")) {
                                    // Each key is removed with its own edit and apply, so clearing
                                    // n keys queues n asynchronous writes. Keys under the secure
                                    // prefix are left in place.
                                    prefs.edit().remove(key).apply();
                                }
                            }
                            reply.success(null);
                            return;
                        case "remove":
                            // getKey replies INVALID_ARGUMENT itself and returns null when the
                            // argument map has no String "key".
                            String key2 = GalvoToPlugin.getKey(call, reply);
                            if (key2 != null) {
                                // A secure-prefixed key is silently kept, but the call still
                                // reports success.
                                if (!key2.startsWith("com.hanlogy.secure.")) {
                                    prefs.edit().remove(key2).apply();
                                }
                                reply.success(null);
                                return;
                            }
                            // No reply here, because getKey already sent the error.
                            return;
                        case "setString":
                            // The argument must be a Map whose "key" and "value" entries are both
                            // Strings. A missing map, missing entry or other type yields
                            // INVALID_ARGUMENT.
                            Map map = storageArguments instanceof Map ? (Map) storageArguments : null;
                            Object rawKey = map != null ? map.get("key") : null;
                            String stringKey = rawKey instanceof String ? (String) rawKey : null;
                            Object rawValue = map != null ? map.get("value") : null;
                            Object stringValue = rawValue instanceof String ? (String) rawValue : null;
                            Pair stringEntry = (stringKey == null || stringValue == null) ? null : new Pair(stringKey, stringValue);
                            if (stringEntry == null) {
                                reply.error("INVALID_ARGUMENT", "Invalid key or value", null);
                                return;
                            }
                            String entryKey = (String) stringEntry.getFirst();
                            String entryValue = (String) stringEntry.getSecond();
                            sharedPreferences.putString(entryValue, entryKey);
                            reply.success(null);
                            return;
                        case "getString":
                            String key3 = GalvoToPlugin.getKey(call, reply);
                            if (key3 != null) {
                                String storedString = null;
                                // Returns null when the key is absent or holds a non-String, so a
                                // bool or int stored under the same key is not turned into text.
                                if (prefs.contains(key3) && (prefs.getAll().get(key3) instanceof String)) {
                                    String candidate = prefs.getString(key3, null);
                                    // Encoded doubles are not returned as strings
                                    if (candidate != null && !candidate.startsWith("DOUBLE_")) {
                                        storedString = candidate;
                                    }
                                }
                                reply.success(storedString);
                                return;
                            }
                            return;
                        case "setBool":
                            Map map2 = storageArguments instanceof Map ? (Map) storageArguments : null;
                            Object rawBoolKey = map2 != null ? map2.get("key") : null;
                            String boolKey = rawBoolKey instanceof String ? (String) rawBoolKey : null;
                            Object rawBoolValue = map2 != null ? map2.get("value") : null;
                            Object bool2 = rawBoolValue instanceof Boolean ? (Boolean) rawBoolValue : null;
                            Pair boolEntry = (boolKey == null || bool2 == null) ? null : new Pair(boolKey, bool2);
                            if (boolEntry == null) {
                                reply.error("INVALID_ARGUMENT", "Invalid key or value", null);
                                return;
                            }
                            String boolEntryKey = (String) boolEntry.getFirst();
                            boolean booleanValue = ((Boolean) boolEntry.getSecond()).booleanValue();
                            sharedPreferences.putBoolean(Boolean.valueOf(booleanValue), boolEntryKey);
                            reply.success(null);
                            return;
                        case "getBool":
                            String key4 = GalvoToPlugin.getKey(call, reply);
                            if (key4 != null) {
                                // Returns null rather than false when the key is missing or holds
                                // another type, so callers can tell unset from false.
                                reply.success(prefs.contains(key4) && (prefs.getAll().get(key4) instanceof Boolean) ? Boolean.valueOf(prefs.getBoolean(key4, false)) : null);
                                return;
                            }
                            return;
                        case "setInt":
                            Map map3 = storageArguments instanceof Map ? (Map) storageArguments : null;
                            Object rawIntKey = map3 != null ? map3.get("key") : null;
                            String intKey = rawIntKey instanceof String ? (String) rawIntKey : null;
                            Object rawIntValue = map3 != null ? map3.get("value") : null;
                            // Only an Integer box passes; a Long, Double or other Number value is
                            // rejected as INVALID_ARGUMENT.
                            Object intValueObject = rawIntValue instanceof Integer ? (Integer) rawIntValue : null;
                            Pair intEntry = (intKey == null || intValueObject == null) ? null : new Pair(intKey, intValueObject);
                            if (intEntry == null) {
                                reply.error("INVALID_ARGUMENT", "Invalid key or value", null);
                                return;
                            }
                            String intEntryKey = (String) intEntry.getFirst();
                            int intValue = ((Number) intEntry.getSecond()).intValue();
                            sharedPreferences.putInt(intValue, intEntryKey);
                            reply.success(null);
                            return;
                        case "getInt":
                            String key5 = GalvoToPlugin.getKey(call, reply);
                            if (key5 != null) {
                                Integer num = null;
                                // The type check keeps getInt from throwing ClassCastException on
                                // a key stored as another type; such keys read as null.
                                if (prefs.contains(key5) && (prefs.getAll().get(key5) instanceof Integer)) {
                                    int storedInt = prefs.getInt(key5, Integer.MIN_VALUE);
                                    Integer boxedInt = storedInt;
                                    if (storedInt == Integer.MIN_VALUE) {
                                        boxedInt = null;
                                    }
                                    num = boxedInt;
                                }
                                reply.success(num);
                                return;
                            }
                            return;
                        case "setDouble":
                            Map map4 = storageArguments instanceof Map ? (Map) storageArguments : null;
                            Object rawDoubleKey = map4 != null ? map4.get("key") : null;
                            String doubleKey = rawDoubleKey instanceof String ? (String) rawDoubleKey : null;
                            Object rawDoubleValue = map4 != null ? map4.get("value") : null;
                            // Only a Double box passes; an Integer such as 3 is rejected rather
                            // than widened to 3.0.
                            Object doubleValueObject = rawDoubleValue instanceof Double ? (Double) rawDoubleValue : null;
                            Pair doubleEntry = (doubleKey == null || doubleValueObject == null) ? null : new Pair(doubleKey, doubleValueObject);
                            if (doubleEntry != null) {
                                String key6 = (String) doubleEntry.getFirst();
                                double doubleValue = ((Number) doubleEntry.getSecond()).doubleValue();
                                sharedPreferences.putDouble(doubleValue, key6);
                                reply.success(null);
                                return;
                            }
                            reply.error("INVALID_ARGUMENT", "Invalid key or value", null);
                            return;
                        case "getDouble":
                            String key7 = GalvoToPlugin.getKey(call, reply);
                            if (key7 != null) {
                                Double result = null;
                                // Doubles live as prefixed Strings, so the type check is on String
                                // rather than on Float or Double.
                                if (prefs.contains(key7) && (prefs.getAll().get(key7) instanceof String)) {
                                    String stored = prefs.getString(key7, null);
                                    Double decoded = null;
                                    // Doubles are stored as "DOUBLE_" followed by their raw long bits
                                    if (stored != null) {
                                        String encoded = stored.startsWith("DOUBLE_") ? stored : null;
                                        if (encoded != null) {
                                            if (encoded.startsWith("DOUBLE_")) {
                                                // Seven is the length of "DOUBLE_"; for
                                                // "DOUBLE_4607182418800017408" the tail
                                                // "4607182418800017408" remains.
                                                stored = stored.substring(7);
                                            }
                                            // A tail that is not a valid long yields null, and the
                                            // call replies null. For the tail above,
                                            // longBitsToDouble gives 1.0.
                                            Number bits = StringsKt.toLongOrNull(stored);
                                            if (bits != null) {
                                                decoded = Double.valueOf(Double.longBitsToDouble(bits.longValue()));
                                            }
                                        }
                                    }
                                    result = decoded;
                                }
                                reply.success(result);
                                return;
                            }
                            return;
                        // An unknown storage method name is answered with notImplemented.
                        default:
                            reply.notImplemented();
                            return;
                    }
                } else {
                    // A null method name is treated the same as an unknown one.
                    reply.notImplemented();
                    return;
                }
        }
    }
}
