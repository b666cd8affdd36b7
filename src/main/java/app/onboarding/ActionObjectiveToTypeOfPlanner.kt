/*
 * Packages the onboarding user data and a redo-diet flag as the navigation action from the
 * objective screen to the type-of-planner screen. The navigation controller reads actionId to pick
 * the route and arguments for the Bundle it hands over. The receiving screen must read the keys
 * "userData" and "isRedoDiet" back.
 */
package app.onboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserData
import java.io.Serializable

data class ActionObjectiveToTypeOfPlanner(
    val userData: OnBoardingUserData , val isRedoDiet: Boolean
) : NavDirections {
    override val actionId: Int get() = R.id.action_objective_to_typeOfPlanner

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
        val result = Bundle()
        // The branch follows the runtime type of OnBoardingUserData: Parcelable is tried before
        // Serializable, and a class implementing neither makes every read of arguments throw.
        if (Parcelable::class.java.isAssignableFrom(OnBoardingUserData::class.java)) {
            result.putParcelable("userData", this.userData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OnBoardingUserData::class.java)) {
            result.putSerializable("userData", this.userData as Serializable)
        } else {
            throw UnsupportedOperationException(OnBoardingUserData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("isRedoDiet", this.isRedoDiet)
        return result
    }

    override fun toString(): String =
        "ActionInitialOnboardingObjectiveFragmentToInitialOnboardingTypeOfPlannerFragment(userData=" + userData +
                ", isRedoDiet=" + isRedoDiet + ")"
}
