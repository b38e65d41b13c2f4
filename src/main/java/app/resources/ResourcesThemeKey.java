/*
 * Value key pairing a Resources object with a Theme so the pair can index hash-based collections.
 * Equality requires the exact same class and equal members, and hashCode combines the same two
 * fields.
 */
package app.resources;

import android.content.res.Resources;

import java.util.Objects;

public final class ResourcesThemeKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ResourcesThemeKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }


    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ResourcesThemeKey.class != obj.getClass()) {
            return false;
        }

        ResourcesThemeKey other = (ResourcesThemeKey) obj;

        // resources must be non-null here, while theme may be null on either side.
        return this.resources.equals(other.resources) && Objects.equals(this.theme, other.theme);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.resources, this.theme);
    }
}
