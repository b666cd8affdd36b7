/*
 * Shows the exercise settings screen in Compose inside a view-binding layout, using
 * activity-scoped view models. After the view is created, it sets the content and starts
 * collecting the loading state. It also observes the plan's daily record on the view lifecycle and
 * copies its recurrent exercises into the shared ExerciseSearchViewModel. That copy is skipped
 * while the view model's isUpdating flag is set, which CustomExerciseLevelFragment sets after
 * seeding its own results.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.compose.plan.exercises.activityLevel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ui.configureplan.ConfigurationPlanViewModel
import dagger.hilt.android.AndroidEntryPoint
import com.dalrivo.technologies.Draleto.databinding.ChooseLanguageBinding
import app.dialogs.SpinnerDialogFragment
import app.planner.exerciselevel.ExerciseLevelFragmentBase
import app.plan3.ExerciseSearchViewModel
import kotlinx.coroutines.launch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import app.planner.exerciselevel.ExerciseSettingsScreen
import ui.theme.ColorPreview

@AndroidEntryPoint
class ExerciseLevelFragment : ExerciseLevelFragmentBase() {

    /**
     * Set in onCreateView and read with !! in setupViews, so setupViews depends on onCreateView
     * having run first.
     */
    var binding: ChooseLanguageBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val newBinding = ChooseLanguageBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupObservers()
        mPlanViewmodel.dailyRecordByDate.observe(viewLifecycleOwner) { dailyRecord ->
            dailyRecord?.let {
                // While isUpdating is set, the current results are kept, so a new daily record
                // does not replace them.
                if (levelViewModel.isUpdating) return@let
                val ex = it.fetchRecurrentExercises()
                levelViewModel.setSearchResults(
                    ex
                )
            }
        }
    }

    override fun setupViews() {
        binding!!.composeView.setContent {
            ExerciseLevelFragmentContent()
        }
    }

    override fun setupListeners() {

    }
    override fun setupObservers() {
        lifecycleScope.launch {
            // Collection starts each time the fragment reaches STARTED and is cancelled when it
            // drops below that state; it follows the fragment's lifecycle rather than its view's.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                levelViewModel.isLoading.collect {
                }
            }
        }
    }

    /**
     * Activity-scoped, so it is the same instance that CustomExerciseLevelFragment uses, and its
     * isUpdating flag is shared between the two.
     */
    val levelViewModel : ExerciseSearchViewModel by activityViewModels()

    /**
     * The exercise settings screen in the app theme (ExerciseLevelFragmentContentLambda is the
     * hand-driven form): nothing is drawn until the menu's user arrives, and a new user value
     * redraws it.
     */
    @Composable
    private fun ExerciseLevelFragmentContent() {
        ColorPreview(false) {
            val user by mMenuSharedViewModels.userLiveData.observeAsState()
            user?.let { ExerciseSettingsScreen(it, this, levelViewModel, draletoAnalyticsManager) }
        }
    }
    private val exerciseViewModel : ConfigurationPlanViewModel by activityViewModels()

    var spinnerDialog: SpinnerDialogFragment? = null

}
