/*
 * Builds a rounded fasting card that shows a spinner while disabled. Once enabled, it shows either
 * a details view for the in-progress fast or a status list of the fasts that started on the
 * record's day. Details appear when the record's day compares as now or later, or when the
 * in-progress fast began on or before that day. A saveable flag, keyed by record and fast, is set
 * once details are shown, which turns `isActiveNow` false. Selecting in details while a fast is in
 * progress opens a confirmation card whose confirm runs `onSave`.
 */
package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.plan.banner.DailyRecordPlanData
import modifiers.cardShadow
import com.google.common.collect.ImmutableList
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import java.util.Date
import app.weight.data.DateUtils
import dialogs.LabeledCardContent

object FastingScreen {

    @Composable
    @JvmStatic
    fun Content(
        modifier: Modifier, weight: Double?, user: User?,
        onBack: () -> Unit, onSave: () -> Unit, onCancel: () -> Unit,
        onChange: (Fast) -> Unit, onSelect: (Fast) -> Unit,
        dashboardState: DailyRecordPlanData?,
        percentagePlan: Long, fastList: Collection<Fast>?,
        isEnabled: Boolean, isVisible: Boolean,
    ) {
        val dailyRecord = dashboardState?.dailyRecord
        // With no daily record, the current date is used as the registration date.
        val realRegDate = dailyRecord?.realRegistrationDate ?: Date()

        val dateNow = BaseUtils.compareToNow(DateUtils.startOfDay(realRegDate)) >= 0

        // Only the first fast with the in-progress status is used; this is null when the list is
        // null or holds none.
        val fastFromRecord: Fast? = fastList?.firstOrNull { it.status == "inProgress"}
        // The second operand force-unwraps the record's date. So, when `dateNow` is false and an
        // in-progress fast exists, both the record and its date must be present.
        val showDetails = dateNow || (fastFromRecord != null &&
            DateUtils.startOfDay(DateUtils.utcToLocal(fastFromRecord.startDateUTC)) <=
            dailyRecord?.realRegistrationDate?.let { DateUtils.startOfDay(it) }!!)
        // The key embeds the record ID and the fast uid, with placeholders for missing ones. This
        // gives each record-and-fast pair its own saved flag.
        val sweepKey = remember(dailyRecord?.dailyRecordID, fastFromRecord?.uid) {
            "fasting_sweep_${dailyRecord?.dailyRecordID ?: "unknown"}_${fastFromRecord?.uid ?: "none"}"
        }
        // Survives recreation through saved state, and restarts at false whenever `sweepKey`
        // changes.
        val isAnimationActive = rememberSaveable(sweepKey) { mutableStateOf(false) }
        // True only until the effect below sets the flag for the current key.
        val isActiveNow = !isAnimationActive.value
        // Plain `remember`, so the confirmation card's visibility does not survive recreation.
        val isSweep = remember { mutableStateOf(false) }

        // The shadow is only drawn in the light theme
        val cardModifier = Modifier
            .fillMaxSize()
            .height(FastingCardDimens.cardHeight)
            .padding(
                start = FastingCardDimens.horizontalPadding,
                top = FastingCardDimens.verticalPadding,
                end = FastingCardDimens.horizontalPadding,
                bottom = FastingCardDimens.verticalPadding + 10.dp
            )
            .let { if (!isSystemInDarkTheme()) it.then(cardShadow(RoundedCornerShape(24.dp))) else it }

        // Background, border and shadow share the 24 dp shape. The 17 dp padding comes after them,
        // so it insets only the content.
        Box(
            modifier = cardModifier
                .background(colorResource(2131101653), RoundedCornerShape(24.dp))
                .border(0.5.dp, colorResource(2131101654), RoundedCornerShape(24.dp))
                .padding(horizontal = 17.dp)
        ) {
            // While disabled, only the spinner is shown and neither flag is touched.
            if (!isEnabled) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(28.dp),
                        color = colorResource(2131099968),
                        strokeWidth = 2.5.dp,
                    )
                }
            } else {
                if (showDetails) {
                    // The effect reruns after writing the flag because the flag is one of its
                    // keys, but the guard makes that rerun do nothing.
                    LaunchedEffect(isEnabled, showDetails, isAnimationActive.value) {
                        if (isEnabled && showDetails && !isAnimationActive.value) {
                            isAnimationActive.value = true
                        }
                    }
                    // `user` must be non-null here, and a missing weight becomes 0.0. Selecting
                    // raises the confirmation card when a fast is in progress; otherwise it calls
                    // `onBack`.
                    FastingDetailsContent(
                        modifier = modifier,
                        user = user!!,
                        fastList = fastList,
                        fastFromRecord = fastFromRecord,
                        onSelect = {
                            if (fastFromRecord != null) isSweep.value = true else onBack()
                        },
                        onCancel = onCancel,
                        weight = weight ?: 0.0,
                        isHidden = !isVisible,
                        isActiveNow = isActiveNow
                    )
                } else {
                    // Keeps fasts whose local start day equals the start of the record's day. A
                    // null list becomes an empty list below.
                    val validFasts = fastList?.filter { fast ->
                        DateUtils.startOfDay(DateUtils.utcToLocal(fast.startDateUTC)) ==
                            (dailyRecord?.realRegistrationDate?.let { DateUtils.startOfDay(it) } ?: Date())
                    }
                    // The filtered fasts are copied into an immutable list, and `user` must be
                    // non-null here as well.
                    showFastingStatus(
                        modifier = modifier,
                        personalWeight = weight ?: 0.0,
                        fastList = ImmutableList.copyOf(validFasts ?: emptyList()),
                        user = user!!,
                        onCancel = onCancel,
                        onChange = onChange,
                        onSelect = onSelect,
                        percentagePlan = percentagePlan
                    )
                }
            }
        }
        // Drawn after the card box. Confirm runs `onSave` and then hides the card; cancel only
        // hides it.
        if (isSweep.value) {
            LabeledCardContent(
                emoji = "",
                title = stringResource(2132018296),
                message = stringResource(2132018389),
                confirmText = stringResource(2132017596),
                onConfirm = { onSave(); isSweep.value = false },
                onCancel = { isSweep.value = false },
            )
        }
    }
}
