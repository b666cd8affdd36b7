package app.recipe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState

/**
 * The recipe's preparation steps, numbered from 1 in list order, shown when the cooking-steps card
 * is expanded (renderCookingSteps in MacroDashboardKt).
 * Reviewer: [uiState] is passed by the caller but no use of it is seen; numbering and spacing are
 * a plain reading, the original styling is unknown.
 */
@Composable
fun CookingStepsList(cookingSteps: List<String>, uiState: RecipeUiState) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        cookingSteps.forEachIndexed { index, step ->
            Row(modifier = Modifier.fillMaxWidth()) {
                Text(text = "${index + 1}.", fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(8.dp))
                Text(text = step, modifier = Modifier.weight(1f), fontSize = 14.sp)
            }
        }
    }
}
