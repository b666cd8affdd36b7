package app.feature.screens;

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.Chat;

import java.util.Comparator;

public final class ChatDateComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // The arguments are passed as (second, first), which reverses the order S.e_2.x gives on
        // createdAtLocal.
        return S.e_2.x(((Chat) obj2).getCreatedAtLocal(), ((Chat) obj).getCreatedAtLocal());
    }
}
