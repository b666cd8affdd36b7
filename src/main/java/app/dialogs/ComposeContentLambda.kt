/*
 * Stores the arguments of one of three composable screens in a (Composer, Int) function object.
 * Each constructor fixes mode and puts its parameters into the same untyped fields, with a
 * different field-to-parameter mapping for each constructor. invoke casts each field back to the
 * type its constructor stored and forwards them, with the composer it receives, to the matching
 * screen. The changed argument given to a constructor is not stored, and invoke does not read its
 * own changed parameter. Instead it passes a fixed constant for each screen through
 * updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime

package app.dialogs

import app.healthconnect2.LogEventTracker
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import app.menu.MenuViewModel
import perfectweek.PerfectWeekCallback
import app.menu.compose.PerfectWeekScreens
import app.plan.PlanViewModel
import plancontent.PlanComposables
import app.dialogs.NpsDialogAction
import profile.ProfileOptions
import state.PlanConfig
import state.PlanState
import state.UserState
import usercontent.UserComposables
import androidx.fragment.app.Fragment

// Re-invokes the composable selected by mode with its captured arguments
@Suppress("UNCHECKED_CAST")
class ComposeContentLambda : (Composer, Int) -> Unit {
    /**
     * 0 selects plan content, 1 user content and 2 the streak summary; 2 reaches the else branch,
     * and only the constructors set it.
     */
    val mode: Int
    /**
     * Field names do not describe every mode: in mode 1, config holds the second listener and
     * onStateChanged holds the ProfileOptions, so check the constructor that sets a mode before
     * reusing a field.
     */
    val model: Any?
    val fragment: Fragment?
    val source: Any?
    val viewModel: Any?
    val stateHolder: Any?
    val onShare: Function<*>?
    val config: Any?
    val onDismiss: Function<*>?
    val onStateChanged: Any?

    constructor(
        composeParams: ComposeParams,
        fragment: Fragment?,
        items: ArrayList<*>?,
        planViewModel: PlanViewModel,
        menuSharedViewModel: MenuViewModel,
        onShare: () -> Unit,
        callback: PerfectWeekCallback?,
        onDismiss: () -> Unit,
        onStateChanged: () -> Unit,
        changed: Int
    ) {
        // Streak summary variant; its arguments are non-null, and they are cast back without null
        // in the else branch.
        mode = 2
        model = composeParams
        this.fragment = fragment
        source = items
        viewModel = planViewModel
        stateHolder = menuSharedViewModel
        this.onShare = onShare
        config = callback
        this.onDismiss = onDismiss
        this.onStateChanged = onStateChanged
    }

    /**
     * User content variant: the Function1 listeners go to stateHolder, config, viewModel and
     * onDismiss in parameter order, and branch 1 passes them back in that same order.
     */
    constructor(
        user: User?,
        userState: UserState?,
        fragment: Fragment?,
        firstListener: Function1<*, *>?,
        secondListener: Function1<*, *>?,
        thirdListener: Function1<*, *>?,
        onAction: Function2<*, *, *>?,
        fourthListener: Function1<*, *>?,
        options: ProfileOptions?,
        changed: Int
    ) {
        mode = 1
        model = user
        source = userState
        this.fragment = fragment
        stateHolder = firstListener
        config = secondListener
        viewModel = thirdListener
        onShare = onAction
        onDismiss = fourthListener
        onStateChanged = options
    }

    /**
     * Plan content variant; every argument is nullable, and the casts in branch 0 accept null for
     * each of them.
     */
    constructor(
        tracker: LogEventTracker?,
        npsDialogAction: NpsDialogAction?,
        planState: PlanState?,
        planConfig: PlanConfig?,
        fragment: Fragment?,
        planViewModel: PlanViewModel?,
        onShare: (() -> Unit)?,
        onDismiss: (() -> Unit)?,
        onStateChanged: (() -> Unit)?,
        changed: Int
    ) {
        mode = 0
        model = tracker
        source = npsDialogAction
        stateHolder = planState
        config = planConfig
        this.fragment = fragment
        viewModel = planViewModel
        this.onShare = onShare
        this.onDismiss = onDismiss
        this.onStateChanged = onStateChanged
    }

    override fun invoke(composer: Composer, changed: Int) {
        when (mode) {
            // These casts must mirror the mode 0 constructor; a mismatch throws ClassCastException
            // only when the screen is invoked, not when this object is built.
            0 -> PlanComposables.PlanContent(
                model as LogEventTracker?,
                source as NpsDialogAction?,
                stateHolder as PlanState?,
                config as PlanConfig?,
                fragment,
                viewModel as PlanViewModel?,
                onShare as (() -> Unit)?,
                onDismiss as (() -> Unit)?,
                onStateChanged as (() -> Unit)?,
                composer,
                updateChangedFlags(299593)
            )
            // The Function1 and Function2 casts keep their star projections, so the listeners'
            // parameter types are not checked here.
            1 -> UserComposables.UserContent(
                model as User?,
                source as UserState?,
                fragment,
                stateHolder as Function1<*, *>?,
                config as Function1<*, *>?,
                viewModel as Function1<*, *>?,
                onShare as Function2<*, *, *>?,
                onDismiss as Function1<*, *>?,
                onStateChanged as ProfileOptions?,
                composer,
                updateChangedFlags(513)
            )
            else -> PerfectWeekScreens.showStreakSummary(
                model as ComposeParams,
                fragment,
                source as ArrayList<*>?,
                viewModel as PlanViewModel,
                stateHolder as MenuViewModel,
                onShare as () -> Unit,
                config as PerfectWeekCallback?,
                onDismiss as () -> Unit,
                onStateChanged as () -> Unit,
                composer,
                updateChangedFlags(102470217)
            )
        }
    }
}
