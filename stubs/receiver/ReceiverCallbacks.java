// Stand-in for media3's AudioBecomingNoisyManager.EventListener.
package receiver;

public interface ReceiverCallbacks {
}
