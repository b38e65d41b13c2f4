// Stand-in for Play Core's native-library zip entry holder.
package g3;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class e {
    public ZipFile q;
    public ZipEntry r;

    public e(int kind, boolean flag) {
    }
}
