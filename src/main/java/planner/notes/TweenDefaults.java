package planner.notes;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Holds one ComposableLambdaImpl, built once at class initialization around TextFieldSlot.instance.
 */
public abstract class TweenDefaults {
    public static final ComposableLambdaImpl SharedSpec;

    static {
        // The lambda of TextFieldSlot.kt (plainDecorationBox: shows the inner text field as it is).
        Object instance = TextFieldSlotKt.getPlainDecorationBox();
        SharedSpec = new ComposableLambdaImpl(-941079129, false, instance);
    }
}
