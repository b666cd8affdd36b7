package ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.InspectableValueKt;
import kotlin.jvm.functions.Function3;

/** Modifier.composed and Composer.materialize of compose-ui as the hand-driven ComposeUtils calls them. */
public final class Composed {
    private Composed() {
    }

    /** Composer.materialize(modifier) (materializeModifier in current compose-ui): expands composed modifiers for the node being emitted. */
    public static Modifier materialize(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }

    /** Modifier.composed(factory) without inspector info; factory is the compiled composable Modifier.() -> Modifier. */
    public static Modifier composed(Modifier modifier,
            Function3<? super Modifier, ? super Composer, ? super Integer, ? extends Modifier> factory) {
        return ComposedModifierKt.composed(modifier, InspectableValueKt.getNoInspectorInfo(), factory);
    }
}
