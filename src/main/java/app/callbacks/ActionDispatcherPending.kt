/*
 * Cases of app.callbacks.ActionDispatcher that are not in the build yet, moved here verbatim so that
 * ActionDispatcher can compile. Library code R8 merged into the class (the build uses the real
 * library for it): kinds 3 and 4 (Compose UI outline / composition-local lookups on graphics-layer
 * nodes) and 8 (Compose runtime slot-table search for a composition's nodes). Kind 9 is the app's
 * widget-pager page-size lambda, but it is written on pager and unit internals under minified
 * names (u0.b_2, h2.f_2, A7.m_2) that are not mapped to public API yet.
 *
 * Also kinds that wait on classes that exist nowhere: 2 SaveFavoritePlannerFoodAction, 11/12
 * RalveVelWithPhotoFragment, 15 subscriptions.ImproveHelpState, 17 services.SessionStateListener
 * (and app.healthconnect2.AuthRepository with its firebaseAuth), 21 dialogs.FastDurationObserver, 23
 * uistate.UiLambda and menu.MenuActionCallback (helpers.launchWithCallback), 24
 * helpers.applyFragmentSession / applyActivitySession and utils.AppUtils, 26 search.SearchStateUpdate.
 */
package app.callbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.widget.Button
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.plan.banner.ModalReactivePremium
import coach.CoachChatViewModel
import coach.chat.ui.ChatUiState
import coach.chat.ui.CoachChatSource
import app.feature.screens.CoachMenuLogEffect
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeIngredientUiState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.CreateFoodWithPhotoFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.RalveVelWithPhotoFragment
import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.ui.WidgetLibrary
import app.database.tab.DatabaseViewModel
import app.bottomsheet.FastDurationDialog
import dialogs.FastDurationObserver
import fasting.FastingViewModel
import melnomex.AppFeature
import helpers.applyActivitySession
import helpers.applyFragmentSession
import helpers.launchWithCallback
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import menu.MenuActionCallback
import paywall.PaywallViewModel
import app.plan.PlanFragmentAction
import app.database.migrations.AppPreferences
import app.recipe.RecipeDescriptionViewModel
import search.SearchStateUpdate
import app.healthconnect2.AuthRepository
import services.SessionStateListener
import app.healthconnect.UserSession
import app.paywall.AvailableProduct
import subscriptions.ImproveHelpState
import app.paywall.SelectedFirstComparator
import uistate.UiLambda
import utils.AppUtils
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState

/**
 * One callable that runs the branch chosen by kind, casting first and second to the types that
 * branch expects. A kind paired with wrongly typed arguments throws ClassCastException at the
 * cast.
 */
