/*
 * Bundles many small media and platform helpers into one class that implements several interfaces
 * at once, with the final field kind choosing what get() returns. Static helpers scan the app's
 * base and split APKs for native libraries stored as lib/<abi>/<name>, match a package's single
 * signing certificate against known certificate sets, and close resources while ignoring
 * IOException. Instance methods pick subtitle decoders by MIME type, expose the platform codec
 * list, build track selections, and behave as a DRM implementation that refuses to open sessions
 * and throws on most other DRM calls. initialize builds the shared instance once under the class
 * lock.
 */
package app.media2;

import D2.G_2;
import D2.Y_2;

import Q1.l_2;
import Q1.m_2;
import Q1.n_2;
import Q1.o_2;

import a0.P_2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaDrmException;
import android.text.Spannable;
import android.util.Log;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import k0.r_2;
import k0.s_2;
import k0.t_2;

import m0.v_2;

import q0.p_2;
import q0.q_2;

public class DefaultMediaComponents implements F1.b_2, S0.j_2, e1.d_2, h3.k_2, t_2, v_2, v0.e {
    /**
     * initialize assigns this at most once, under the class lock, and only while it is still null.
     */
    public static DefaultMediaComponents instance;
    public static DefaultMediaComponents altInstance;
    /**
     * Read only by get(): 2 returns the shared K1.l_2.s value, and any other value returns a new
     * M1.b_2(0) on each call. Constructors fix it at 10 for the float-taking form and at 15 for
     * the layout-manager form.
     */
    public final int kind;

    public DefaultMediaComponents(int kind) {
        this.kind = kind;
    }

    /**
     * The second argument is ignored; only kind is stored.
     */
    public DefaultMediaComponents(int kind, Object o) {
        this.kind = kind;
    }

    /**
     * Every argument is ignored; kind is fixed at 10.
     */
    public DefaultMediaComponents(String s, float n, float n2, int n3, int n4, float n5, float n6, int n7, float n8, int n9) {
        this.kind = 10;
    }

    /**
     * The layout manager is not stored; kind is set to 15 and the empty setUp is called.
     */
    public DefaultMediaComponents(StaggeredGridLayoutManager layoutManager) {
        this.kind = 15;
        this.setUp();
    }

    /**
     * Walks the APK paths in order and, within each APK, tries the ABIs in the given order,
     * returning a holder for the first entry lib/<abi>/<libraryName> found. The holder keeps the
     * still-open ZipFile in q and the entry in r, so the caller must close that file. Returns null
     * when no APK contains a match.
     */
    public static g3.e findLibraryInApks(final Context context, final String[] abis, final String libraryName, final x1.b_2 logger) {
        for (final String str : getApkPaths(context)) {
            int i = 0;
            ZipFile zipFile = null;
            // Opening the APK is retried up to five times.
            while (i < 5) {
                try {
                    zipFile = new ZipFile(new File(str), ZipFile.OPEN_READ);
                    break;
                } catch (final IOException ex) {
                    ++i;
                    continue;
                }
            }
            // All five open attempts failed, so this APK is skipped.
            if (zipFile == null) {
                continue;
            }
            // The ABI scan runs five times over the same open file; a hit on any pass returns at
            // once.
            for (int j = 0; j < 5; ++j) {
                for (final String abi : abis) {
                    final char separatorChar = File.separatorChar;
                    // For example, with separator '/', abi arm64-v8a and name libfoo.so, the entry
                    // looked up is lib/arm64-v8a/libfoo.so.
                    final String string = "lib" + separatorChar + abi + separatorChar + libraryName;
                    final Object[] formatArgs = {string, str};
                    // Throws NullPointerException when logger is null, even though the message
                    // itself goes through the static e.
                    logger.getClass();
                    x1.b_2.e("Looking for %s in APK %s...", formatArgs);
                    final ZipEntry entry = zipFile.getEntry(string);
                    if (entry != null) {
                        // The zip file is handed over open with the entry; this path does not
                        // close it.
                        final g3.e f = new g3.e(26, false);
                        f.q = zipFile;
                        f.r = entry;
                        return f;
                    }
                }
            }
            // Reached only when no entry matched. A failed close is ignored and the loop moves on
            // to the next APK either way.
            try {
                zipFile.close();
                continue;
            } catch (final IOException ex2) {
            }
        }
        return null;
    }

