// Stand-in for the Flutter engine's platform channel (system chrome).
package chrome;

import channels.ChannelHolder;

public final class ChromeState {
    public final ChannelHolder channelHolder;

    public ChromeState(ChannelHolder channelHolder) {
        this.channelHolder = channelHolder;
    }
}
