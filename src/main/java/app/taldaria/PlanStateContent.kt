/*
 * Builds the composable that draws a share card for the current screenshot source, picking the
 * card by the source's type. Nothing is shown while the state holder or its value is null. Every
 * card is as wide as widthPx converted to dp and draws through the shared graphics layer. The
 * meal, all-day, macro and fallback branches also get a ProgressActionHandler bound to
 * selectedMealRef.
 */
package app.taldaria

import app.share2.BackgroundUriData
import app.share2.RecipeShareItem
import app.share2.RecipeShareSmall
import app.share2.RecipeShareLarge
import app.share2.AllDay
import app.share2.CaloriesMacro
import app.share2.Meal
import app.share2.ScreenshotSource
import app.meals.ui.RecipeShareLargeCard
import app.meals.ui.RecipeShareSmallCard
import progress.photo.DrawWithContentLambda
import app.progress.actions.ProgressActionHandler
import android.util.Log
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.unit.Density
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlin.jvm.internal.Ref

/**
 * It returns a lambda, so the state holders are read when the lambda composes, not when it is
 * built.
 */
fun PlanStateContent(
    planState: MutableState<ScreenshotSource?>?,
    density: Density,
    imageState: MutableState<BackgroundUriData?>?,
    userState: MutableState<User?>?,
    composeParams: ComposeParams,
    modifier: Modifier2,
    widthPx: Int,
    actions: GraphicsLayer,
    selectedMealRef: Ref.ObjectRef<Any?>
): @Composable () -> Unit = {
    val state = planState?.value
    if (state != null) {
        // For example, 1080 px at density 3.0 gives 360 dp.
        val cardWidth = with(density) { widthPx.toDp() }
        // Recipe items are split off first; Meal, AllDay, CaloriesMacro and every other source go
        // to the second when.
        when (state) {
            is RecipeShareItem -> {

                // A RecipeShareItem that is neither small nor large renders nothing.
                when (state) {
                    is RecipeShareSmall -> {

                        // Only the small card gets the background URI, which is null when the
                        // image state or its value is missing.
                        RecipeShareSmallCard(
                            Modifier.width(cardWidth).drawWithContent(DrawWithContentLambda(actions, 7)),
                            imageState?.value?.uri,
                            state,
                            userState?.value
                        )

                    }

                    is RecipeShareLarge -> {
                        // The large card receives only the state and the user.
                        RecipeShareLargeCard(
                            Modifier.width(cardWidth).drawWithContent(DrawWithContentLambda(actions, 8)),
                            state,
                            userState?.value
                        )
                    }
                }

            }

            else -> {
                // Every branch draws its card through the same actions layer, each with its own
                // integer. AllDay and unmatched sources both use showShareCard.
                when (state) {
                    is Meal -> {

                        // The first meal in the plan view model's daily record whose type id
                        // equals the source id as Int is used.
                        val newMeal = composeParams
                            .planViewModel?.dailyRecordByDate?.value?.mealProgress?.meals?.firstOrNull { meal ->
                                meal.mealTypeModel.id == state.id.toInt()
                            }

                        // When no meal matches, or any link in the chain is null, this branch
                        // renders nothing.
                        newMeal?.let { meal ->
                            Log.d("MEALTEST", "newMeal ${meal.mealTypeModel.id}")
                            // The matched meal type id is logged under the MEALTEST tag on every
                            // composition of this branch.
                            MealShareCard(
                                Modifier.width(cardWidth).drawWithContent(DrawWithContentLambda(actions, 5)),
                                composeParams,
                                meal,
                                ProgressActionHandler(selectedMealRef, 13)
                            )
                        }
                    }


                    is AllDay -> showShareCard(
                        Modifier.width(cardWidth).drawWithContent(DrawWithContentLambda(actions, 9)),
                        composeParams,
                        modifier,
                        ProgressActionHandler(selectedMealRef, 15)
                    )

                    is CaloriesMacro -> renderStreakBadge(
                        Modifier.width(cardWidth).drawWithContent(DrawWithContentLambda(actions, 4)),
                        composeParams,
                        cardWidth,
                        ProgressActionHandler(selectedMealRef, 12)
                    )

                    else -> showShareCard(
                        Modifier.width(cardWidth).drawWithContent(DrawWithContentLambda(actions, 6)),
                        composeParams,
                        modifier,
                        ProgressActionHandler(selectedMealRef, 14)
                    )
                }

            }
        }
    }
}
