/*
 * Two-way composable lambda chosen by kind. FIRST (kind 0) returns a new ToggleState(0), and
 * SECOND (any other kind) returns the shared LayoutFns.INSTANCE. Each branch wraps its work in a
 * replaceable group with its own fixed key, so the two groups stay distinct in the composition.
 */
package app.recipe.ui;

import app.misc.LayoutFns;
import app.misc.ToggleState;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class SwitchableComposable implements Function2 {
    public static final SwitchableComposable FIRST;
    public static final SwitchableComposable SECOND;
    public final int kind;

    public SwitchableComposable(int kind) {
        this.kind = kind;
    }

    static {
        SwitchableComposable switchableComposable = new SwitchableComposable(0);
        FIRST = switchableComposable;
        SECOND = new SwitchableComposable(1);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                Composer composerImpl = (Composer) composer;
                // startReplaceableGroup and endReplaceableGroup must pair on this path; returning
                // between them would leave the composer unbalanced.
                composerImpl.startReplaceableGroup(-233021538);
                // A fresh ToggleState is built on every call, because nothing here remembers it
                // across recompositions.
                ToggleState toggleState = new ToggleState(0);
                composerImpl.endReplaceableGroup();
                return toggleState;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                Composer composerImpl2 = (Composer) composer2;
                // This group is empty; it only marks this position in the composition before the
                // shared instance is returned.
                composerImpl2.startReplaceableGroup(2010721235);
                composerImpl2.endReplaceableGroup();
                return LayoutFns.INSTANCE;
        }
    }
}
