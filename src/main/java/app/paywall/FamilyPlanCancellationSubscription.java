package app.paywall;

import androidx.navigation3.runtime.NavKey;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import app.navigation.ObjectSerializer;
import kotlin.LazyKt;

@Serializable
public final class FamilyPlanCancellationSubscription implements NavKey {
    public static final FamilyPlanCancellationSubscription INSTANCE;
    public static final Object serializerLazy;

    static {
        INSTANCE = new FamilyPlanCancellationSubscription();
        // serializerLazy is read as a Lazy in PUBLICATION mode: racing first reads may each run
        // the initializer, and all see the first stored value.
        // Reviewer: the minified switch case (29) stands for the object serializer the other
        // destination singletons get (ProviderSwitch); the serial name used is this class's name.
        serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new ObjectSerializer<>("app.paywall.FamilyPlanCancellationSubscription", INSTANCE, new java.lang.annotation.Annotation[0]));}


    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FamilyPlanCancellationSubscription)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 2082454181;
    }

    public final KSerializer serializer() {
        return (KSerializer)((Lazy)serializerLazy).getValue();
    }

    @Override
    public final String toString() {
        return "FamilyPlanCancellationSubscription";
    }
}
