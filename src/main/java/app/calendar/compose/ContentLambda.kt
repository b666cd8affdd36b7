/*
 * Wraps one composable call as a two-argument function. A constructor stores an integer kind, four
 * untyped slots and a boolean flag. Later, invoke treats its first argument as the Composer,
 * switches on kind, casts the slots back to their types and forwards them with the flag to that
 * kind's composable. Dedicated constructors fix the kind and put each parameter in a set slot,
 * while the three generic ones take the kind as an argument. The slot layout a constructor writes
 * must agree with the casts in its branch, or invoke fails on a cast. Kinds 3 and 6 throw, kinds
 * without a branch fall into the interop branch, and every other call returns Unit.
 */
package app.calendar.compose

import activitylevel.CalorieSettingsScreen
import activitylevel.ExerciseComposablesKt
import android.net.Uri
import androidx.fragment.app.Fragment
import app.banners.BannerComposables
import app.barcode.ComposeUtils
import app.cardactions.CardActions
import app.cardcontent.CardContent
import app.cardstate.CardState
import app.cardstyle.CardStyle
import app.components.SwitchRowComposables
import app.components.TooltipColors
import app.dayplan.DayPlanViewModel
import app.dayplan.PlanSheetState
import app.imagecard.ImageCardStyle
import app.interop.InteropHelpers
import app.items.ItemState
import app.mealplan.MealPlanBuilderViewModel
import app.misc.ModifierFactory
import app.photo.PhotoComposables
import app.plan2.PlanComposables
import app.progress.TooltipMessage
import app.recipe.RecipeDetailViewModel
import app.recipe.ui.CookingStepsActions
import app.recipe.ui.RecipeComposables
import app.snippets.SnippetManagerScreen
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.Exercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RecurrentExercise
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import h1.s_2
import java.util.Date
import app.misc.k0_2
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.input.TextFieldValue

// Each kind forwards its captured values to a different composable or drag handler.
class ContentLambda : Function2<Any?, Any?, Any?> {
    /**
     * Chooses the branch in invoke and is set once per object: fixed at 1, 4, 5, 7, 9, 10, 13, 16
     * or 18 by the dedicated constructors, or passed in by a generic one.
     */
    @JvmField
    val kind: Int
    /**
     * What each of the four slots holds depends on kind: for kind 13 slot one is the date and slot
     * four the DayPlanViewModel, while for kind 10 slot one is the checked-change callback. The
     * flag is the one typed value, and every branch that calls a composable passes it unchanged.
     */
    @JvmField
    val captured1: Any?
    @JvmField
    val captured2: Any?
    @JvmField
    val captured3: Any?
    @JvmField
    val captured4: Any?
    @JvmField
    val flag: Boolean

    /**
     * Kind 4 stores the text in slot three and the first callback in slot two, the reverse of
     * parameter order, which is what the kind 4 branch reads back.
     */
    constructor(
        exercise: Exercise?,
        flag: Boolean,
        text: String?,
        firstCallback: ((Any?) -> Any?)?,
        secondCallback: ((Any?) -> Any?)?,
        mask: Int
    ) {
        kind = 4
        captured1 = exercise
        this.flag = flag
        captured3 = text
        captured2 = firstCallback
        captured4 = secondCallback
    }

    /**
     * Kind 9 keeps parameter order in slots one to four, but the branch casts the first three as
     * non-null, so only the ComposeParams may still be null at invoke time.
     */
    constructor(
        recurrentExercise: RecurrentExercise?,
        user: User?,
        coroutineScope: CoroutineScope?,
        composeParams: ComposeParams?,
        flag: Boolean,
        mask: Int
    ) {
        kind = 9
        captured1 = recurrentExercise
        captured2 = user
        captured3 = coroutineScope
        captured4 = composeParams
        this.flag = flag
    }

    /**
     * Kind 13 puts the view model in slot four and the date in slot one. The modifier and day
     * string are accepted as nullable here but cast as non-null in the branch.
     */
    constructor(
        viewModel: DayPlanViewModel?,
        date: Date?,
        flag: Boolean,
        modifierSelected: Modifier?,
        dayString: String?,
        mask: Int
    ) {
        kind = 13
        captured4 = viewModel
        captured1 = date
        this.flag = flag
        captured2 = modifierSelected
        captured3 = dayString
    }

