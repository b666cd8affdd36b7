/*
 * Draws the resume screen of the calorie tutorial as a centered column with two animated sections,
 * each driven by LiveData on the fragment's resume view model. The first shows KcalProgressLabels
 * with the given ResourceProvider and label. The second shows KcalsSemiCircleProgressBar, drawn
 * from the arc start coordinates and sweep fixed at construction. Each new LiveData value
 * recomposes the content, so the view model controls when each part appears and how far the arc
 * has progressed.
 */
package planner.tutorial

import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.healthconnect.ResourceProvider
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.CountCaloriesTutorialResumeFragment

class CountCaloriesResumeContent(
    private val fragment: CountCaloriesTutorialResumeFragment,
    private val uiState: ResourceProvider,
    private val label: String,
    private val arcStartX: Float,
    private val arcStartY: Float,
    private val arcSweep: Float
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        val resumeViewModel = this.fragment.getResumeViewModel()
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(58.dp))
            // observeAsState has no initial value here, so it is null until the LiveData first
            // emits, and the elvis below keeps the labels hidden until then.
            val showCalories by resumeViewModel.labelsVisibility.observeAsState()
            AnimatedVisibility(
                visible = showCalories ?: false,
                modifier = Modifier.fillMaxSize(),
                enter = fadeIn(spring(stiffness = 50f)) + expandVertically(spring(stiffness = 1500f)),
                exit = fadeOut()
            ) {
                KcalProgressLabels(uiState, label)
            }
            Spacer(Modifier.height(60.dp))
            // Progress starts at 0.0 and visibility at false until the LiveData emit, so the first
            // frame draws no arc.
            val arcProgress by resumeViewModel.animationArcCurrentProgress.observeAsState(0.0f)
            val arcVisibility by resumeViewModel.animationArcVisibility.observeAsState(false)
            // Runs on every recomposition, so it logs one line per progress value the view model
            // posts.
            Log.d("ANIMATIONTEST", "animationArcCurrentProgress $arcProgress animationArcVisibility $arcVisibility")
            // No exit transition is passed here, so hiding the arc uses the library's default
            // exit.
            AnimatedVisibility(
                visible = arcVisibility == true,
                modifier = Modifier.fillMaxSize(),
                enter = fadeIn(spring(stiffness = 50f))
            ) {
                KcalsSemiCircleProgressBar(
                    fragment = fragment,
                    arcStartX = arcStartX,
                    arcStartY = arcStartY,
                    arcSweep = arcSweep,
                    arcProgress = arcProgress
                )
            }
        }
    }
}
