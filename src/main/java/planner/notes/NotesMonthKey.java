/*
 * Immutable year-and-month value with equality over both fields. SortComparator kind 0 reads its
 * year from map-entry keys.
 */
package planner.notes;


public final class NotesMonthKey {
    public final int month;
    public final int year;

    /**
     * Year comes first and month second, which is the reverse of the field declaration order.
     */
    public NotesMonthKey(int i, int i2) {
        this.year = i;
        this.month = i2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotesMonthKey)) {
            return false;
        }
        NotesMonthKey notesMonthKey = (NotesMonthKey) obj;
        if (this.year != notesMonthKey.year) {
            return false;
        }
        return this.month == notesMonthKey.month;
    }

    public final int hashCode() {
        // The hash is year * 31 + month; for example, (2, 3) hashes to 65.
        return Integer.hashCode(this.month) + (Integer.hashCode(this.year) * 31);
    }

    public final String toString() {
        return new StringBuilder("NotesMonthKey(year=").append(this.year).append(", month=").append(this.month).append(")").toString();
    }
}
