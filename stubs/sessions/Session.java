// Stand-in for media3's DefaultDrmSessionManager.PreacquiredSessionReference.
package sessions;

public class Session {
    public final SessionManager manager;
    public final Object dispatcher;
    public boolean released;
    public Object reference;

    public Session(SessionManager manager, Object dispatcher) {
        this.manager = manager;
        this.dispatcher = dispatcher;
    }
}
