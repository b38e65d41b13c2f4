// Stand-in for ExoPlayer's PlayerMessage.Target.
package v0;

public interface e {
    void o(int messageType, Object message);
}
