package app.ui.lambdas2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
// The empty skippable composable body (ComposeLambdaWrapper) is the app's SkippableLambda.
import app.food.screen.SkippableLambda;

public abstract class DefaultShapes {
   /**
    * One shared instance wrapping oneInstance; callers never allocate their own.
    */
   public static final ComposableLambdaImpl shape = new ComposableLambdaImpl(591580993, false, SkippableLambda.oneInstance);
}