    /**
     * No branch names kind 18, so invoke reaches the else branch. That branch reads slot two as
     * the Modifier and slot one as the ItemState, exactly as stored here.
     */
    constructor(
        modifier: Modifier?,
        item: ItemState?,
        flag: Boolean,
        onChange: ((Any?) -> Any?)?,
        onAction: (() -> Any?)?,
        mask: Int
    ) {
        kind = 18
        captured2 = modifier
        captured1 = item
        this.flag = flag
        captured3 = onChange
        captured4 = onAction
    }

    /**
     * Kind 7 puts the uri in slot one and the modifier in slot two. Both callbacks are cast
     * without a question mark on invoke, so they must be non-null by then.
     */
    constructor(
        modifier: Modifier?,
        flag: Boolean,
        photoUri: Uri?,
        onPhotoSelected: ((Any?) -> Any?)?,
        onDeletePhoto: (() -> Any?)?,
        mask: Int
    ) {
        kind = 7
        captured2 = modifier
        this.flag = flag
        captured1 = photoUri
        captured3 = onPhotoSelected
        captured4 = onDeletePhoto
    }

    /**
     * No dedicated constructor sets kinds 0, 2, 3, 6, 8, 11, 12, 14, 15 or 17, so those can only
     * come from this constructor or the two below. Slots fill in parameter order.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        flag: Boolean,
        callback: ((Any?) -> Any?)?,
        mask: Int,
        kind: Int
    ) {
        this.kind = kind
        captured1 = first
        captured2 = second
        captured3 = third
        this.flag = flag
        captured4 = callback
    }

    /**
     * Differs from the other generic constructors only in where the flag sits among the
     * parameters; the slots still fill in order.
     */
    constructor(first: Any?, second: Any?, flag: Boolean, third: Any?, fourth: Any?, mask: Int, kind: Int) {
        this.kind = kind
        captured1 = first
        captured2 = second
        this.flag = flag
        captured3 = third
        captured4 = fourth
    }

    /**
     * Flag comes second here; the slots fill in order as in the other generic constructors.
     */
    constructor(first: Any?, flag: Boolean, second: Any?, third: Any?, fourth: Any?, mask: Int, kind: Int) {
        this.kind = kind
        captured1 = first
        this.flag = flag
        captured2 = second
        captured3 = third
        captured4 = fourth
    }

    /**
     * Kind 5 puts the key in slot three, the dismissing ids in slot one and the completion
     * callback in slot two. All three are cast as non-null on invoke.
     */
    constructor(
        bannerKey: String?,
        dismissingBannerIds: s_2?,
        onBannerDismissCompleted: (() -> Any?)?,
        flag: Boolean,
        content: ComposableLambda?,
        mask: Int
    ) {
        kind = 5
        captured3 = bannerKey
        captured1 = dismissingBannerIds
        captured2 = onBannerDismissCompleted
        this.flag = flag
        captured4 = content
    }

    /**
     * Kind 10 puts the callback in slot one, the modifier in slot two, the title in slot three and
     * the icon resource in slot four. The title and callback must be non-null when invoked.
     */
    constructor(
        title: String?,
        flag: Boolean,
        onPrimaryCheckedChange: ((Any?) -> Any?)?,
        modifier: Modifier?,
        iconRes: Int?,
        mask: Int
    ) {
        kind = 10
        captured3 = title
        this.flag = flag
        captured1 = onPrimaryCheckedChange
        captured2 = modifier
        captured4 = iconRes
    }

    /**
     * Kind 1 stores the painter in slot four and the text in slot three, swapped from parameter
     * order. The painter is cast as non-null on invoke.
     */
    constructor(
        padding: k0_2?,
        style: ImageCardStyle?,
        painter: Painter?,
        text: String?,
        flag: Boolean,
        mask: Int
    ) {
        kind = 1
        captured1 = padding
        captured2 = style
        captured4 = painter
        captured3 = text
        this.flag = flag
    }

    /**
     * Kind 16 takes the flag first. The bounds and onDismiss are cast as non-null, so both must be
     * set before invoke.
     */
    constructor(
        flag: Boolean,
        iconBounds: Rect?,
        onDismiss: (() -> Any?)?,
        message: TooltipMessage?,
        colors: TooltipColors?,
        mask: Int
    ) {
        kind = 16
        this.flag = flag
        captured1 = iconBounds
        captured2 = onDismiss
        captured3 = message
        captured4 = colors
    }

