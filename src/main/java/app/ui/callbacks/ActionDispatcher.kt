/*
 * Wraps many small callbacks into one `Function1`, where the `kind` passed at construction decides
 * how `target` and the call argument are cast and used. Each branch casts `target` and `p1` to the
 * types that branch expects, so a mismatched pair fails with ClassCastException at call time. Most
 * branches act on a fragment, activity or view model for their side effects and return Unit. Kinds
 * 9 and 20 return a Boolean match test, and kind 25 returns the captured view itself.
 */
package app.ui.callbacks

import androidx.activity.result.ActivityResult
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.viewModelScope
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.specialOffer.PayWallSpecialOfferFragment
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.specialOffer.PayWallSwitchOneYearCancellingFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.MealItemFullScreenPhotoActivity
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.LoggedDaysStreakFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetUi
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import app.barcode.inject.BelderiaInfoBottomSheet
import app.compare.foods.CompareFoodsPickerFragment
import app.ui.bindings.ObjectDelegate
import app.importdata.ImportDataViewModel
import app.importdata.SetImportWeightUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.mealplan.listeners.PlanRecyclerAdapter
import app.plan.banner.CopyFromYesterdayData
import app.plan.banner.ViewSuggestionsRecyclerItem
import app.ui.sheet.SwitchInvoker
import app.ui.compose2.UiActionLambda2
import utils.ViewUtils

/**
 * Single callback that runs one of several actions, chosen by [kind], on the captured [target].
 */
class ActionDispatcher(val target: Any?, val kind: Int) : Function1<Any?, Any?> {

    /**
     * Keeps only `item`, with kind 14, so `adapter` is not stored and later calls return Unit.
     */
    constructor(adapter: PlanRecyclerAdapter, item: ViewSuggestionsRecyclerItem) : this(item, 14)

