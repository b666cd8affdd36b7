package app.progress.actions

import P0.A2_2
import P0.Y3
import P0.e4_2
import P0.n2_2
import Q0.u0_2
import Q0.z0_2
import actions.ClickAction
import android.content.Context
import app.taldaria.ShareCardsComparator
import app.taldaria.ShareCardsKt
import app.ui.lambdas3.NavigationHelper
import callbacks.StateCallback
import com.dalrivo.technologies.Draleto.refactor.data.dataStore.dataClass.HealthConnectPrefs
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.StepsGoalUIState
import controllers.ProgressController
import goals.StepsGoalChangeLambda
import healthconnect.HealthConnectRows
import healthconnect.HealthToggleHandler
import healthconnect.HealthToggleLambda
import healthconnect.RowClickAction
import input.ValueVisualTransformation
import lambdas.AnimatedBodyLambda
import lambdas.DecorationBoxLambda
import lambdas.DrawLayerLambda
import lambdas.TextChangeLambda
import layers.LayerBlock
import modifiers.ClickModifiers
import navigation.ProgressNavigator
import overlay.OverlayState
import app.misc.G0_2
import app.misc.v0_2
import progress.ProgressScreens
import shoppinglist.ShoppingListCalendarDialog
import theme.CardPalette
import toggles.ToggleStateLambda
import unnamed.TextStyles
import java.util.Date
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Ref
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.compose.ui.text.TextStyle

/**
 * Composable bodies merged into one [Function2]; [arity] selects which body [invoke] runs.
 */
