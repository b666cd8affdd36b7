/*
 * Cases of app.progress.widgets.DispatchAction that are not in the build yet, moved here verbatim so
 * that DispatchAction itself compiles. Library code R8 merged into the class (the build uses the
 * real library for it): kinds 1 (foundation pointer/drag offset), 5, 6 and 10 (node invalidation
 * through J1.l), 9, 15, 16 (material3 SheetState), 17, 19 (text field value) and 22. Kinds waiting
 * on app classes that exist nowhere: 0 DiaryCallback, 2 AppPreferences.scaleFactor, 3
 * DatabaseBannerDraleto, 7 CustomProviderFragment, 8/24/26 a PlanEditActions class (PlanEditActions
 * is a function), 11 ListScreen, 13/14 (AnimatedVisibilityContent passes its AnimatedSwipeContainer2
 * and AnimatedSwipeContainer3, which do not exist yet), 18 PreferencesHolder, 23 SettingsCallback,
 * 25 app.planner.PlannerCallback, and the else branch (MenuEntryFragment).
 */
package app.progress.widgets

import androidx.compose.runtime.State
import androidx.fragment.app.Fragment
import app.database.migrations.AppPreferences
import app.diary.DiaryCallback
import app.events.EventCallback
import app.events.EventCloseCallback
import app.lists.ListScreen
import app.meals.MealCallback
import app.menu.MenuEntryFragment
import app.plan.DeferredTask
import app.actions.PlanEditActions
import app.plan.banner.PlanUiState
import app.planner.PlannerCallback
import app.prefs.PreferencesHolder
import app.providers.CustomProviderFragment
import app.settings.SettingsCallback
import app.sync.SyncTask
import app.ui.compose.ActionRunner
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.DatabaseBannerDraleto
import java.util.UUID
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.material3.SheetState

/**
 * Runs one of several small actions on the stored target, chosen by kind.
 */
class DispatchActionPending(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : () -> Any? {
    /**
     * Each branch casts target without checking, so a target of the wrong type throws
     * ClassCastException. Any kind outside 0 to 28 reaches the else branch, which needs a
     * MenuEntryFragment.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> { (target as DiaryCallback).invoke(); Unit }
        1 -> {
            val state = target as J0.i_2
            if (state.w || state.u.q.value as J0.m_2 == J0.m_2.Touch) {
                p1.b_2(Qk.J_2.t(state.t, state.u, state.v, (state.x.value as h2.l).a))
            } else {
                // packed NaN/NaN, an unspecified offset
                p1.b_2(9205357640488583168L)
            }
        }
        // This returns a Float, the stored scale factor divided by 20. For example, a factor of 30
        // gives 1.5.
        2 -> ((target as Lazy<*>).value as AppPreferences).scaleFactor() / 20f
        3 -> { (target as DatabaseBannerDraleto).onClickBanner.invoke(); Unit }
        5 -> {
            val k = target as L0.k_2
            k.Z = null
            J1.l.m(k)
            J1.l.l(k)
            J1.l.k(k)
            // The field is cleared before the three J1.l calls run on the same object. Kind 6
            // repeats this on a different field.
            true
        }
        6 -> {
            val o = target as L0.o_2
            o.C = null
            J1.l.m(o)
            J1.l.l(o)
            J1.l.k(o)
            true
        }
        7 -> {
            val fragment: Fragment = target as CustomProviderFragment
            // When the arguments bundle or the key is missing, the result is false.
            fragment.arguments?.getBoolean("ARGS_CUSTOM_PROVIDER", false) ?: false
        }
        8 -> { (target as PlanEditActions).invoke(); Unit }
        9 -> {
            M0.P_2.a
            p1.b_2(((target as State<*>).value as Offset).a)
        }
        10 -> { J1.l.k(target as O0.a_2); Unit }
        11 -> { (target as ListScreen).recyclerView.t0(); Unit }
        13 -> { (target as EventCallback).invoke(); Unit }
        14 -> { (target as EventCloseCallback).invoke(); Unit }
        15 -> { (target as P0.C1_2).d.invoke(); Unit }
        16 -> (target as SheetState).c
        17 -> {
            val state = target as P0.z3
            // state.b runs only while state.n holds false. A null b is skipped.
            if (!(state.n.value as Boolean)) {
                state.b?.invoke()
            }
            Unit
        }
        18 -> AppPreferences((target as PreferencesHolder).context)
        19 -> mutableStateOf(androidx.compose.ui.text.input.TextFieldValue(target as String))
        22 -> { (target as androidx.compose.ui.focus.FocusManager).clearFocus(); Unit }
        23 -> { (target as SettingsCallback).invoke(); Unit }
        24 -> { (target as PlanEditActions).invoke(); Unit }
        25 -> { (target as PlannerCallback).invoke(); Unit }
        26 -> { (target as PlanEditActions).invoke(); Unit }
        else -> {
            val fragment: Fragment = target as MenuEntryFragment
            fragment.arguments?.getBoolean("ARGS_IS_FROM_MENU_ACTIVITY", false) ?: false
        }
    }
}
