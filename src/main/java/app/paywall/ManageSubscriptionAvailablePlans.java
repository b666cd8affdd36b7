/*
 * Navigation key exposed as one shared INSTANCE. equals checks only the class and hashCode returns
 * a constant, so separate instances act as the same key. serializer() returns the lazily built
 * KSerializer from ProviderSwitch case 6.
 */
package app.paywall;

import androidx.navigation3.runtime.NavKey;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlin.LazyKt;

@Serializable
public final class ManageSubscriptionAvailablePlans implements NavKey {
    public static final ManageSubscriptionAvailablePlans INSTANCE;
    public static final Object serializerLazy;

    static {
        INSTANCE = new ManageSubscriptionAvailablePlans();
        // PUBLICATION mode lets several threads run the initializer on first access, but every
        // thread gets back the first value stored.
        serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ProviderSwitch(6));}


    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ManageSubscriptionAvailablePlans)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1929402875;
    }

    public final KSerializer serializer() {
        return (KSerializer)((Lazy)serializerLazy).getValue();
    }

    @Override
    public final String toString() {
        return "ManageSubscriptionAvailablePlans";
    }
}
