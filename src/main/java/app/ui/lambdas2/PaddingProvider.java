/*
 * Supplies a padding value from inside composition: each invocation reads the current density
 * through CompositionLocals, asks LayoutFns.paddingOf for a value, and returns a
 * FragmentHostEntryPoint with zero in its first three slots and that value in the fourth. The two
 * shared instances differ only in the replaceable-group key they open, so their call sites keep
 * separate slots in the composition.
 */
package app.ui.lambdas2;

import java.util.WeakHashMap;

import app.misc.CompositionLocals;
import app.misc.FragmentHostEntryPoint;
import app.misc.LayoutFns;
import app.misc.MealProgressData;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class PaddingProvider implements Function2 {
   public static final PaddingProvider plain = new PaddingProvider(0);
   public static final PaddingProvider alternate = new PaddingProvider(1);
   /**
    * 0 selects the first branch; any other value, including the 1 used by alternate, falls to the
    * default branch.
    */
   public final int variant;

   public PaddingProvider(int variant) {
      this.variant = variant;
   }

   @Override
   public final Object invoke(Object composerObject, Object changed) {
      switch(this.variant) {
      case 0: {
         Composer composer = (Composer)composerObject;
         ((Number)changed).intValue();
         Composer composerImpl = (Composer)composer;
         composerImpl.startReplaceableGroup(-710313689);
         float zero = 0;
         WeakHashMap cache = MealProgressData.cache;
         float bottom = LayoutFns.paddingOf(CompositionLocals.current(composerImpl).density, composerImpl).value();
         FragmentHostEntryPoint padding = new FragmentHostEntryPoint(zero, zero, zero, bottom);
         // Ending the group before returning keeps start and end calls paired; without it the
         // composer's group structure would be left unbalanced.
         composerImpl.endReplaceableGroup(false);
         return padding;
      }
      default: {
         Composer composer = (Composer)composerObject;
         ((Number)changed).intValue();
         Composer composerImpl = (Composer)composer;
         composerImpl.startReplaceableGroup(349162927);
         float zero = 0;
         WeakHashMap cache = MealProgressData.cache;
         float bottom = LayoutFns.paddingOf(CompositionLocals.current(composerImpl).density, composerImpl).value();
         FragmentHostEntryPoint padding = new FragmentHostEntryPoint(zero, zero, zero, bottom);
         composerImpl.endReplaceableGroup(false);
         return padding;
      }
      }
   }
}
