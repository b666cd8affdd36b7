/*
 * Cases of app.lambdas.LambdaDispatcher moved here verbatim so that the class can compile: library
 * lambdas R8 merged into the class (the build uses the real library for them; no app code creates
 * the class with these kinds: the app's constructions use 22, 23, 24, 26, 27). Never compiled (listed).
 *  0  androidx.compose.material3.internal.DraggableAnchorsNode.measure placement lambda (material3):
 *     isLookingAhead ? anchors.positionOf(targetValue) : requireOffset(), placed on the orientation axis
 *     inside withMotionFrameOfReferencePlacement.
 *  1  androidx.compose.material3.internal.DraggableAnchorsNodeV2.measure placement lambda: the same,
 *     negated when reverse (RTL and horizontal).
 *  5  androidx.datastore.core.SimpleActor init: the job's invokeOnCompletion (onComplete, close the
 *     message queue, hand every undelivered message to onUndeliveredElement).
 *  7  androidx.lifecycle.Transformations.switchMap's source observer (lifecycle-livedata).
 *  8  androidx.lifecycle.compose.LifecycleEffectKt LifecycleEventEffect's DisposableEffect body.
 *  9  androidx.lifecycle.compose.LifecycleEffectKt LifecycleStartEffect's DisposableEffect body.
 * 10  androidx.lifecycle.compose.LifecycleEffectKt LifecycleResumeEffect's DisposableEffect body.
 * 11  androidx.compose.runtime.livedata.LiveDataAdapterKt.observeAsState's DisposableEffect body
 *     (observe, and remove the observer on dispose).
 * 18  androidx.compose.runtime.saveable.SaveableStateHolderImpl.SaveableStateProvider's
 *     DisposableEffect ("Key $key was used multiple times ").
 * Kind 17 (activity-compose BackHandler's DisposableEffect) stays: FoodSearchContent.java creates an
 * app.lambdas.LambdaDispatcher with kind 17 (five arguments, so another class in truth).
 */
package app.lambdas

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.compose.LifecycleEffectKt
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.liveData
import androidx.navigation.fragment.findNavController
import app.callbacks.FamilyPlanLoadCoroutine
import app.callbacks.ProfileResultObserver
import app.effects.DisposeLambda
import app.food.detail.FoodViewModel
import app.healthconnect.ConnectionError
import app.healthconnect.HealthConnectResult
import app.healthconnect.PermissionsGranted
import app.healthconnect.PermissionsRequired
import app.healthconnect.ResourceProvider
import app.healthconnect.ServiceUnavailable
import app.healthconnect.UpdateRequired
import app.melvera.MealBottomSheetFragment
import app.menu.MenuSharedViewModel
import app.menu.UserRefreshBlock
import app.database.migrations.AppPreferences
import app.recipe.RecipeDetailViewModel
import app.recipe.RecipeOptionsBottomSheet
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheetRounded
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.family.FamilyPlanMember
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.FoodUiState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.ResponseMealItemPlanner
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.ResponseMealItemPlannerType
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.ui.compose.DropDownItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.RecipesBookmark
import com.dalrivo.technologies.Draleto.refactor.ui.teams.onboarding.views.TeamsInterestFragment
import java.util.regex.Pattern
import kotlin.math.roundToInt
import planTab.rechanges.adapter.PremiumCallback
import planTab.rechanges.adapter.RechangeMealAdapter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.activity.result.ActivityResult
import androidx.compose.material3.SheetState
import kotlinx.coroutines.launch

