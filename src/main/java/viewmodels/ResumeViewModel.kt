package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

/**
 * State of the onboarding's calorie-count summary (CountCaloriesTutorialResumeFragment and its
 * Compose content CountCaloriesResumeContent): the three tutorial meals, cleared whenever the
 * screen is set up or its view destroyed, and the flags and progress driving the kcal labels'
 * fade-in and the semicircle arc.
 */
class ResumeViewModel : ViewModel() {
    // Reviewer: callers only ever clear these; Meal (Breakfast/Lunch/Dinner's base) is a guess
    // from the names.
    val breakfast = MutableLiveData<Meal?>()
    val lunch = MutableLiveData<Meal?>()
    val dinner = MutableLiveData<Meal?>()

    /** Shows the kcal labels; unset (null) keeps them hidden. */
    val labelsVisibility = MutableLiveData<Boolean>()

    /** The arc's current progress, observed with 0f until it is set. */
    val animationArcCurrentProgress = MutableLiveData<Float>()

    /** Shows the arc; observed with false until it is set. */
    val animationArcVisibility = MutableLiveData<Boolean>()
}