    /**
     * Every cast runs before the target call, so a slot of the wrong type or an unexpected null
     * fails before anything is composed.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            // Same slot layout as kind 13, but slot four holds a MealPlanBuilderViewModel and the
            // call passes it last instead of first.
            0 -> {
                val composer = first as Composer?
                val date = captured1 as Date?
                val modifierSelected = captured2 as Modifier
                // Non-null cast: a null day string or modifier throws here.
                val dayString = captured3 as String
                val viewModel = captured4 as MealPlanBuilderViewModel
                // Each branch passes the composer and this value as the last two arguments. The
                // constant differs per kind, though kinds 12 and 14 share one, and so do kind 16
                // and the else branch.
                val changedFlags = T0.t_2.O(32777)
                CalendarComposables.DayContent(date, flag, modifierSelected, dayString, viewModel, composer, changedFlags)
            }
            1 -> {
                val composer = first as Composer?
                val padding = captured1 as k0_2?
                val style = captured2 as ImageCardStyle?
                val painter = captured4 as Painter
                // Only the painter is cast as non-null in this branch; padding, style and text may
                // be null.
                val text = captured3 as String?
                val changedFlags = T0.t_2.O(513)
                SnippetManagerScreen.SnippetCard(padding, style, painter, text, flag, composer, changedFlags)
            }
            2 -> {
                val composer = first as Composer?
                val changedFlags = T0.t_2.O(24577)
                // The flag reaches DailyRecordCard fourth, after the record.
                val enabled = flag
                val onChange = captured4 as ((Any?) -> Any?)?
                ComposeUtils.DailyRecordCard(
                    captured1 as User?,
                    captured2 as Modifier?,
                    captured3 as DailyRecord?,
                    enabled,
                    onChange,
                    composer,
                    changedFlags
                )
            }
            4 -> {
                val composer = first as Composer?
                val exercise = captured1 as Exercise?
                val changedFlags = T0.t_2.O(9)
                // Read from slot three, where the kind 4 constructor put the text parameter.
                val text = captured3 as String?
                val firstCallback = captured2 as ((Any?) -> Any?)?
                val secondCallback = captured4 as ((Any?) -> Any?)?
                com.bumptech.glide.c_2.j(exercise, flag, text, firstCallback, secondCallback, composer, changedFlags)
            }
            5 -> {
                val composer = first as Composer?
                val bannerKey = captured3 as String
                // Non-null casts for the key, ids and callback; only the content slot may be null.
                val dismissingBannerIds = captured1 as s_2
                val onBannerDismissCompleted = captured2 as () -> Any?
                val content = captured4 as ComposableLambda?
                val changedFlags = T0.t_2.O(24577)
                BannerComposables.DismissibleBanner(
                    bannerKey,
                    dismissingBannerIds,
                    onBannerDismissCompleted,
                    flag,
                    content,
                    composer,
                    changedFlags
                )
            }
            7 -> {
                val composer = first as Composer?
                val onPhotoSelected = captured3 as (Any?) -> Any?
                val onDeletePhoto = captured4 as () -> Any?
                val changedFlags = T0.t_2.O(519)
                // The call order is modifier, flag, uri, which differs from the slot order uri
                // first, modifier second.
                PhotoComposables.PhotoPicker(
                    captured2 as Modifier?,
                    flag,
                    captured1 as Uri?,
                    onPhotoSelected,
                    onDeletePhoto,
                    composer,
                    changedFlags
                )
            }
            8 -> {
                val composer = first as Composer?
                val eatInCalories = captured1 as TextFieldValue
                val params = captured2 as ComposeParams
                val onChangeExerciseLevelVisibility = captured3 as () -> Any?
                val onChangeEatCalories = captured4 as (Any?) -> Any?
                val changedFlags = T0.t_2.O(28161)
                CalorieSettingsScreen.EatCaloriesInput(
                    eatInCalories,
                    flag,
                    params,
                    onChangeExerciseLevelVisibility,
                    onChangeEatCalories,
                    composer,
                    changedFlags
                )
            }
            9 -> {
                val composer = first as Composer?
                val exercise = captured1 as RecurrentExercise
                val user = captured2 as User
                val coroutineScope = captured3 as CoroutineScope
                val params = captured4 as ComposeParams?
                val changedFlags = T0.t_2.O(4617)
                ExerciseComposablesKt.RecurrentExerciseItem(exercise, user, coroutineScope, params, flag, composer, changedFlags)
            }
            10 -> {
                val composer = first as Composer?
                val title = captured3 as String
                // The title and callback are cast as non-null, while the modifier and icon
                // resource may be null.
                val onPrimaryCheckedChange = captured1 as (Any?) -> Any?
                val changedFlags = T0.t_2.O(24625)
                val modifier = captured2 as Modifier?
                val iconRes = captured4 as Int?
                SwitchRowComposables.SwitchRow(title, flag, onPrimaryCheckedChange, modifier, iconRes, composer, changedFlags)
            }
            11 -> {
                val composer = first as Composer?
                val state = captured1 as RecipeUiState
                val viewModel = captured2 as RecipeDetailViewModel
                val cookingSteps = captured3 as List<*>
                val changedFlags = T0.t_2.O(577)
                val actions = captured4 as CookingStepsActions?
                RecipeComposables.CookingSteps(state, viewModel, cookingSteps, flag, actions, composer, changedFlags)
            }
            // Kinds 12 and 14 both read slot four as a BottomSheetBehavior and pass it just before
            // the composer.
            12 -> {
                val composer = first as Composer?
                val list = captured1 as List<*>?
                val sheetState = captured2 as PlanSheetState?
                val params = captured3 as ComposeParams
                val changedFlags = T0.t_2.O(37385)
                // The flag goes second, between the list and the sheet state.
                PlanComposables.MealListSheet(
                    list,
                    flag,
                    sheetState,
                    params,
                    captured4 as BottomSheetBehavior<*>?,
                    composer,
                    changedFlags
                )
            }
            13 -> {
                val composer = first as Composer?
                val date = captured1 as Date?
                val modifierSelected = captured2 as Modifier
                val dayString = captured3 as String
                val changedFlags = T0.t_2.O(73)
                // The view model stored in slot four is passed first, then the date, the flag, the
                // modifier and the day string.
                PlanComposables.DayPlanContent(
                    captured4 as DayPlanViewModel?,
                    date,
                    flag,
                    modifierSelected,
                    dayString,
                    composer,
                    changedFlags
                )
            }
            14 -> {
                val composer = first as Composer?
                val params = captured1 as ComposeParams
                // Only the params in slot one are cast as non-null in this branch.
                val fragment = captured2 as Fragment?
                val list = captured3 as List<*>?
                val changedFlags = T0.t_2.O(37385)
                PlanComposables.SheetContent(
                    params,
                    flag,
                    fragment,
                    list,
                    captured4 as BottomSheetBehavior<*>?,
                    composer,
                    changedFlags
                )
            }
            15 -> {
                val composer = first as Composer?
                val changedFlags = T0.t_2.O(1)
                val config = captured1 as o5.c_2?
                val list = captured2 as List<*>?
                val firstAction = captured3 as (() -> Any?)?
                val secondAction = captured4 as (() -> Any?)?
                D.c_2.j(config, list, flag, firstAction, secondAction, composer, changedFlags)
            }
            16 -> {
                val composer = first as Composer?
                val iconBounds = captured1 as Rect
                val onDismiss = captured2 as () -> Any?
                val message = captured3 as TooltipMessage?
                val colors = captured4 as TooltipColors?
                val changedFlags = T0.t_2.O(385)
                ModifierFactory.IconTooltip(flag, iconBounds, onDismiss, message, colors, composer, changedFlags)
            }
            17 -> {
                val composer = first as Composer?
                val content = captured1 as CardContent?
                val actions = captured4 as CardActions?
                val changedFlags = T0.t_2.O(32775)
                // The flag goes third, between the card state and the style.
                A7.m_2.c(content, captured2 as CardState?, flag, captured3 as CardStyle?, actions, composer, changedFlags)
            }
            // Library kinds are in ContentLambdaPending.kt.
            3, 6 -> throw IllegalArgumentException("ContentLambda: kind $kind is in ContentLambdaPending.kt")
            else -> {
                // Reached for kind 18 and for any kind the when does not list, such as 19 or -1.
                // It reads the kind 18 slot layout, so a non-null value stored under another
                // layout fails at these casts.
                val composer = first as Composer?
                val changedFlags = T0.t_2.O(385)
                val onChange = captured3 as ((Any?) -> Any?)?
                val onAction = captured4 as (() -> Any?)?
                InteropHelpers.InteropContent(
                    captured2 as Modifier?,
                    captured1 as ItemState?,
                    flag,
                    onChange,
                    onAction,
                    composer,
                    changedFlags
                )
            }
        }
        // Whatever the target returns, invoke yields Unit for every kind that does not throw.
        return Unit
    }
}
