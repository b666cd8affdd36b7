package progress.photo;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class PhotoViewNavigationListRoute implements n5.l {
    public static final PhotoViewNavigationListRoute INSTANCE = new PhotoViewNavigationListRoute();
    /**
     * Built from DefaultValueProvider kind 1 on the first serializer() call.
     */
    public static final Object serializerLazy = com.bumptech.glide.c_2.c0(wk.j_2.PUBLICATION, new DefaultValueProvider(1));

    /**
     * Every instance equals every other, which matches the constant hashCode.
     */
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
        return (KSerializer)((wk.i_2)PhotoViewNavigationListRoute.serializerLazy).getValue();
    }

    @Override
    public final String toString() {
        return "PhotoViewNavigationList";
    }
}
