package progress.photo;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class PhotoViewExpandedPagerRoute implements n5.l {
    public static final PhotoViewExpandedPagerRoute INSTANCE = new PhotoViewExpandedPagerRoute();
    /**
     * Built from DefaultValueProvider kind 0 on the first serializer() call.
     */
    public static final Object serializerLazy = com.bumptech.glide.c_2.c0(wk.j_2.PUBLICATION, new DefaultValueProvider(0));

    /**
     * Every instance equals every other, which matches the constant hashCode.
     */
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
        return (KSerializer)((wk.i_2)PhotoViewExpandedPagerRoute.serializerLazy).getValue();
    }

    @Override
    public final String toString() {
        return "PhotoViewExpandedPager";
    }
}
