// Stand-in for the owner of a subscription's binder.
package subscriptions;

public interface Recorder {
    boolean isActive();
}
