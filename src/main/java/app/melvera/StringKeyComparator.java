/*
 * Compares two strings by their StringReplacer.normalize forms rather than their raw text.
 */
package app.melvera;

import kotlin.comparisons.ComparisonsKt;
import strings.StringReplacer;

import java.util.Comparator;

public final class StringKeyComparator implements Comparator {
    public final int kind;

    public StringKeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Every kind, 0 to 4 or any other value, takes the same branch; compareValues puts null
        // before non-null and otherwise uses String.compareTo, so equal normalized forms compare
        // as 0.
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            default: {
                String s1 = (String) o1;
                String s2 = (String) o2;
                return ComparisonsKt.compareValues(
                        StringReplacer.normalize(s1),
                        StringReplacer.normalize(s2)
                );
            }
        }
    }
}
