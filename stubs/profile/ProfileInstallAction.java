// Stand-in for AndroidX profileinstaller's delayed install lambda.
package profile;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

public class ProfileInstallAction implements Runnable {
    private final Context context;

    public ProfileInstallAction(Context context, int kind) {
        this.context = context;
    }

    @Override
    public void run() {
        ProfileInstaller.writeProfile(context);
    }
}
