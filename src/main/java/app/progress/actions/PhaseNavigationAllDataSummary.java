package app.progress.actions;

import app.ui.compose.StaticValueSupplier;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

/**
 * Single-instance target. Equality is by type, so every instance equals INSTANCE.
 */
@Serializable
public final class PhaseNavigationAllDataSummary implements n5.l {

    public static final PhaseNavigationAllDataSummary INSTANCE = new PhaseNavigationAllDataSummary();

    public static final Object serializerLazy$delegate;

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof PhaseNavigationAllDataSummary;
    }

    @Override
    public final int hashCode() {
        // The hash is fixed because all instances are equal and must share one hash.
        return 1283294811;
    }

    public final KSerializer serializer() {
        // The serializer is read through getValue() on each call.
        return (KSerializer) ((wk.i_2) serializerLazy$delegate).getValue();
    }

    @Override
    public final String toString() {
        return "PhaseNavigationAllDataSummary";
    }

    static {
        // This class uses supplier 19. The two sibling summaries use 20 and 21.
        StaticValueSupplier supplier = new StaticValueSupplier(19);
        serializerLazy$delegate = com.bumptech.glide.c_2.c0(wk.j_2.PUBLICATION, supplier);
    }
}
