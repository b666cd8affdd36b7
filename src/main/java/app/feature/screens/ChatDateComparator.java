package app.feature.screens;

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.Chat;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class ChatDateComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // The arguments are passed as (second, first), which reverses the order ComparisonsKt.compareValues gives on
        // createdAtLocal.
        return ComparisonsKt.compareValues(((Chat) obj2).getCreatedAtLocal(), ((Chat) obj).getCreatedAtLocal());
    }
}
