// Stand-in for media3's ExoPlayerImplInternal (the sender of a message).
package player;

public class PlayerEvent {
}
