/*
 * Draws the calories gauge for the tutorial resume screen inside an animated visibility block. The
 * outer composable lays out a full-width box padded 30 dp on each side with centred content, and
 * the inner one reads the progress state and the fragment's unit setting, then passes them with
 * the fixed ring start, end and size to CaloriesGauge. Because progressState is Compose state,
 * setting its value recomposes the gauge with the new progress.
 */
package planner.tutorial

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.gauge.CaloriesGauge
import app.barcode.ComposeUtils
import app.units.BarIconSpec
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.CountCaloriesTutorialResumeFragment
import androidx.compose.ui.Alignment

class TutorialComposableContent(
    private val tutorialFragment: CountCaloriesTutorialResumeFragment,
    private val ringStart: Float,
    private val ringEnd: Float,
    private val ringSize: Float,
    private val progressState: MutableState<Float?>,
) {
    /**
     * Content of the animated visibility block: a padded, full-width box holding the gauge.
     */
    @Composable
    fun AnimatedVisibilityScope.AnimatedTutorialContent() {
        BoxWithConstraints(
            modifier = Modifier.fillMaxWidth(1.0f).padding(horizontal = 30.dp),
            contentAlignment = Alignment.Center,
        ) {
            TutorialContent()
        }
    }

    @Composable
    fun BoxWithConstraintsScope.TutorialContent() {
        // A null progress is drawn as 0, so the gauge shows empty until a value arrives.
        val progressValue = progressState.value ?: 0f
        val isKJ = tutorialFragment.isKJ()
        val strokeColor = ComposeUtils.resolveColor(R.color.draleto_gray)
        // The icon padding comes from maxWidth of the enclosing BoxWithConstraints, which is why
        // TutorialContent is an extension on that scope.
        CaloriesGauge(
            progress = progressValue,
            start = ringStart,
            end = ringEnd,
            size = ringSize,
            showDescription = true,
            isKJ = isKJ,
            iconPaddingDp = BarIconSpec(maxWidth),
            durationMillis = 1000,
            baseStrokeColor = strokeColor,
            showEmoji = true,
        )
    }
}
