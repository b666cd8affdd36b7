/*
 * Logs a planner timeout analytics event and then asks the plan repository to build a plan. The
 * plan uses the stored parameters, the record's registration date and the current contents of a
 * shared list reference. The plan repository's result is returned as is.
 */
package app.meal.sync

import app.analytics.AnalyticsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.PlannerParams
import kotlin.jvm.internal.Ref

class PlannerTimeoutFallback(
    private val planner: PlannerRepository,
    private val params: PlannerParams,
    private val record: DailyRecord,
    private val items: Ref.ObjectRef<List<Any>>,
    private val flag: Boolean
) {

    suspend operator fun invoke(): Any? {
        val analyticsLogger = AnalyticsLogger
        analyticsLogger.logEvent(firebaseAnalytics = FirebaseAnalytics.getInstance(planner.context), eventName = "planner_timeout_fallback")
        // The reference is read when the plan is built, so it uses the list assigned to it at that
        // moment, not at construction.
        return planner.planRepository.createPlan(
            params = params,
            date = record.realRegistrationDate,
            items = items.element,
            isPlanner = true
        )
    }
}
