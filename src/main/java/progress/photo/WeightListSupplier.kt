/*
 * Wraps a mutable list in a no-argument function whose result depends on kind. The list is held by
 * reference, so a kind 2 instance clearing it is seen by every other instance built over the same
 * list.
 */
package progress.photo

import app.plan.banner.Banner
import app.plan.banner.BannerType
import app.plan.banner.SingleBanner
import app.draleto.ui.ComposeHelpers

/**
 * Kinds 0 and 3 return the list size, kind 1 groups consecutive horizontal
 * banners, kind 2 clears the list.
 */
class WeightListSupplier(@JvmField val items: MutableList<Any?>, @JvmField val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> items.size
            1 -> {
                if (!items.isEmpty()) {
                    val list = ArrayList<Any?>();
                    val list2 = ArrayList<Any?>();
                    // Index where the current run of horizontal banners starts, -1 if none
                    val indexRef = kotlin.jvm.internal.Ref.IntRef();
                    indexRef.element = -1;
                    // Every item must be a Banner, or the cast throws. Horizontal banners build up
                    // a pending run, whose start index is recorded only while that run is empty.
                    // Any other banner first hands the run to flushHorizontalBanners and then adds
                    // itself as a SingleBanner. For H, V, the run starting at index 0 is handed
                    // over at V, and V follows as a SingleBanner. An empty input returns an empty
                    // list without any flush.
                    items.forEachIndexed { index, item ->
                        val item1 = item as Banner
                        if (item1.type == BannerType.HORIZONTAL) {
                            if (list2.isEmpty()) indexRef.element = index;
                            list2.add(item1);
                        } else {
                            ComposeHelpers.flushHorizontalBanners(list2, list, indexRef);
                            list.add(SingleBanner(item1));
                        }
                    };
                    ComposeHelpers.flushHorizontalBanners(list2, list, indexRef);
                    list
                } else {
                    emptyList<Any?>()
                }
            }
            2 -> { this.items.clear(); Unit }
            else -> items.size
        }
    }
}
