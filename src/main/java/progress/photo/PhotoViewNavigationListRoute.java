/*
 * Singleton navigation key for the photo list. equals holds for any instance of this type,
 * hashCode is a constant, and serializer returns one lazily built KSerializer.
 */
package progress.photo;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import androidx.navigation3.runtime.NavKey;

@Serializable
public final class PhotoViewNavigationListRoute implements NavKey {
    public static final PhotoViewNavigationListRoute INSTANCE = new PhotoViewNavigationListRoute();
    /**
     * DefaultValueProvider(1) builds the serializer. Under PUBLICATION, racing first reads may
     * each build one, yet all readers get the first stored value.
     */
    public static final Object serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new DefaultValueProvider(1));

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PhotoViewNavigationListRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 82046343;
    }

    public final KSerializer serializer() {
        return (KSerializer)((Lazy)PhotoViewNavigationListRoute.serializerLazy).getValue();
    }

    @Override
    public final String toString() {
        return "PhotoViewNavigationList";
    }
}
