/*
 * Shows a Compose exercise-level screen inside a view-binding layout, working from view models
 * scoped to the host activity. When the view is created, it seeds the shared
 * ExerciseSearchViewModel once from the current daily record's recurrent exercises. It then sets
 * the Compose content and hooks a back-press callback to the view lifecycle. If no daily record is
 * loaded yet, it opens SplashActivity instead and sets up nothing else.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.compose.plan.exercises.activityLevel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import ui.configureplan.ConfigurationPlanViewModel
import com.dalrivo.technologies.Draleto.databinding.ExerciseLevelBinding
import app.planner.exerciselevel.CustomExerciseLevelFragmentBase
import app.plan3.ExerciseSearchViewModel
import app.mealplan.BackActionCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.planner.exerciselevel.CustomExerciseLevelContentLambda

class CustomExerciseLevelFragment : CustomExerciseLevelFragmentBase() {

    /**
     * Set in onCreateView and dereferenced with !! in setupViews, so setupViews depends on the
     * view having been inflated first.
     */
    var binding: ExerciseLevelBinding? = null

    /**
     * The activity-scoped view models as the Lazy objects CustomExerciseLevelContentLambda (Java)
     * reads through fields (s11e1); they give the same activity-scoped instances as the delegated
     * properties below.
     */
    @JvmField
    val exerciseViewModelLazy: Lazy<ConfigurationPlanViewModel> = activityViewModels()
    @JvmField
    val levelViewModelLazy: Lazy<ExerciseSearchViewModel> = activityViewModels()

    /**
     * The screen's Compose content: index 0 of CustomExerciseLevelContentLambda (the settings
     * screen fed with this fragment's view models), drawn in the current composition (s10s5).
     */
    @Composable
    fun CustomExerciseLevelContent() {
        CustomExerciseLevelContentLambda(this, 0).invoke(currentComposer, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val newBinding = ExerciseLevelBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun setupViews() {
        // isUpdating lives in the activity-scoped view model, so the seeding below runs once per
        // activity; recreating this view keeps the existing search results instead of overwriting
        // them.
        if (!levelViewModel.isUpdating) {
            // With no record there is nothing to seed from, so control returns before the Compose
            // content and the back callback are set.
            if(mPlanViewmodel.dailyRecordByDate.value == null) {
                val intent = android.content.Intent(requireContext(), SplashActivity::class.java)
                startActivity(intent)
                return
            }
            levelViewModel.setSearchResults(
                mPlanViewmodel.dailyRecordByDate.value!!.fetchRecurrentExercises()
            )
            levelViewModel.isUpdating = true
        }
        binding!!.composeView.setContent {
            CustomExerciseLevelContent()
        }
        // Registering with viewLifecycleOwner removes the callback when this view is destroyed, so
        // repeated view creation does not stack callbacks.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            BackActionCallback(this, 3)
        )

    }

    override fun setupListeners() {

    }
    override fun setupObservers() {
    }

    private val exerciseViewModel : ConfigurationPlanViewModel by activityViewModels()
    val levelViewModel : ExerciseSearchViewModel by activityViewModels()
}