class LambdaDispatcherPending(
    val capture0: Any?,
    val capture1: Any?,
    val capture2: Any?,
    val field: Int
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? = when (field) {
        // Places the content at the anchor offset along the node's orientation.
        0 -> {
            val scope = arg as Placeable.PlacementScope
            val isCoachRtl = (capture0 as H1.X).l0()
            val state = capture1 as Q0.b0_2
            val gap = if (isCoachRtl) {
                state.r.g().d((state.r.l_2 as T0.I_2).getValue())
            } else {
                state.r.m()
            }
            // Only the axis matching the orientation gets the gap; the other stays 0. For example,
            // a gap of 12.6 on a horizontal node gives dx 13 and dy 0.
            val dxBounce = if (state.t == l0.m1_2.Horizontal) gap else 0f
            val dyBounce = if (state.t == l0.m1_2.Vertical) gap else 0f
            // The flag is raised only for the duration of the f call and cleared right after, so
            // it is false again on return.
            scope.d = true
            scope.f(
                0.0f,
                dxBounce.roundToInt(),
                dyBounce.roundToInt(),
                capture2 as Placeable
            )
            scope.d = false
            Unit
        }
        // Same placement, mirrored horizontally for right-to-left layouts.
        1 -> {
            val scope = arg as Placeable.PlacementScope
            val isCoachRtl = (capture0 as H1.X).l0()
            val state = capture1 as Q0.c0_2
            val gap = if (isCoachRtl) {
                state.r.h().c((state.r.d as T0.I_2).getValue())
            } else {
                state.r.m()
            }
            // The sign flips only for a horizontal node in a right-to-left layout. A gap of 10
            // then becomes dx -10, and vertical offsets are never mirrored.
            val dirMultiplier = if (
                J1.l.v(state).D == h2.m_2.Rtl &&
                state.t == l0.m1_2.Horizontal
            ) -1f else 1f
            val dxOffset = if (state.t == l0.m1_2.Horizontal) dirMultiplier * gap else 0f
            val dyOffset = if (state.t == l0.m1_2.Vertical) gap else 0f
            scope.d = true
            scope.f(
                0.0f, dxOffset.roundToInt(), dyOffset.roundToInt(), capture2 as Placeable
            )
            scope.d = false
            Unit
        }
        // On completion: notify, close the queue and hand back every undelivered message.
        5 -> {
            val error = arg as Throwable?
            (capture0 as Function1<Throwable?, Any?>).invoke(error)
            val actor = capture1 as e6.g_2
            (actor.g as km.h_2).l(false, error)
            // Drains until no message is left. Every remaining message is passed to the handler
            // together with the same error.
            while (true) {
                val message = km.o_2.a((actor.g as km.h_2).c()) ?: break
                (capture2 as U1.I_2).invoke(message, error)
            }
            Unit
        }
        7 -> {
            val helper = capture1 as Ref.ObjectRef<Any?>
            val mediatorLiveData = capture2 as MediatorLiveData<Any?>
            Transformations.e(
                capture0 as Function1<Any?, Any?>,
                helper,
                mediatorLiveData,
                arg
            )
        }
        8 -> {
            val scope = arg as T0.L
            LifecycleEffectKt.c(
                capture0 as LifecycleOwner,
                capture1 as Lifecycle.Event,
                capture2 as MutableState<*>,
                scope
            )
        }
        9 -> {
            val scope = arg as T0.L
            LifecycleEffectKt.e(
                capture0 as LifecycleOwner,
                capture1 as LifecycleStartStopEffectScope,
                capture2 as Function1<Any?, Any?>,
                scope
            )
        }
        10 -> {
            val scope = arg as T0.L
            LifecycleEffectKt.s(
                capture0 as LifecycleOwner,
                capture1 as LifecycleResumePauseEffectScope,
                capture2 as Function1<Any?, Any?>,
                scope
            )
        }
        // Observes the LiveData for as long as the effect is active.
        11 -> {
            val scope = arg as T0.L
            val stateHolder = capture2 as MutableState<*>
            val observer = c1.a_2(stateHolder, 0)
            val owner = capture1 as LifecycleOwner
            val livedata = capture0 as LiveData<Any?>
            livedata.observe(owner, observer)
            DisposeLambda(livedata, observer, 4)
        }
        // Each key may be registered only once at a time.
        18 -> {
            val scope = arg as T0.L
            val holder = capture0 as f1.d_2
            // A key already present is rejected. Otherwise its old entry in d is removed before
            // the new registry is stored.
            if (holder.e.b(capture1)) {
                throw IllegalArgumentException(
                    "Key $capture1 was used multiple times "
                )
            }
            holder.d.remove(capture1)
            val registries = holder.e
            val registry = capture2 as f1.i_2
            registries.m(capture1, registry)
            e0.e_2(holder, capture1, registry, 1)
        }
        else -> throw IllegalArgumentException("LambdaDispatcherPending: kind $field")
    }
}
