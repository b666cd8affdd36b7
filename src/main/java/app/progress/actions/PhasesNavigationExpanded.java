/*
 * A navigation key with one shared instance, equal to any object of its class, with a constant
 * hash and its class name as text. serializer reads a lazy built from StaticValueSupplier(21) in
 * PUBLICATION mode, so racing first calls may build twice but all callers get the first stored
 * value.
 */
package app.progress.actions;

import app.ui.compose.StaticValueSupplier;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import androidx.navigation3.runtime.NavKey;

@Serializable
public final class PhasesNavigationExpanded implements NavKey {

    public static final PhasesNavigationExpanded INSTANCE = new PhasesNavigationExpanded();

    public static final Object serializerLazy$delegate;

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof PhasesNavigationExpanded;
    }

    @Override
    public final int hashCode() {
        return 1000860276;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerLazy$delegate).getValue();
    }

    @Override
    public final String toString() {
        return "PhasesNavigationExpanded";
    }

    static {
        StaticValueSupplier supplier = new StaticValueSupplier(21);
        serializerLazy$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, supplier);
    }
}
