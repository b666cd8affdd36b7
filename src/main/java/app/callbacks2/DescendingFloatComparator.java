package app.callbacks2;

import java.util.Comparator;


import helpers.CloseableHelper;
import kotlin.Pair;

/**
 * Orders Pairs by their Float second value, largest first.
 */
public final class DescendingFloatComparator implements Comparator {
   @Override
   public final int compare(Object left, Object right) {
      // The arguments are swapped, which reverses the natural ascending order.
      return CloseableHelper.compareValues((Float)((Pair)right).second, (Float)((Pair)left).second);
   }
}
