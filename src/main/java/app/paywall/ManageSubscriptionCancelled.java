/*
 * Navigation key with one shared INSTANCE. Its equality is by class only, with a fixed hash to
 * match. serializer() casts the value of a lazy field, initialized by ProviderSwitch case 7, to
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
public final class ManageSubscriptionCancelled implements NavKey {
    public static final ManageSubscriptionCancelled INSTANCE;
    public static final Object serializerLazy;

    static {
        INSTANCE = new ManageSubscriptionCancelled();
        serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ProviderSwitch(7));}


    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ManageSubscriptionCancelled)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -762092489;
    }

    public final KSerializer serializer() {
        // The cast holds only if the ProviderSwitch case 7 initializer yields a KSerializer;
        // otherwise it throws ClassCastException.
        return (KSerializer)((Lazy)serializerLazy).getValue();
    }

    @Override
    public final String toString() {
        return "ManageSubscriptionCancelled";
    }
}
