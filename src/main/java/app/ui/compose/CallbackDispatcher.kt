/*
 * Packs many small callbacks into one Function1 class. An integer opcode fixed at construction
 * picks the branch of invoke that runs on the single argument. Each branch first casts the
 * argument to the type its caller supplies. It then returns Unit, transforms the value (negating
 * or passing through an Int, testing an adapter's type, parsing a string) or builds a Compose
 * ContentTransform. The transition branches create more instances with opcodes 1, 5 and 6 and pass
 * them to slide animations as offset functions, so those opcodes must keep their Int-to-Int
 * meaning.
 */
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
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.ui.unit.IntOffset

class CallbackDispatcher(val opcode: Int) : Function1<Any?, Any?> {

    /**
     * Keeps neither the adapter nor the intent; the instance always gets opcode 19.
     */
    constructor(adapter: PlanRecyclerAdapter, intent: Intent) : this(19)

    constructor(source: RecyclerView.Adapter<*>, opcode: Int)
    :this(opcode)

    /**
     * Each cast is checked at run time, so an argument of the wrong type throws ClassCastException
     * before the branch does anything else.
     */
    override fun invoke(o: Any?): Any? {
        return when (opcode){
            0 -> {
                val dateSelected = o as Date
                Unit
            }
            // Opcodes 1 and 4 return the negated Int, so 300 becomes -300; opcode 3 uses opcode 1
            // as a slide offset.
            1 -> {
                val targetState = o as Int
                -targetState
            }
            // Opcode 2: the offset function receives the content's full height, and opcode 5
            // returns it unchanged, so new content starts one height below and slides up. Opcode 6
            // sends old content one height above. For a height of 800 px, new content enters from
            // y = 800 and old content exits to y = -800, both over 650 ms.
            2 -> {
                val it = o as AnimatedContentTransitionScope<*>
                val enterSpec = tween<IntOffset>(650)
                // The unchecked cast to (Int) -> Int succeeds because function types are erased at
                // run time, and invoke still receives and returns boxed Ints.
                val enter = slideInVertically(enterSpec, CallbackDispatcher(5) as (Int) -> Int)
                val exitSpec = tween<IntOffset>(650)
                val exit = slideOutVertically(exitSpec, CallbackDispatcher(6) as (Int) -> Int)
                ContentTransform(
                    enter,
                    exit
                )
            }
            // Opcode 3 mirrors opcode 2: with height 800, new content enters from y = -800 (above)
            // through opcode 1, and old content leaves to y = 800 through opcode 5.
            3 -> {
                val it = o as AnimatedContentTransitionScope<*>
                val enterSpec = tween<IntOffset>(650)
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
                // Returns the constant 1000L whatever the Boolean is.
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
                // True only when the runtime type is PlanAdapterAdjustServings or a subtype of it.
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
            // Opcode 23: new content slides in from one full width to the right, because opcode 5
            // passes the width through, so a 1080 px width starts at x = 1080. Old content shrinks
            // to 92% and fades toward alpha 0.7, all over 650 ms.
            23 -> {
                val it = o as AnimatedContentTransitionScope<*>
                val enterSpec = tween<IntOffset>(650)
                // Guess (reviewer): e0.P_2.o/s taken as slideInHorizontally/slideOutHorizontally (Int offset lambdas beside m/q, the vertical ones).
                val enter = slideInHorizontally(enterSpec, CallbackDispatcher(5) as (Int) -> Int)
                val baseExit = scaleOut(tween(650), 0.92F)
                val partSpec = tween<Float>(650)
                val exitPart = fadeOut(partSpec, 0.7F)
                // The fade part stands alone in its transition data, so adding it changes only the alpha.
                val exit = baseExit + exitPart
                ContentTransform(
                    enter,
                    exit
                )
            }
            24 -> {
                // Guess (reviewer): R8 dropped scaleIn's initial scale; 0.92F mirrors the scaleOut of opcode 23.
                val it = o as AnimatedContentTransitionScope<*>
                // Mirrors opcode 23: new content grows from 92% and fades in from alpha 0.7, while
                // old content slides out one full width to the right and fades with fadeOut's
                // default spec and target.
                val enter = scaleIn(tween(650), 0.92F) + fadeIn(tween(650), 0.7F)
                val exitSpec = tween<IntOffset>(650)
                val exit = slideOutHorizontally(exitSpec, CallbackDispatcher(5) as (Int) -> Int) + fadeOut()
                ContentTransform(
                    enter,
                    exit
                )
            }
            25 -> {
                // An empty list makes first() throw NoSuchElementException; elements after the
                // first are not read.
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
                // Reviewer (s11e5): q1.M_2 read as GraphicsLayerScope (as in ExerciseLambdas,
                // GestureCallbacks) and h(Int) as its compositingStrategy setter, 1 = Offscreen.
                val it = o as androidx.compose.ui.graphics.GraphicsLayerScope
                // Offscreen draws the layer into an offscreen buffer before compositing, so alpha
                // and blend modes apply to the layer content as a whole.
                it.compositingStrategy = androidx.compose.ui.graphics.CompositingStrategy.Offscreen
                Unit
            }
            28 -> {
                val it = o as Throwable
                // println writes the throwable's toString, its class name and message, to standard
                // output; no stack trace is printed.
                println(it)
                Unit
            }
            else -> {

                // Any opcode outside 0 to 28, negative ones included, expects an ActivityResult
                // here.
                val result= o as ActivityResult
                Unit

            }
        }

    }

}
