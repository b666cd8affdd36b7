package app.plan2;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.OtherCardPreference;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

/**
 * Compares preferences by getOrder() (the model names the order "position"). Elements of any other type fail the cast.
 */
public final class OtherCardPreferenceComparator implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        return ComparisonsKt.compareValues(((OtherCardPreference) t).getPosition(), ((OtherCardPreference) t2).getPosition());
    }
}
