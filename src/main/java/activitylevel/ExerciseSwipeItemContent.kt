/*
 * Draws one exercise row followed by an optional divider. The row shows a category icon, the
 * exercise name and the average calories in kcal or kJ. Tapping it runs
 * RecurrentExerciseClickAction. The icon is looked up by name at runtime from the exercise
 * category, and a failed lookup is reported to Crashlytics before a default drawable is used.
 */
package activitylevel

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.actions.RecurrentExerciseClickAction
import navigation.NavigationHelper.usesKilojoules
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RecurrentExercise
import kotlin.math.roundToInt
import app.utils.AppUtils

@Composable
fun RowScope.ExerciseSwipeItemContent(
    showDivider: Boolean,
    user: User,
    recurrentExercise: RecurrentExercise,
    context: Context
) {
    // Prints to stdout on every composition of this item.
    println("ONdismiss")
    
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .clickable(onClick = RecurrentExerciseClickAction(user, recurrentExercise, 22))
                .background(colorResource(2131100541), RectangleShape),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(Modifier.width(25.dp))
            
            val assetsDir = context.packageName
            // Resource names cannot contain '-', so a category such as "full-body" becomes
            // "full_body" before the lookup.
            val categoryName = recurrentExercise.category.replace("-", "_", true)
            
            // getIdentifier returns 0 when no drawable has that name, which the check below
            // catches.
            var resourceId = context.resources.getIdentifier("$assetsDir:drawable/$categoryName", null, null)
            println("drawableID $resourceId")
            
            // Report the missing category icon and fall back to a default one
            if (resourceId == -1 || resourceId == 0) {
                FirebaseCrashlytics.getInstance().setCustomKey("exerciseNmae", recurrentExercise.name)
                FirebaseCrashlytics.getInstance().setCustomKey("exerciseUniquyeiD", recurrentExercise.uniqueID)
                FirebaseCrashlytics.getInstance().recordException(Failure.ExerciseDrawableFetchError)
                resourceId = 2131232232
            }
            
            // The empty content description gives screen readers no label for the icon.
            Image(painterResource(resourceId), "", Modifier.size(25.dp))
            Spacer(Modifier.width(6.dp))
            Text(
                recurrentExercise.name,
                Modifier
                    .padding(vertical = 20.dp)
                    .padding(end = 5.dp)
                    .weight(1.0f),
                color = colorResource(2131099951)
            )
            
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.End
            ) {
                // The !! throws if the user has no preferences.
                val preferences = user.preferences!!
                // For kJ, the calories are rounded to an Int before kcalToKj, and that result is
                // rounded again; for kcal, only the first rounding applies, so 99.6 shows as 100.
                val unit = if (preferences.metricPreferences.isKj) {
                    AppUtils.kcalToKj(recurrentExercise.averageCalories.roundToInt()).roundToInt()
                } else {
                    recurrentExercise.averageCalories.roundToInt()
                }
                
                // The label comes from usesKilojoules(user), which is a separate check from the
                // isKj flag that chose the number above.
                val unitName = if (usesKilojoules(user)) "kJ" else "kcal"
                Text(
                    "$unit $unitName",
                    Modifier,
                    color = colorResource(2131099951),
                    fontSize = 14.sp,
                    textAlign = TextAlign.End
                )
                Text(
                    "(" + stringResource(2132018124) + ")",
                    Modifier,
                    color = colorResource(2131101763),
                    fontSize = 13.sp
                )
            }
            
            Spacer(Modifier.width(25.dp))
        }
        
        // Callers pass false for the row that should have no separator.
        if (showDivider) {
            HorizontalDivider(
                Modifier
                    .height(1.dp)
                    .padding(horizontal = 25.dp),
                color = colorResource(2131100618)
            )
        }
    }
}
