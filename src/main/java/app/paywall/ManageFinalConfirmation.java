/*
 * Navigation key with one shared INSTANCE. equals passes any object of this class and hashCode
 * returns a fixed value, so every instance is interchangeable as a key. serializer() yields the
 * value of a lazy field set up with ProviderSwitch case 3.
 */
package app.paywall;

import androidx.navigation3.runtime.NavKey;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlin.LazyKt;

@Serializable
public final class ManageFinalConfirmation implements NavKey {
    public static final ManageFinalConfirmation INSTANCE;
    public static final Object serializerLazy;

    static {
        INSTANCE = new ManageFinalConfirmation();
        serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ProviderSwitch(3));}


    @Override
    public final boolean equals(Object object) {
        // The same reference returns true at once; the type test that follows gives the same
        // answer for any other instance.
        if (this == object) {
            return true;
        }
        if (!(object instanceof ManageFinalConfirmation)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -144883551;
    }

    public final KSerializer serializer() {
        return (KSerializer)((Lazy)serializerLazy).getValue();
    }

    @Override
    public final String toString() {
        return "ManageFinalConafirmatino";
    }
}
