/*
 * Cases of app.listeners.ActionRunner that are not in the build yet, moved here verbatim so that
 * ActionRunner itself compiles. Library code R8 merged into the class (the build uses the real
 * library for it): kind 1 (saved-state Recreator attach), 6, 7 and 12 (foundation text input),
 * 8 (text-classification RemoteAction send), 19 (haptic feedback), 27, 28 and the former else
 * branch (foundation text input connection / InputMethodManager). App cases that wait on classes
 * existing nowhere yet: 0 (ObvaBexMember, ObvaBexArgs), 5 (WeekDailyRecordFragment), 10 and 14
 * (ItemListHelper, PlanRecyclerAdapter), 11 (BooleanCallback), 13 (the dialog's view binding),
 * 15-17 (SwipeDeleteLambda, SwipeSwapLambda, AccountScreenActions), 20 (ProductOption,
 * PurchaseCallback), 21 (ComposeParamsProvider), 24 (MultiViewAdapter keeps the user in host or
 * extra depending on its constructor; which one `data` meant is not known).
 */
package app.listeners

import android.app.Activity
import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex.ObvaBexMember
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallUIState
import com.dalrivo.technologies.Draleto.refactor.ui.activities.updateDescription.UpdateDescriptionFragment
import com.dalrivo.technologies.Draleto.refactor.ui.cameraDefault.CameraDefaultActivity
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderActivity
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderAllSetupFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.LoggedDaysStreakFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.WelcomeFragment
import adapters.MultiViewAdapter
import app.billing.ProductOption
import app.callbacks.BooleanCallback
import app.compare.foods.BottomSheetAttachDialog
import app.compare.foods.FoodsDialog
import app.database.favorites.FavoritesAdapter
import app.dialogs.ComposeParamsProvider
import app.lists.ItemListHelper
import app.mealplan.listeners.PlanRecyclerAdapter
import app.paywall.PaywallActions
import app.plan.recipe.PlannerAdapter
import app.progress.actions.AccountScreenActions
import app.progress.actions.SwipeDeleteLambda
import app.progress.actions.SwipeSwapLambda
import app.purchase.PurchaseCallback
import app.records.PendingIntentOptions
import app.records.WeekDailyRecordFragment
import paywall.PaywallViewModel
import app.ui.sheet.SwitchInvoker
import java.io.Serializable
import java.util.Locale
import k.z_2
import w.f0_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class ActionRunnerPending(
    @JvmField val target: Any?,
    @JvmField val arity: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // Each arity casts the target to its own type, so a mismatched target throws
        // ClassCastException.
        return when (arity) { 
            0     -> {
                val arguments: Bundle? = (target as FragmentActionLambda).arguments
                var member: ObvaBexMember? = null
                if (arguments != null) {
                    val serializable: Serializable?
                    if (Build.VERSION.SDK_INT >= 33) {
                        serializable = ObvaBexArgs.getMember(arguments)
                    } else {
                        val legacy = arguments.getSerializable("ARGS_PLAN_SYNC_MEMBER")
                        serializable = legacy as? ObvaBexMember
                    }
                    member = serializable as ObvaBexMember?
                }
                // This throws when the arguments are missing or hold no member.
                member!!
            }
            1     -> { 
                val owner = target as B5.g_2
                owner.lifecycle.addObserver(B5.b_2(owner))
                Unit
            }
            5     -> { 
                val fragment: Fragment = target as WeekDailyRecordFragment
                val arguments = fragment.arguments
                // This is -1 when the key is absent and null when there are no arguments.
                if (arguments != null) arguments.getInt("ARGS_WEEK_DAILY_RECORD", -1) else null
            }
            6     -> { (target as F0.e_2).Z() }
            7     -> {
                (target as B0.g_2).close()
                Unit
            }
            8     -> { 
                val actionIntent = (target as RemoteAction).actionIntent
                // From API 34, the send carries a basic options bundle, and a canceled intent is
                // only logged. Below API 34 there is no catch, so a canceled intent throws.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        actionIntent.send(PendingIntentOptions.forPendingIntent(ActivityOptions.makeBasic()).toBundle())
                    } catch (failure: PendingIntent.CanceledException) {
                        Log.e("TextClassification",
                                "error sending pendingIntent: $actionIntent error: $failure")
                    }
                } else {
                    actionIntent.send()
                }
                Unit
            }
            10    -> {
                val adapter = target as PlannerAdapter
                ItemListHelper(adapter.items)
            }
            11    -> { 
                (target as BooleanCallback).invoke(false)
                Unit
            }
            12    -> { 
                val node: j1.q_2 = target as E0.m_2
                if (node.q) E0.j_2.b(node) else B0.c_2.b
            }
            13    -> {
                val dialog = target as BottomSheetAttachDialog
                // This throws when the binding is null.
                val binding: f0_2 = dialog.binding!!
                // The spinner's current selection is copied into the text view.
                val selected = (dialog.binding!!.d as Spinner).selectedItem.toString()
                (binding.f as TextView).text = selected
                Unit
            }
            14    -> { 
                val adapter = target as PlanRecyclerAdapter
                ItemListHelper(adapter.items)
            }
            15    -> {
                (target as SwipeDeleteLambda).invoke()
                Unit
            }
            16    -> {
                (target as SwipeSwapLambda).invoke()
                Unit
            }
            17    -> {
                (target as AccountScreenActions).invoke()
                Unit
            }
            19    -> {
                (target as y1.a_2).a(13)
                Unit
            }
            20    -> {
                val actions = target as PaywallActions
                // storeId stays null if any link in the chain is null, and the purchase is still
                // attempted with it.
                var storeId: String? = null
                val productState: State<*>? = actions.productState as MutableState<*>?
                if (productState != null) {
                    val product = productState.value as ProductOption?
                    if (product != null) {
                        val billingClient: ProductBillingClient? = product.billingClient
                        if (billingClient != null) {
                            storeId = billingClient.storeID
                        }
                    }
                }
                val productSelected = ((actions.uiState as MutableState<*>).value as PaywallUIState).productSelected
                // A purchase starts only with a selected product and a view model present. A null
                // activity then throws.
                if (productSelected != null) {
                    val viewModel = actions.viewModel as PaywallViewModel?
                    if (viewModel != null) {
                        val activity = actions.activity as Activity?
                        viewModel.purchase(activity!!, storeId, productSelected,
                                PurchaseCallback(actions.fragment as Fragment, 1))
                    }
                }
                Unit
            }
            21    -> {
                (target as ComposeParamsProvider).invoke()
                Unit
            }
            24    -> { 
                val adapter = target as MultiViewAdapter
                val language = (adapter.data as User).language.uppercase(Locale.ROOT)
                language == "EN"
            }
            27    -> { (target as I0.w_2).a() }
            28    -> { 
                ((target as I0.K_2).e as View).context.getSystemService("input_method") as InputMethodManager
            }
            else  -> {
                // Passing false creates the connection without full editor support.
                BaseInputConnection((target as I0.T_2).a, false)
            }
        }
    }
}
