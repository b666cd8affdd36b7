/*
 * Turns a pair of Function0 callbacks into a composable Function2. Kind 0 draws
 * WeightProgressScreenKt.WeightTipsSection, and any other kind draws StepsGoalScreen.Content, both
 * with the two callbacks in the same order.
 */
package app.progress.actions;

import progress.StepsGoalScreen;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ActionLambda implements Function2 {
  public final int kind;
  public final Function0 first;
  public final Function0 second;

    public ActionLambda(Function0 first, Function0 second, int switchingField, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object composerObj, Object changedObj) {
    Composer composer = (Composer)composerObj;
    ((Integer)changedObj).getClass();
    switch (kind) {
      case 0: {
        // The caller's changed value is only checked with getClass, which throws
        // NullPointerException on null. The callee gets updateChangedFlags(1) instead.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        Function0 clickHandler = this.second;
        WeightProgressScreenKt.WeightTipsSection(first, clickHandler, composer, changed);
        return Unit.INSTANCE;
      }
      default: {
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        StepsGoalScreen.Content(first, second, composer, changed);
        return Unit.INSTANCE;
      }
    }
   }
}
