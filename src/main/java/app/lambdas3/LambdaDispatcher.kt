/*
 * Wraps many two-argument callbacks in one Function2 class. Each instance holds two captured
 * values and a caseIndex, and invoke picks a branch by caseIndex, casts the captures and arguments
 * to the types that branch needs, and runs it. Most branches treat p1 as a composition context,
 * ignore p2, and call a UI function with both captures and a fixed changedFlags value. Other
 * branches build a Bundle, update float state kept in Ref.FloatRef holders, or show a
 * food-description dialog fragment. A capture of the wrong type fails with ClassCastException when
 * invoked, so each caseIndex must be created with the capture types its branch expects.
 */
package app.lambdas3

import androidx.core.os.bundleOf
import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import activity.ActivityRef
import cancellation.CancellationReasonItem
import cards.CloseableCard
import chat.ChatItemState
import coach.chat.ui.FoodCoachUiState
import coach.chat.ui.RecipeCoachUiState
import coach.CoachChatViewModel
import coachui.CoachScreen
import common.DiscountStore
import composables.ComposableBlock
import content.ChangeObserver
import content.ChangeState
import app.database.tab.DatabaseViewModel
import discounts.bindActions
import encoding.BundleEncoder
import encoding.EncoderConfig
import family.FamilyPlanScreen
import foodcoach.FoodCoachCard
import fooddescription.newFoodFragment
import grouping.BarGrouping
import helpers.ComposeHelpers
import lazylist.VitaminB3Key
import mappers.toSerializableFood
import meals.ActionBar
import meals.MealSummary
import meals.ShareTemplateScreen
import modifiers.Modifier2
import app.callbacks.ComposeParamsAction
import app.paywall.AvailableProduct
import paywall.BarChartData
import paywall.GetDailyRecordsMapContinuation
import paywall.ProductPlanCard
import preview.StyledText
import quality.QualityLevelsState
import reviews.showReviewCard
import runtime.ComposeContext
import runtime.ComposeContextImpl
import runtime.shouldRun
import runtime.skipRemaining
import runtime.changedFlags
import screens.FastTimerSection
import screens.observe
import screens.showSubscriptionDialog
import scrolling.CenterSnapHelper
import scrolling.ScrollHandler
import serializers.ValueSerializer
import share.ShareSheetHost
import app.healthconnect2.DispatchFunction
import app.healthconnect2.LogEventTracker

import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PaywallReviews

import kotlin.jvm.internal.Ref

