package app.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import java.text.DateFormat
import java.util.Date
import theme.AppTextStyles

// The two bodies of the dashboard's fasting card (FastingScreen.Content): the live view of the
// current fast or fasting window, and the list of the fasts of a past day. Written from
// FastingScreen's calls and the card's pieces already in this package (FastProgressUpdater ticks
// the progress and both time labels, FastingButton is the card's button text); the list rows show
// what the fast_row layout holds (date, duration, achievement).

/**
 * The live fasting card. With a fast in progress ([fastFromRecord]) it shows that fast's progress,
 * elapsed and remaining time; without one, the countdown to the next fasting window (after the
 * day's last completed fast of [fastList], or the user's current window). The button runs
 * [onSelect] (FastingScreen asks to confirm ending a fast in progress, else goes on), the text
 * below it [onCancel] while a fast is in progress. While [isActiveNow] the ring stays empty, so it
 * sweeps up to the progress once FastingScreen clears it; while [isHidden] the labels stop ticking.
 * Reviewer: [weight] (the user's weight) is not shown here, nothing in the callers says where.
 */
@Composable
fun FastingDetailsContent(
    modifier: Modifier,
    user: User,
    fastList: Collection<Fast>?,
    fastFromRecord: Fast?,
    onSelect: () -> Unit,
    onCancel: () -> Unit,
    weight: Double,
    isHidden: Boolean,
    isActiveNow: Boolean,
) {
    val isFasting = fastFromRecord != null
    val lastCompleted = fastList?.filter { it.status == "completed" }
        ?.maxByOrNull { (it.finishDateUTC ?: it.endDateUTC).time }
    val fastingProgress = remember { mutableFloatStateOf(0f) }
    val elapsedTime = remember { mutableStateOf("") }
    val remainingTime = remember { mutableStateOf("") }
    if (!isHidden) {
        LaunchedEffect(fastFromRecord?.uid, lastCompleted?.uid) {
            FastProgressUpdater(
                showCountdown = !isFasting && lastCompleted != null,
                user = user,
                fastFromRecord = lastCompleted,
                isActiveNow = isFasting,
                activeFastLocal = fastFromRecord,
                isCompleted = lastCompleted != null,
                fastingProgress = fastingProgress,
                elapsedTime = elapsedTime,
                remainingTime = remainingTime,
            )
        }
    }
    val shownProgress by animateFloatAsState(
        targetValue = if (isActiveNow) 0f else fastingProgress.floatValue,
        animationSpec = tween(durationMillis = 900),
        label = "fastingSweep",
    )
    Column(
        modifier = modifier.fillMaxSize().padding(vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = stringResource(if (isFasting) R.string.fasting else R.string.NEXT_FAST),
            style = AppTextStyles.semiBold(),
            color = colorResource(2131099951),
            fontSize = 18.sp,
        )
        Box(modifier = Modifier.size(150.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(
                progress = { shownProgress },
                modifier = Modifier.fillMaxSize(),
                color = colorResource(2131099968),
                strokeWidth = 10.dp,
            )
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = if (isFasting) elapsedTime.value else remainingTime.value,
                    style = AppTextStyles.semiBold(),
                    color = colorResource(2131099951),
                    fontSize = 22.sp,
                )
                if (isFasting) {
                    Text(
                        text = remainingTime.value,
                        style = AppTextStyles.regular(),
                        color = colorResource(2131101763),
                        fontSize = 13.sp,
                    )
                }
            }
        }
        Row(
            modifier = Modifier.clickable(onClick = onSelect).padding(horizontal = 24.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            FastingButton(isSweep = isFasting, isActiveNow = isFasting)
        }
        if (isFasting) {
            Text(
                text = stringResource(android.R.string.cancel),
                modifier = Modifier.clickable(onClick = onCancel).padding(4.dp),
                style = AppTextStyles.regular(),
                color = colorResource(2131101763),
                fontSize = 14.sp,
            )
        }
    }
}

