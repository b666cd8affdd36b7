package planner.notes;

import androidx.compose.runtime.internal.ComposableLambda;

/**
 * Holds one ComposableLambda, built once at class initialization around TextFieldSlot.instance.
 */
public abstract class TweenDefaults {
    public static final ComposableLambda SharedSpec;

    static {
        TextFieldSlot instance = TextFieldSlot.instance;
        SharedSpec = new ComposableLambda(-941079129, instance, false);
    }
}
