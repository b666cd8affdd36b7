package app.ui.compose

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.mealplan.listeners.PlanRecyclerAdapter
import app.progress.actions.defaultBodyFont
import app.progress.actions.SelectedItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterAdjustServings
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterMain
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ShareMenuFunctionalities
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.MealLog
import java.util.Date
import kotlinx.serialization.KSerializer
import androidx.activity.result.ActivityResult
import com.google.firebase.firestore.DocumentSnapshot
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.ui.unit.IntOffset

/**
 * The opcode chooses the branch, and each branch casts its argument to the type that opcode
 * expects. A wrong type throws ClassCastException, even in branches that ignore the value. Opcodes
 * above 28 fall to the else branch.
 */
class CallbackDispatcher(val opcode: Int) : Function1<Any?, Any?> {

    /**
     * Both arguments are ignored; this constructor always selects opcode 19.
     */
    constructor(adapter: PlanRecyclerAdapter, intent: Intent) : this(19)

    /**
     * source is not kept; only opcode affects behaviour.
     */
    constructor(source: RecyclerView.Adapter<*>, opcode: Int)
    :this(opcode)

    override fun invoke(o: Any?): Any? {
        return when (opcode){
            0 -> {
                val dateSelected = o as Date
                Unit
            }
            1 -> {
                // Opcodes 1 and 4 both negate, e.g. 3 → -3. Int.MIN_VALUE negates to itself by
                // overflow.
                val targetState = o as Int
                -targetState
            }
            2 -> {
                val it = o as AnimatedContentTransitionScope<*>
                // Every spec in this class uses the same arguments (650, 0, null, 6), so enter and
                // exit keep matching values across branches.
                val enterSpec = tween<IntOffset>(650)
                // Opcode 5 returns the value unchanged and opcode 6 negates it, e.g. 300 → 300 on
                // enter and 300 → -300 on exit. Swapping them flips which side gets the negative
                // value.
                val enter = slideInVertically(enterSpec, CallbackDispatcher(5) as (Int) -> Int)
                val exitSpec = tween<IntOffset>(650)
                val exit = slideOutVertically(exitSpec, CallbackDispatcher(6) as (Int) -> Int)
                ContentTransform(
                    enter,
                    exit
                )
            }
            3 -> {
                val it = o as AnimatedContentTransitionScope<*>
                val enterSpec = tween<IntOffset>(650)
                // This mirrors opcode 2: enter gets the negated value via opcode 1, and exit gets
                // the unchanged one via opcode 5.
                val enter = slideInVertically(enterSpec, CallbackDispatcher(1) as (Int) -> Int)
                val exitSpec = tween<IntOffset>(650)
                val exit = slideOutVertically(exitSpec, CallbackDispatcher(5) as (Int) -> Int)
                ContentTransform(
                    enter,
                    exit
                )
            }
            4 -> {
                val targetState = o as Int
                -targetState
            }
            5 -> {
                val it = o as Int
                it
            }
            6 -> {
                val it = o as Int
                -it
            }
            7 -> {
                val t= o as ShareMenuFunctionalities
                Unit
            }
            8 -> {
                val it = o as DailyRecord
                // Opcode 8 only logs; the record is not used.
                Log.d("MEALPLAN","UPDATING CURRENTDAILYRECORD LIVEDATA")
                Unit
            }
            9 -> {
                val htmlCode = o as DocumentSnapshot
                Unit
            }
            10 -> {
                val t= o as ShareMenuFunctionalities
                Unit
            }
            11 -> {
                val t = o as Boolean
                // Returns 1000L whatever the Boolean is.
                1000L
            }
            12 -> {
                val t= o as DailyRecord
                Unit
            }
            13 -> {
                val t = o as User
                Unit
            }
            14 -> {
                val t = o as Boolean
                t
            }
            15 -> {
                val t = o as User
                println("compare food userupdated")
                Unit
            }
            16 -> {
                val result= o as View
                Unit
            }
            17 -> {
                val result= o as View
                Unit
            }
            18 -> {
                val it = o as PlanAdapterMain
                // True only when the item is a PlanAdapterAdjustServings.
                it is PlanAdapterAdjustServings
            }
            19 -> {
                val result= o as Intent
                throw NullPointerException()
            }
            20 -> {
                val result= o as View
                Unit
            }
            21 -> {
                val resource = o as String
                MealLog.fromString(resource)
            }
            22 -> {
                val t = o as SelectedItem
                defaultBodyFont
                Unit
            }
            23 -> {
                val it = o as e0.s_2
                val enterSpec = f0.e_2.s(650, 0, null, 6)
                val enter = e0.P_2.o(CallbackDispatcher(5), enterSpec)
                val baseExit = e0.P_2.h(f0.e_2.s(650, 0, null, 6), 0.92F, 0L, 4)
                val partSpec = f0.e_2.s(650, 0, null, 6)
                // The 0.7F part is combined into the exit through a(), after the 0.92F base exit.
                val exitPart = e0.X(0.7F, partSpec)
                val transitionData = e0.l0_2(exitPart, null, null, null, null, 126)
                val exit = baseExit.a(e0.W_2(transitionData))
                e0.E_2(
                    enter,
                    exit
                )
            }
            24 -> {
                val it = o as e0.s_2
                val enter = e0.P_2.g(f0.e_2.s(650, 0, null, 6), 0L, 4).a(e0.P_2.d(0.7F, f0.e_2.s(650, 0, null, 6)))
                val exitSpec = f0.e_2.s(650, 0, null, 6)
                val exit = e0.P_2.s(CallbackDispatcher(5), exitSpec).a(e0.P_2.f(null, 3))
                e0.E_2(
                    enter,
                    exit
                )
            }
            25 -> {
                val key = o as List<*>
                // Opcodes 25 and 26 differ only in the last argument, 1 here and 0 there. The
                // value taken from key must be an KSerializer or the cast throws.
                G5.h_2(key.first() as KSerializer<Any?>, 1)
            }
            26 -> {
                val key = o as List<*>
                G5.h_2(key.first() as KSerializer<Any?>, 0)
            }
            27 -> {
                val it = o as q1.M_2
                it.h(1)
                Unit
            }
            28 -> {
                val it = o as Throwable
                // Opcode 28 only prints the throwable; nothing is rethrown.
                println(it)
                Unit
            }
            else -> {

                val result= o as ActivityResult
                Unit

            }
        }

    }

}
