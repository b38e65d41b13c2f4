// Stand-in for Play services' GoogleSignatureVerifier initialisation.
package T1;

import android.content.Context;

public class t_2 {
    public static Context context;

    public static void b(Context c) {
        context = c;
    }
}
