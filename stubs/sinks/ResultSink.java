// Stand-in for a sink of an int result.
package sinks;

public interface ResultSink {
    void onResult(int result);
}
