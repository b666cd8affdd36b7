/*
 * Navigation key with one shared INSTANCE, equal to every object of its class and hashed to a
 * constant. serializer() casts the value of a lazy field, filled from ProviderSwitch case 4, to
 * KSerializer.
 */
package app.paywall;

import androidx.navigation3.runtime.NavKey;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlin.LazyKt;

@Serializable
public final class ManageSubscription implements NavKey {
    public static final ManageSubscription INSTANCE;
    public static final Object serializerLazy;

    static {
        INSTANCE = new ManageSubscription();
        serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ProviderSwitch(4));}


    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ManageSubscription)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -151435718;
    }

    public final KSerializer serializer() {
        // The first call runs the initializer; in PUBLICATION mode concurrent first calls may each
        // run it, but all return the first stored value.
        return (KSerializer)((Lazy)serializerLazy).getValue();
    }

    @Override
    public final String toString() {
        return "ManageSubscription";
    }
}
