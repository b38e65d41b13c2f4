package app.media2;

import android.content.DialogInterface;

public class CancelableDialogFragment extends X.m_2
{
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
    }
}
