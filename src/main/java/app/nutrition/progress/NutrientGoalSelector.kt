package app.nutrition.progress

import app.healthconnect.UserSession
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerExtraUiState
import drawing.ColorDrawLambda
import nutrition.cards.MineralType
import nutrition.cards.VitaminType
import profile.Gender
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.Modifier

/**
 * Groups several lambdas of arity three; [id] selects which one [invoke] runs.
 */
class NutrientGoalSelector(val id: Int) {

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(first: Any?, third: Any?): Any? = when (id) {
        0 -> {
            first as User
            third as ProgressTrackerExtraUiState
            // The gender comes from UserSession and defaults to MALE when there is no user or no
            // gender. The casts above only check argument types.
            VitaminType.VITAMIN_C.forGender(UserSession.user?.genderEnum ?: Gender.MALE)
        }
        1 -> {
            first as User
            third as ProgressTrackerExtraUiState
            VitaminType.VITAMIN_D.forGender(UserSession.user?.genderEnum ?: Gender.MALE)
        }
        2 -> {
            first as User
            third as ProgressTrackerExtraUiState
            VitaminType.VITAMIN_E.forGender(UserSession.user?.genderEnum ?: Gender.MALE)
        }
        3 -> {
            first as User
            third as ProgressTrackerExtraUiState
            VitaminType.VITAMIN_B2.forGender(UserSession.user?.genderEnum ?: Gender.MALE)
        }
        4 -> {
            first as User
            third as ProgressTrackerExtraUiState
            VitaminType.VITAMIN_K.forGender(UserSession.user?.genderEnum ?: Gender.MALE)
        }
        5 -> {
            first as User
            third as ProgressTrackerExtraUiState
            VitaminType.FOLATE.forGender(UserSession.user?.genderEnum ?: Gender.MALE)
        }
        6 -> {
            first as User
            third as ProgressTrackerExtraUiState
            MineralType.CALCIUM.forGender(UserSession.user?.genderEnum ?: Gender.MALE)
        }
        7 -> {
            first as User
            third as ProgressTrackerExtraUiState
            MineralType.IRON.forGender(UserSession.user?.genderEnum ?: Gender.MALE)
        }
        8 -> {
            first as User
            third as ProgressTrackerExtraUiState
            MineralType.MAGNESIUM.forGender(UserSession.user?.genderEnum ?: Gender.MALE)
        }
        9 -> {
            // Compose foundation's own handle-drawing modifier (composed, LocalTextSelectionColors
            // handle colour); ColorDrawLambda(color, 7) is its draw block and is not in the tree.
            // Modifier factory: remembers a draw block keyed on the current color
            val modifier = first as Modifier
            third as Int
            val color = LocalTextSelectionColors.current.handleColor
            val companion = Modifier
            // A new ColorDrawLambda is built and stored only when the color changed. Otherwise
            // the earlier block is reused.
            val block = remember(color) {
                ColorDrawLambda(color, 7)
            }
            val result = modifier.then(companion.drawBehind(block as DrawScope.() -> Unit))
            result
        }
        10 -> {
            // Decoration box that only renders the given content
            val content = first as @Composable () -> Unit
            content.invoke()
            Unit
        }
        else -> {
            // Every id other than 0 to 10, negatives included, runs this branch, which repeats the
            // id 10 logic.
            val content = first as @Composable () -> Unit
            content.invoke()
            Unit
        }
    }
}
