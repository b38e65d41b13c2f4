/*
 * Checks equals and hashCode of ResourcesThemeKey: keys match for the same Resources and theme,
 * including two null themes, and differ for a theme with another style applied, a null theme, a
 * separate Resources object or a bare Theme.
 */
package app.resources;

import static org.junit.Assert.*;

import android.content.res.Resources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ResourcesThemeKeyTest {
    @Test public void equality() {
        Resources r = RuntimeEnvironment.getApplication().getResources();
        // r2 shares assets, metrics and configuration with r, so the key built on it differing
        // shows that matching content is not enough.
        Resources r2 = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration());
        Resources.Theme t = r.newTheme();
        ResourcesThemeKey k = new ResourcesThemeKey(r, t);
        assertEquals(k, new ResourcesThemeKey(r, t));
        assertEquals(k.hashCode(), new ResourcesThemeKey(r, t).hashCode());
        assertEquals(new ResourcesThemeKey(r, null), new ResourcesThemeKey(r, null));
        Resources.Theme t2 = r.newTheme();
        t2.applyStyle(android.R.style.Theme_Black, true);
        assertNotEquals(k, new ResourcesThemeKey(r, t2));
        assertNotEquals(k, new ResourcesThemeKey(r, null));
        assertNotEquals(k, new ResourcesThemeKey(r2, t));
        assertNotEquals(k, t);
    }
}
