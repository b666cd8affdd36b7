package app.meals.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.share2.RecipeShareItem
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import theme.AppTextStyles
import kotlin.math.roundToInt

/**
 * The top of a shared recipe card (showUserHeader): the user's picture and name, then the card's
 * [header]. A null user shows only the header.
 */
@Composable
fun ShareUserProfile(header: String, user: User?) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        if (user != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (!user.pictureURL.isNullOrBlank()) {
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(user.pictureURL)
                            .crossfade(true)
                            .build(),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp).clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                    Spacer(Modifier.width(8.dp))
                }
                BasicText(
                    text = user.name,
                    style = AppTextStyles.medium().copy(
                        color = colorResource(R.color.Draleto_OnSurface_Inverse),
                        fontSize = 12.sp
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            Spacer(Modifier.size(8.dp))
        }
        BasicText(
            text = header,
            style = AppTextStyles.semiBold().copy(
                color = colorResource(R.color.Draleto_Background_Light),
                fontSize = 18.sp
            ),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * The macro boxes of the large recipe card (showUserHeader): calories, proteins, carbs and fats
 * of one serving of the recipe as selected (Recipe.fetchNutritionLabelCalculated), rounded. Nothing
 * is drawn without a recipe.
 */
@Composable
fun RecipeShareDetails(item: RecipeShareItem) {
    val recipe = item.recipe ?: return
    val label = recipe.fetchNutritionLabelCalculated()
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        showMacroValues(Modifier.weight(1f), "${label.calories.roundToInt()}", stringResource(R.string.kcal))
        showMacroValues(Modifier.weight(1f), "${label.proteins.roundToInt()} g", stringResource(R.string.proteins))
        showMacroValues(Modifier.weight(1f), "${label.carbs.roundToInt()} g", stringResource(R.string.carbs))
        showMacroValues(Modifier.weight(1f), "${label.fats.roundToInt()} g", stringResource(R.string.fats))
    }
}
