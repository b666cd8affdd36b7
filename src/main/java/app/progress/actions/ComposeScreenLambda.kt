package app.progress.actions

import P0.A2_2
import P0.Y3
import P0.e4_2
import P0.n2_2
import Q0.u0_2
import Q0.z0_2
import T0.j1_2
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
import androidx.fragment.app.Fragment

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
        val composer = p1 as T0.m_2
        val changed = (p2 as Number).toInt()
        val baseModifier = j1.o_2.d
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
                    val composerImpl = composer as T0.s_2
                    if (composerImpl.I()) {
                        composerImpl.c0()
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
                    val composerImpl = composer as T0.s_2
                    if (composerImpl.I()) {
                        composerImpl.c0()
                        return Unit
                    }
                }
                // The same 8f goes to n1.i_2.l and to every gap around the header, divider and
                // meals. Changing it moves all of them together.
                val spacing = 8f
                val shape = capture2 as x0.e_2
                val cardModifier = h0.y_2.g(
                    n1.i_2.l(capture1 as j1.r_2, spacing, shape, 0L, 0L, 24),
                    G.n_2.T(composer, 2131100541),
                    capture2 as x0.e_2
                )
                val top = p0.i_2.c
                val horizontalAlignment = j1.c_2.p
                val columnPolicy = p0.v_2.a(top, horizontalAlignment, composer, 0)
                val composerImpl = composer as T0.s_2
                val keyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.m()
                val materialized = j1.a_2.c(composer, cardModifier)
                val createNode = J1.g_2.b
                composerImpl.m0()
                if (composerImpl.S) {
                    composerImpl.l(createNode)
                } else {
                    composerImpl.w0()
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
                val paddedModifier = p0.d_2.I(baseModifier, horizontalPadding, 0f, horizontalPadding, 0f, 10)
                val innerPolicy = p0.v_2.a(top, horizontalAlignment, composer, 0)
                val innerHash = composerImpl.T.hashCode()
                val innerLocals = composerImpl.m()
                val innerMaterialized = j1.a_2.c(composer, paddedModifier)
                composerImpl.m0()
                if (composerImpl.S) {
                    composerImpl.l(createNode)
                } else {
                    composerImpl.w0()
                }
                T0.t_2.K(setMeasurePolicy, composer, innerPolicy)
                T0.t_2.K(setLocalMap, composer, innerLocals)
                P6.b_2.r(innerHash, composer, setHash, composer, setReuse)
                T0.t_2.K(setModifier, composer, innerMaterialized)
                p0.d_2.h(composer, G0_2.h(baseModifier, horizontalPadding))
                val record = capture3 as DailyRecord
                val user = capture4 as User
                ShareCardsKt.showDateHeader(record, user, composer, 0)
                p0.d_2.h(composer, G0_2.h(baseModifier, spacing))
                // The same 0.5f is used for the header divider and for the dividers between meals.
                val dividerThickness = 0.5f
                A2_2.c(G0_2.h(baseModifier, dividerThickness), dividerThickness, G.n_2.T(composer, 2131101890), composer, 54, 0)
                p0.d_2.h(composer, G0_2.h(baseModifier, spacing))
                composerImpl.i0(-342069870)
                val meals: ArrayList<Meal> = record.mealProgress.meals
                // Meals and their items are drawn in sorted order.
                meals.sortedWith(ShareCardsComparator(2)).forEachIndexed { index, meal ->
                    val mealItems: ArrayList<MealItem> = meal.fetchMealItems()
                    ShareCardsKt.showMealTotals(meal, user, false, 0L, composer, 0, 12)
                    p0.d_2.h(composer, G0_2.h(baseModifier, 7f))
                    composerImpl.i0(-342061827)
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
                    composerImpl.r(false)
                    p0.d_2.h(composer, G0_2.h(baseModifier, 4f))
                    composerImpl.i0(-342052485)
                    // Every meal except the last gets a divider after it. With 3 meals, indices 0
                    // and 1 get one and index 2 does not. The bound reads the unsorted list, which
                    // has the same size as the sorted copy being iterated.
                    if (index < record.mealProgress.meals.size - 1) {
                        A2_2.c(null, dividerThickness, G.n_2.T(composer, 2131101890), composer, 48, 1)
                    }
                    composerImpl.r(false)
                    p0.d_2.h(composer, G0_2.h(baseModifier, spacing))
                }
                NavigationHelper.footer(composerImpl, false, true, true)
                return Unit
            }
            6 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T0.s_2
                    if (composerImpl.I()) {
                        composerImpl.c0()
                        return Unit
                    }
                }
                val composerImpl = composer as T0.s_2
                composerImpl.i0(-1483700975)
                val firstState = capture1 as j1_2
                val firstChanged = composerImpl.g(firstState)
                val secondState = capture2 as j1_2
                // `or` does not short-circuit, so composerImpl.g runs on both states on every
                // pass. With `||`, the second check would be skipped whenever the first reports a
                // change, and the number of g calls would then vary from pass to pass.
                val statesChanged = firstChanged or composerImpl.g(secondState)
                var layerBlock = composerImpl.U()
                // The LayerBlock is replaced only when a state reports a change or the slot still
                // holds the empty sentinel. Otherwise the stored instance is reused, so the layer
                // callback keeps its identity across passes.
                if (statesChanged || layerBlock === empty) {
                    layerBlock = LayerBlock(firstState, secondState, 1)
                    composerImpl.t0(layerBlock)
                }
                val onLayer = layerBlock as Function1<Any?, Unit>
                composerImpl.r(false)
                val layeredModifier = q1.A_2.q(baseModifier, onLayer)
                val topStart = j1.c_2.d
                val outerPolicy = p0.p_2.d(topStart, false)
                val outerHash = composerImpl.T.hashCode()
                val outerLocals = composerImpl.m()
                val outerMaterialized = j1.a_2.c(composerImpl, layeredModifier)
                val createNode = J1.g_2.b
                composerImpl.m0()
                if (composerImpl.S) {
                    composerImpl.l(createNode)
                } else {
                    composerImpl.w0()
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
                val paddedModifier = p0.d_2.E(baseModifier, 5f)
                val paddedPolicy = p0.p_2.d(topStart, false)
                val paddedHash = composerImpl.T.hashCode()
                val paddedLocals = composerImpl.m()
                val paddedMaterialized = j1.a_2.c(composerImpl, paddedModifier)
                composerImpl.m0()
                if (composerImpl.S) {
                    composerImpl.l(createNode)
                } else {
                    composerImpl.w0()
                }
                T0.t_2.K(setMeasurePolicy, composerImpl, paddedPolicy)
                T0.t_2.K(setLocalMap, composerImpl, paddedLocals)
                P6.b_2.s(paddedHash, composerImpl, setHash, composerImpl, setReuse)
                T0.t_2.K(setModifier, composerImpl, paddedMaterialized)
                val cornerRadius = 34f
                val cardModifier = G0_2.h(
                    G0_2.t(
                        h0.y_2.g(
                            n1.i_2.l(baseModifier, 4f, x0.f_2.b(cornerRadius), 0L, 0L, 28),
                            G.n_2.T(composerImpl, 2131099738),
                            x0.f_2.b(cornerRadius)
                        ),
                        250f
                    ),
                    100f
                )
                val cardPolicy = p0.p_2.d(topStart, false)
                val cardHash = composerImpl.T.hashCode()
                val cardLocals = composerImpl.m()
                val cardMaterialized = j1.a_2.c(composerImpl, cardModifier)
                composerImpl.m0()
                if (composerImpl.S) {
                    composerImpl.l(createNode)
                } else {
                    composerImpl.w0()
                }
                T0.t_2.K(setMeasurePolicy, composerImpl, cardPolicy)
                T0.t_2.K(setLocalMap, composerImpl, cardLocals)
                P6.b_2.s(cardHash, composerImpl, setHash, composerImpl, setReuse)
                T0.t_2.K(setModifier, composerImpl, cardMaterialized)
                val columnModifier = p0.d_2.G(baseModifier, 0f, 10f, 1)
                val horizontalAlignment = j1.c_2.p
                val columnPolicy = p0.v_2.a(p0.i_2.c, horizontalAlignment, composerImpl, 48)
                val columnHash = composerImpl.T.hashCode()
                val columnLocals = composerImpl.m()
                val columnMaterialized = j1.a_2.c(composerImpl, columnModifier)
                composerImpl.m0()
                if (composerImpl.S) {
                    composerImpl.l(createNode)
                } else {
                    composerImpl.w0()
                }
                T0.t_2.K(setMeasurePolicy, composerImpl, columnPolicy)
                T0.t_2.K(setLocalMap, composerImpl, columnLocals)
                P6.b_2.s(columnHash, composerImpl, setHash, composerImpl, setReuse)
                T0.t_2.K(setModifier, composerImpl, columnMaterialized)
                val firstRowBase = G0_2.f(baseModifier, 1.0f)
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
                val firstRowModifier = p0.d_2.G(firstRowClickable, rowStartPadding, 0f, 2)
                val verticalAlignment = j1.c_2.n
                val itemSpacing = 14f
                val firstRowPolicy = p0.z0_2.a(p0.i_2.h(itemSpacing), verticalAlignment, composerImpl, 54)
                val firstRowHash = composerImpl.T.hashCode()
                val firstRowLocals = composerImpl.m()
                val firstRowMaterialized = j1.a_2.c(composerImpl, firstRowModifier)
                composerImpl.m0()
                if (composerImpl.S) {
                    composerImpl.l(createNode)
                } else {
                    composerImpl.w0()
                }
                T0.t_2.K(setMeasurePolicy, composerImpl, firstRowPolicy)
                T0.t_2.K(setLocalMap, composerImpl, firstRowLocals)
                P6.b_2.s(firstRowHash, composerImpl, setHash, composerImpl, setReuse)
                T0.t_2.K(setModifier, composerImpl, firstRowMaterialized)
                val iconSize = 20f
                val firstIconModifier = G0_2.p(baseModifier, iconSize)
                val firstIcon = ProgressScreens.painter(2131232411, composerImpl, 0)
                val firstDescription = Im.f_2.T(composerImpl, 2132021959)
                val firstTint = G.n_2.T(composerImpl, 2131099847)
                h0.y_2.c(firstIcon, firstDescription, firstIconModifier, null, null, 0f, q1.k_2(firstTint, 5), composerImpl, 392, 56)
                val firstText = Im.f_2.T(composerImpl, 2132021959)
                val firstBaseStyle = TextStyles.labelStyle()
                val firstFontSize = com.facebook.appevents.j_2.U(17)
                val firstLineHeight = com.facebook.appevents.j_2.U(20)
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
                    y0.n_2.b(com.facebook.appevents.j_2.U(8), com.facebook.appevents.j_2.U(17)),
                    0L, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, firstStyle, composerImpl, 4096, 24576, 114678
                )
                composerImpl.r(true)
                val secondRowBase = G0_2.f(baseModifier, 1.0f)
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
                val secondRowPolicy = p0.z0_2.a(p0.i_2.h(itemSpacing), verticalAlignment, composerImpl, 54)
                val secondRowHash = composerImpl.T.hashCode()
                val secondRowLocals = composerImpl.m()
                val secondRowMaterialized = j1.a_2.c(composerImpl, secondRowModifier)
                composerImpl.m0()
                if (composerImpl.S) {
                    composerImpl.l(createNode)
                } else {
                    composerImpl.w0()
                }
                T0.t_2.K(setMeasurePolicy, composerImpl, secondRowPolicy)
                T0.t_2.K(setLocalMap, composerImpl, secondRowLocals)
                P6.b_2.s(secondRowHash, composerImpl, setHash, composerImpl, setReuse)
                T0.t_2.K(setModifier, composerImpl, secondRowMaterialized)
                val secondIconModifier = p0.d_2.E(G0_2.p(baseModifier, iconSize), 1f)
                val secondIcon = ProgressScreens.painter(2131232446, composerImpl, 0)
                val secondDescription = Im.f_2.T(composerImpl, 2132017733)
                val secondTint = G.n_2.T(composerImpl, 2131099847)
                h0.y_2.c(secondIcon, secondDescription, secondIconModifier, null, null, 0f, q1.k_2(secondTint, 5), composerImpl, 392, 56)
                val secondText = Im.f_2.T(composerImpl, 2132017733)
                val secondBaseStyle = TextStyles.labelStyle()
                val secondFontSize = com.facebook.appevents.j_2.U(17)
                val secondLineHeight = com.facebook.appevents.j_2.U(20)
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
                    y0.n_2.b(com.facebook.appevents.j_2.U(8), com.facebook.appevents.j_2.U(17)),
                    0L, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, secondStyle, composerImpl, 4096, 24576, 114678
                )
                composerImpl.r(true)
                // These four calls, together with the one after each row, make six r(true) calls
                // for the six m0 calls in this branch. When you add or drop a container, add or
                // drop one call of each.
                composerImpl.r(true)
                composerImpl.r(true)
                composerImpl.r(true)
                composerImpl.r(true)
                return Unit
            }
            5 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T0.s_2
                    if (composerImpl.I()) {
                        composerImpl.c0()
                        return Unit
                    }
                }
                val rowPadding = 10f
                val sleepModifier = p0.d_2.I(baseModifier, 0f, 0f, 0f, rowPadding, 7)
                val sleepTitle = Im.f_2.T(composer, 2132019238)
                val prefs = capture1 as HealthConnectPrefs
                val sleepEnabled = prefs.isSleepEnabled
                val composerImpl = composer as T0.s_2
                composerImpl.i0(-1285669478)
                val sleepHandler = capture2 as HealthToggleHandler
                val sleepChanged = composerImpl.g(sleepHandler)
                var sleepCallback = composerImpl.U()
                // Each toggle caches its own callback. A callback is rebuilt only when its own
                // handler reports a change or its slot is empty, so a new sleep handler leaves the
                // nutrition and water callbacks as they were.
                if (sleepChanged || sleepCallback === empty) {
                    sleepCallback = HealthToggleLambda(sleepHandler, 4)
                    composerImpl.t0(sleepCallback)
                }
                val onSleepToggle = sleepCallback as Function1<Any?, Unit>
                composerImpl.r(false)
                HealthConnectRows.toggleRow(sleepTitle, sleepEnabled, onSleepToggle, sleepModifier, 2131233768, composerImpl, 24624)
                // Dividers sit only between rows: two for three rows, and none after the water
                // row.
                HealthConnectRows.rowDivider(composerImpl, 0)
                val nutritionModifier = p0.d_2.G(baseModifier, 0f, rowPadding, 1)
                val nutritionTitle = Im.f_2.T(composerImpl, 2132019236)
                val nutritionEnabled = prefs.isNutritionEnabled
                composerImpl.i0(-1285654690)
                val nutritionHandler = capture3 as HealthToggleHandler
                val nutritionChanged = composerImpl.g(nutritionHandler)
                var nutritionCallback = composerImpl.U()
                if (nutritionChanged || nutritionCallback === empty) {
                    nutritionCallback = HealthToggleLambda(nutritionHandler, 5)
                    composerImpl.t0(nutritionCallback)
                }
                val onNutritionToggle = nutritionCallback as Function1<Any?, Unit>
                composerImpl.r(false)
                HealthConnectRows.toggleRow(nutritionTitle, nutritionEnabled, onNutritionToggle, nutritionModifier, 2131233039, composerImpl, 24624)
                HealthConnectRows.rowDivider(composerImpl, 0)
                val waterModifier = p0.d_2.I(baseModifier, 0f, rowPadding, 0f, 0f, 13)
                val waterTitle = Im.f_2.T(composerImpl, 2132019241)
                val waterEnabled = prefs.isWaterEnabled
                composerImpl.i0(-1285640262)
                val waterHandler = capture4 as HealthToggleHandler
                val waterChanged = composerImpl.g(waterHandler)
                var waterCallback = composerImpl.U()
                if (waterChanged || waterCallback === empty) {
                    waterCallback = HealthToggleLambda(waterHandler, 6)
                    composerImpl.t0(waterCallback)
                }
                val onWaterToggle = waterCallback as Function1<Any?, Unit>
                composerImpl.r(false)
                HealthConnectRows.toggleRow(waterTitle, waterEnabled, onWaterToggle, waterModifier, 2131233429, composerImpl, 24624)
                return Unit
            }
            4 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T0.s_2
                    if (composerImpl.I()) {
                        composerImpl.c0()
                        return Unit
                    }
                }
                val heightModifier = G0_2.t(baseModifier, 140f)
                val palette = capture1 as CardPalette
                val backgroundModifier = h0.y_2.g(heightModifier, palette.background(), q1.A_2.b)
                val expandedState = capture2 as T0.b0_2
                val expanded = expandedState.value as Boolean
                val composerImpl = composer as T0.s_2
                composerImpl.i0(1097605223)
                var dismissCallback = composerImpl.U()
                // This callback is built only when the slot holds the empty sentinel, with no
                // change check on expandedState. Later passes keep the callback created first,
                // even if capture2 is replaced.
                if (dismissCallback === empty) {
                    dismissCallback = ToggleStateLambda(expandedState, 7)
                    composerImpl.t0(dismissCallback)
                }
                val onDismiss = dismissCallback as () -> Unit
                composerImpl.r(false)
                val contentState = capture4 as T0.b0_2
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
                val composerImpl = composer as T0.s_2
                if (composerImpl.Z(changed and 1, mustCompose)) {
                    val containerModifier = H1.B.m(baseModifier, "Container")
                    val state = capture1 as T0.b0_2
                    val valueReference = u0_2(state, T0.b0_2::class.java, "value", "getValue()Ljava/lang/Object;", 0)
                    val alignment = z0_2.c(capture2 as Y3)
                    n2_2.a
                    val rowPolicy = capture3 as v0_2
                    val drawnModifier = n1.i_2.g(containerModifier, DrawLayerLambda(valueReference, rowPolicy, alignment, 25))
                    val boxPolicy = p0.p_2.d(j1.c_2.d, true)
                    val keyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.m()
                    val materialized = j1.a_2.c(composerImpl, drawnModifier)
                    val createNode = J1.g_2.b
                    composerImpl.m0()
                    if (composerImpl.S) {
                        composerImpl.l(createNode)
                    } else {
                        composerImpl.w0()
                    }
                    T0.t_2.K(J1.g_2.f, composerImpl, boxPolicy)
                    T0.t_2.K(J1.g_2.e, composerImpl, localMap)
                    val setHash = J1.g_2.g
                    // setHash runs here only when S is true or U() differs from keyHash. The other
                    // bodies call T0.t_2.A with no such guard.
                    if (composerImpl.S || composerImpl.U() != keyHash) {
                        Ic.a_2.s(keyHash, composerImpl, keyHash, setHash)
                    }
                    T0.t_2.K(J1.g_2.d, composerImpl, materialized)
                    (capture4 as b1.d_2).invoke(composerImpl, 0)
                    composerImpl.r(true)
                } else {
                    composerImpl.c0()
                }
                return Unit
            }
            2 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T0.s_2
                    if (composerImpl.I()) {
                        composerImpl.c0()
                        return Unit
                    }
                }
                val textState = capture1 as T0.b0_2
                val textValue = textState.value as Z1.w_2?
                val fieldModifier = p0.d_2.I(G0_2.c, 8f, 0f, 0f, 0f, 14)
                val cursorColor = G.n_2.T(composer, 2131099951)
                val cursorBrush = q1.T_2(cursorColor)
                val composerImpl = composer as T0.s_2
                composerImpl.i0(-700742568)
                val stateChanged = composerImpl.g(textState)
                val onTextChange = capture2 as Function1<Any?, Unit>
                // `or` keeps both g checks running each pass, even when the first one already
                // reports a change.
                val inputsChanged = stateChanged or composerImpl.g(onTextChange)
                var valueChange = composerImpl.U()
                if (inputsChanged || valueChange === empty) {
                    valueChange = TextChangeLambda(onTextChange, textState, 11)
                    composerImpl.t0(valueChange)
                }
                val onValueChange = valueChange as Function1<Any?, Unit>
                var layoutCallback = A3.a_2.f(composerImpl, false, -700686915)
                // The callback is created once, when the slot is empty, with no change check on
                // capture4. Later passes reuse the stored StateCallback.
                if (layoutCallback === empty) {
                    val layoutState = capture4 as T0.b0_2
                    layoutCallback = StateCallback(layoutState, 7)
                    composerImpl.t0(layoutCallback)
                }
                val onTextLayout = layoutCallback as Function1<Any?, Unit>
                composerImpl.r(false)
                val textStyle = capture3 as U1.X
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
                    val composerImpl = composer as T0.s_2
                    if (composerImpl.I()) {
                        composerImpl.c0()
                        return Unit
                    }
                }
                val columnModifier = p0.d_2.F(G0_2.c, 24f, 32f)
                val horizontalAlignment = j1.c_2.q
                val columnPolicy = p0.v_2.a(p0.i_2.c, horizontalAlignment, composer, 48)
                val composerImpl = composer as T0.s_2
                val keyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.m()
                val materialized = j1.a_2.c(composer, columnModifier)
                val createNode = J1.g_2.b
                composerImpl.m0()
                if (composerImpl.S) {
                    composerImpl.l(createNode)
                } else {
                    composerImpl.w0()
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
                val userState: j1_2 = capture4 as T0.b0_2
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
                composerImpl.r(true)
                return Unit
            }
            0 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T0.s_2
                    if (composerImpl.I()) {
                        composerImpl.c0()
                        return Unit
                    }
                }
                val columnPolicy = p0.v_2.a(p0.i_2.c, j1.c_2.p, composer, 0)
                val composerImpl = composer as T0.s_2
                val keyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.m()
                val materialized = j1.a_2.c(composer, baseModifier)
                val createNode = J1.g_2.b
                composerImpl.m0()
                if (composerImpl.S) {
                    composerImpl.l(createNode)
                } else {
                    composerImpl.w0()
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
                composerImpl.r(true)
                return Unit
            }
            else -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T0.s_2
                    if (composerImpl.I()) {
                        composerImpl.c0()
                        return Unit
                    }
                }
                val fieldModifier = o1.d_2.k(
                    p0.s_2.b.e(baseModifier, j1.c_2.h),
                    (capture1 as kotlin.jvm.internal.A_2).d as o1.y_2
                )
                val textState: j1_2 = capture4 as T0.b0_2
                val fieldValue = textState.value as Z1.w_2?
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
                val composerImpl = composer as T0.s_2
                composerImpl.i0(-667607183)
                val onGoalChange = capture2 as Function1<Any?, Unit>
                val callbackChanged = composerImpl.g(onGoalChange)
                val state = capture3 as StepsGoalUIState
                // All three g checks run on every pass, because `or` does not short-circuit. Keep
                // `or` so the count of checks stays fixed whichever input changed.
                val inputsChanged = callbackChanged or composerImpl.g(state) or composerImpl.g(textState)
                var valueChange = composerImpl.U()
                if (inputsChanged || valueChange === empty) {
                    valueChange = StepsGoalChangeLambda(onGoalChange, state, textState, 22)
                    composerImpl.t0(valueChange)
                }
                val onValueChange = valueChange as Function1<Any?, Unit>
                composerImpl.r(false)
                y0.q_2.d(
                    text, onValueChange, fieldModifier, false, inputStyle, keyboardOptions, null, true, 0, 0,
                    transformation, null, null, cursorBrush, null, composerImpl, 102236160, 0, 46744
                )
                return Unit
            }
        }
    }
}
