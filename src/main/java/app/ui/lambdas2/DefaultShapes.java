package app.ui.lambdas2;

public abstract class DefaultShapes {
   /**
    * One shared instance wrapping oneInstance; callers never allocate their own.
    */
   public static final composable.ComposableLambda shape = new composable.ComposableLambda(591580993, ComposeLambdaWrapper.oneInstance, false);
}
