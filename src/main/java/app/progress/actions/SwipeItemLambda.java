/*
 * Carries every argument of one renderSwipeableWeightPlan call, so the swipeable weight-plan row
 * can be passed around as a composable Function2. The constructor only stores its arguments.
 * invoke casts the Composer, checks the changed argument with getClass, and forwards all
 * twenty-five stored values in constructor order, then the Composer and a changed mask from
 * updateChangedFlags(1575943). The caller's own changed value never reaches the callee, and invoke
 * returns Unit.
 */
package app.progress.actions;

import app.ui.compose.StaticValueSupplier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

public final class SwipeItemLambda implements Function2 {
  public final Modifier modifier;
  public final String tag;
  public final boolean enabled;
  public final StaticValueSupplier leftContent;
  public final StaticValueSupplier rightContent;
  public final Function0 onClick;
  public final Function2 content;
  /**
   * Typed as DeleteAnimationContinuation, whose run only rethrows a failed result and returns
   * Unit.
   */
  public final DeleteAnimationContinuation deleteAnimation;
  public final boolean deleteVisible;
  public final boolean swapVisible;
  public final boolean animated;
  /**
   * The threshold, offset, timing and damping values are stored as given. Nothing here checks or
   * converts them, so any range rule lies with renderSwipeableWeightPlan.
   */
  public final float startThreshold;
  public final float endThreshold;
  public final float snapThreshold;
  public final float dismissThreshold;
  public final float velocityThreshold;
  public final float settleOffset;
  public final long animationDelay;
  public final long animationDuration;
  public final float dampingRatio;
  public final Modifier.Companion modifierCompanion;
  public final x0.e_2 brushFactory;
  /**
   * The three composable slots are forwarded after brushFactory, in the order placeholder,
   * startIcon, endIcon.
   */
  public final ComposableLambdaImpl placeholder;
  public final ComposableLambdaImpl startIcon;
  public final ComposableLambdaImpl endIcon;

   /**
    * Arguments are stored one to one in the fields of the same name. Nulls are not rejected here,
    * so a null reaches renderSwipeableWeightPlan unchanged.
    */
   public SwipeItemLambda(Modifier modifier, String tag, boolean enabled, StaticValueSupplier leftContent, StaticValueSupplier rightContent, Function0 onClick, Function2 content, DeleteAnimationContinuation deleteAnimation, boolean deleteVisible, boolean swapVisible, boolean animated, float startThreshold, float endThreshold, float snapThreshold, float dismissThreshold, float velocityThreshold, float settleOffset, long animationDelay, long animationDuration, float dampingRatio, Modifier.Companion modifierCompanion, x0.e_2 brushFactory, ComposableLambdaImpl placeholder, ComposableLambdaImpl startIcon, ComposableLambdaImpl endIcon, int flags) {
      this.modifier = modifier;
      this.tag = tag;
      this.enabled = enabled;
      this.leftContent = leftContent;
      this.rightContent = rightContent;
      this.onClick = onClick;
      this.content = content;
      this.deleteAnimation = deleteAnimation;
      this.deleteVisible = deleteVisible;
      this.swapVisible = swapVisible;
      this.animated = animated;
      this.startThreshold = startThreshold;
      this.endThreshold = endThreshold;
      this.snapThreshold = snapThreshold;
      this.dismissThreshold = dismissThreshold;
      this.velocityThreshold = velocityThreshold;
      this.settleOffset = settleOffset;
      this.animationDelay = animationDelay;
      this.animationDuration = animationDuration;
      this.dampingRatio = dampingRatio;
      this.modifierCompanion = modifierCompanion;
      this.brushFactory = brushFactory;
      this.placeholder = placeholder;
      this.startIcon = startIcon;
      this.endIcon = endIcon;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer composerValue = (Composer)composer;
      ((Integer)changed).getClass();
      ComposableLambdaImpl endIcon = this.endIcon;
      // A fixed mask replaces the incoming changed value, so the callee gets the same flags on
      // every call, whatever the caller passed.
      int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(1575943);
      x0.e_2 brushFactory = this.brushFactory;
      ComposableLambdaImpl placeholder = this.placeholder;
      ComposableLambdaImpl startIcon = this.startIcon;
      WeightProgressScreenKt.renderSwipeableWeightPlan(this.modifier, this.tag, this.enabled, this.leftContent, this.rightContent, this.onClick, this.content, this.deleteAnimation, this.deleteVisible, this.swapVisible, this.animated, this.startThreshold, this.endThreshold, this.snapThreshold, this.dismissThreshold, this.velocityThreshold, this.settleOffset, this.animationDelay, this.animationDuration, this.dampingRatio, this.modifierCompanion, brushFactory, placeholder, startIcon, endIcon, composerValue, updatedChanged);
      return Unit.INSTANCE;
   }
}
