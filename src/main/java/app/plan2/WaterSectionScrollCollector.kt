package app.plan2

class WaterSectionScrollCollector(
    private val limit: Int,
    private val mode: Int,
    private val viewModel: Any,
    private val target: Any,
    private val scrollRequest: Any
) : lm.l<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val profileViewModel = viewModel as u0.H_2
                // Scrolls only when the page equals limit and k.b() is false.
                val isSharePage = profileViewModel.p() == limit && !profileViewModel.k.b()
                val scrollRequestValue = (scrollRequest as T0.b0_2<*>).value as Int?
                if (scrollRequestValue != null && isSharePage) {
                    val listState = target as r0.z_2
                    // Jumps to the requested index at offset 0; a null request does nothing.
                    listState.f(scrollRequestValue, 0)
                }
            }
            else -> {
                val counter = viewModel as kotlin.jvm.internal.Ref.IntRef
                counter.element++
                val collector = target as lm.l<Any?>
                // Counts emissions: with limit 3 the first two go straight to the collector, and
                // from the third on each goes through lm.u_2.c.
                if (counter.element < limit) {
                    collector.emit(value)
                } else {
                    lm.u_2.c(collector, value, scrollRequest)
                }
            }
        }
    }
}
