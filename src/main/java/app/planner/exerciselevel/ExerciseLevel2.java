package app.planner.exerciselevel;

import app.navigation.ScopeElement;
import progress.photo.DefaultValueProvider;
import serialization.KSerializer;
import serialization.Serializable;
import stdlib.LazyMode;
import stdlib.LazyValue;

/**
 * Stateless singleton: every instance equals every other, which is why the hash code is a
 * constant.
 */
@Serializable
public final class ExerciseLevel2 implements ScopeElement {
    public static final ExerciseLevel2 INSTANCE = new ExerciseLevel2();
    /**
     * The serializer is built on the first serializer() call; under publication mode racing
     * threads may each build one, but only one value is kept.
     */
    public static final Object serializerLazy = com.bumptech.glide.c_2.c0(LazyMode.PUBLICATION, new DefaultValueProvider(11));

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof ExerciseLevel2)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -121705704;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((LazyValue) ExerciseLevel2.serializerLazy).getValue();
    }

    @Override
    public final String toString() {
        return "ExerciseLevel";
    }
}
