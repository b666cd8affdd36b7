/*
 * Holds the arguments of one composable call so that the call can run again later as a function of
 * a composer and an int. The kind field picks the target: 0 is the photo item section in
 * WeightScreens, 1 the recipe description text, 2 the recipe detail content, 3 a flow row, and any
 * other value the premium features section. The fields are stored untyped and cast back on each
 * invoke to the types the chosen target takes, so each field must hold what its kind expects.
 */
package progress.photo

import app.actions.PaywallActions
import app.composable.ComposableContent
import app.database.tab.DatabaseViewModel
import app.layout.FlowOverflow
import app.layout.HorizontalArrangement
import app.misc.LayoutFns
import app.layout.VerticalArrangement
import app.pager.PagerStateRef
import app.callbacks2.RecipeDetailComposablesKt
import app.recipe.RecipeDescriptionViewModel
import app.resources.ComposeUtils
import app.runtime.ComposeContext
import app.runtime.RuntimeHelpers
import app.textstyle.TextStyle2
import app.ui.ModifierRef
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MetricPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallUIState
import belderia.BelderiaPhotoViewModel
import androidx.fragment.app.Fragment

/** Recomposes one of several composables with its captured arguments; [kind] selects which one. */
class DeferredComposable(
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
    @JvmField val callback: Any?,
    @JvmField val content: Any?,
    @JvmField val flagsValue: Int,
    @JvmField val changedFlags: Int,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Unit> {

    /**
     * Fills kind 0. The target takes flagsValue as its own first argument.
     */
    constructor(
        flagsValue: Int,
        primary: PhotoViewItem?,
        secondary: PhotoSectionState?,
        tertiary: MetricPreferences?,
        callback: Function1<*, *>?,
        content: Function2<*, *, *>?,
        changedFlags: Int,
    ) : this(primary, secondary, tertiary, callback, content, flagsValue, changedFlags, 0)

    /**
     * Fills kind 3. flagsValue reaches flowRow as a plain argument between the arrangements and
     * the overflow.
     */
    constructor(
        primary: ModifierRef?,
        secondary: HorizontalArrangement?,
        tertiary: VerticalArrangement?,
        flagsValue: Int,
        callback: FlowOverflow?,
        content: ComposableContent?,
        changedFlags: Int,
    ) : this(primary, secondary, tertiary, callback, content, flagsValue, changedFlags, 3)

    /**
     * primaryValue must be the composer and changedValue an Int. The Int is only cast and is never
     * read. Kinds 1, 2 and those above 3 can only be built through the primary constructor.
     */
    override fun invoke(primaryValue: Any?, changedValue: Any?) {
        when (kind) {
            // Bit 1 is set on changedFlags before it goes through updateChangedFlags. With
            // changedFlags 0, the target gets updateChangedFlags(1).
            0 -> { val composer = primaryValue as ComposeContext; changedValue as Int; WeightScreens.photoViewItemSection(flagsValue, primary as PhotoViewItem?, secondary as PhotoSectionState?,
                tertiary as MetricPreferences?, callback as Function1<*, *>?, content as Function2<*, *, *>?, composer, RuntimeHelpers.updateChangedFlags(changedFlags or 1)) }
            // Kinds 1 and 2 swap the roles of the two ints. flagsValue, with bit 1 set, goes
            // through updateChangedFlags, and changedFlags is passed unchanged as the last
            // argument. secondary must be a non-null String, or the cast throws.
            1 -> { val composer = primaryValue as ComposeContext; changedValue as Int; RecipeDetailComposablesKt.descriptionText(primary as ModifierRef?, secondary as String, tertiary as String?, callback as String?, content as TextStyle2?, composer, RuntimeHelpers.updateChangedFlags(flagsValue or 1), changedFlags) }
            // secondary and callback are cast to non-null types, so a null in either one throws.
            2 -> { val composer = primaryValue as ComposeContext; changedValue as Int; RecipeDetailComposablesKt.recipeDetailContent(primary as Fragment?, secondary as RecipeDescriptionViewModel, tertiary as User?, callback as DatabaseViewModel, content as BelderiaPhotoViewModel?, composer, RuntimeHelpers.updateChangedFlags(flagsValue or 1), changedFlags) }
            3 -> { val composer = primaryValue as ComposeContext; changedValue as Int; LayoutFns.flowRow(primary as ModifierRef?,
                secondary as HorizontalArrangement?, tertiary as VerticalArrangement?, flagsValue, callback as FlowOverflow?, content as ComposableContent?, composer, RuntimeHelpers.updateChangedFlags(changedFlags or 1)) }
            else -> { val composer = primaryValue as ComposeContext; changedValue as Int; ComposeUtils.premiumFeaturesSection(primary as PaywallUIState?, secondary as PaywallActions,
                tertiary as PagerStateRef?, callback as List<*>, content as User?, flagsValue, composer, RuntimeHelpers.updateChangedFlags(changedFlags or 1)) }
        }
    }
}
