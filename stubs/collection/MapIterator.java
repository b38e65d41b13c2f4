// Stand-in for AndroidX's SafeIterableMap.IteratorWithAdditions.
package collection;

import java.util.Iterator;

public class MapIterator {
    private final Iterator<?> entries;

    public MapIterator(SafeIterableMap<?, ?> map) {
        // A plain entry iterator; AndroidX's version also visits entries added during iteration.
        entries = map.map.entrySet().iterator();
    }

    public boolean hasNext() {
        return entries.hasNext();
    }

    public Object next() {
        return entries.next();
    }
}
