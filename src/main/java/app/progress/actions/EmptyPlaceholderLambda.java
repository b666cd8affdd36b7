/*
 * A composable Function2 that returns a WindowInsets with all four sides set to 0 rather than
 * Unit. The insets are built inside a replace group, so the Composer sees a matching start and
 * end.
 */
package app.progress.actions;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class EmptyPlaceholderLambda implements Function2 {
   public static final EmptyPlaceholderLambda INSTANCE = new EmptyPlaceholderLambda();

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer composerValue = (Composer)composer;
     ((Number)changed).intValue();
      Composer composerImpl = (Composer)composerValue;
      composerImpl.startReplaceGroup(1526217291);
      androidx.compose.foundation.layout.WindowInsets content = androidx.compose.foundation.layout.WindowInsetsKt.WindowInsets(0, 0, 0, 0);
      composerImpl.endReplaceGroup();
      return content;
   }
}
