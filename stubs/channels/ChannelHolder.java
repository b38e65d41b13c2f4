// Stand-in for the Flutter engine's platform channel holder.
package channels;

public final class ChannelHolder {
    public final NamedChannel host;

    public ChannelHolder(NamedChannel host) {
        this.host = host;
    }
}
