package ranking;

/**
 * An item with an integer rank; SortKeyComparator key 16 and SortComparator kind 22 order items
 * by ascending rank. Written from those callers only.
 */
public class RankedItem {
    public final int rank;

    public RankedItem(int rank) {
        this.rank = rank;
    }
}
