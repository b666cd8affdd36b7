/*
 * A field-free, serializable navigation key for a progress-sync destination, reached through
 * INSTANCE. Equality is by type alone, hashing and toString give fixed results, and the kotlinx
 * serializer is built lazily on first use and cached.
 */
package progress;


import androidx.navigation3.runtime.NavKey;

import paywall.DefaultValueProvider;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.KSerializer;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

@Serializable
public final class ProgressSyncSetStepGoal implements NavKey {
    public static final ProgressSyncSetStepGoal INSTANCE = new ProgressSyncSetStepGoal();
    /**
     * Read only through serializer(), which assumes this delegate is a Lazy holding a
     * TypeSerializer.
     */
    public static final Object $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new DefaultValueProvider(12));

    /**
     * No fields to compare, so any object of this class counts as equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProgressSyncSetStepGoal)) {
            return false;
        }
        return true;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @Override
    public final String toString() {
        return "ProgressSyncSetStepGoal";
    }

    /**
     * A constant hash matches the type-only equality; under PUBLICATION laziness, threads racing
     * on first use may each build a serializer, yet all end up reading the first stored one.
     */
    @Override
    public final int hashCode() {
        return -1447512516;
    }
}
