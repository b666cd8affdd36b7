package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import app.providers.SwitchSupplier;

@um.f_2
public final class DetailWidgetScreen implements n5.l {
    public static final DetailWidgetScreen INSTANCE = new DetailWidgetScreen();
    public static final Object serializerLazy = com.bumptech.glide.c_2.c0(wk.j_2.PUBLICATION, new SwitchSupplier(24));

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DetailWidgetScreen)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -35071934;
    }

    public final um.a_2 serializer() {
        // The value in serializerLazy must be a wk.i_2 holding a um.a_2, or these casts throw.
        return (um.a_2) ((wk.i_2) serializerLazy).getValue();
    }

    @Override
    public final String toString() {
        return "DetailWidgetScreen";
    }
}
