// Stand-in for AndroidX's SafeIterableMap.
package collection;

import java.util.LinkedHashMap;
import java.util.WeakHashMap;

public class SafeIterableMap<K, V> {
    public final LinkedHashMap<K, V> map = new LinkedHashMap<>();
    public final WeakHashMap<MapIterator, Boolean> listeners = new WeakHashMap<>();
}
