// Stand-in for media3's ListenerSet listener.
package source;

public interface Consumer {
}
