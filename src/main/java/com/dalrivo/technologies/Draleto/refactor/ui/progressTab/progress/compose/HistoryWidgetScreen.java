/*
 * Defines a data-free navigation key whose instances are all equal, share one hash code and print
 * as the class name; serializer() hands back a serializer created once, on first use.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import app.providers.SwitchSupplier;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import androidx.navigation3.runtime.NavKey;

@Serializable
public final class HistoryWidgetScreen implements NavKey {
    public static final HistoryWidgetScreen INSTANCE = new HistoryWidgetScreen();
    /**
     * Built with PUBLICATION mode, so racing first reads may each run the SwitchSupplier(25)
     * initializer, but all callers then see the first stored value.
     */
    public static final Object serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SwitchSupplier(25));

    /**
     * Equality checks only the runtime type, so a second HistoryWidgetScreen built with new still
     * equals INSTANCE.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HistoryWidgetScreen)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -770550493;
    }

    public final KSerializer serializer() {
        // The value in serializerLazy must be a Lazy holding a KSerializer, or these casts throw.
        return (KSerializer) ((Lazy) serializerLazy).getValue();
    }

    @Override
    public final String toString() {
        return "HistoryWidgetScreen";
    }
}
