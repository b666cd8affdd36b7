package app.ui.lambdas2;

public abstract class DefaultTextStyles {
   /**
    * Static, so every caller shares one lambda instance under this fixed key.
    */
   public static final composable.ComposableLambda textStyle = new composable.ComposableLambda(-1396208072, ComposeLambdaWrapper.zeroInstance, false);
}
