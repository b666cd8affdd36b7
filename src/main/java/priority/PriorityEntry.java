package priority;

/**
 * An entry ordered by two priorities (SortKeyComparator key 5): lower primaryPriority first,
 * then lower secondaryPriority. Written from that caller only.
 */
public class PriorityEntry {
    public final int primaryPriority;
    public final int secondaryPriority;

    public PriorityEntry(int primaryPriority, int secondaryPriority) {
        this.primaryPriority = primaryPriority;
        this.secondaryPriority = secondaryPriority;
    }
}
