/*
 * Navigation key with one shared INSTANCE. equals passes any object of its class, and hashCode
 * returns a constant consistent with that. serializer() returns the KSerializer from a lazy field
 * initialized by ProviderSwitch case 8.
 */
package app.paywall;

import androidx.navigation3.runtime.NavKey;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlin.LazyKt;

@Serializable
public final class RenewalSubscription implements NavKey {
    public static final RenewalSubscription INSTANCE;
    public static final Object serializerLazy;

    static {
        INSTANCE = new RenewalSubscription();
        // Created on the first serializer() call; in PUBLICATION mode racing first calls may each
        // build one, but all see the first stored value.
        serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ProviderSwitch(8));}


    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RenewalSubscription)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1297721187;
    }

    public final KSerializer serializer() {
        return (KSerializer)((Lazy)serializerLazy).getValue();
    }

    @Override
    public final String toString() {
        return "RenewalSubscription";
    }
}