// Runs one of several lambda bodies, chosen by caseIndex, over the two captured values.
class LambdaDispatcher(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val caseIndex: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * The third argument is discarded, so only caseIndex selects the branch.
     */
    constructor(firstCapture: Any?, secondCapture: Any?, ignored: Int, caseIndex: Int) :
        this(firstCapture, secondCapture, caseIndex)

    /**
     * Casts to function types such as (Any?) -> Unit check only that the value is a function, not
     * its parameter types, so a lambda of the wrong shape fails only when it is called.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (caseIndex) {
        // also returns the receiver, so this branch returns the filled Bundle rather than the
        // encoder's result. p1 is unused, and a null p2 throws NullPointerException at the !!
        // before encoding.
        0 -> bundleOf().also {
            BundleEncoder(it, secondCapture as EncoderConfig)
                .encode(firstCapture as ValueSerializer, p2!!)
        }

        1 -> {
            val composer = p1 as ComposeContextImpl
            val flags = p2 as Int
            // Passes the low bit and whether the low two bits differ from 2. For example, flags 2
            // gives 0 and false, and flags 3 gives 1 and true. When shouldRun returns false,
            // skipRemaining is called instead of StyledText.
            if (composer.shouldRun(flags and 1, (flags and 3) != 2)) {
                StyledText(firstCapture as String, secondCapture as String, composer)
            } else {
                composer.skipRemaining()
            }
            // Makes the branch yield Unit whichever path of the if ran.
            Unit
        }

        2 -> (firstCapture as ChangeObserver).onChange(secondCapture as ChangeState, p1 as ComposeContext, changedFlags(1))

        3 -> {
            // The helper is updated with the new value first, then the ref stores that value for
            // the next call to read.
            val v = p1 as Float
            (firstCapture as CenterSnapHelper).update(v, p2 as Float)
            (secondCapture as Ref.FloatRef).element = v
        }

        4 -> {
            // The stored value is the base. Only the offset from it is smoothed and then added
            // back. For example, with a base of 10 and p1 of 15 the diff is 5. If smooth returned
            // 2, the ref would become 12.
            val start = (firstCapture as Ref.FloatRef).element
            val diff = (p1 as Float) - start
            val sm = (secondCapture as ScrollHandler).smooth(diff)
            (firstCapture as Ref.FloatRef).element = sm + start
        }

        5 -> ProductPlanCard(firstCapture as AvailableProduct, secondCapture as (Any?) -> Unit, p1 as ComposeContext, changedFlags(1))

        6 -> CancellationReasonItem(firstCapture as BarChartData, secondCapture as (Any?) -> Unit, p1 as ComposeContext, changedFlags(1))

        7 -> CloseableCard(firstCapture as GetDailyRecordsMapContinuation, secondCapture as () -> Unit, p1 as ComposeContext, changedFlags(1))

        8 -> ComposeHelpers.ApplyModifierChain(firstCapture as BarGrouping, secondCapture as ArrayList<*>, p1 as ComposeContext, changedFlags(1))

        11 -> {
            // recipeUID is set to 0 on the passed Food itself before serialization, so the
            // caller's object changes and the serialized copy carries 0.
            val food = p2 as Food
            food.recipeUID = 0
            val frag = newFoodFragment()
            // These keys must match the ones the receiving fragment reads from its arguments.
            val args = Bundle().apply {
                putBoolean("actualizarAlimento", true)
                putSerializable("MEAL_ITEM", food.toSerializableFood())
                putBoolean("ARGS_IS_FRIN_PLAN_FRAGMENT", true)
                putBoolean("FOOD_ITEM_FROM_CREATE_RECIPE", true)
            }
            // Arguments are attached before show so that they exist when the fragment is created.
            // The dialog opens through the capture fragment's parent manager, or else through the
            // activity's supportFragmentManager. If the first capture is null and the second is
            // not a FragmentActivity, nothing is shown.
            frag.arguments = args
            ((firstCapture as Fragment?)?.parentFragmentManager
                ?: ((secondCapture as ActivityRef?) as? FragmentActivity)?.supportFragmentManager)
                ?.let { frag.show(it, "TAG_FOOD_DESCRIPTION") }
            Unit
        }

        // The Activity capture is the receiver of the showSubscriptionDialog extension. Its result
        // is returned from invoke.
        12 -> (firstCapture as Activity).showSubscriptionDialog(secondCapture as DatabaseViewModel, p1 as ComposeContext, changedFlags(73))

        13 -> CoachScreen(firstCapture as CoachChatViewModel, secondCapture as DispatchFunction, p1 as ComposeContext, changedFlags(71))

        14 -> ActionBar(firstCapture as Modifier2, secondCapture as ComposeParamsAction, p1 as ComposeContext, changedFlags(7))

        15 -> MealSummary(firstCapture as User, secondCapture as Meal, p1 as ComposeContext, changedFlags(1))

        16 -> ShareTemplateScreen(firstCapture as ComposeParams, secondCapture as ShareSheetHost, p1 as ComposeContext, changedFlags(9))

        18 -> ComposeHelpers.QualityLevelsPanel(firstCapture as Context, secondCapture as QualityLevelsState, p1 as ComposeContext, changedFlags(9))

        19 -> FoodCoachCard(firstCapture as FoodCoachUiState, secondCapture as (Any?) -> Unit, p1 as ComposeContext, changedFlags(1))

        20 -> com.bumptech.glide.c_2.f(firstCapture as ChatItemState, secondCapture as () -> Unit, p1 as ComposeContext, changedFlags(1))

        21 -> FastTimerSection(firstCapture as RecipeCoachUiState, secondCapture as (Any?) -> Unit, p1 as ComposeContext, changedFlags(1))

        24 -> {
            val composer = p1 as ComposeContextImpl
            val flags = p2 as Int
            // Uses the same flag test as branch 1. When the test passes, the block runs with the
            // key and a fixed 0 as its last argument.
            if (composer.shouldRun(flags and 1, (flags and 3) != 2)) {
                (firstCapture as ComposableBlock).invoke(secondCapture as VitaminB3Key, composer, 0)
            } else {
                composer.skipRemaining()
            }
            Unit
        }

        // The Fragment capture is the receiver of the observe extension, and p2 is ignored.
        26 -> (firstCapture as Fragment).observe(secondCapture as LogEventTracker, p1 as ComposeContext, changedFlags(73))

        // The DiscountStore capture is the receiver of bindActions. The second capture must be a
        // FragmentActivity, not just any Activity.
        27 -> (firstCapture as DiscountStore).bindActions(secondCapture as FragmentActivity, p1 as ComposeContext, changedFlags(65))

        28 -> FamilyPlanScreen(firstCapture as Fragment, secondCapture as () -> Unit, p1 as ComposeContext, changedFlags(9))

        // Library kinds are in LambdaDispatcherPending.kt.
        9, 10, 17, 22, 23, 25 -> throw IllegalArgumentException("LambdaDispatcher: kind $caseIndex is in LambdaDispatcherPending.kt")

        else -> showReviewCard(firstCapture as PaywallReviews, secondCapture as Modifier2, p1 as ComposeContext, changedFlags(1))
    }
}
