/*
 * Navigation key kept as one shared INSTANCE: equals accepts any object of this class and hashCode
 * is a constant, so all instances match. serializer() returns the KSerializer that the lazy field
 * builds from ProviderSwitch case 0.
 */
package app.paywall;

import androidx.navigation3.runtime.NavKey;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlin.LazyKt;

@Serializable
public final class HealthCost implements NavKey {
    public static final HealthCost INSTANCE;
    public static final Object serializerLazy;

    static {
        INSTANCE = new HealthCost();
        // In PUBLICATION mode, concurrent first reads may each run the initializer, but every
        // reader then sees the first value stored.
        serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ProviderSwitch(0));}


    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof HealthCost)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1165761377;
    }

    public final KSerializer serializer() {
        return (KSerializer)((Lazy)serializerLazy).getValue();
    }

    @Override
    public final String toString() {
        return "HealthCost";
    }
}
