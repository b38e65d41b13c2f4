// Stand-in for the Flutter engine's platform plugin.
package io.flutter.plugin.platform;

import chrome.ChromeState;

public final class d_2 {
    public final ChromeState b;

    public d_2(ChromeState b) {
        this.b = b;
    }
}
