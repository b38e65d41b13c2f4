// Stand-in for a counter whose count is handed to a sink.
package util;

public class Counter {
    public int count;

    public int getCount() {
        return count;
    }
}