class ComposeScreenLambda(
    @JvmField val capture1: Any?,
    @JvmField val capture2: Any?,
    @JvmField val capture3: Any?,
    @JvmField val capture4: Any?,
    @JvmField val arity: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Runs the body chosen by arity. p1 must be the composer and p2 a Number holding change bits.
     * Each branch casts its captures to fixed types, so a capture of the wrong type, or a null
     * where a non-null type is expected, throws at that cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val changed = (p2 as Number).toInt()
        val baseModifier = Modifier
        // Compared with === against U() results below to decide whether a cached callback has to
        // be created.
        val empty = T0.l.a
        // Arity 0 to 8 each select one body. Any other value falls through to the else branch,
        // which draws the steps goal field.
        when (arity) {
            8 -> {
                // The body returns early only when the change bits masked with 0xb equal exactly 2
                // and composerImpl.I() is true. Any other bit pattern always draws. Every branch
                // except arity 3 repeats this check.
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val shoppingListCalendarDialog = capture1 as ShoppingListCalendarDialog
                // The initial day may be null, and the map from capture4 may be null too. Both are
                // passed on unchanged.
                val initialDate = shoppingListCalendarDialog.initialSelectedDay.value as Date?
                val minDate = capture2 as Date
                val maxDate = capture3 as Date
                // Unlike the cached callbacks in the other bodies, this one is built anew on every
                // pass.
                val onDateSelected = app.misc.M_2(shoppingListCalendarDialog, 24)
                ProgressScreens.calendarDialog(
                    shoppingListCalendarDialog,
                    initialDate,
                    minDate,
                    maxDate,
                    capture4 as Map<*, *>?,
                    onDateSelected,
                    composer,
                    37448
                )
                return Unit
            }
            7 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                // The same 8f goes to n1.i_2.l and to every gap around the header, divider and
                // meals. Changing it moves all of them together.
                val spacing = 8f
                val shape = capture2 as x0.e_2
                val cardModifier = h0.y_2.g(
                    n1.i_2.l(capture1 as Modifier, spacing, shape, 0L, 0L, 24),
                    G.n_2.T(composer, 2131100541),
                    capture2 as x0.e_2
                )
                val top = Arrangement.Top
                val horizontalAlignment = Alignment.Start
                val columnPolicy = p0.v_2.a(top, horizontalAlignment, composer, 0)
                val composerImpl = composer as Composer
                val keyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = j1.a_2.c(composer, cardModifier)
                val createNode = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(createNode)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = J1.g_2.f
                T0.t_2.K(setMeasurePolicy, composer, columnPolicy)
                val setLocalMap = J1.g_2.e
                T0.t_2.K(setLocalMap, composer, localMap)
                val setHash = J1.g_2.g
                T0.t_2.A(composer, keyHash, setHash)
                val setReuse = J1.g_2.h
                T0.t_2.G(composer, setReuse)
                val setModifier = J1.g_2.d
                T0.t_2.K(setModifier, composer, materialized)
                val horizontalPadding = 10f
                val paddedModifier = baseModifier.padding(start = horizontalPadding.dp, end = horizontalPadding.dp)
                val innerPolicy = p0.v_2.a(top, horizontalAlignment, composer, 0)
                val innerHash = composerImpl.compositeKeyHashCode.hashCode()
                val innerLocals = composerImpl.currentCompositionLocalMap
                val innerMaterialized = j1.a_2.c(composer, paddedModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(createNode)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composer, innerPolicy)
                T0.t_2.K(setLocalMap, composer, innerLocals)
                P6.b_2.r(innerHash, composer, setHash, composer, setReuse)
                T0.t_2.K(setModifier, composer, innerMaterialized)
                p0.d_2.h(composer, baseModifier.height(horizontalPadding.dp))
                val record = capture3 as DailyRecord
                val user = capture4 as User
                ShareCardsKt.showDateHeader(record, user, composer, 0)
                p0.d_2.h(composer, baseModifier.height(spacing.dp))
                // The same 0.5f is used for the header divider and for the dividers between meals.
                val dividerThickness = 0.5f
                A2_2.c(baseModifier.height(dividerThickness.dp), dividerThickness, G.n_2.T(composer, 2131101890), composer, 54, 0)
                p0.d_2.h(composer, baseModifier.height(spacing.dp))
                composerImpl.startReplaceGroup(-342069870)
                val meals: ArrayList<Meal> = record.mealProgress.meals
                // Meals and their items are drawn in sorted order.
                meals.sortedWith(ShareCardsComparator(2)).forEachIndexed { index, meal ->
                    val mealItems: ArrayList<MealItem> = meal.fetchMealItems()
                    ShareCardsKt.showMealTotals(meal, user, false, 0L, composer, 0, 12)
                    p0.d_2.h(composer, baseModifier.height(7.dp))
                    composerImpl.startReplaceGroup(-342061827)
                    // Only the final item of each meal is flagged as last. With 4 items, itemIndex
                    // 3 passes true and indices 0 to 2 pass false. A meal with no items draws only
                    // its totals and the spacers around them.
                    mealItems.sortedWith(ShareCardsComparator(3)).forEachIndexed { itemIndex, mealItem ->
                        ShareCardsKt.showMealItem(
                            mealItem,
                            user,
                            itemIndex == mealItems.size - 1,
                            0L,
                            0L,
                            0L,
                            0L,
                            0f,
                            composer,
                            0,
                            248
                        )
                    }
                    composerImpl.endReplaceGroup()
                    p0.d_2.h(composer, baseModifier.height(4.dp))
                    composerImpl.startReplaceGroup(-342052485)
                    // Every meal except the last gets a divider after it. With 3 meals, indices 0
                    // and 1 get one and index 2 does not. The bound reads the unsorted list, which
                    // has the same size as the sorted copy being iterated.
                    if (index < record.mealProgress.meals.size - 1) {
                        A2_2.c(null, dividerThickness, G.n_2.T(composer, 2131101890), composer, 48, 1)
                    }
                    composerImpl.endReplaceGroup()
                    p0.d_2.h(composer, baseModifier.height(spacing.dp))
                }
                NavigationHelper.footer(composerImpl, false, true, true)
                return Unit
            }
            6 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(-1483700975)
                val firstState = capture1 as State<*>
                val firstChanged = composerImpl.changed(firstState)
                val secondState = capture2 as State<*>
                // `or` does not short-circuit, so composerImpl.g runs on both states on every
                // pass. With `||`, the second check would be skipped whenever the first reports a
                // change, and the number of g calls would then vary from pass to pass.
                val statesChanged = firstChanged or composerImpl.changed(secondState)
                var layerBlock = composerImpl.rememberedValue()
                // The LayerBlock is replaced only when a state reports a change or the slot still
                // holds the empty sentinel. Otherwise the stored instance is reused, so the layer
                // callback keeps its identity across passes.
                if (statesChanged || layerBlock === empty) {
                    layerBlock = LayerBlock(firstState, secondState, 1)
                    composerImpl.updateRememberedValue(layerBlock)
                }
                val onLayer = layerBlock as Function1<Any?, Unit>
                composerImpl.endReplaceGroup()
                val layeredModifier = q1.A_2.q(baseModifier, onLayer)
                val topStart = Alignment.TopStart
                val outerPolicy = p0.p_2.d(topStart, false)
                val outerHash = composerImpl.compositeKeyHashCode.hashCode()
                val outerLocals = composerImpl.currentCompositionLocalMap
                val outerMaterialized = j1.a_2.c(composerImpl, layeredModifier)
                val createNode = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(createNode)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = J1.g_2.f
                T0.t_2.K(setMeasurePolicy, composerImpl, outerPolicy)
                val setLocalMap = J1.g_2.e
                T0.t_2.K(setLocalMap, composerImpl, outerLocals)
                val setHash = J1.g_2.g
                T0.t_2.A(composerImpl, outerHash, setHash)
                val setReuse = J1.g_2.h
                T0.t_2.G(composerImpl, setReuse)
                val setModifier = J1.g_2.d
                T0.t_2.K(setModifier, composerImpl, outerMaterialized)
                val paddedModifier = baseModifier.padding(5.dp)
                val paddedPolicy = p0.p_2.d(topStart, false)
                val paddedHash = composerImpl.compositeKeyHashCode.hashCode()
                val paddedLocals = composerImpl.currentCompositionLocalMap
                val paddedMaterialized = j1.a_2.c(composerImpl, paddedModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(createNode)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composerImpl, paddedPolicy)
                T0.t_2.K(setLocalMap, composerImpl, paddedLocals)
                P6.b_2.s(paddedHash, composerImpl, setHash, composerImpl, setReuse)
                T0.t_2.K(setModifier, composerImpl, paddedMaterialized)
                val cornerRadius = 34f
                val cardModifier = G0_2.h(
                    G0_2.t(
                        h0.y_2.g(
                            n1.i_2.l(baseModifier, 4f, RoundedCornerShape(cornerRadius.dp), 0L, 0L, 28),
                            G.n_2.T(composerImpl, 2131099738),
                            RoundedCornerShape(cornerRadius.dp)
                        ),
                        250f
                    ),
                    100f
                )
                val cardPolicy = p0.p_2.d(topStart, false)
                val cardHash = composerImpl.compositeKeyHashCode.hashCode()
                val cardLocals = composerImpl.currentCompositionLocalMap
                val cardMaterialized = j1.a_2.c(composerImpl, cardModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(createNode)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composerImpl, cardPolicy)
                T0.t_2.K(setLocalMap, composerImpl, cardLocals)
                P6.b_2.s(cardHash, composerImpl, setHash, composerImpl, setReuse)
                T0.t_2.K(setModifier, composerImpl, cardMaterialized)
                val columnModifier = baseModifier.padding(vertical = 10.dp)
                val horizontalAlignment = Alignment.Start
                val columnPolicy = p0.v_2.a(Arrangement.Top, horizontalAlignment, composerImpl, 48)
                val columnHash = composerImpl.compositeKeyHashCode.hashCode()
                val columnLocals = composerImpl.currentCompositionLocalMap
                val columnMaterialized = j1.a_2.c(composerImpl, columnModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(createNode)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composerImpl, columnPolicy)
                T0.t_2.K(setLocalMap, composerImpl, columnLocals)
                P6.b_2.s(columnHash, composerImpl, setHash, composerImpl, setReuse)
                T0.t_2.K(setModifier, composerImpl, columnMaterialized)
                val firstRowBase = baseModifier.fillMaxWidth()
                // A weight must be greater than zero and is capped at Float.MAX_VALUE. Here it
                // stays 1.0f.
                if (!(1.0f > 0.0)) {
                    q0.a_2.a("invalid weight; must be greater than zero")
                }
                val firstWeight = if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE
                val firstRowClickable = ClickModifiers.clickable(
                    firstRowBase.l(p0.k0_2(firstWeight, true)),
                    capture3 as ClickAction
                )
                val rowStartPadding = 24f
                val firstRowModifier = firstRowClickable.padding(horizontal = rowStartPadding.dp)
                val verticalAlignment = Alignment.CenterVertically
                val itemSpacing = 14f
                val firstRowPolicy = p0.z0_2.a(Arrangement.spacedBy(itemSpacing.dp), verticalAlignment, composerImpl, 54)
                val firstRowHash = composerImpl.compositeKeyHashCode.hashCode()
                val firstRowLocals = composerImpl.currentCompositionLocalMap
                val firstRowMaterialized = j1.a_2.c(composerImpl, firstRowModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(createNode)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composerImpl, firstRowPolicy)
                T0.t_2.K(setLocalMap, composerImpl, firstRowLocals)
                P6.b_2.s(firstRowHash, composerImpl, setHash, composerImpl, setReuse)
                T0.t_2.K(setModifier, composerImpl, firstRowMaterialized)
                val iconSize = 20f
                val firstIconModifier = baseModifier.size(iconSize.dp)
                val firstIcon = ProgressScreens.painter(2131232411, composerImpl, 0)
                val firstDescription = Im.f_2.T(composerImpl, 2132021959)
                val firstTint = G.n_2.T(composerImpl, 2131099847)
                h0.y_2.c(firstIcon, firstDescription, firstIconModifier, null, null, 0f, q1.k_2(firstTint, 5), composerImpl, 392, 56)
                val firstText = Im.f_2.T(composerImpl, 2132021959)
                val firstBaseStyle = TextStyles.labelStyle()
                val firstFontSize = 17.sp
                val firstLineHeight = 20.sp
                val firstStyle = U1.X.a(
                    firstBaseStyle,
                    G.n_2.T(composerImpl, 2131099847),
                    firstFontSize,
                    null,
                    null,
                    0L,
                    null,
                    0,
                    firstLineHeight,
                    null,
                    null,
                    16646140
                )
                e4_2.b(
                    firstText, null, 0L,
                    y0.n_2.b(8.sp, 17.sp),
                    0L, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, firstStyle, composerImpl, 4096, 24576, 114678
                )
                composerImpl.endNode()
                val secondRowBase = baseModifier.fillMaxWidth()
                if (!(1.0f > 0.0)) {
                    q0.a_2.a("invalid weight; must be greater than zero")
                }
                val secondWeight = if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f
                val secondRowModifier = p0.d_2.G(
                    ClickModifiers.clickable(secondRowBase.l(p0.k0_2(secondWeight, true)), capture4 as RowClickAction),
                    rowStartPadding,
                    0f,
                    2
                )
                val secondRowPolicy = p0.z0_2.a(Arrangement.spacedBy(itemSpacing.dp), verticalAlignment, composerImpl, 54)
                val secondRowHash = composerImpl.compositeKeyHashCode.hashCode()
                val secondRowLocals = composerImpl.currentCompositionLocalMap
                val secondRowMaterialized = j1.a_2.c(composerImpl, secondRowModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(createNode)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composerImpl, secondRowPolicy)
                T0.t_2.K(setLocalMap, composerImpl, secondRowLocals)
                P6.b_2.s(secondRowHash, composerImpl, setHash, composerImpl, setReuse)
                T0.t_2.K(setModifier, composerImpl, secondRowMaterialized)
                val secondIconModifier = baseModifier.size(iconSize.dp).padding(1.dp)
                val secondIcon = ProgressScreens.painter(2131232446, composerImpl, 0)
                val secondDescription = Im.f_2.T(composerImpl, 2132017733)
                val secondTint = G.n_2.T(composerImpl, 2131099847)
                h0.y_2.c(secondIcon, secondDescription, secondIconModifier, null, null, 0f, q1.k_2(secondTint, 5), composerImpl, 392, 56)
                val secondText = Im.f_2.T(composerImpl, 2132017733)
                val secondBaseStyle = TextStyles.labelStyle()
                val secondFontSize = 17.sp
                val secondLineHeight = 20.sp
                val secondStyle = U1.X.a(
                    secondBaseStyle,
                    G.n_2.T(composerImpl, 2131099847),
                    secondFontSize,
                    null,
                    null,
                    0L,
                    null,
                    0,
                    secondLineHeight,
                    null,
                    null,
                    16646140
                )
                e4_2.b(
                    secondText, null, 0L,
                    y0.n_2.b(8.sp, 17.sp),
                    0L, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, secondStyle, composerImpl, 4096, 24576, 114678
                )
                composerImpl.endNode()
                // These four calls, together with the one after each row, make six r(true) calls
                // for the six m0 calls in this branch. When you add or drop a container, add or
                // drop one call of each.
                composerImpl.endNode()
                composerImpl.endNode()
                composerImpl.endNode()
                composerImpl.endNode()
                return Unit
            }
            5 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val rowPadding = 10f
                val sleepModifier = baseModifier.padding(bottom = rowPadding.dp)
                val sleepTitle = Im.f_2.T(composer, 2132019238)
                val prefs = capture1 as HealthConnectPrefs
                val sleepEnabled = prefs.isSleepEnabled
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(-1285669478)
                val sleepHandler = capture2 as HealthToggleHandler
                val sleepChanged = composerImpl.changed(sleepHandler)
                var sleepCallback = composerImpl.rememberedValue()
                // Each toggle caches its own callback. A callback is rebuilt only when its own
                // handler reports a change or its slot is empty, so a new sleep handler leaves the
                // nutrition and water callbacks as they were.
                if (sleepChanged || sleepCallback === empty) {
                    sleepCallback = HealthToggleLambda(sleepHandler, 4)
                    composerImpl.updateRememberedValue(sleepCallback)
                }
                val onSleepToggle = sleepCallback as Function1<Any?, Unit>
                composerImpl.endReplaceGroup()
                HealthConnectRows.toggleRow(sleepTitle, sleepEnabled, onSleepToggle, sleepModifier, 2131233768, composerImpl, 24624)
                // Dividers sit only between rows: two for three rows, and none after the water
                // row.
                HealthConnectRows.rowDivider(composerImpl, 0)
                val nutritionModifier = baseModifier.padding(vertical = rowPadding.dp)
                val nutritionTitle = Im.f_2.T(composerImpl, 2132019236)
                val nutritionEnabled = prefs.isNutritionEnabled
                composerImpl.startReplaceGroup(-1285654690)
                val nutritionHandler = capture3 as HealthToggleHandler
                val nutritionChanged = composerImpl.changed(nutritionHandler)
                var nutritionCallback = composerImpl.rememberedValue()
                if (nutritionChanged || nutritionCallback === empty) {
                    nutritionCallback = HealthToggleLambda(nutritionHandler, 5)
                    composerImpl.updateRememberedValue(nutritionCallback)
                }
                val onNutritionToggle = nutritionCallback as Function1<Any?, Unit>
                composerImpl.endReplaceGroup()
                HealthConnectRows.toggleRow(nutritionTitle, nutritionEnabled, onNutritionToggle, nutritionModifier, 2131233039, composerImpl, 24624)
                HealthConnectRows.rowDivider(composerImpl, 0)
                val waterModifier = baseModifier.padding(top = rowPadding.dp)
                val waterTitle = Im.f_2.T(composerImpl, 2132019241)
                val waterEnabled = prefs.isWaterEnabled
                composerImpl.startReplaceGroup(-1285640262)
                val waterHandler = capture4 as HealthToggleHandler
                val waterChanged = composerImpl.changed(waterHandler)
                var waterCallback = composerImpl.rememberedValue()
                if (waterChanged || waterCallback === empty) {
                    waterCallback = HealthToggleLambda(waterHandler, 6)
                    composerImpl.updateRememberedValue(waterCallback)
                }
                val onWaterToggle = waterCallback as Function1<Any?, Unit>
                composerImpl.endReplaceGroup()
                HealthConnectRows.toggleRow(waterTitle, waterEnabled, onWaterToggle, waterModifier, 2131233429, composerImpl, 24624)
                return Unit
            }
            4 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val heightModifier = baseModifier.width(140.dp)
                val palette = capture1 as CardPalette
                val backgroundModifier = h0.y_2.g(heightModifier, palette.background(), RectangleShape)
                val expandedState = capture2 as MutableState<*>
                val expanded = expandedState.value as Boolean
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(1097605223)
                var dismissCallback = composerImpl.rememberedValue()
                // This callback is built only when the slot holds the empty sentinel, with no
                // change check on expandedState. Later passes keep the callback created first,
                // even if capture2 is replaced.
                if (dismissCallback === empty) {
                    dismissCallback = ToggleStateLambda(expandedState, 7)
                    composerImpl.updateRememberedValue(dismissCallback)
                }
                val onDismiss = dismissCallback as () -> Unit
                composerImpl.endReplaceGroup()
                val contentState = capture4 as MutableState<*>
                val context = capture3 as Context
                // The dismiss callback and the content lambda both hold expandedState, and
                // contentState reaches only the content lambda.
                P0.h_2.a(
                    expanded, onDismiss, backgroundModifier, 0L, null, null, null, 0L, 0f, 0f,
                    b1.e_2.e(586070665, ExpandableContentLambda(context, palette, contentState, expandedState, 6), composerImpl),
                    composerImpl, 48, 2040
                )
                return Unit
            }
            3 -> {
                // This body masks the change bits with 3, not the 0xb the other bodies use. It
                // passes the low bit and this result to Z, and it draws only when Z returns true.
                val mustCompose = (changed and 3) != 2
                val composerImpl = composer as Composer
                if (composerImpl.Z(changed and 1, mustCompose)) {
                    val containerModifier = H1.B.m(baseModifier, "Container")
                    val state = capture1 as MutableState<*>
                    val valueReference = u0_2(state, MutableState::class.java, "value", "getValue()Ljava/lang/Object;", 0)
                    val alignment = z0_2.c(capture2 as Y3)
                    n2_2.a
                    val rowPolicy = capture3 as v0_2
                    val drawnModifier = n1.i_2.g(containerModifier, DrawLayerLambda(valueReference, rowPolicy, alignment, 25))
                    val boxPolicy = p0.p_2.d(Alignment.TopStart, true)
                    val keyHash = composerImpl.compositeKeyHashCode.hashCode()
                    val localMap = composerImpl.currentCompositionLocalMap
                    val materialized = j1.a_2.c(composerImpl, drawnModifier)
                    val createNode = J1.g_2.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(createNode)
                    } else {
                        composerImpl.useNode()
                    }
                    T0.t_2.K(J1.g_2.f, composerImpl, boxPolicy)
                    T0.t_2.K(J1.g_2.e, composerImpl, localMap)
                    val setHash = J1.g_2.g
                    // setHash runs here only when S is true or U() differs from keyHash. The other
                    // bodies call T0.t_2.A with no such guard.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                        Ic.a_2.s(keyHash, composerImpl, keyHash, setHash)
                    }
                    T0.t_2.K(J1.g_2.d, composerImpl, materialized)
                    (capture4 as ComposableLambda).invoke(composerImpl, 0)
                    composerImpl.endNode()
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val textState = capture1 as MutableState<*>
                val textValue = textState.value as TextFieldValue?
                val fieldModifier = Modifier.fillMaxSize().padding(start = 8.dp)
                val cursorColor = G.n_2.T(composer, 2131099951)
                val cursorBrush = q1.T_2(cursorColor)
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(-700742568)
                val stateChanged = composerImpl.changed(textState)
                val onTextChange = capture2 as Function1<Any?, Unit>
                // `or` keeps both g checks running each pass, even when the first one already
                // reports a change.
                val inputsChanged = stateChanged or composerImpl.changed(onTextChange)
                var valueChange = composerImpl.rememberedValue()
                if (inputsChanged || valueChange === empty) {
                    valueChange = TextChangeLambda(onTextChange, textState, 11)
                    composerImpl.updateRememberedValue(valueChange)
                }
                val onValueChange = valueChange as Function1<Any?, Unit>
                var layoutCallback = A3.a_2.f(composerImpl, false, -700686915)
                // The callback is created once, when the slot is empty, with no change check on
                // capture4. Later passes reuse the stored StateCallback.
                if (layoutCallback === empty) {
                    val layoutState = capture4 as MutableState<*>
                    layoutCallback = StateCallback(layoutState, 7)
                    composerImpl.updateRememberedValue(layoutCallback)
                }
                val onTextLayout = layoutCallback as Function1<Any?, Unit>
                composerImpl.endReplaceGroup()
                val textStyle = capture3 as TextStyle
                y0.q_2.c(
                    textValue, onValueChange, fieldModifier, false, false, textStyle, null, null, false, 0, 0, null,
                    onTextLayout, null, cursorBrush,
                    b1.e_2.e(-1495562477, DecorationBoxLambda(textStyle, textState, 7), composerImpl),
                    composerImpl, 384, 196992, 12248
                )
                return Unit
            }
            1 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val columnModifier = Modifier.fillMaxSize().padding(horizontal = 24.dp, vertical = 32.dp)
                val horizontalAlignment = Alignment.CenterHorizontally
                val columnPolicy = p0.v_2.a(Arrangement.Top, horizontalAlignment, composer, 48)
                val composerImpl = composer as Composer
                val keyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = j1.a_2.c(composer, columnModifier)
                val createNode = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(createNode)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(J1.g_2.f, composer, columnPolicy)
                T0.t_2.K(J1.g_2.e, composer, localMap)
                T0.t_2.A(composer, keyHash, J1.g_2.g)
                T0.t_2.G(composer, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composer, materialized)
                ProgressScreens.header(composer, 0)
                val weight = 1.0f
                // The same weight rule applies to both spacers, so each gets 1.0f and they split
                // the leftover height evenly around the user summary.
                if (!(1.0f > 0.0)) {
                    q0.a_2.a("invalid weight; must be greater than zero")
                }
                val firstWeight = if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f
                p0.d_2.h(composer, p0.k0_2(firstWeight, true))
                val userState: State = capture4 as MutableState<*>
                // userState.value is read here and again below for the actions. Each read returns
                // whatever the state holds at that moment.
                ProgressScreens.userSummary(userState.value as User?, composer, 0)
                if (!(1.0f > 0.0)) {
                    q0.a_2.a("invalid weight; must be greater than zero")
                }
                val secondWeight = if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight
                p0.d_2.h(composer, p0.k0_2(secondWeight, true))
                val user = userState.value as User?
                val navigator = capture3 as ProgressNavigator
                ProgressScreens.userActions(
                    user,
                    capture1 as Fragment,
                    capture2 as ProgressController,
                    navigator,
                    composer,
                    576
                )
                composerImpl.endNode()
                return Unit
            }
            0 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val columnPolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, composer, 0)
                val composerImpl = composer as Composer
                val keyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = j1.a_2.c(composer, baseModifier)
                val createNode = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(createNode)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(J1.g_2.f, composer, columnPolicy)
                T0.t_2.K(J1.g_2.e, composer, localMap)
                T0.t_2.A(composer, keyHash, J1.g_2.g)
                T0.t_2.G(composer, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composer, materialized)
                val enterTransition = e0.P_2.g(f0.e_2.s(200, 0, null, 6), q1.A_2.j(0f, 0f), 2)
                    .a(e0.P_2.e(f0.e_2.s(200, 0, null, 6), 2))
                val exitTransition = e0.P_2.h(f0.e_2.s(200, 0, null, 6), 0f, q1.A_2.j(0f, 0f), 2)
                    .a(e0.P_2.f(f0.e_2.s(200, 0, null, 6), 2))
                val onDismiss = capture4 as () -> Unit
                val onAction = capture2 as Function1<Any?, Unit>
                val overlayState = capture3 as OverlayState
                val content = b1.e_2.e(1063544619, AnimatedBodyLambda(onAction, overlayState, onDismiss, 5), composer)
                e0.z_2.f(capture1 as f0.O_2, null, enterTransition, exitTransition, null, content, composer, 1572870)
                composerImpl.endNode()
                return Unit
            }
            else -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val fieldModifier = o1.d_2.k(
                    p0.s_2.b.e(baseModifier, Alignment.Center),
                    (capture1 as Ref.ObjectRef<Any?>).element as FocusRequester
                )
                val textState: State = capture4 as MutableState<*>
                val fieldValue = textState.value as TextFieldValue?
                val text: String = if (fieldValue == null) "" else fieldValue.a.e ?: ""
                val transformation = ValueVisualTransformation()
                val inputStyle = U1.X.a(
                    TextStyles.inputStyle(),
                    G.n_2.T(composer, 2131099951),
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    3,
                    0L,
                    null,
                    null,
                    16744446
                )
                val keyboardOptions = y0.Z_2(3, 0, 123)
                val cursorColor = G.n_2.T(composer, 2131099968)
                val cursorBrush = q1.T_2(cursorColor)
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(-667607183)
                val onGoalChange = capture2 as Function1<Any?, Unit>
                val callbackChanged = composerImpl.changed(onGoalChange)
                val state = capture3 as StepsGoalUIState
                // All three g checks run on every pass, because `or` does not short-circuit. Keep
                // `or` so the count of checks stays fixed whichever input changed.
                val inputsChanged = callbackChanged or composerImpl.changed(state) or composerImpl.changed(textState)
                var valueChange = composerImpl.rememberedValue()
                if (inputsChanged || valueChange === empty) {
                    valueChange = StepsGoalChangeLambda(onGoalChange, state, textState, 22)
                    composerImpl.updateRememberedValue(valueChange)
                }
                val onValueChange = valueChange as Function1<Any?, Unit>
                composerImpl.endReplaceGroup()
                y0.q_2.d(
                    text, onValueChange, fieldModifier, false, inputStyle, keyboardOptions, null, true, 0, 0,
                    transformation, null, null, cursorBrush, null, composerImpl, 102236160, 0, 46744
                )
                return Unit
            }
        }
    }
}
