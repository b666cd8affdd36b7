/*
 * Builds adapter dependencies from the adapter's context by kind: 0 gives AppPreferences, 1 gives
 * the FirebaseAnalytics instance, and any other value loads the search-results animation.
 */
package app.ui.listeners

import android.view.animation.AnimationUtils
import app.database.migrations.AppPreferences
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.R

public class LazyDependencyFactory(private val owner: TallariaResultsAdapter, private val kind: Int) : Function0<Any> {
    override fun invoke(): Any =
        when (kind) {
            0 -> { AppPreferences(owner.context) }
            1 -> { FirebaseAnalytics.getInstance(owner.context) }
            else -> { AnimationUtils.loadAnimation(owner.context, R.anim.recycler_search_results_anim) }
        }
}