class ActionDispatcherPending(val first: Any?, val second: Any?, val kind: Int) :
    () -> Any {
    /**
     * The result is the last expression of the chosen branch. Branches that only cause effects end
     * in Unit so every path returns a value.
     */
    override fun invoke(): Any =
        when (kind) {
            3 ->
                run {
                    val outline = (first as h0.z_2).u
                    val scope = second as J1.J_2
                    (first as h0.z_2).z = outline.a(scope.d.g(), scope.layoutDirection, scope)
                }

            4 ->
                run {
                    @Suppress("UNCHECKED_CAST")
                    (first as Ref.ObjectRef<Any?>).element = J1.l.h(second as h0.a0_2, H1.l0_2.a)
                }

            8 ->
                run {
                    // Finds the group or slot holding the target, then collects the nodes from there.
                    val reader = (first as i1.e_2).d
                    val table = reader.c
                    val cursor = table.h()
                    var positions: i1.j_2? = null
                    try {
                        var index = 0
                        scan@ while (index < table.e) {
                            if (cursor.l(index)) {
                                val v = cursor.n(index)
                                // A slot matches when it is the target itself or a wrapper whose
                                // field a is the target.
                                if (v === second || (v as? T0.J0_2)?.a === second) {
                                    positions = i1.j_2(index, null)
                                    break@scan
                                }
                            }
                            val dataEnd = index + 1
                            val dataStart = T0.R0_2.c(cursor.b, index)
                            // A group's data ends where the next group's data starts. The last
                            // group (dataEnd not below cursor.c) ends at cursor.e instead.
                            val end = if (dataEnd < cursor.c) cursor.b[dataEnd * 5 + 4] else cursor.e
                            val groupSize = end - dataStart
                            var groupIndex = 0
                            // Looks at each slot inside the group; a match on a slot records both
                            // the group index and the slot index.
                            while (groupIndex < groupSize) {
                                val v = cursor.h(index, groupIndex)
                                if (v === second || (v as? T0.J0_2)?.a === second) {
                                    positions = i1.j_2(index, groupIndex)
                                    break@scan
                                }
                                groupIndex++
                            }
                            index = dataEnd
                        }
                    } finally {
                        // Runs on break, normal end and exceptions alike, so the reader is never
                        // left open.
                        cursor.c()
                    }
                    i1.a_2(
                        positions?.let { p ->
                            val snapshot = table.h()
                            val nodes =
                                try {
                                    J7.e_2.i0(snapshot, p.a, p.b)
                                } finally {
                                    snapshot.c()
                                }
                            // Nodes from the found position come first, followed by those from
                            // reader.N().
                            nodes + (reader.N() as Iterable<Any?>)
                        } ?: emptyList(),
                    )
                }

            9 ->
                run {
                    @Suppress("UNCHECKED_CAST")
                    val items = first as List<WidgetLibrary>
                    val scope: PagerState = second as u0.b_2
                    val pager = scope.d
                    val current = items[(pager.g as MutableIntState).g()].id
                    val next = items[(scope.v.value as Number).toInt()].id
                    val icon = 8f
                    WidgetLibrary.LARGR_IMAGES_IDS.contains(current)
                    WidgetLibrary.LARGR_IMAGES_IDS.contains(next)
                    val fraction = abs((pager.h as MutableFloatState).g())
                    h2.f_2(A7.m_2.I(icon, icon, fraction))
                }


            2 ->
                run {
                    (first as CoroutineScope).launch(
                        Dispatchers.Main,
                        block = SaveFavoritePlannerFoodAction(second as Fragment, null),
                    )
                    Unit
                }

            11 ->
                run {
                    (first as RalveVelWithPhotoFragment).activity?.let { host ->
                        host.setResult(
                            Activity.RESULT_OK,
                            Intent().apply { putExtra("ARGS_FOOD", second as Food) },
                        )
                    }
                    (first as RalveVelWithPhotoFragment).activity?.finish()
                    Unit
                }

            12 ->
                run {
                    val result = first as ActivityResult
                    val frag = second as RalveVelWithPhotoFragment
                    // A missing result or extra is posted as an empty barcode.
                    val barcode = result.data?.getStringExtra("ARGS_BARCODE") ?: ""
                    frag.databaseViewModel.thirdSearchLive.postValue(Pair(true, barcode))
                    // The pending flag is cleared once the barcode has been handed to the search.
                    frag.isBarcodePending = false
                    println(
                        "putExtra ${frag.activity
                            ?.intent
                            ?.getBooleanExtra("IS_NEW_BARCODE", false)}",
                    )
                }

            15 ->
                run {
                    @Suppress("UNCHECKED_CAST")
                    val cb = first as (Boolean) -> Unit
                    val ui = second as ImproveHelpState
                    // Passes the opposite of the current selection, so each tap toggles it.
                    cb(!ui.isSelected)
                }

            17 -> (first as AuthRepository).firebaseAuth.removeAuthStateListener(second as SessionStateListener)

            21 ->
                run {
                    val dialog = first as FastDurationDialog
                    val fast = second as Fast
                    // viewLifecycleOwner throws when there is no view, so the observer is only
                    // attached while the view exists.
                    if (dialog.view != null) {
                        (dialog.viewModel.getFastData(fast)).observe(
                            dialog.viewLifecycleOwner,
                            FastDurationObserver(dialog, 1),
                        )
                    }
                    Unit
                }

            23 ->
                run {
                    val activity = first as MenuActivity
                    @Suppress("UNCHECKED_CAST")
                    val state = second as State<UiLambda>
                    val user = activity.mainViewModel.user.value
                    // A user that is not loaded yet is let through the same way as a premium user.
                    if (user == null || user.isPremium) {
                        Navigation.findNavController(activity, R.id.nav_host_container)
                            .navigate(
                                R.id.coachChatFragment,
                                null,
                                NavOptions.Builder()
                                    .setRestoreState(true)
                                    .setPopUpTo(R.id.categoryDialogCalendarFragment, false, true)
                                    .build(),
                            )
                        activity.melnoMexManager.markFeatureUsed(AppFeature.COACH)
                        activity.mainViewModel.updateMenuState(UiLambda.copyOf(state.value))
                    } else {
                        launchWithCallback(
                            activity,
                            Intent(activity.applicationContext, PayWallActivity::class.java).apply {
                                putExtra("SHOW_CUSTOM_PAYWALL", "CUSTOM_PAYWALL_DRALETO_COACH")
                                putExtra("ARGS_SOURCE", CoachChatSource.CENTRAL)
                            },
                            MenuActionCallback(activity, 10),
                            "DRALETO_COACH",
                            2,
                        )
                        // The feature is marked used on the paywall path as well.
                        activity.melnoMexManager.markFeatureUsed(AppFeature.COACH)
                    }
                    Unit
                }

            24 ->
                run {
                    val activity = second as e.l?
                    val fragment = first as Fragment?
                    if (fragment != null) {
                        // A fragment takes precedence; the activity session is used only when no
                        // fragment is given.
                        applyFragmentSession(fragment, UserSession.ADD_INGREDIENT)
                    } else {
                        applyActivitySession(activity, UserSession.ADD_INGREDIENT)
                    }
                    val sheet = AppUtils.createLogItemSheet(null, null, false, null, 1738)
                    // With neither a fragment manager nor a FragmentActivity, the branch returns
                    // Unit without showing the sheet.
                    val manager = fragment?.parentFragmentManager ?: (activity as? FragmentActivity)?.supportFragmentManager ?: return@run
                    sheet.show(manager, "addingIgridients")
                    android.util.Log.d("CreateRecipe", "OnOpenAddIngridient")
                    Unit
                }

            26 ->
                run {
                    val query = first as String?
                    val vm = second as DatabaseViewModel
                    // A null query changes nothing and logs nothing.
                    query?.let { vm.setSearchState(SearchStateUpdate(it)) }
                    query?.let { vm.analytics.trackEvent("search", it) }
                    Unit
                }

            else -> Unit
        }
}
