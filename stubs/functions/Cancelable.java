// Stand-in for a cancelable subscription (Disposable).
package functions;

public interface Cancelable {
    void cancel();
}
