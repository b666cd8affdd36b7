package app.progress.actions;

import app.ui.compose.StaticValueSupplier;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class PhaseNavigationSummary implements n5.l {

    public static final PhaseNavigationSummary INSTANCE = new PhaseNavigationSummary();

    public static final Object serializerLazy$delegate;

    @Override
    public final boolean equals(Object other) {
        // Equality is by type, so every instance equals INSTANCE.
        return this == other || other instanceof PhaseNavigationSummary;
    }

    @Override
    public final int hashCode() {
        // The hash is fixed because all instances are equal and must share one hash.
        return 463540614;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((wk.i_2) serializerLazy$delegate).getValue();
    }

    @Override
    public final String toString() {
        return "PhaseNavigationSummary";
    }

    static {
        // This class uses supplier 20. Its siblings use 19 and 21.
        StaticValueSupplier supplier = new StaticValueSupplier(20);
        serializerLazy$delegate = com.bumptech.glide.c_2.c0(wk.j_2.PUBLICATION, supplier);
    }
}
