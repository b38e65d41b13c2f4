// Stand-in for the Flutter engine's method-channel result.
package calls;

public interface CallResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
