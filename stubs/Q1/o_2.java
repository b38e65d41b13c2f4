// Stand-in for Play services' GoogleSignatureVerifier.getInstance(Context).
package Q1;

import android.content.Context;

public class o_2 {
    public static Context context;

    public static void a(Context c) {
        context = c;
    }
}
