/*
 * Singleton navigation key whose equality depends only on type, with a fixed hash code and a
 * serializer that is built lazily on first use and shared afterwards.
 */
package progress.photo;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import androidx.navigation3.runtime.NavKey;

@Serializable
public final class PhotoViewExpandedPagerRoute implements NavKey {
    public static final PhotoViewExpandedPagerRoute INSTANCE = new PhotoViewExpandedPagerRoute();
    /**
     * PUBLICATION mode lets concurrent first calls each run DefaultValueProvider(0), but only the
     * first result is stored and returned to every caller.
     */
    public static final Object serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new DefaultValueProvider(0));

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PhotoViewExpandedPagerRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1906707253;
    }

    public final KSerializer serializer() {
        return (KSerializer)((Lazy)PhotoViewExpandedPagerRoute.serializerLazy).getValue();
    }

    @Override
    public final String toString() {
        return "PhotoViewExpandedPager";
    }
}
