package app.progress.widgets

import android.content.Context
import androidx.compose.runtime.MutableState
import app.database.migrations.AppPreferences
import app.ui.modifiers.ClickModifiers
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseComposables
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.ProgressTextStyles
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.fetchRealWeights
import java.util.Date
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Content of the goal card: goal header, weight progress and a text button below them.
 */
class GoalCardContent(
    @JvmField val daoProgressNullable: MutableState<LinkedHashMap<String?, WeightImmutable>?>?,
    @JvmField val userState: User?,
    @JvmField val onEdit: () -> Unit,
    @JvmField val dailyRecordState: MutableState<DailyRecord?>?,
    @JvmField val context: Context,
    @JvmField val appPreferencesState: MutableState<AppPreferences>,
    @JvmField val onClickSeeAll: () -> Unit,
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(cardScope: ColumnScope, composer: Composer, changed: Int) {
        // The body runs unless the masked bits equal 16 and I() returns true. Otherwise only c0()
        // is called.
        if ((changed and 0x51) != 16 || !(composer as Composer).skipping) {
            val composerImpl = composer as Composer
            val weights = daoProgressNullable?.value
            composerImpl.startReplaceGroup(-1712701313)
            val user = userState
            // The or operator evaluates both g calls every time, unlike ||.
            val estimatedDay = composerImpl.changed(user) or composerImpl.changed(weights)
            var cached = composerImpl.rememberedValue()
            val empty = T0.l.a
            // The estimate is recomputed only when a check above returns true or the slot still
            // holds T0.l.a. Otherwise the stored state is reused.
            if (estimatedDay || cached == empty) {
                // With no user, null is stored, so estimatedDayState.value is null.
                val result = if (user != null) {
                    val targetWeight = user.targetWeightWithMetricSelected
                    // A null map, or a null result from fetchRealWeights, gives an empty list.
                    val realWeights: List<Weight> = daoProgressNullable?.value?.let { map ->
                        fetchRealWeights(map.map { it.value })?.map { weight -> weight.toWeight() }
                    } ?: emptyList()
                    // Without a stored daily record, a default record is built with the current
                    // date and the preferred metric system. It is used only for this estimate and
                    // is not written back.
                    val dailyRecord = dailyRecordState?.value ?: DailyRecord.createDailyRecordDefault(
                        user = user,
                        registrationDate = Date(),
                        context = context,
                        initialMetricSystem = appPreferencesState.value.getMetricSystem(),
                    )
                    user.calculateEstimateDaysV2(
                        user = user,
                        targetWeightKg = targetWeight,
                        realWeightRegistrations = realWeights,
                        dailyRecord = dailyRecord,
                        context = context,
                    )
                } else {
                    null
                }
                cached = mutableStateOf(result)
                composerImpl.updateRememberedValue(cached)
            }
            // This cast relies on the slot holding the state created by T0.t_2.E above.
            val estimatedDayState = cached as MutableState<Int?>
            composerImpl.endReplaceGroup()
            val weightsForDate = daoProgressNullable?.value
            composerImpl.startReplaceGroup(-1712676406)
            val dateChanged = composerImpl.changed(weightsForDate)
            var dateSourceCached = composerImpl.rememberedValue()
            if (dateChanged || dateSourceCached == empty) {
                // most recent registered weight that has a non-zero value
                val weightsValues = daoProgressNullable?.value?.values
                // Entries whose value is 0.0 or null are dropped. If none remain, or the map is
                // null, the latest weight is null. On equal dates, maxByOrNull keeps the first
                // entry.
                val dateSource = weightsValues?.filter { it.value != 0.0 && it.value != null }
                    ?.map { it.toWeight() }
                    ?.maxByOrNull { it.fetchRealRegistrationDate(context) }
                dateSourceCached = mutableStateOf(dateSource)
                composerImpl.updateRememberedValue(dateSourceCached)
            }
            val latestWeightState = dateSourceCached as MutableState<Weight?>
            composerImpl.endReplaceGroup()
            val goalCardModifier = Modifier
            val contentModifier = goalCardModifier.fillMaxWidth()
            composerImpl.startReplaceGroup(-1712661144)
            val editChanged = composerImpl.changed(onEdit)
            var editCached = composerImpl.rememberedValue()
            if (editChanged || editCached == empty) {
                // The wrapper is rebuilt only when onEdit reports a change or the slot is empty.
                // Otherwise the same instance is passed to onClick.
                editCached = CallbackAction(0, onEdit)
                composerImpl.updateRememberedValue(editCached)
            }
            val onEditCallback = editCached as () -> Any?
            composerImpl.endReplaceGroup()
            val clickableModifier = ClickModifiers.onClick(contentModifier, onEditCallback)
            // The text button below reuses this value as its padding, so both change together.
            val verticalPadding = 14f
            val contentPadding = clickableModifier.padding(horizontal = verticalPadding.dp, vertical = 18.dp)
            val arrangement = Arrangement.Top
            val alignment = Alignment.Start
            val columnPolicy = p0.v_2.a(arrangement, alignment, composerImpl, 0)
            val keyHash = composerImpl.compositeKeyHashCode.hashCode()
            val localMap = composerImpl.currentCompositionLocalMap
            val columnModifier = j1.a_2.c(composerImpl, contentPadding)
            val nodeFactory = J1.g_2.b
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            T0.t_2.K(J1.g_2.f, composerImpl, columnPolicy)
            T0.t_2.K(J1.g_2.e, composerImpl, localMap)
            T0.t_2.A(composerImpl, keyHash, J1.g_2.g)
            T0.t_2.G(composerImpl, J1.g_2.h)
            T0.t_2.K(J1.g_2.d, composerImpl, columnModifier)
            ProgressWidgets.GoalTitle(userState?.diet?.goal, composerImpl, 0)
            p0.d_2.h(composerImpl, goalCardModifier.height(16.dp))
            composerImpl.startReplaceGroup(-1591591897)
            val progressChanged = composerImpl.changed(onEdit)
            var progressCached = composerImpl.rememberedValue()
            if (progressChanged || progressCached == empty) {
                progressCached = CallbackAction(1, onEdit)
                composerImpl.updateRememberedValue(progressCached)
            }
            val onProgressCallback = progressCached as () -> Any?
            composerImpl.endReplaceGroup()
            val progressModifier = ClickModifiers.onClick(goalCardModifier, onProgressCallback)
            // When the diet or the latest weight is missing, each weight falls back to 1.0. With
            // no user, all three weights are 1.0.
            ProgressWidgets.GoalProgress(
                modifier = progressModifier,
                goalType = userState?.diet?.goal,
                initialWeightKg = userState?.diet?.initialWeight ?: 1.0,
                currentWeightKg = latestWeightState.value?.value ?: 1.0,
                targetWeightKg = userState?.diet?.targetWeight ?: 1.0,
                isImperial = userState?.preferences?.metricPreferences?.isImperialMassVolume == true,
                estimatedGoalWeightDays = estimatedDayState.value,
                composer = composerImpl,
                modifierMask = 0,
            )
            val seeAllButtonModifier = BaseComposables.spacerThenFillMaxWidth(goalCardModifier, 24f, composerImpl, goalCardModifier, 1.0f)
            composerImpl.startReplaceGroup(-1591569776)
            val seeAllButtonChanged = composerImpl.changed(onClickSeeAll)
            var seeAllButtonCached = composerImpl.rememberedValue()
            if (seeAllButtonChanged || seeAllButtonCached == empty) {
                // The callback is cached separately from onEdit, so it changes only when
                // onClickSeeAll does.
                seeAllButtonCached = CallbackAction(2, onClickSeeAll)
                composerImpl.updateRememberedValue(seeAllButtonCached)
            }
            val seeAllButtonCallback = seeAllButtonCached as () -> Any?
            composerImpl.endReplaceGroup()
            val textModifier = p0.d_2.G(
                h0.y_2.g(
                    ClickModifiers.onClick(seeAllButtonModifier, seeAllButtonCallback),
                    G.n_2.T(composerImpl, 2131099968),
                    RoundedCornerShape(100.dp),
                ),
                0.0f,
                verticalPadding,
                1,
            )
            y0.z_2.b(
                Im.f_2.T(composerImpl, 2132022377),
                textModifier,
                U1.X.a(
                    ProgressTextStyles.bodyStyle, 0L, 16.sp, null, null, 0L, null, 3, 0L,
                    null, null, 16744445,
                ),
                null, 0, false, 0, 0, null, null, composerImpl, 0, 1016,
            )
            composerImpl.endNode()
        } else {
            (composer as Composer).skipToGroupEnd()
        }
    }
}
