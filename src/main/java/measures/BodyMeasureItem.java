package measures;

/**
 * A body measure entry as SortKeyComparator key 19 orders it: newest first by sortValue().
 * Written from that caller only; implementers give the value their list is ordered by.
 */
public interface BodyMeasureItem {
    Comparable sortValue();
}
