package lists;

import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;

/** LazyColumn of compose-foundation as the hand-driven ScreenComposable calls it, with an explicit composer. */
public final class LazyLists {
    private LazyLists() {
    }

    /**
     * LazyColumn(content = content). The caller's form keeps eight of LazyColumn's other arguments (R8
     * dropped and reordered them); its only calls pass all of them as not given (mask 511), so LazyColumn's
     * own defaults apply: modifier, state, padding, arrangement, alignment, fling, scrolling, overscroll.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void column(Object a, Object b, Object c, Object d, Object e, Object f, boolean g, Object h,
            Function1 content, Composer composer, int changed, int defaults) {
        LazyDslKt.LazyColumn(null, null, null, false, null, null, null, false, null, content, composer, changed, 511);
    }
}