    /**
     * T1.t_2.b runs on every call, while o_2.a and the instance creation run only while instance
     * is still null. The class monitor ensures that concurrent first callers create a single
     * instance.
     */
    public static void initialize(final Context context) {
        T1.t_2.b(context);
        synchronized (DefaultMediaComponents.class) {
            if (DefaultMediaComponents.instance == null) {
                o_2.a(context);
                final DefaultMediaComponents components = new DefaultMediaComponents(0);
                context.getApplicationContext();
                DefaultMediaComponents.instance = components;
            }
        }
    }

    /**
     * Returns the distinct ABI directory names, across all APKs, that hold a file named s, in
     * HashSet order. For example, entries lib/armeabi-v7a/libx.so and lib/arm64-v8a/libx.so with s
     * = libx.so give both ABI names; when nothing matches the array is empty.
     */
    public static String[] findLibraryNames(final Context context, final String s) {
        final char separatorChar = File.separatorChar;
        // The character class excludes the separator, so group 1 is exactly one path segment, and
        // matches() requires the whole entry name to fit, so deeper nested paths are rejected.
        final Pattern compile = Pattern.compile("lib" + separatorChar + "([^\\" + separatorChar + "]*)" + separatorChar + s);
        final HashSet<String> set = new HashSet<String>();
        for (final String str : getApkPaths(context)) {
            ZipFile zipFile = null;
            try {
                zipFile = new ZipFile(new File(str), ZipFile.OPEN_READ);
            } catch (final IOException ex) {
                continue;
            }
            final Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                final Matcher matcher = compile.matcher(entries.nextElement().getName());
                if (!matcher.matches()) {
                    continue;
                }
                set.add(matcher.group(1));
            }
            try {
                zipFile.close();
            } catch (final IOException ex) {
            }
        }
        return set.toArray(new String[set.size()]);
    }

    // Base APK first, followed by any split APKs.
    public static String[] getApkPaths(final Context context) {
        final ApplicationInfo applicationInfo = context.getApplicationInfo();
        final String[] splitSourceDirs = applicationInfo.splitSourceDirs;
        // Null and empty split lists both yield a one-element array holding only sourceDir.
        if (splitSourceDirs == null || splitSourceDirs.length == 0) {
            return new String[] { applicationInfo.sourceDir };
        }
        final String[] array = new String[splitSourceDirs.length + 1];
        array[0] = applicationInfo.sourceDir;
        System.arraycopy(splitSourceDirs, 0, array, 1, splitSourceDirs.length);
        return array;
    }

    /**
     * Returns the first candidate that equals an m_2 built from the package's signing certificate
     * bytes. Returns null when signatures is null, when the count is anything other than one (zero
     * included, despite the log text), or when no candidate matches.
     */
    public static final l_2 getMatchingSignature(final PackageInfo obj, final l_2... array) {
        final Signature[] signatures = obj.signatures;
        if (signatures != null) {
            if (signatures.length != 1) {
                Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
                return null;
            }
            final m_2 certificate = new m_2(obj.signatures[0].toByteArray());
            for (int i = 0; i < array.length; ++i) {
                if (array[i].equals(certificate)) {
                    return array[i];
                }
            }
        }
        return null;
    }

    // Play Store and Play services are matched against every trusted key only when installed as system apps.
    public static final boolean isGoogleSigned(final PackageInfo packageInfo) {
        // Stays true for every other package, so those are compared against the whole n_2.a array;
        // when false, only n_2.a[0] is tried.
        boolean b = true;
        PackageInfo packageInfo2;
        if (packageInfo != null) {
            packageInfo2 = packageInfo;
            if (!"com.android.vending".equals(packageInfo.packageName) && !"com.google.android.gms".equals(packageInfo.packageName)) {
                packageInfo2 = packageInfo;
            }
            else {
                final ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                // A missing applicationInfo counts the same as lacking both system flags.
                if (applicationInfo == null || (applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 0) {
                    b = false;
                }
            }
        }
        else {
            packageInfo2 = packageInfo;
        }
        // A null packageInfo or null signatures give false before any matching; packageInfo2
        // always ends up equal to packageInfo.
        return packageInfo != null && packageInfo2.signatures != null && ((b ? getMatchingSignature(packageInfo2, n_2.a) : getMatchingSignature(packageInfo2, n_2.a[0])) != null);
    }

    /**
     * Null is ignored and IOException from close is swallowed; unchecked exceptions still
     * propagate.
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            }
            catch (final IOException ex) {}
        }
    }

    /**
     * Produces one selection per input slot, leaving null where the definition is null or lists no
     * tracks. A single track uses the index-based constructor with c and the group; several tracks
     * use the group-and-tracks constructor and pass the list entry at the same index from q0.b_2.m
     * to G_2.k.
     */
    public q_2[] createTrackSelections(final p_2[] array) {
        final Y_2 checkpoints = q0.b_2.m(array);
        final q_2[] array2 = new q_2[array.length];
        for (int i = 0; i < array.length; ++i) {
            if (array[i] != null) {
                final int[] tracks = array[i].b;
                if (tracks.length != 0) {
                    final int length = tracks.length;
                    final P_2 group = array[i].a;
                    if (length == 1) {
                        array2[i] = new q0.b_2(tracks[0], array[i].c, group);
                    }
                    else {
                        final G_2 g2 = (G_2)checkpoints.get(i);
                        array2[i] = new q0.b_2(group, tracks);
                        if (25000L < 10000L) {
                            d0.o_2.q("AdaptiveTrackSelection", "Adjusting minDurationToRetainAfterDiscardMs to be at least minDurationForQualityIncreaseMs");
                        }
                        G_2.k(g2);
                    }
                }
            }
        }
        return array2;
    }

    /**
     * Requests GET_SIGNATURES; an unknown package name throws NameNotFoundException to the caller.
     */
    public Signature[] getPackageSignatures(final PackageManager packageManager, final String s) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(s, PackageManager.GET_SIGNATURES).signatures;
    }

    /**
     * Casts to H.f_2 and reads c, so an argument of any other type throws ClassCastException;
     * isEnabled reads d the same way.
     */
    public int getRank(final Object o) {
        return ((H.f_2)o).c;
    }

    public boolean isEnabled(final Object o) {
        return ((H.f_2)o).d;
    }

    public boolean supportsSpannable(final Spannable spannable) {
        return false;
    }

    public void setUp() {
    }

    /**
     * Returns its input unchanged.
     */
    @Override
    public long a(final long n) {
        return n;
    }

    @Override
    public void b(final k0.e e) {
    }

    @Override
    public boolean c(final String s, final MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return false;
    }

    /**
     * Used together with i: callers index codecs from 0 to d() - 1 in the platform codec list.
     */
    @Override
    public int d() {
        return MediaCodecList.getCodecCount();
    }

    /**
     * e, f, g, k, m, t, v and x all throw IllegalStateException, w throws MediaDrmException, while
     * b, l, o, p, y and release do nothing.
     */
    @Override
    public s_2 e() {
        throw new IllegalStateException();
    }

    @Override
    public void f(final byte[] array) {
        throw new IllegalStateException();
    }

    @Override
    public r_2 g(final byte[] array, final List list, final int n, final HashMap hashMap) {
        throw new IllegalStateException();
    }

    /**
     * Only kind 2 returns a shared object; every other kind builds a fresh one on each call.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            default: {
                return new M1.b_2(0);
            }
            case 2: {
                return K1.l_2.s;
            }
        }
    }

    /**
     * Maps the format's MIME type to a subtitle decoder; the tx3g, dvbsubs and ssa decoders also
     * receive format.r. A null or unlisted type throws IllegalArgumentException.
     */
    @Override
    public S0.l_2 h(final a0.m_2 format) {
        final String o = format.o;
        if (o != null) {
            switch (o) {
                case "application/x-quicktime-tx3g": {
                    return new Z0.a_2(format.r);
                }
                case "application/x-subrip": {
                    return new X0.a_2();
                }
                case "application/x-mp4-vtt": {
                    return new a1.a_2(0);
                }
                case "application/ttml+xml": {
                    return new Y0.a_2();
                }
                case "application/pgs": {
                    return new G1.a_2(4);
                }
                case "application/dvbsubs": {
                    return new U0.h_2(format.r);
                }
                case "text/x-ssa": {
                    return new W0.b_2(format.r);
                }
                case "text/vtt": {
                    return new E1.f_2(17);
                }
            }
        }
        throw new IllegalArgumentException(C.e.o("Unsupported MIME type: ", o));
    }

    @Override
    public MediaCodecInfo i(final int n) {
        return MediaCodecList.getCodecInfoAt(n);
    }

    /**
     * Returns 2 for tx3g, mp4-vtt, pgs and dvbsubs and 1 for subrip, ttml, ssa and vtt. It covers
     * the same eight types as h and r, so a type added to one of them must be added to all three,
     * or h and j will throw for a type that r accepts.
     */
    @Override
    public int j(final a0.m_2 format) {
        final String o = format.o;
        if (o != null) {
            switch (o) {
                case "application/x-quicktime-tx3g":
                case "application/x-mp4-vtt":
                case "application/pgs":
                case "application/dvbsubs": {
                    return 2;
                }
                case "application/x-subrip":
                case "application/ttml+xml":
                case "text/x-ssa": {
                    return 1;
                }
                case "text/vtt": {
                    return 1;
                }
            }
        }
        throw new IllegalArgumentException(C.e.o("Unsupported MIME type: ", o));
    }

    @Override
    public void k(final byte[] array, final byte[] array2) {
        throw new IllegalStateException();
    }

    @Override
    public void l() {
    }

    @Override
    public Map m(final byte[] array) {
        throw new IllegalStateException();
    }

    /**
     * Always reports 1.
     */
    @Override
    public int n() {
        return 1;
    }

    @Override
    public void o(final int n, final Object o) {
    }

    @Override
    public void p(final byte[] array) {
    }

    /**
     * True only when the feature is secure-playback and the MIME type is video/avc; c reports
     * false for every feature.
     */
    @Override
    public boolean q(final String anObject, final String anObject2, final MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return "secure-playback".equals(anObject) && "video/avc".equals(anObject2);
    }

    /**
     * Objects.equals makes a null MIME type return false here instead of throwing as h and j do.
     */
    @Override
    public boolean r(final a0.m_2 format) {
        final String o = format.o;
        return Objects.equals(o, "text/x-ssa") || Objects.equals(o, "text/vtt") || Objects.equals(o, "application/x-mp4-vtt") || Objects.equals(o, "application/x-subrip") || Objects.equals(o, "application/x-quicktime-tx3g") || Objects.equals(o, "application/pgs") || Objects.equals(o, "application/dvbsubs") || Objects.equals(o, "application/ttml+xml");
    }

    @Override
    public void release() {
    }

    /**
     * Ignores e and reports success with a null result right away.
     */
    @Override
    public void s(final g3.e e, final calls.CallResult callback) {
        callback.success(null);
    }

    @Override
    public g0.a_2 t(final byte[] array) {
        throw new IllegalStateException();
    }

    @Override
    public boolean u() {
        return false;
    }

    @Override
    public boolean v(final String s, final byte[] array) {
        throw new IllegalStateException();
    }

    /**
     * Session opening always fails, so callers never obtain a session id to use with the other DRM
     * methods.
     */
    @Override
    public byte[] w() throws MediaDrmException {
        throw new MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.");
    }

    @Override
    public byte[] x(final byte[] array, final byte[] array2) {
        throw new IllegalStateException();
    }

    @Override
    public void y(final byte[] array, final i0.l_2 playerId) {
    }
}
