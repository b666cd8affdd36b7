package entries;

/**
 * An entry ordered by its key (SortKeyComparator key 14 compares two entries' keys in natural
 * order). Written from that caller only: it reads nothing but the key.
 */
public class KeyedEntry<K extends Comparable<? super K>> {
    public final K key;

    public KeyedEntry(K key) {
        this.key = key;
    }
}
