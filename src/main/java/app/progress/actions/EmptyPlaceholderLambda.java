package app.progress.actions;

import kotlin.jvm.functions.Function2;

public final class EmptyPlaceholderLambda implements Function2 {
   public static final EmptyPlaceholderLambda INSTANCE = new EmptyPlaceholderLambda();

   @Override
   public final Object invoke(Object composer, Object changed) {
      T0.m_2 composerValue = (T0.m_2)composer;
     ((Number)changed).intValue();
      T0.s_2 composerImpl = (T0.s_2)composerValue;
      // A new app.misc.J_2(0) is built between i0 and r(false). Keep both calls in this order
      // around it.
      composerImpl.i0(1526217291);
      app.misc.J_2 content = new app.misc.J_2(0);
      composerImpl.r(false);
      return content;
   }
}
