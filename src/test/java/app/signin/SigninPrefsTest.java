/*
 * Checks that SigninPrefs hands out one shared instance whether asked with an activity or the
 * application, and that it reads strings from the preferences file written here, giving null for a
 * missing key.
 */
package app.signin;

import static org.junit.Assert.*;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SigninPrefsTest {
    @Test public void oneInstanceReadsSigninPrefs() {
        Context c = RuntimeEnvironment.getApplication();
        // commit returns only after the write, so the value is in place before the instance reads
        // it.
        c.getSharedPreferences("com.google.android.gms.signin", 0).edit().putString("k", "v").commit();
        SigninPrefs p = SigninPrefs.getInstance(Robolectric.setupActivity(android.app.Activity.class));
        assertSame(p, SigninPrefs.getInstance(c));
        assertEquals("v", p.getString("k"));
        assertNull(p.getString("x"));
        assertThrows(NullPointerException.class, () -> SigninPrefs.getInstance(null));
    }
}