    /**
     * The result is Unit for side-effect kinds, a Boolean for kinds 9 and 20, and the PreviewView
     * for kind 25, so callers must know which kind they built.
     */
    override fun invoke(p1: Any?): Any? {
        when(kind) {
            0 -> {
                var t = target as PayWallSpecialOfferFragment
                var isLoading = p1 as Boolean
                Log.d("QonversionProductsAfter", (t.viewModel.productsList.value as ArrayList<*>).toString())
                // When `p1` is true, an observer is registered against the fragment's view
                // lifecycle owner, so it stops receiving updates once the view is destroyed.
                if(isLoading) t.viewModel.productsLoaded.observe(t.viewLifecycleOwner, PayWallOfferObserver(t, 1))
                else {
                    println("SETTTING FALSEEE INIT ")
                    // The `!!` throws if the binding is null, which happens when this runs before
                    // the view exists or after it is destroyed.
                    ViewUtils.setVisible(t.binding!!.progressBar as ProgressBar, true)
                }
                return Unit
            }
            1 -> {
                var t = target as PayWallSwitchOneYearCancellingFragment
                var isLoading = p1 as Boolean

                // Hides the loading group and shows the scroll content before prices are filled
                // in.
                ViewUtils.setVisible((t.binding!!.loadingLayout as ObjectDelegate).delegate as Group, false)
                ViewUtils.setVisible(t.binding!!.scrollView as NestedScrollView, true)
                var lastProductId = t.viewModel.purchaseData.value?.storeID

                println("LASTPRODUCTID ".plus(lastProductId))

                // `find` yields null when no product has that store ID, and the price text is then
                // formatted from a null `priceByMonth`; the `!!` throws if the product list itself
                // is still null.
                var oneMonthSubscription         = t.viewModel.billingProducts.value!!.find      { it.storeID == "P1M_free_trial"      }
                var twelvethMonthMonthSubscription = t.viewModel.billingProducts.value!!.find      { it.storeID == "draleto_premium_12"     }

                val userRepository = t.mPlanViewmodel.dataSources.userRepository
                // Stores the current epoch milliseconds under this key; `apply()` writes to disk
                // asynchronously.
                userRepository.preferences.sharedPreferences.edit()
                    .putLong("LAST_TIME_SWITCH_ONE_YEAR_WAS_SHOWN_CANCELLING", System.currentTimeMillis()).apply()
                t.mPlanViewmodel.dataSources.userRepository.preferences.setSwitchOneYearShownMustBeShownCancelling(false)

                println("oneMonthSubscription ".plus(oneMonthSubscription))
                // The monthly price is put into the string resource, and the strike-through below
                // then covers the part after the colon.
                val discountText = SpannableString(t.getString(R.string.str_x_month, oneMonthSubscription?.priceByMonth))

                // Strike through everything after the first ':'
                val startIndexOfLink = discountText.indexOf(':')
                // When there is no colon, the text is left without a span. For a 13-character text
                // with ':' at index 7, the span covers indices 8 to 13, which is the end of the
                // text.
                if (startIndexOfLink != -1) {
                    discountText.setSpan(
                        StrikethroughSpan(),
                        startIndexOfLink + 1,
                        discountText.length,
                        0
                    )
                }

                (t.binding!!.monthlyPriceText as TextView).text = discountText

                (t.binding!!.yearlyPriceText as TextView).text = t.getString(R.string.str_billed_x_a_year, twelvethMonthMonthSubscription?.priceByMonth)
                (t.binding!!.firstYearPriceText as TextView).text = t.getString(R.string.str_first_year_for_, twelvethMonthMonthSubscription?.price)

                (t.binding!!.composeView as ComposeView).setContent {
                    // Builds a new dispatcher and invokes it inside the composition each time the
                    // content is composed.
                    ScreenContentDispatcher(t, 0)()
                }

                return Unit
            }
            2 -> {
                var t = target as ImportDataViewModel
                var weightUnit = p1 as String
                // Runs on the IO dispatcher inside `viewModelScope`, so the work is cancelled when
                // the view model is cleared.
                t.viewModelScope.launch(Dispatchers.IO, block = SetImportWeightUnit(null, weightUnit, t))
                return Unit
            }
            6 -> {
                val drawScope = p1 as DrawScope
                val canvas = drawScope.drawContext.canvas
                val width = drawScope.size.width.toInt()
                val height = drawScope.size.height.toInt()
                val drawable = target as Drawable
                // `toInt()` truncates, so a 120.6 by 80.9 draw area gives bounds of (0, 0, 120,
                // 80).
                drawable.setBounds(0, 0, width, height)
                drawable.draw(canvas.nativeCanvas)
                return Unit
            }
            9 -> {
                val copyFromYesterdayData = target as CopyFromYesterdayData
                // Serves as a predicate that matches entries with the same meal type id as the
                // captured entry.
                return ((p1 as CopyFromYesterdayData)).let { it.meal.mealTypeModel.id == copyFromYesterdayData.meal.mealTypeModel.id }
            }
            13 -> {
                val t     = target as CompareFoodsPickerFragment
                val intent = p1 as Intent
                // Passes no launch options.
                t.activityLauncher.launch(intent, null)
                return Unit
            }
            14 -> {
                return Unit
            }
            16 -> {
                val t  = target as SwitchInvoker
                val result = p1 as ActivityResult
                // The activity result is cast but not read, and the captured invoker is called for
                // any result.
                t.invoke()
                return Unit
            }
            17 -> {
                val t  = target as MealItemFullScreenPhotoActivity
                val x = p1 as View
                // Runs the activity's shared-element return transition, if it has one, before
                // finishing.
                t.supportFinishAfterTransition()
                return Unit
            }
            19 -> {
                val ft = target as LoggedDaysStreakFragment
                val it = p1 as View

                val intent = Intent(ft.requireContext(), MenuActivity::class.java).apply {
                    putExtra("SHOW_STREAK_BANNER_ANIMATION", true)
                    // Together these flags clear the existing task, so MenuActivity becomes its
                    // new root.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                ft.startActivity(intent)
                // The safe call skips the finish when the fragment is no longer attached to an
                // activity.
                ft.activity?.finish()
                return Unit
            }
            20 -> {
                // Matches weights by `uid` only, so two entries with the same uid but different
                // values count as equal.
                return (((p1 as WeightImmutable)).let { (target as WeightImmutable).uid == it.uid })
            }
            24 -> {
                // BelderiaInfoBottomSheet's OK button: the target is the sheet itself.
                val t  = target as BelderiaInfoBottomSheet
                val view = p1 as View
                t.dismiss()
                return Unit
            }
            25 -> {
                val context = p1 as Context
                val t  = target as PreviewView
                // Returns the same captured PreviewView on every call, whatever the context
                // argument is.
                return t
            }
            26 -> {
                val t = target as ProgressTrackerWidgetUi
                val item = p1 as String
                // The cast throws for any ProgressTrackerWidgetUi that is not `Macros`.
                val data = (t as ProgressTrackerWidgetUi.Macros).widgetId
                return Unit
            }
            // Library code R8 merged into this class and kinds whose classes do not exist yet are
            // in ActionDispatcherPending.kt.
            3, 4, 5, 7, 8, 10, 11, 12, 15, 18, 21, 22, 23, 27, 28 ->
                throw IllegalArgumentException("ActionDispatcher: kind $kind is in ActionDispatcherPending.kt")
            else -> {
                // Any kind not listed above, including negative values and values above 28, lands
                // here and needs a UiActionLambda2 target and a String argument.
                val t = target as UiActionLambda2
                val item = p1 as String
                t.invoke(item)
                return Unit

            }
        }
    }
}
