/*
 * Adapts a one-argument function into a LiveData Observer: onChanged casts the wrapped function to
 * the interface that kind selects and invokes it with each value. getFunctionDelegate applies the
 * same kind-to-type table and returns the wrapped instance. equals and hashCode both go through
 * that delegate, so observers built around the same function compare equal. Any kind outside 0–28
 * takes the LambdaDispatcher branch.
 */
package app.ui.callbacks

import androidx.lifecycle.Observer
import app.callbacks.ComposeLambdas
import app.callbacks.LambdaDispatcher
import app.chart.ActionLambda
import app.dispatch3.ActionHandler
import app.events.EventCallback
import app.lambdas2.ResultDispatcher
import app.login.callbacks.CallbackDispatcher
import app.nutrition.ui.ExerciseLambdas
import app.onboarding.OnboardingCallback
import app.onboarding.OnboardingStepCallback
import app.onboarding.VitaminB3Key
import app.upload.FragmentOwner
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseLambdaDispatcher
import kotlin.jvm.internal.FunctionAdapter
import meal.insert.MealInsertCallback

/**
 * Observer que entrega cada valor a la función [wrapped]; [kind] indica su tipo concreto.
 */
class FunctionObserver(val wrapped: Function1<Any, Unit>, val kind: Int) : Observer<Any?>,
    FunctionAdapter {

    /**
     * kind must agree with the real type of wrapped, or the cast throws ClassCastException when a
     * value is delivered rather than at construction; for example, kinds 7, 9 and 10 all require
     * an EventCallback.
     */
    override fun onChanged(t: Any?) {
        when (kind) {
            0, 1, 2, 3, 4, 5 -> (wrapped as ActionDispatcher).invoke(t)
            6 -> (wrapped as CallbackDispatcher).invoke(t)
            7, 9, 10 -> (wrapped as EventCallback).invoke(t)
            8 -> (wrapped as ExerciseLambdas).invoke(t)
            11 -> (wrapped as VitaminB3Key).invoke(t)
            12 -> (wrapped as OnboardingCallback).invoke(t)
            13 -> (wrapped as OnboardingStepCallback).invoke(t)
            14, 15, 16, 19, 20, 21, 23, 24, 25 -> (wrapped as ActionHandler).invoke(t)
            17 -> (wrapped as MealInsertCallback).invoke(t)
            18 -> (wrapped as ActionLambda).invoke(t)
            22 -> (wrapped as BaseLambdaDispatcher).invoke(t)
            26 -> (wrapped as ComposeLambdas).invoke(t)
            27 -> (wrapped as ResultDispatcher).invoke(t)
            28 -> (wrapped as FragmentOwner).invoke(t)
            else -> (wrapped as LambdaDispatcher).invoke(t)
        }
    }

    /**
     * This table must stay in step with the one in onChanged. A cast returns the same object, so
     * when it succeeds the result is wrapped itself.
     */
    override fun getFunctionDelegate(): Function<*>
        {
            return when (kind) {
                0, 1, 2, 3, 4, 5 -> wrapped as ActionDispatcher
                6 -> wrapped as CallbackDispatcher
                7, 9, 10 -> wrapped as EventCallback
                8 -> wrapped as ExerciseLambdas
                11 -> wrapped as VitaminB3Key
                12 -> wrapped as OnboardingCallback
                13 -> wrapped as OnboardingStepCallback
                14, 15, 16, 19, 20, 21, 23, 24, 25 -> wrapped as ActionHandler
                17 -> wrapped as MealInsertCallback
                18 -> wrapped as ActionLambda
                22 -> wrapped as BaseLambdaDispatcher
                26 -> wrapped as ComposeLambdas
                27 -> wrapped as ResultDispatcher
                28 -> wrapped as FragmentOwner
                else -> wrapped as LambdaDispatcher
            }
        }

    /**
     * Only the delegates are compared, not kind. Two observers with different kind values but the
     * same wrapped function are therefore equal, so a new wrapper matches one already stored in
     * collections that use equals.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    /**
     * Hashing the delegate keeps hashCode consistent with equals, which compares only delegates.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

}
