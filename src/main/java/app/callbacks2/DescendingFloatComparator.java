/*
 * Orders Kotlin Pairs by their Float second value from largest to smallest. Because compareValues
 * ranks null below any value, a null second sorts last.
 */
package app.callbacks2;

import kotlin.comparisons.ComparisonsKt;
import java.util.Comparator;


import kotlin.Pair;

public final class DescendingFloatComparator implements Comparator {
   @Override
   public final int compare(Object left, Object right) {
      // Swapping the arguments turns the ascending compareValues into a descending order.
      return ComparisonsKt.compareValues((Float)((Pair)right).getSecond(), (Float)((Pair)left).getSecond());
   }
}
