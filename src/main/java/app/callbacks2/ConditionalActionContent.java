/*
 * Composable lambda that forwards its stored enabled flag, expanded flag and action callback to
 * CoachComponent.conditionalAction, passing the Composer it receives. The variant field selects a
 * switch branch, but both branches make the same call.
 */
package app.callbacks2;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;


public final class ConditionalActionContent implements Function2 {
   public final int variant;
   public final boolean enabled;
   public final boolean expanded;
   public final Function0 onAction;

   /**
    * Only variant, enabled, expanded and onAction are kept. changedFlags is not stored.
    */
   public ConditionalActionContent(boolean enabled, boolean expanded, Function0 onAction, int changedFlags, int variant) {
      this.variant = variant;
      this.enabled = enabled;
      this.expanded = expanded;
      this.onAction = onAction;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int variant = this.variant;
      Composer composer = (Composer)composerArg;
      ((Integer)changedArg).getClass();
      // both variants render the same content
      switch (variant) {
         case 0:
            // Passes freshly built change flags made from 1, not the flags received by invoke.
            CoachComponent.conditionalAction(this.enabled, this.expanded, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(1));
            break;
         default:
            CoachComponent.conditionalAction(this.enabled, this.expanded, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(1));
      }

      return Unit.INSTANCE;
   }
}
