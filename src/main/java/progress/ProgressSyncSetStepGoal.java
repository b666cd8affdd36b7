package progress;


import app.navigation.ScopeElement;

import paywall.DefaultValueProvider;

import serialization.SerializableClass;
import serialization.TypeSerializer;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

@SerializableClass
public final class ProgressSyncSetStepGoal implements ScopeElement {
    /**
     * Single shared instance; equals accepts any instance of this class, so callers need not rely
     * on identity.
     */
    public static final ProgressSyncSetStepGoal INSTANCE = new ProgressSyncSetStepGoal();
    /**
     * Read only through serializer(), which assumes this delegate is a Lazy holding a
     * TypeSerializer.
     */
    public static final Object $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new DefaultValueProvider(12));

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

    public final TypeSerializer serializer() {
        return (TypeSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @Override
    public final String toString() {
        return "ProgressSyncSetStepGoal";
    }

    @Override
    public final int hashCode() {
        // Constant hash matches equals, which treats all instances as equal.
        return -1447512516;
    }
}
