package app.plan2

import android.util.Log

class WaterSectionScrollEffect(
    private val scrollEvents: lm.j0_2<Unit>?,
    private val viewModel: u0.H_2,
    private val mealId: Int,
    private val listState: r0.z_2,
    private val scrollRequest: T0.b0_2<Int?>
) {
    suspend fun observe() {
        Log.d("PlanScreen", "launch effect scrollToWaterSectionEvent")
        // A null event stream ends observe without collecting anything.
        val source = scrollEvents ?: return
        // mealId becomes the collector's limit, the page compared against.
        source.collect(WaterSectionScrollCollector(
            mealId,
            0,
            viewModel,
            listState,
            scrollRequest
        ))
    }
}