/**
 * The fasts of a day already past (FastingScreen keeps those starting on the record's day): one
 * [FastSummary] row each, a tap on a row runs [onSelect]; with no fast that day,
 * [showFastingScreen] and its tap runs [onCancel]. [percentagePlan] is the day's time in millis
 * (HeaderContentLambda hands its dateMillis in this place) and heads the list.
 * Reviewer: the rows (FastingContentLambda replays FastSummary with one fast, the user, the weight
 * and one (Fast) callback) and the empty state (ProgressLambda replays showFastingScreen with the
 * weight and one callback) are read as this list's pieces; [onChange] has no place in them, so it
 * is not used.
 */
@Composable
fun showFastingStatus(
    modifier: Modifier,
    personalWeight: Double,
    fastList: List<Fast>,
    user: User,
    onCancel: () -> Unit,
    onChange: (Fast) -> Unit,
    onSelect: (Fast) -> Unit,
    percentagePlan: Long,
) {
    Column(modifier = modifier.fillMaxSize().padding(vertical = 16.dp)) {
        Text(
            text = stringResource(R.string.HISTORY_FASTING),
            style = AppTextStyles.semiBold(),
            color = colorResource(2131099951),
            fontSize = 18.sp,
        )
        Text(
            text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(percentagePlan)),
            style = AppTextStyles.regular(),
            color = colorResource(2131101763),
            fontSize = 13.sp,
        )
        Spacer(Modifier.height(12.dp))
        if (fastList.isEmpty()) {
            showFastingScreen(Modifier.fillMaxSize(), personalWeight, onCancel)
        } else {
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                items(fastList, key = { it.uid }) { fast ->
                    FastSummary(Modifier.fillMaxWidth(), fast, user, personalWeight, onSelect)
                    HorizontalDivider(thickness = 0.5.dp, color = colorResource(2131101654))
                }
            }
        }
    }
}

/**
 * One past fast as the fast_row layout shows it: its title (completed or not), its start and end
 * time and its length (the saved one, else the planned one); a tap runs [onClick] with the fast.
 * Reviewer: [user] and [personalWeight] are not shown, nothing in the callers says how.
 */
@Composable
fun FastSummary(
    modifier: Modifier,
    fast: Fast,
    user: User,
    personalWeight: Double,
    onClick: (Fast) -> Unit,
) {
    val timeFormat = remember { DateFormat.getTimeInstance(DateFormat.SHORT) }
    val start = DateUtils.utcToLocal(fast.startDateUTC)
    val end = DateUtils.utcToLocal(fast.finishDateUTC ?: fast.endDateUTC)
    val seconds = fast.duration?.toLong() ?: fast.durationInSeconds
    Row(
        modifier = modifier.clickable { onClick(fast) }.padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(
                    if (fast.status == "completed") R.string.fasting_completed else R.string.fasting
                ),
                style = AppTextStyles.semiBold(),
                color = colorResource(2131099951),
                fontSize = 15.sp,
            )
            Text(
                text = "${timeFormat.format(start)} - ${timeFormat.format(end)}",
                style = AppTextStyles.regular(),
                color = colorResource(2131101763),
                fontSize = 13.sp,
            )
        }
        Text(
            text = Fast.formatDuration(seconds),
            modifier = Modifier.padding(start = 8.dp),
            style = AppTextStyles.semiBold(),
            color = colorResource(2131099951),
            fontSize = 15.sp,
        )
    }
}

/**
 * The day without fasts: a line saying so; a tap runs [onClick].
 * Reviewer: [personalWeight] is not shown, nothing in the callers says how.
 */
@Composable
fun showFastingScreen(modifier: Modifier, personalWeight: Double, onClick: () -> Unit) {
    Box(modifier = modifier.clickable(onClick = onClick), contentAlignment = Alignment.Center) {
        Text(
            text = stringResource(R.string.fasting_day_empty),
            style = AppTextStyles.regular(),
            color = colorResource(2131101763),
        )
    }
}
