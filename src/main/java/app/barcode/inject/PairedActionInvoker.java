/*
 * Composable lambda that stores the arguments for one of two composable calls and replays them
 * when invoked with a Composer. The constructor that was used fixes variant. invoke switches on
 * it, casts the stored Object fields back to the types that constructor accepted, and passes them
 * on with the Composer and flags from RecomposeScopeImplKt.updateChangedFlags.
 */
package app.barcode.inject;

import app.chart.DietPlanner;
import app.chart.DietPlannerViewsKt;
import app.ui.Modifier2;
import androidx.fragment.app.Fragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class PairedActionInvoker implements Function2 {
   /**
    * Fixed by the constructor that was used: 0 by the first, 1 by the second.
    */
   public final int variant;
   public final Modifier2 host;
   /**
    * Holds a Fragment for variant 0 and a Function0 for variant 1; invoke casts it back to match.
    */
   public final Object owner;
   public final boolean enabledFlag;
   public final boolean activeFlag;
   public final boolean visibleFlag;
   public final String label;
   /**
    * Holds a Function1 for variant 0 and a DietPlanner for variant 1.
    */
   public final Object action;
   public final Function0 onPrimary;
   public final Function0 onSecondary;

   public PairedActionInvoker(Modifier2 modifier, Fragment owner, boolean enabledFlag, boolean activeFlag, boolean visibleFlag, String label, Function1 action, Function0 onPrimary, Function0 onSecondary, int variant) {
      // Variant 0 stores a Fragment in owner and a Function1 in action.
      this.variant = 0;
      this.host = modifier;
      this.owner = owner;
      this.enabledFlag = enabledFlag;
      this.activeFlag = activeFlag;
      this.visibleFlag = visibleFlag;
      this.label = label;
      this.action = action;
      this.onPrimary = onPrimary;
      this.onSecondary = onSecondary;
   }

      /**
       * Builds variant 1, whose owner is a Function0 callback and whose action is a DietPlanner.
       */
      public PairedActionInvoker(Modifier2 modifier, boolean enabledFlag, boolean activeFlag, boolean visibleFlag, String label, Function0 onPrimary, Function0 onSecondary, Function0 owner, DietPlanner action, int variant) {
         this.variant = 1;
         this.host = modifier;
         this.enabledFlag = enabledFlag;
         this.activeFlag = activeFlag;
         this.visibleFlag = visibleFlag;
         this.label = label;
         this.onPrimary = onPrimary;
         this.onSecondary = onSecondary;
         this.owner = owner;
         this.action = action;
      }

      @Override
      public final Object invoke(Object value, Object changed) {
         // Any variant other than 0 takes the default branch.
         switch(this.variant) {
         case 0: {
            Composer composer = (Composer)value;
            ((Integer)changed).intValue();
            final int $changed = RecomposeScopeImplKt.updateChangedFlags(71);
            Modifier2 modifier = this.host;
            final Function1 action = (Function1)this.action;
            final Function0 onPrimary = this.onPrimary;
            final Function0 onSecondary = this.onSecondary;
            // owner is cast back to Fragment, so only objects built by the first constructor can reach
            // this branch.
            com.facebook.appevents.j_2.j(modifier, (Fragment)this.owner, this.enabledFlag, this.activeFlag, this.visibleFlag, this.label, action, onPrimary, onSecondary, composer, $changed);
            return Unit.INSTANCE;
         }
         default: {
            Composer composer = (Composer)value;
            ((Integer)changed).intValue();
            final int $changed = RecomposeScopeImplKt.updateChangedFlags(7);
            String label = this.label;
            // This cast succeeds only for objects built by the second constructor.
            final DietPlanner action = (DietPlanner)this.action;
            // owner is passed as the Function0 after onSecondary, and the DietPlanner comes last
            // before the Composer and flags.
            DietPlannerViewsKt.renderDietPlanner(this.host, this.enabledFlag, this.activeFlag, this.visibleFlag, label, this.onPrimary, this.onSecondary, (Function0)this.owner, action, composer, $changed);
            return Unit.INSTANCE;
         }
         }
      }
}
