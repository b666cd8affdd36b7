/*
 * Navigation key held as one shared INSTANCE. Any two objects of this class are equal and share
 * one constant hash. The serializer comes from a lazy value whose initializer is ProviderSwitch
 * case 2.
 */
package app.paywall;

import androidx.navigation3.runtime.NavKey;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlin.LazyKt;

@Serializable
public final class ManageCancellationSpecialOfferForYou implements NavKey {
    public static final ManageCancellationSpecialOfferForYou INSTANCE;
    public static final Object serializerLazy;

    static {
        INSTANCE = new ManageCancellationSpecialOfferForYou();
        // Built on the first serializer() call, not at class load; in PUBLICATION mode racing
        // first calls all end up with the first stored value.
        serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ProviderSwitch(2));}


    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ManageCancellationSpecialOfferForYou)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 423449561;
    }

    public final KSerializer serializer() {
        return (KSerializer)((Lazy)serializerLazy).getValue();
    }

    @Override
    public final String toString() {
        return "ManageCancellationSpecialOfferForYou";
    }
}
