/*
 * Cases of app.textactions.ComposeLambda moved here verbatim (s11f5): library code R8 merged into the
 * class; the build uses the real library for it, and no app code constructs ComposeLambda with these
 * kinds (no construction of this class with kind 10, 11 or 12 exists in the tree).
 * 10  androidx.lifecycle.compose.LifecycleEffectKt: the recompose lambda of LifecycleStartEffect's
 *     implementation (owner, LifecycleStartStopEffectScope, effects, $changed passed through).
 * 11  the same for LifecycleResumeEffect (LifecycleResumePauseEffectScope).
 * 12  androidx.compose.runtime.internal.ComposableLambdaImpl: its recompose lambda
 *     { nc, _ -> this(p1, p2, nc, updateChangedFlags(changed) or 1) }.
 */
package app.textactions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleEffectKt
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import banners.BannerCards
import com.dalrivo.technologies.Draleto.refactor.data.local.models.family.FamilyPlanMember
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallProductUiState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.FoodUiState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import containers.AlignedBox
import contextmenu.MenuState
import dialogs.MessageDialogs
import family.FamilyMemberRows
import fasting.FastCards
import foodscreens.DayLabels
import foodscreens.FoodScreens
import app.food.detail.FoodViewModel
import graphics.ColorValue
import greetings.UserHeaders
import headers.HeaderState
import keyed.KeyedContent
import lambdas.ComposableContent
import lazylayout.LayoutHosts
import lazylayout.LayoutState
import lists.ItemProvider
import lists.ListItems
import lists.ListScope
import material.TabColors
import material.TabControls
import material.TextStyles
import paywallscreens.ProductCards
import profile.ProfileViewModel
import profiledata.ProfileData
import profilescreens.ProfileScreens
import providers.ValueProvider
import recipeoptions.RecipeOptions
import recipes.RecipeDetailViewModel
import recipescreens.RecipeScreens
import runtime.ComposerHandle
import runtime.ObservableValue
import runtime.RuntimeFlags
import runtime.StateHolder
import selection.SelectionScope
import styling.StyleSpec
import theming.ThemeProviders
import ui.ContentAlignment
import ui.Modifier2
import units.Dimension
import widgets.StateContainer

@Suppress("UNCHECKED_CAST")
class ComposeLambdaPending(
    val flags: Int,
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : (ComposerHandle, Int) -> Unit {

    override fun invoke(composer: ComposerHandle, changed: Int) {
        when (kind) {
            10 -> {
                // Passes flags and the caller's changed value straight through.
                LifecycleEffectKt.m(
                    first as LifecycleOwner,
                    second as LifecycleStartStopEffectScope,
                    third as (Any?) -> Unit,
                    flags,
                    composer,
                    changed
                )
            }

            11 -> {
                LifecycleEffectKt.f(
                    first as LifecycleOwner,
                    second as LifecycleResumePauseEffectScope,
                    third as (Any?) -> Unit,
                    flags,
                    composer,
                    changed
                )
            }

            12 -> {
                (first as ComposableContent).render(second, third, composer, RuntimeFlags.updateChanged(flags) or 1)
            }

            else -> throw IllegalArgumentException("ComposeLambdaPending: kind $kind is in ComposeLambda.kt")
        }
    }
}
