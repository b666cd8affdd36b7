package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import app.providers.SwitchSupplier;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class HistoryWidgetScreen implements n5.l {
    public static final HistoryWidgetScreen INSTANCE = new HistoryWidgetScreen();
    public static final Object serializerLazy = com.bumptech.glide.c_2.c0(wk.j_2.PUBLICATION, new SwitchSupplier(25));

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
        // The value in serializerLazy must be a wk.i_2 holding a KSerializer, or these casts throw.
        return (KSerializer) ((wk.i_2) serializerLazy).getValue();
    }

    @Override
    public final String toString() {
        return "HistoryWidgetScreen";
    }
}
