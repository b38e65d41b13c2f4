/*
 * Exercises DefaultMediaComponents in several separate areas: a table of subtitle MIME types, a
 * codec registered with ShadowMediaCodecList, calls expected to throw, native library lookup
 * inside APK zip files, package signature matching, track selection building and one-time
 * initialization. Inputs are built by hand, including temporary zips written by zip and a
 * signature list written into a static field, which stays set after the test.
 */
package app.media2;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.pm.*;
import android.media.MediaDrmException;
import java.io.*;
import java.util.*;
import java.util.zip.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DefaultMediaComponentsTest {
    final DefaultMediaComponents c = new DefaultMediaComponents(0);

    @Test public void subtitleParsers() {
        // Each row holds a MIME type, the class of the object h is expected to give for it, and
        // the number j is expected to give.
        Object[][] t = {{"application/x-quicktime-tx3g", Z0.a_2.class, 2}, {"application/x-subrip", X0.a_2.class, 1},
            {"application/x-mp4-vtt", a1.a_2.class, 2}, {"application/ttml+xml", Y0.a_2.class, 1},
            {"application/pgs", G1.a_2.class, 2}, {"application/dvbsubs", U0.h_2.class, 2},
            {"text/x-ssa", W0.b_2.class, 1}, {"text/vtt", E1.f_2.class, 1}};
        for (Object[] r : t) {
            a0.m_2 f = new a0.m_2((String) r[0]);
            assertTrue(c.r(f));
            assertSame(r[1], c.h(f).getClass());
            assertEquals(r[2], c.j(f));
        }
        a0.m_2 f = new a0.m_2("text/html");
        assertFalse(c.r(f));
        // A type missing from the table is rejected by r, and h throws with the type named in the
        // message.
        assertEquals("Unsupported MIME type: text/html", assertThrows(IllegalArgumentException.class, () -> c.h(f)).getMessage());
        // A format with a null MIME type also makes j throw instead of giving a number.
        assertThrows(IllegalArgumentException.class, () -> c.j(new a0.m_2(null)));
    }

    @Test public void codecsAndDummyDrm() {
        // Registers one codec named c.avc whose capabilities come from an audio/raw format at 8000
        // Hz with one channel, so d is expected to give 1 and i(0) to carry that name.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c.avc").setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder
            .newBuilder().setMediaFormat(android.media.MediaFormat.createAudioFormat("audio/raw", 8000, 1)).build()).build());
        assertEquals(1, c.d());
        assertEquals("c.avc", c.i(0).getName());
        assertTrue(c.q("secure-playback", "video/avc", null));
        assertFalse(c.q("secure-playback", "video/hevc", null));
        // w is expected to fail with MediaDrmException, while each call in the loop below, given
        // empty byte arrays, fails with IllegalStateException.
        assertThrows(MediaDrmException.class, c::w);
        byte[] b = {};
        for (org.junit.function.ThrowingRunnable r : new org.junit.function.ThrowingRunnable[] {c::e, () -> c.f(b),
                () -> c.g(b, null, 1, null), () -> c.k(b, b), () -> c.m(b), () -> c.t(b), () -> c.v("", b), () -> c.x(b, b)})
            assertThrows(IllegalStateException.class, r);
    }

    @Test public void nativeLibraries() throws IOException {
        ApplicationInfo ai = RuntimeEnvironment.getApplication().getApplicationInfo();
        // The base APK holds libz.so only under x86, while the split holds it under arm64-v8a next
        // to an unrelated liby.so under x86.
        ai.sourceDir = zip("lib/x86/libz.so");
        ai.splitSourceDirs = new String[] {zip("lib/arm64-v8a/libz.so", "lib/x86/liby.so")};
        Application app = RuntimeEnvironment.getApplication();
        // ABIs are tried in the given order: mips has no entry in either APK, so the match is the
        // arm64-v8a entry inside the split, which q and r are expected to name.
        g3.e e = DefaultMediaComponents.findLibraryInApks(app, new String[] {"mips", "arm64-v8a"}, "libz.so", new x1.b_2());
        assertEquals(ai.splitSourceDirs[0], e.q.getName());
        assertEquals("lib/arm64-v8a/libz.so", e.r.getName());
        // With only mips asked for, nothing matches and the result is null.
        assertNull(DefaultMediaComponents.findLibraryInApks(app, new String[] {"mips"}, "libz.so", new x1.b_2()));
        // Both APKs are scanned, giving x86 from the base and arm64-v8a from the split; Set.of
        // rejects duplicate elements, so each ABI must come back once.
        assertEquals(Set.of("x86", "arm64-v8a"), Set.of(DefaultMediaComponents.findLibraryNames(app, "libz.so")));
    }

    /**
     * Writes a zip whose entries have names but no data, which is all the lookups above read; the
     * file is deleted when the JVM exits.
     */
    static String zip(String... names) throws IOException {
        File f = File.createTempFile("apk", ".zip");
        f.deleteOnExit();
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
            for (String n : names) z.putNextEntry(new ZipEntry(n));
        }
        return f.getPath();
    }

    @Test public void googleSignature() {
        Q1.l_2 other = new Q1.l_2(new byte[] {9}), key = new Q1.l_2(new byte[] {1, 2});
        Q1.n_2.a = new Q1.l_2[] {other, key};
        PackageInfo p = new PackageInfo();
        p.packageName = "x";
        p.signatures = new Signature[] {new Signature(key.bytes)};
        // The package signature is built from the same bytes as key, and the match returned is
        // that very object, not the first entry in the list.
        assertSame(key, DefaultMediaComponents.getMatchingSignature(p, Q1.n_2.a));
        assertTrue(DefaultMediaComponents.isGoogleSigned(p));
        // For this package name the signature alone is not enough: it is accepted only once its
        // application info carries FLAG_SYSTEM.
        p.packageName = "com.android.vending";
        p.applicationInfo = new ApplicationInfo();
        assertFalse(DefaultMediaComponents.isGoogleSigned(p));
        p.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        assertTrue(DefaultMediaComponents.isGoogleSigned(p));
        // Two signatures are refused even when both match.
        p.signatures = new Signature[] {p.signatures[0], p.signatures[0]};
        assertFalse(DefaultMediaComponents.isGoogleSigned(p));
        assertFalse(DefaultMediaComponents.isGoogleSigned(null));
    }

    @Test public void trackSelectionsFontsAndInit() {
        a0.P_2 g1 = new a0.P_2(), g3 = new a0.P_2();
        // Entries that are null or have an empty track array give null at the same index; the
        // others keep their group, tracks and type.
        q0.q_2[] s = c.createTrackSelections(new q0.p_2[] {new q0.p_2(g1, new int[] {4}, 7), null,
            new q0.p_2(g1, new int[0], 0), new q0.p_2(g3, new int[] {1, 2}, 0)});
        q0.b_2 a = (q0.b_2) s[0], b = (q0.b_2) s[3];
        assertTrue(a.group == g1 && a.tracks[0] == 4 && a.type == 7 && b.group == g3 && b.tracks.length == 2);
        assertTrue(s.length == 4 && s[1] == null && s[2] == null);
        // The static instance is cleared first so the first initialize creates it; the second call
        // must leave that same instance in place, and its kind is 0.
        DefaultMediaComponents.instance = null;
        DefaultMediaComponents.initialize(RuntimeEnvironment.getApplication());
        DefaultMediaComponents first = DefaultMediaComponents.instance;
        DefaultMediaComponents.initialize(RuntimeEnvironment.getApplication());
        assertTrue(first.kind == 0 && first == DefaultMediaComponents.instance);
    }
}
