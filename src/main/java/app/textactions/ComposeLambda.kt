/*
 * Packs one composable call into an object: kind picks which composable function invoke calls, and
 * the untyped slots first, second and third are cast to that function's parameter types. The
 * secondary constructors fix the kind and place their arguments in the slots, so callers of those
 * never pass a kind. invoke forwards the composer and, for most kinds, passes flags or 1 through
 * RuntimeFlags.updateChanged; a few kinds pass a constant there and hand flags on as a plain
 * argument. A slot that does not match its kind's cast fails with ClassCastException only when
 * invoke runs.
 */
package app.textactions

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
class ComposeLambda(
    val flags: Int,
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : (ComposerHandle, Int) -> Unit {

    /**
     * defaults is accepted but not stored, so this builds the same object as the primary
     * constructor.
     */
    constructor(flags: Int, defaults: Int, kind: Int, first: Any?, second: Any?, third: Any?) :
        this(flags, kind, first, second, third)

    /**
     * Stores onClose in second and onClick in third; kind 3 then passes third before second, so
     * BannerCards.banner gets onClick first and onClose second, the same order as these
     * parameters.
     */
    constructor(flags: Int, modifier: Modifier2, onClick: () -> Unit, onClose: () -> Unit, defaults: Int) :
        this(flags, 3, modifier, onClose, onClick)

    /**
     * Fixes kind 6, so invoke hands these three values to ThemeProviders.provide in this order.
     */
    constructor(styles: TextStyles, holder: StateHolder, content: ComposableContent, flags: Int) :
        this(flags, 6, styles, holder, content)

    /**
     * Fixes kind 19, so invoke hands the product, text and click callback to
     * ProductCards.productCard in this order.
     */
    constructor(product: PaywallProductUiState, text: String, onClick: () -> Unit, flags: Int) :
        this(flags, 19, product, text, onClick)

    /**
     * Fixes kind 5; defaults is dropped and flags is later passed to TabControls.tabs as an
     * ordinary argument.
     */
    constructor(modifier: Modifier2, flags: Int, onChange: (Any?) -> Unit, colors: TabColors, defaults: Int) :
        this(flags, 5, modifier, onChange, colors)

    /**
     * Leaves the kind to the caller with the modifier in first; defaults is dropped.
     */
    constructor(modifier: Modifier2, second: Any?, third: Any?, defaults: Int, flags: Int, kind: Int) :
        this(flags, kind, modifier, second, third)

    /**
     * Each branch builds the value it passes as the changed argument from flags or a constant, not
     * from changed.
     */
    override fun invoke(composer: ComposerHandle, changed: Int) {
        // Kinds 0 to 22 each map to one call and kinds 10 to 12 throw; every other value,
        // negatives included, falls to the KeyedContent branch.
        when (kind) {
            0 -> {
                // Kind 0 and most later kinds share this shape: the slots in order, the composer,
                // then flags or 1, so flags 6 reaches updateChanged as 7 and the low bit is always
                // set.
                PopupItemAction.content(
                    first as MenuState,
                    second as SelectionScope,
                    third as () -> Unit,
                    composer,
                    RuntimeFlags.updateChanged(flags or 1)
                )
            }

            1 -> {
                StateContainer.layout(
                    first as Modifier2,
                    second as ObservableValue,
                    third as ComposableContent,
                    composer,
                    RuntimeFlags.updateChanged(flags or 1)
                )
            }

            2 -> {
                FastCards.fastCard(
                    first as Fast,
                    second as User,
                    third as () -> Unit,
                    composer,
                    RuntimeFlags.updateChanged(flags or 1)
                )
            }

            // flags goes in as the first argument and the changed value is built from 1 alone, so
            // flags is not merged into it.
            3 -> {
                BannerCards.banner(
                    flags,
                    first as Modifier2,
                    third as () -> Unit,
                    second as () -> Unit,
                    composer,
                    RuntimeFlags.updateChanged(1)
                )
            }

            4 -> {
                AlignedBox.box(
                    first as StyleSpec,
                    second as ContentAlignment,
                    third as ComposableContent,
                    composer,
                    RuntimeFlags.updateChanged(flags or 1)
                )
            }

            // flags sits between the modifier and the callback, and the changed value comes from
            // the constant 7.
            5 -> {
                TabControls.tabs(
                    first as Modifier2,
                    flags,
                    second as (Any?) -> Unit,
                    third as TabColors,
                    composer,
                    RuntimeFlags.updateChanged(7)
                )
            }

            6 -> {
                ThemeProviders.provide(
                    first as TextStyles,
                    second as StateHolder,
                    third as ComposableContent,
                    composer,
                    RuntimeFlags.updateChanged(flags or 1)
                )
            }

            7 -> {
                FoodScreens.foodDetail(
                    first as FoodViewModel,
                    second as FoodUiState?,
                    third as User?,
                    composer,
                    RuntimeFlags.updateChanged(flags or 1)
                )
            }

            // flags is appended after the changed value, which is built from 1 alone.
            8 -> {
                DayLabels.dayLabel(
                    first as Modifier2,
                    second as String,
                    third as ColorValue?,
                    composer,
                    RuntimeFlags.updateChanged(1),
                    flags
                )
            }

            9 -> {
                MessageDialogs.messageDialog(
                    first as String,
                    second as String,
                    third as () -> Unit,
                    composer,
                    RuntimeFlags.updateChanged(flags or 1)
                )
            }

            // Library kinds (lifecycle-runtime-compose effects, Compose runtime recomposition of a
            // composable lambda) are in ComposeLambdaPending.kt.
            10, 11, 12 ->
                throw IllegalArgumentException("ComposeLambda: kind $kind is in ComposeLambdaPending.kt")

            // The target is the ValueProvider held in first rather than a fixed object, and second
            // is passed uncast.
            13 -> {
                (first as ValueProvider).provide(
                    second,
                    third as ComposableContent,
                    composer,
                    RuntimeFlags.updateChanged(flags or 1)
                )
            }

            14 -> {
                ProfileScreens.profileHeader(
                    first as User,
                    second as ProfileViewModel,
                    third as ProfileData,
                    composer,
                    RuntimeFlags.updateChanged(flags or 1)
                )
            }

            // flags sits between the UI state and the options, and the changed value comes from
            // the constant 4105 instead of flags.
            15 -> {
                RecipeScreens.recipeDetail(
                    first as RecipeDetailViewModel,
                    second as RecipeUiState,
                    flags,
                    third as RecipeOptions?,
                    composer,
                    RuntimeFlags.updateChanged(4105)
                )
            }

            // Same layout as kind 8: changed built from 1, flags appended last.
            16 -> {
                LayoutHosts.host(
                    first as Modifier2,
                    second as LayoutState,
                    third as (Any?) -> Unit,
                    composer,
                    RuntimeFlags.updateChanged(1),
                    flags
                )
            }

            17 -> {
                LayoutHosts.content(
                    first as LayoutState,
                    second as Modifier2,
                    third as ComposableContent,
                    composer,
                    RuntimeFlags.updateChanged(flags or 1)
                )
            }

            18 -> {
                FamilyMemberRows.memberRow(
                    first as FamilyPlanMember,
                    second as Dimension?,
                    third as (Any?) -> Unit,
                    composer,
                    RuntimeFlags.updateChanged(flags or 1)
                )
            }

            19 -> {
                ProductCards.productCard(
                    first as PaywallProductUiState,
                    second as String,
                    third as () -> Unit,
                    composer,
                    RuntimeFlags.updateChanged(flags or 1)
                )
            }

            // second and third are passed uncast, and flags goes in before third as a positional
            // argument.
            20 -> {
                ListItems.item(first as ListScope, second, flags, third, composer, RuntimeFlags.updateChanged(1))
            }

            // Like kind 13, but on the ItemProvider held in first.
            21 -> {
                (first as ItemProvider).provide(
                    second,
                    third as ComposableContent,
                    composer,
                    RuntimeFlags.updateChanged(flags or 1)
                )
            }

            22 -> {
                UserHeaders.userHeader(
                    first as User,
                    second as HeaderState,
                    third as Modifier2,
                    composer,
                    RuntimeFlags.updateChanged(flags or 1)
                )
            }

            else -> {
                (first as KeyedContent).render(
                    second as Array<Any?>,
                    third as (Any?) -> Unit,
                    composer,
                    RuntimeFlags.updateChanged(flags or 1)
                )
            }
        }
    }
}
