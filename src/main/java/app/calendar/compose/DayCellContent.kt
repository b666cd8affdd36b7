/*
 * Draws one calendar day cell inside a caller's ConstraintLayout: the day label centred in the
 * cell and, when that day is marked in a view model, a small round dot under the label. The kind
 * field decides which view model type viewModel is cast to and where the marked days come from.
 * Kind 0 reads MealPlanBuilderViewModel's plannedDates, but only once its planData flow is
 * non-null. Kind 1 observes RechangeViewModel's mealLiveData, and any other value observes
 * SharePlanViewModel's selectedMeal. A day is marked only when its list holds a value equal to
 * DateUtils.startOfDay of this cell's date.
 */
package app.calendar.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.mealplan.MealPlanBuilderViewModel
import app.melvera.RechangeViewModel
import app.sharing.SharePlanViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import java.util.Date
import app.weight.data.DateUtils

/**
 * kind must agree with the runtime type of viewModel: each branch casts it, and the cast throws
 * when the two do not match.
 */
class DayCellContent(
    private val label: String,
    private val textColor: Color,
    private val viewModel: BaseViewModel?,
    private val date: Date?,
    private val backgroundColor: Color,
    private val kind: Int,
) {

    @Composable
    fun Content(scope: ConstraintLayoutScope) {
        with(scope) {
            // Both references are created on every composition, but dotRef is attached to a view
            // only when the day is marked.
            val (textRef, dotRef) = createRefs()
            when (kind) {
                0 -> {
                    Text(
                        text = label,
                        modifier = Modifier.constrainAs(textRef, ConstrainToEdges),
                        color = textColor,
                        textAlign = TextAlign.End,
                    )
                    // A plain cast, so a null or differently typed viewModel throws here rather
                    // than hiding the dot.
                    val mealPlanBuilderViewModel = viewModel as MealPlanBuilderViewModel
                    // collectAsState makes this cell recompose when planData changes; while
                    // planData is null, no dot is shown, whatever plannedDates holds.
                    val selected = if (mealPlanBuilderViewModel.planData.collectAsState().value == null) {
                        false
                    } else {
                        mealPlanBuilderViewModel.plannedDates.value.contains(DateUtils.startOfDay(date))
                    }
                    // Small dot under the day number
                    if (selected) {
                        // The dot is 6dp and sits under the label, centred on it by linking its
                        // start and end to the label's. In this branch it has no top gap and 6dp
                        // below.
                        val indicator = Modifier
                            .padding(top = 0.dp, bottom = 6.dp)
                            .constrainAs(dotRef) {
                                top.linkTo(textRef.bottom)
                                start.linkTo(textRef.start)
                                end.linkTo(textRef.end)
                            }
                            .size(6.dp)
                            .background(backgroundColor, RoundedCornerShape(100))
                        // The Box has no content; all it shows is the modifier's background.
                        Box(modifier = indicator) { }
                    }
                }
                1 -> {
                    Text(
                        text = label,
                        modifier = Modifier.constrainAs(textRef) {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                        color = textColor,
                        textAlign = TextAlign.End,
                    )
                    // The nullable cast lets a null viewModel through, but the !! on the next line
                    // then throws, so kind 1 still needs a non-null RechangeViewModel.
                    val liveData = (viewModel as RechangeViewModel?)?.mealLiveData
                    // Starting from the LiveData's current value lets the first frame show the dot
                    // without waiting for the first emission.
                    val meals = liveData!!.observeAsState(liveData.value)
                    // Until a list arrives, a null list counts as empty, so no dot is drawn.
                    val selected = (meals.value ?: emptyList()).contains(DateUtils.startOfDay(date))
                    // Prints on every recomposition; if no list has arrived yet, the size prints
                    // as "null".
                    println("mealsRechangeCalendar " + meals.value?.size + "  ")
                    // Small dot under the day number
                    if (selected) {
                        val indicator = Modifier
                            .padding(top = 5.dp, bottom = 6.dp)
                            .constrainAs(dotRef) {
                                top.linkTo(textRef.bottom)
                                start.linkTo(textRef.start)
                                end.linkTo(textRef.end)
                            }
                            .size(6.dp)
                            .background(backgroundColor, RoundedCornerShape(100))
                        Box(modifier = indicator) { }
                    }
                }
                else -> {
                    Text(
                        text = label,
                        modifier = Modifier.constrainAs(textRef) {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                        color = textColor,
                        textAlign = TextAlign.End,
                    )
                    // observeAsState without an initial value yields null until selectedMeal
                    // emits; the next line treats that as an empty list.
                    val meals = (viewModel as SharePlanViewModel).selectedMeal.observeAsState().value
                    val selected = (meals ?: emptyList()).contains(DateUtils.startOfDay(date))
                    // Small dot under the day number
                    if (selected) {
                        // Unlike kind 0, this branch leaves a 5dp gap between the label and the
                        // dot.
                        val indicator = Modifier
                            .padding(top = 5.dp, bottom = 6.dp)
                            .constrainAs(dotRef) {
                                top.linkTo(textRef.bottom)
                                start.linkTo(textRef.start)
                                end.linkTo(textRef.end)
                            }
                            .size(6.dp)
                            .background(backgroundColor, RoundedCornerShape(100))
                        Box(modifier = indicator) { }
                    }
                }
            }
        }
    }
}
