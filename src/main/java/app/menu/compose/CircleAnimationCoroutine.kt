/*
 * Runs a staged animation for a row of circles: every radius snaps to 0, then each circle grows to
 * full size in turn. When animate is true, each circle whose record qualifies then pulses to 1.5
 * and back, and its record ID is added to completedDailyMeals. Progress is reported through the
 * shared MutableState values and that list, and onAnimationEnd is called last. Both lists are
 * indexed from 0 to size - 1, so each needs at least size entries.
 */
package app.menu.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import android.util.Log
import java.util.Date
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.weight.data.DateUtils

suspend fun CoroutineScope.CircleAnimationCoroutine(
    circleRadiusAnimList: List<Animatable<Float, AnimationVector1D>>,
    size: Int,
    animate: Boolean,
    weekRecordsList: ArrayList<DailyRecord>,
    completedDailyMeals: SnapshotStateList<String>,
    onAnimationEnd: () -> Unit,
    mainMeasuresButtonsEnabled: MutableState<Boolean>,
    actualRegistrationDate: MutableState<Date>,
    circlesPulseAnimationFlag: MutableState<Boolean>,
    circleAnimationEnd: MutableState<Boolean>,
) {
    circleRadiusAnimList.forEach { it.snapTo(0f) }
    delay(50)
    // Integer arithmetic with a 500 ms floor: size 7 gives 1050 and a shortDelay of 150, while
    // size 2 gives 300, which is raised to 500, and a shortDelay of 250.
    var changeDuration = (300 * size / 2).toLong()
    if (changeDuration < 500L) changeDuration = 500L
    var shortDelay = changeDuration / size
    if (shortDelay < 50L) shortDelay = 50L
    // Without the pulse phase, the buttons are enabled before any circle starts growing.
    if (!animate) mainMeasuresButtonsEnabled.value = true
    for (i in 0 until size) {
        try {
            circleRadiusAnimList[i].animateTo(
                targetValue = 1.00f,
                animationSpec = tween(300, easing = LinearOutSlowInEasing)
            )
            delay(shortDelay)
        } catch (e: CancellationException) {
            // An interrupted circle is shown at full size and the sequence goes on
            circleRadiusAnimList[i].snapTo(1.00f)
            Log.d("Anim", "Circle appear anim cancelled index $i")
        }
    }
    if (animate) {
        delay(300)
        for (i in 0 until size) {
            // A record pulses only when it is not marked isDailyRecordToUpdateProgress and its
            // day, cut to startOfDay, falls on or after the day of actualRegistrationDate.
            if (!weekRecordsList[i].isDailyRecordToUpdateProgress && DateUtils.startOfDay(actualRegistrationDate.value).compareTo(
                    DateUtils.startOfDay(weekRecordsList[i].realRegistrationDate)
                ) <= 0
            ) {
                try {
                    // The flag is set before each pulse and is not cleared anywhere in this
                    // function.
                    circlesPulseAnimationFlag.value = true
                    circleRadiusAnimList[i].animateTo(
                        targetValue = 1.5f,
                        animationSpec = tween(250, easing = LinearOutSlowInEasing)
                    )
                    // The ID is added at the peak of the pulse, between the grow and shrink steps;
                    // the list is snapshot state, so readers in composition see the change.
                    completedDailyMeals.add(weekRecordsList[i].dailyRecordID)
                    circleRadiusAnimList[i].animateTo(
                        targetValue = 1.00f,
                        animationSpec = tween(250, easing = LinearOutSlowInEasing)
                    )
                } catch (e: CancellationException) {
                    circleRadiusAnimList[i].snapTo(1.00f)
                    Log.d("Anim", "Circle pulse anim cancelled index $i")
                }
                // The 150 ms gap follows only circles that pulsed, so skipped records add no
                // delay.
                delay(150L)
            }
        }
        delay(500)
        // This runs as a child of the receiver scope and is not awaited.
        // Guess: the launched block re-enables the buttons once the pulses are done, as the branch
        // without pulses does at once.
        launch { mainMeasuresButtonsEnabled.value = true }
    }
    // This is set on both paths once the appear phase, and the pulse phase when it runs, is over;
    // onAnimationEnd follows a second later.
    circleAnimationEnd.value = true
    delay(1000L)
    onAnimationEnd()
}
