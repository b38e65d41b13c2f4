// Stand-in for a listener callback.
package callbacks;

public interface Callback {
    void onResult(Object result);
}
