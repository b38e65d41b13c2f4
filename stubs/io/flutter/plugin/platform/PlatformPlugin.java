// Stand-in for the Flutter engine's platform plugin.
package io.flutter.plugin.platform;

import chrome.ChromeState;

public final class PlatformPlugin {
    public final ChromeState chromeState;

    public PlatformPlugin(ChromeState chromeState) {
        this.chromeState = chromeState;
    }
}
