package app.ui.lambdas2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
// The empty skippable composable body (ComposeLambdaWrapper) is the app's SkippableLambda.
import app.food.screen.SkippableLambda;

public abstract class DefaultTextStyles {
   /**
    * Static, so every caller shares one lambda instance under this fixed key.
    */
   public static final ComposableLambdaImpl textStyle = new ComposableLambdaImpl(-1396208072, false, SkippableLambda.zeroInstance);
}
