// Stand-in for AndroidX's DialogFragment.
package X;

import android.content.DialogInterface;

public class m_2 {
    public void onCancel(DialogInterface dialog) {
    }
}
