/*
 * Bundles the arguments for one of two composable calls into a single object and replays that call
 * when invoked. The String-path constructor always stores kind 2. The tab constructor takes its
 * kind from the caller. invoke switches on kind and casts value and onClick back to the types that
 * constructor stored.
 */
package app.callbacks2

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.renderPeriodTab

import java.io.Serializable

import androidx.compose.runtime.Composable

class ComposeLambda2 private constructor(val kind: Int,
    val enabled: Boolean,
    val value: Serializable,
    val selected: Boolean,
    val onClick: Function<*>,
    val changedBits: Int
) {

    constructor(
        animationPath: String,
        enabled: Boolean,
        shouldShowAutoPlayToggle: Boolean,
        autoPlayPlaceHolder: Function0<Unit>,
        changedBits: Int,
    ) : this(2, enabled, animationPath, shouldShowAutoPlayToggle, autoPlayPlaceHolder, changedBits)
    /**
     * The three color arguments are accepted but not stored, so invoke only forwards enabled, tab,
     * selected and onClick.
     */
    constructor(
        enabled: Boolean,
        tab: NutritionLabel,
        selected: Boolean,
        backgroundSelectedColor: Long,
        textColorSelected: Long,
        textColorDeselected: Long,
        onClick: Function1<Any?, Unit>,
        changedBits: Int,
        kind: Int
    ) : this(kind, enabled, tab, selected, onClick, changedBits)
    /**
     * Draws the tab or the period tab, by kind.
     */
    @Composable
    operator fun invoke() {
        when (kind) {
            // Kinds 0 and 1 share one branch. A tab built with any other kind reaches the else
            // branch, where its NutritionLabel value cannot pass the String cast.
            0, 1 -> {
                val tab = value as NutritionLabel
                val onClick1 = onClick as Function1<Any?, Unit>
                renderCalorieBreakdown(
                    enabled,
                    tab,
                    selected,
                    onClick1
                )
            }
            else -> {
                val animationPath = value as String
                val autoPlayPlaceHolder = onClick as Function0<Unit>
                renderPeriodTab(
                    animationPath,
                    enabled,
                    selected,
                    autoPlayPlaceHolder
                )
            }

        }
    }
}
