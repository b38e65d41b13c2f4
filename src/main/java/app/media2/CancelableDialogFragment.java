/*
 * Overrides the dialog cancel callback with a final empty body, so subclasses cannot add their own
 * cancel handling.
 */
package app.media2;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public class CancelableDialogFragment extends DialogFragment
{
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
    }
}
