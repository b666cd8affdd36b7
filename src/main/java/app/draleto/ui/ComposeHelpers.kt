package app.draleto.ui

import app.plan.banner.Banner
import app.plan.banner.HorizontalGroup
import kotlin.jvm.internal.Ref

/** Helpers for building the plan's banner rows (WeightListSupplier). */
object ComposeHelpers {

    /**
     * Moves the pending run of horizontal banners ([pending]) into [out] as one HorizontalGroup and
     * empties [pending]; nothing happens when no run is pending. [startIndex] is where the run
     * began in the input. GUESS (reviewer): the group key is "horizontal_" plus that index, so
     * each carousel row keeps a stable key.
     */
    @JvmStatic
    fun flushHorizontalBanners(pending: MutableList<Any?>, out: MutableList<Any?>, startIndex: Ref.IntRef) {
        if (pending.isEmpty()) return
        out.add(HorizontalGroup("horizontal_${startIndex.element}", pending.map { it as Banner }))
        pending.clear()
        startIndex.element = -1
    }
}
