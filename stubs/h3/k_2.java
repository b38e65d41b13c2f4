// Stand-in for the Flutter engine's MethodCallHandler.
package h3;

public interface k_2 {
    void s(g3.e call, calls.CallResult result);
}
