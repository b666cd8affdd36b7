/*
 * Acts as a singleton navigation key for the exercise-level screen. Every instance compares equal
 * and shares one fixed hash, and the serializer is built once, lazily.
 */
package app.planner.exerciselevel;

import androidx.navigation3.runtime.NavKey;
import progress.photo.DefaultValueProvider;
import kotlinx.serialization.Serializable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;

@Serializable
public final class ExerciseLevel2 implements NavKey {
    public static final ExerciseLevel2 INSTANCE = new ExerciseLevel2();
    /**
     * PUBLICATION mode lets several threads run the provider at the same time but publishes only
     * the first result, so serializer always returns one shared instance.
     */
    public static final Object serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new DefaultValueProvider(11));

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
        return (KSerializer) ((Lazy) ExerciseLevel2.serializerLazy).getValue();
    }

    @Override
    public final String toString() {
        return "ExerciseLevel";
    }
}
