package Wf

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import com.dalrivo.technologies.Draleto.refactor.core.bases.ShimmerLoadingFoodsFragment
import ui.theme.ColorPreview

/**
 * The two contents FoodsFragment.setLoadingContent puts in its loading ComposeView, built once and
 * shared: while loading, the foods shimmer in the app theme (ui.configureplan.PlanComposableCache's
 * SECTION lambda: ColorPreview around ShimmerLoadingFoodsFragment); otherwise the themed empty row
 * (its FOOTER lambda: ColorPreview around the empty LAYOUT row).
 */
object PlanComposableCache {
    val loadingContent: @Composable () -> Unit = {
        ColorPreview(false) { ShimmerLoadingFoodsFragment() }
    }

    val idleContent: @Composable () -> Unit = {
        ColorPreview(false) { Row {} }
    }
}
