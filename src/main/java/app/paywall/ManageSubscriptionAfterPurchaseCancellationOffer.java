/*
 * Navigation key with a single shared INSTANCE. It compares equal to any object of its own class,
 * and its hashCode is a constant that stays consistent with that. serializer() returns the
 * KSerializer held by a lazy field whose initializer is ProviderSwitch case 5.
 */
package app.paywall;

import androidx.navigation3.runtime.NavKey;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlin.LazyKt;

@Serializable
public final class ManageSubscriptionAfterPurchaseCancellationOffer implements NavKey {
    public static final ManageSubscriptionAfterPurchaseCancellationOffer INSTANCE;
    public static final Object serializerLazy;

    static {
        INSTANCE = new ManageSubscriptionAfterPurchaseCancellationOffer();
        serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ProviderSwitch(5));}


    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // A null or any other type fails the instanceof test and yields false.
        if (!(object instanceof ManageSubscriptionAfterPurchaseCancellationOffer)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -315514250;
    }

    public final KSerializer serializer() {
        return (KSerializer)((Lazy)serializerLazy).getValue();
    }

    @Override
    public final String toString() {
        return "ManageSubscriptionAfterPurchaseCancellationOffer";
    }
}
