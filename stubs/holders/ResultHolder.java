// Stand-in for Play services' pending-results holder and its on-complete job.
package holders;

import completion.CompletionSource;

import java.util.HashMap;
import java.util.Map;

public class ResultHolder {
    public final Map results = new HashMap<>();
    public final ResultHolder parent;
    public final CompletionSource source;
    public final int kind;
    public final boolean flag;

    public ResultHolder(ResultHolder parent, CompletionSource source, int kind, boolean flag) {
        this.parent = parent;
        this.source = source;
        this.kind = kind;
        this.flag = flag;
    }

    public void run() {
        parent.results.remove(source);
    }
}
