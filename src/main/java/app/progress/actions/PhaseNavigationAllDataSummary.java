/*
 * A navigation key with one shared instance. equals matches any object of this class, hashCode is
 * a constant and toString returns the class name, so every copy compares and hashes alike. The
 * serializer is built lazily from StaticValueSupplier(19) in PUBLICATION mode: concurrent first
 * calls may each build one, but all callers receive the first value stored.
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
public final class PhaseNavigationAllDataSummary implements NavKey {

    public static final PhaseNavigationAllDataSummary INSTANCE = new PhaseNavigationAllDataSummary();

    public static final Object serializerLazy$delegate;

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof PhaseNavigationAllDataSummary;
    }

    @Override
    public final int hashCode() {
        return 1283294811;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerLazy$delegate).getValue();
    }

    @Override
    public final String toString() {
        return "PhaseNavigationAllDataSummary";
    }

    static {
        StaticValueSupplier supplier = new StaticValueSupplier(19);
        serializerLazy$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, supplier);
    }
}
