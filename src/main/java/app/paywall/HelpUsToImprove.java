/*
 * Navigation key with a single shared INSTANCE whose equality is by class alone and whose hash
 * never changes. serializer() reads a lazy field built from ProviderSwitch case 1 and casts the
 * result to KSerializer.
 */
package app.paywall;

import androidx.navigation3.runtime.NavKey;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlin.LazyKt;

@Serializable
public final class HelpUsToImprove implements NavKey {
    public static final HelpUsToImprove INSTANCE;
    public static final Object serializerLazy;

    static {
        INSTANCE = new HelpUsToImprove();
        serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ProviderSwitch(1));}


    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Only the type is checked, so two separately made instances still compare equal, which
        // agrees with the constant hash.
        if (!(object instanceof HelpUsToImprove)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 2071228774;
    }

    public final KSerializer serializer() {
        return (KSerializer)((Lazy)serializerLazy).getValue();
    }

    @Override
    public final String toString() {
        return "HelpUsToImprove";
    }
}
