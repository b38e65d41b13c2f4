// Stand-in for AndroidX window's layout-info callback holder.
package windowlayout;

import java.util.function.Consumer;

import layout.LayoutInfo;

public class LayoutHost {
    public final Consumer<LayoutInfo> callback;

    public LayoutHost(Consumer<LayoutInfo> callback) {
        this.callback = callback;
    }
}
