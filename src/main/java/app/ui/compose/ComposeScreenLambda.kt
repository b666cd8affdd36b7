package app.ui.compose

import P0.A2_2
import P0.J3_2
import P0.L3_2
import P0.N3
import P0.P3
import P0.e4_2
import T0.j1_2
import actions.NoOpLambda
import android.content.Context
import zalretec.ZalreTecComposables
import app.ui.compose4.ClickForwarder
import com.dalrivo.technologies.Draleto.refactor.core.bases.shimmerForegroundEffect
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RecurrentExercise
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportDataUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerUiState
import exercise.ExerciseLambdas
import exercise.ExerciseSwipeContent
import extensions.ModifierExtensions
import extensions.TextUnitExtensions
import formatting.LabelTransform
import app.importdata.ImportDataViewModel
import java.util.Date
import app.healthconnect2.G1_2
import nutritionscore.NutritionScoreComposables
import app.misc.G0_2
import progress.ProgressViewModel
import app.actions.ProgressTabAction
import app.recipe.RecipeDescriptionViewModel
import app.callbacks2.RecipeDetailComposables
import recipedetail.RecipeStateAction
import recipedetail.RecipeStepsComposables
import recipedetail.StepTabAction
import recipelayout.RecipeLayoutContent
import app.textactions.ComposeContentLambda
import toolbar.ToolbarComposables
import unnamed.AppTextStyles
import unnamed.SemanticsLambda
import widgets.ItemClickLambda
import widgets.SwitchColorsProvider
import widgets.ToolbarIcon
import androidx.fragment.app.Fragment
import androidx.activity.result.ActivityResultLauncher

/**
 * Composable content lambdas shared by several screens; [lambdaId] selects which body runs.
 */
class ComposeScreenLambda : (Any?, Any?, Any?) -> Any? {
    /**
     * Selects the body in invoke. 0–7 have their own branches, and any other value draws the
     * body-measure sheet.
     */
    val lambdaId: Int
    /**
     * Its meaning depends on the branch. It gates the whole content in 5 and 6, picks the compact
     * clickable row or the full summary in 2, is the value paired with the Boolean callback in 4,
     * and decides hiding of the bottom space in 7.
     */
    val flag: Boolean
    val primary: Any?
    val quaternary: Any?
    val secondary: Any?
    val tertiary: Any?

    constructor(lambdaId: Int, state: T0.b0_2<*>?, primary: Any?, secondary: Any?, tertiary: Any?, flag: Boolean) {
        this.lambdaId = lambdaId
        this.flag = flag
        this.primary = primary
        this.quaternary = state
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Fixed to lambdaId 0. onBack goes to primary, viewModel to secondary, launcher to tertiary
     * and uiState to quaternary, matching the casts in branch 0.
     */
    constructor(
        onBack: (() -> Unit)?,
        viewModel: ImportDataViewModel?,
        flag: Boolean,
        launcher: ActivityResultLauncher<*>?,
        uiState: T0.b0_2<*>?
    ) {
        this.lambdaId = 0
        this.primary = onBack
        this.secondary = viewModel
        this.flag = flag
        this.tertiary = launcher
        this.quaternary = uiState
    }

    /**
     * Fixed to lambdaId 3. dismissState goes to primary and is later cast to L3_2, user to
     * secondary, exercise to tertiary and context to quaternary.
     */
    constructor(dismissState: L3_2?, flag: Boolean, user: User?, exercise: RecurrentExercise?, context: Context?) {
        this.lambdaId = 3
        this.primary = dismissState
        this.flag = flag
        this.secondary = user
        this.tertiary = exercise
        this.quaternary = context
    }

    /**
     * Fixed to lambdaId 1. The slots do not follow the parameter order: scoresState goes to
     * quaternary, userState to primary, progressState to secondary and viewModel to tertiary.
     * Branch 1 casts in exactly this layout, so reordering these assignments breaks it.
     */
    constructor(
        scoresState: T0.b0_2<*>?,
        userState: T0.b0_2<*>?,
        flag: Boolean,
        progressState: T0.b0_2<*>?,
        viewModel: ProgressViewModel?
    ) {
        this.lambdaId = 1
        this.quaternary = scoresState
        this.primary = userState
        this.flag = flag
        this.secondary = progressState
        this.tertiary = viewModel
    }

    /**
     * Fixed to lambdaId 7. recipeState goes to primary, viewModel to secondary, user to tertiary,
     * and bottomSpace to quaternary for the bottom spacer in recipeContent.
     */
    constructor(
        recipeState: RecipeUiState?,
        viewModel: RecipeDescriptionViewModel?,
        user: User?,
        flag: Boolean,
        bottomSpace: j1_2<*>?
    ) {
        this.lambdaId = 7
        this.primary = recipeState
        this.secondary = viewModel
        this.tertiary = user
        this.flag = flag
        this.quaternary = bottomSpace
    }

    /**
     * Generic constructor with the same slots as the other generic one but a different parameter
     * order: function goes to primary and lambdaId comes last.
     */
    constructor(flag: Boolean, function: wk.e_2<*>?, secondary: Any?, tertiary: Any?, quaternary: Any?, lambdaId: Int) {
        this.lambdaId = lambdaId
        this.flag = flag
        this.primary = function
        this.secondary = secondary
        this.tertiary = tertiary
        this.quaternary = quaternary
    }

    /**
     * Body for lambdaId 7. It reads primary as RecipeUiState, secondary as the view model,
     * tertiary as the user and quaternary as a j1_2 holder for the bottom space. changedObject is
     * cast but never consulted.
     */
    private fun recipeContent(receiver: Any?, composerObject: Any?, changedObject: Any?): Any {
        val visibilityScope = receiver as e0.A_2
        val composer = composerObject as T0.m_2
        (changedObject as Number).toInt()
        val modifierCompanion = j1.o_2.d
        val backgroundModifier = h0.y_2.g(
            G0_2.f(modifierCompanion, 1.0f),
            G.n_2.T(composer, 2131100541),
            q1.A_2.b
        )
        val recipeState = primary as RecipeUiState
        // Swallows clicks on the background while the list is not scrolling.
        val boxModifier = if (!recipeState.isScrollingLazyColumn) {
            backgroundModifier.l(ModifierExtensions.clickableNoRipple(modifierCompanion, NoOpLambda(15)))
        } else {
            backgroundModifier
        }
        val topStart = j1.c_2.d
        val boxPolicy = p0.p_2.d(topStart, false)
        val composerImpl = composer as T0.s_2
        val keyHash = java.lang.Long.hashCode(composerImpl.T)
        val localMap = composerImpl.m()
        val boxMaterialized = j1.a_2.c(composer, boxModifier)
        val nodeFactory = J1.g_2.b
        // This m0 pairs with the last r(true) of the method, and the next m0 for the column pairs
        // with the one before it. The two must stay nested in that order.
        composerImpl.m0()
        if (composerImpl.S) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.w0()
        }
        val setMeasurePolicy = J1.g_2.f
        T0.t_2.K(setMeasurePolicy, composer, boxPolicy)
        val setLocalMap = J1.g_2.e
        T0.t_2.K(setLocalMap, composer, localMap)
        val setCompositeKeyHash = J1.g_2.g
        T0.t_2.A(composer, keyHash, setCompositeKeyHash)
        val setDensityCheck = J1.g_2.h
        T0.t_2.G(composer, setDensityCheck)
        val setModifier = J1.g_2.d
        T0.t_2.K(setModifier, composer, boxMaterialized)
        val fullWidth = G0_2.f(modifierCompanion, 1.0f)
        // The same isQuantityFocused value also decides, together with flag, the bottom spacer
        // height and the animated block at the end.
        val columnModifier = if (recipeState.isQuantityFocused) {
            fullWidth.l(p0.d_2.u(modifierCompanion))
        } else {
            fullWidth
        }
        val columnPolicy = p0.v_2.a(p0.i_2.c, j1.c_2.p, composer, 0)
        val columnKeyHash = java.lang.Long.hashCode(composerImpl.T)
        val columnLocalMap = composerImpl.m()
        val columnMaterialized = j1.a_2.c(composer, columnModifier)
        composerImpl.m0()
        if (composerImpl.S) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.w0()
        }
        T0.t_2.K(setMeasurePolicy, composer, columnPolicy)
        T0.t_2.K(setLocalMap, composer, columnLocalMap)
        P6.b_2.r(columnKeyHash, composer, setCompositeKeyHash, composer, setDensityCheck)
        T0.t_2.K(setModifier, composer, columnMaterialized)
        val columnScope = p0.y_2.a
        p0.d_2.h(composer, G0_2.h(modifierCompanion, 14f))
        val user = tertiary as User
        val viewModel = secondary as RecipeDescriptionViewModel
        RecipeDetailComposables.RecipeHeader(viewModel, recipeState, user, composer, 8)
        val sectionPadding = 20f
        // 20f is also the horizontal inset of the compare box and the layout section below, so
        // changing it moves all three.
        p0.d_2.h(composer, G0_2.h(modifierCompanion, sectionPadding))
        // Opened here and closed by the r(false) after the if, so the group exists even when
        // isCompareFood is false.
        composerImpl.i0(-697244103)
        val compareFood = recipeState.isCompareFood
        val emptyValue = T0.l.a
        if (compareFood) {
            val compareModifier = p0.d_2.G(
                h0.y_2.g(
                    p0.d_2.G(G0_2.f(modifierCompanion, 1.0f), sectionPadding, 0.0f, 2),
                    G.n_2.T(composer, 2131099968),
                    x0.f_2.b(100)
                ),
                0.0f,
                17f,
                1
            )
            composerImpl.i0(-697230903)
            val stateChanged = composerImpl.g(recipeState)
            var compareAction = composerImpl.U()
            // The action is rebuilt only when stateChanged is true or the slot still holds
            // emptyValue. Otherwise the stored instance is passed on.
            if (stateChanged || compareAction === emptyValue) {
                compareAction = RecipeStateAction(recipeState, 11)
                composerImpl.t0(compareAction)
            }
            val onCompareClick = compareAction as () -> Unit
            composerImpl.r(false)
            // The remembered onCompareClick, not a fresh RecipeStateAction, is passed together
            // with 1000L to clickableDebounced.
            val clickableModifier = ModifierExtensions.clickableDebounced(compareModifier, 1000L, onCompareClick)
            val comparePolicy = p0.p_2.d(topStart, false)
            val compareKeyHash = java.lang.Long.hashCode(composerImpl.T)
            val compareLocalMap = composerImpl.m()
            val compareMaterialized = j1.a_2.c(composer, clickableModifier)
            composerImpl.m0()
            if (composerImpl.S) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.w0()
            }
            T0.t_2.K(setMeasurePolicy, composer, comparePolicy)
            T0.t_2.K(setLocalMap, composer, compareLocalMap)
            P6.b_2.r(compareKeyHash, composer, setCompositeKeyHash, composer, setDensityCheck)
            T0.t_2.K(setModifier, composer, compareMaterialized)
            val compareTextModifier = p0.d_2.G(G0_2.f(modifierCompanion, 1.0f), 12f, 0.0f, 2)
            val compareText = Im.f_2.T(composer, 2132017815)
            val compareStyle = U1.X(
                0L,
                TextUnitExtensions.scaledSp(composer, 16),
                null,
                Im.f_2.b(Jb.v0_2.b(2131296257)),
                0L,
                null,
                0,
                0,
                0L,
                null,
                null,
                16777181
            )
            e4_2.b(
                compareText,
                compareTextModifier,
                0L,
                null,
                0L,
                null,
                null,
                0L,
                null,
                f2.k_2(3),
                0L,
                0,
                false,
                0,
                0,
                null,
                compareStyle,
                composer,
                48,
                0,
                130044
            )
            // Closes the compare box. The 10f spacer after it appears only with the compare
            // section.
            composerImpl.r(true)
            p0.d_2.h(composer, G0_2.h(modifierCompanion, 10f))
        }
        composerImpl.r(false)
        RecipeDetailComposables.ImproveResultSection(
            recipeState.isLoading,
            recipeState.isBelderiaRecipe,
            recipeState.actionImproveResult,
            composer,
            0
        )
        // Closed by the r(false) after the if/else, so the group is balanced whether or not the
        // layout is drawn.
        composerImpl.i0(-697189719)
        val state: RecipeUiState
        // The layout section is left out for isFromCompareFoodAndTallaria. state is still assigned on
        // both paths because the spacer and animated block below read it.
        if (!recipeState.isFromCompareFoodAndTallaria) {
            composerImpl.i0(-697187545)
            var layoutModifier = p0.d_2.G(G0_2.f(modifierCompanion, 1.0f), sectionPadding, 0.0f, 2)
            // Shimmer is layered on only while isLoading, on top of the full-width modifier with
            // the 20f inset.
            if (recipeState.isLoading) {
                layoutModifier = layoutModifier.l(
                    modifierCompanion.shimmerForegroundEffect(x0.f_2.b(8), null, composer, 0, 2)
                )
            }
            composerImpl.r(false)
            // The outer j0 closes at the r(false) after H1.B.a. Each inner j0 pairs with the
            // r(false) right after its slot read.
            composerImpl.j0(-270267587)
            composerImpl.j0(-3687241)
            val rememberedMeasurer = composerImpl.U()
            // A new measurer is built only when the slot read returns emptyValue. Otherwise the
            // returned object is reused.
            val measurerValue = if (rememberedMeasurer === emptyValue) A3.a_2.s(composerImpl) else rememberedMeasurer
            composerImpl.r(false)
            val measurer = measurerValue as n2.w_2
            composerImpl.j0(-3687241)
            val rememberedScope = composerImpl.U()
            val scopeValue = if (rememberedScope === emptyValue) A3.a_2.r(composerImpl) else rememberedScope
            composerImpl.r(false)
            val layoutScope = scopeValue as n2.r_2
            composerImpl.j0(-3687241)
            var rememberedFlag = composerImpl.U()
            // Created with false only when the slot is empty and then stored, so the same holder
            // reaches Lk.a_2.F on later passes.
            if (rememberedFlag === emptyValue) {
                rememberedFlag = T0.t_2.E(false)
                composerImpl.t0(rememberedFlag)
            }
            composerImpl.r(false)
            // The pair's first element is cast to the measure policy and the second to the () ->
            // Unit that RecipeLayoutContent receives.
            val policyPair = Lk.a_2.F(layoutScope, rememberedFlag as T0.b0_2<*>, measurer, composer)
            val measurePolicy = policyPair.first as H1.V_2
            val onHelpersChanged = policyPair.second as () -> Unit
            state = recipeState
            H1.B.a(
                R1.p_2.a(layoutModifier, false, SemanticsLambda(measurer, 14)),
                b1.e_2.b(
                    composer,
                    -819894182,
                    RecipeLayoutContent(layoutScope, onHelpersChanged, state, viewModel, 2)
                ),
                measurePolicy,
                composer,
                48
            )
            composerImpl.r(false)
        } else {
            state = recipeState
        }
        composerImpl.r(false)
        p0.d_2.h(composer, G0_2.h(modifierCompanion, 15f))
        // The spacer is 0 when flag and isQuantityFocused are both true, otherwise the d of
        // quaternary's value. The animated block uses the same condition, so the space collapses
        // exactly when that block is shown.
        val hideBottomSpace = flag
        p0.d_2.h(
            composer,
            G0_2.h(
                modifierCompanion,
                if (hideBottomSpace && state.isQuantityFocused) 0f else ((quaternary as j1_2<*>).value as h2.f_2).d
            )
        )
        e0.z_2.c(
            columnScope,
            state.isQuantityFocused && hideBottomSpace,
            null,
            e0.P_2.e(null, 3),
            e0.W_2.b,
            null,
            b1.e_2.e(1888209410, ComposeContentLambda(state, 12), composer),
            composer,
            1575942,
            18
        )
        // Closes the column first and then the outer box, in that order.
        composerImpl.r(true)
        composerImpl.r(true)
        return Unit
    }

    /**
     * Entry point for every branch. receiver is the content scope, composerObject the composer and
     * changedObject an Int bit mask. Each branch casts the four slots to the types its constructor
     * stored there, so a slot of the wrong type throws ClassCastException here rather than at
     * construction.
     */
    override fun invoke(receiver: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val baseModifier = j1.o_2.d
        val enabled = flag
        // Every branch returns Unit.
        val result = Unit
        val quaternaryValue = quaternary
        val tertiaryValue = tertiary
        val primaryValue = primary
        val secondaryValue = secondary
        when (lambdaId) {
            0 -> {
                // The padding enters the skip mask and is applied through p0.d_2.D to the
                // scrolling column.
                val innerPadding = receiver as p0.t0_2
                val composer = composerObject as T0.m_2
                val changed = (changedObject as Number).toInt()
                // Skip when the padding is unchanged and the composer allows skipping.
                val dirty = if ((changed and 0xe) == 0) {
                    // When the low bits 0xe of changed are all clear, the padding bits are filled
                    // from g(innerPadding): 4 when it returns true, 2 otherwise. Example: changed
                    // = 16 with g false gives dirty = 16 or 2 = 18.
                    changed or (if (!(composer as T0.s_2).g(innerPadding)) 2 else 4)
                } else {
                    changed
                }
                // 0x5b keeps bits 1, 2, 8, 16 and 64, and skipping needs exactly 2 and 16 among
                // them. Example: dirty 18 gives 18 & 0x5b = 18, so the branch may skip. dirty 20
                // (padding bit 4) gives 16, so the body runs.
                if ((dirty and 0x5b) == 18) {
                    val skippingComposer = composer as T0.s_2
                    if (skippingComposer.I()) {
                        skippingComposer.c0()
                        return result
                    }
                }
                val scrollModifier = h0.y_2.w(p0.d_2.D(G0_2.c, innerPadding), h0.y_2.t(composer))
                val columnPolicy = p0.v_2.a(p0.i_2.c, j1.c_2.p, composer, 0)
                val composerImpl = composer as T0.s_2
                val keyHash = java.lang.Long.hashCode(composerImpl.T)
                val localMap = composerImpl.m()
                val materialized = j1.a_2.c(composer, scrollModifier)
                val nodeFactory = J1.g_2.b
                composerImpl.m0()
                if (composerImpl.S) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.w0()
                }
                T0.t_2.K(J1.g_2.f, composer, columnPolicy)
                T0.t_2.K(J1.g_2.e, composer, localMap)
                T0.t_2.A(composer, keyHash, J1.g_2.g)
                T0.t_2.G(composer, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composer, materialized)
                val toolbarIcon = ToolbarIcon.EMPTY
                val toolbarElevation = 5f
                composerImpl.i0(1442745167)
                // primary must hold the () -> Unit stored by the import constructor.
                val onBack = primaryValue as () -> Unit
                val onBackChanged = composerImpl.g(onBack)
                var backAction = composerImpl.U()
                // backAction is rebuilt only when onBackChanged or the slot is empty, so an
                // unchanged onBack keeps the same CallbackRunner.
                if (onBackChanged || backAction === T0.l.a) {
                    backAction = CallbackRunner(13, onBack)
                    composerImpl.t0(backAction)
                }
                val rememberedBack = backAction as () -> Unit
                composerImpl.r(false)
                ToolbarComposables.Toolbar(
                    null,
                    null,
                    toolbarIcon,
                    null,
                    rememberedBack,
                    null,
                    "",
                    toolbarElevation,
                    0.0f,
                    0,
                    0L,
                    composer,
                    113246592,
                    0,
                    3675
                )
                p0.d_2.h(composer, G0_2.h(baseModifier, 14f))
                // One shared horizontalPadding insets both the title and the subtitle.
                val horizontalPadding = ImportDataComposables.horizontalPadding
                val titleModifier = p0.d_2.G(baseModifier, horizontalPadding, 0.0f, 2)
                val title = Im.f_2.T(composer, 2132022393)
                val defaultStyle = U1.X.d
                y0.z_2.b(
                    title,
                    titleModifier,
                    U1.X.a(
                        AppTextStyles.titleLarge(),
                        G.n_2.T(composer, 2131099951),
                        com.facebook.appevents.j_2.U(26),
                        null,
                        null,
                        0L,
                        null,
                        0,
                        0L,
                        null,
                        null,
                        16777212
                    ),
                    null,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    48,
                    1016
                )
                p0.d_2.h(composer, G0_2.h(baseModifier, 10f))
                val subtitleModifier = p0.d_2.G(baseModifier, horizontalPadding, 0.0f, 2)
                y0.z_2.b(
                    Im.f_2.T(composer, 2132018445),
                    subtitleModifier,
                    U1.X.a(
                        AppTextStyles.bodyLarge(),
                        G.n_2.T(composer, 2131099951),
                        com.facebook.appevents.j_2.U(16),
                        null,
                        null,
                        0L,
                        null,
                        0,
                        0L,
                        null,
                        null,
                        16777212
                    ),
                    null,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    48,
                    1016
                )
                p0.d_2.h(composer, G0_2.h(baseModifier, 30f))
                val launcher = tertiaryValue as ActivityResultLauncher<*>
                val launchAction = ImportLauncherAction(launcher, 0)
                val uiState = quaternaryValue as T0.b0_2<*>
                // uiState.value is read separately here and for uiData, and both reads must be
                // ImportDataUiState or the cast throws.
                val csvData = (uiState.value as ImportDataUiState).csvData
                ImportDataComposables.CsvDataSection(
                    secondaryValue as ImportDataViewModel,
                    launchAction,
                    csvData,
                    flag,
                    composer,
                    8
                )
                // Closed by the next r(false) whether or not the error message is drawn.
                composerImpl.i0(1442796092)
                val uiData = (uiState.value as ImportDataUiState).uiData
                // The error appears only when uiData is non-null and csvShowUploadError is true,
                // and a null uiData shows nothing.
                if (uiData != null && uiData.csvShowUploadError) {
                    ImportDataComposables.UploadErrorMessage(composer, 0)
                }
                composerImpl.r(false)
                // Closes the column opened before the toolbar.
                composerImpl.r(true)
                return result
            }

            1 -> {
                val itemScope = receiver as s0.j_2
                val composer = composerObject as T0.m_2
                val changed = (changedObject as Number).toInt()
                // 0x51 keeps bits 1, 16 and 64, and the test needs bit 16 alone. Example: changed
                // 16 may skip, but changed 17 gives 17 and the body runs. Nothing about itemScope
                // enters the mask, so only the caller's bits decide.
                if ((changed and 0x51) == 16) {
                    val skippingComposer = composer as T0.s_2
                    if (skippingComposer.I()) {
                        skippingComposer.c0()
                        return result
                    }
                }
                // Nothing is drawn while scoresState is null. The group is opened only when it is
                // non-null and is closed after the user check either way.
                val scoresState = quaternaryValue as T0.b0_2<*>?
                if (scoresState != null) {
                    val composerImpl = composer as T0.s_2
                    composerImpl.i0(-1093398295)
                    val userState = primaryValue as T0.b0_2<*>?
                    if (userState != null) {
                        // secondary is cast without a null check and must hold a
                        // ProgressTrackerUiState.
                        val nutritionScoreDashbaordAnimated =
                            ((secondaryValue as T0.b0_2<*>).value as ProgressTrackerUiState)
                                .extraUiState.nutritionScoreDashbaordAnimated
                        val scores = scoresState.value as List<*>
                        // The holder is null-checked, but `!!` still throws NullPointerException
                        // if its value is null.
                        val user = userState.value!! as User
                        val viewModel = tertiaryValue as ProgressViewModel
                        // Both ProgressTabAction wrappers are built anew on every run, not
                        // remembered.
                        val primaryAction = ProgressTabAction(viewModel, 6)
                        val secondaryAction = ProgressTabAction(viewModel, 7)
                        NutritionScoreComposables.NutritionScoreCard(
                            nutritionScoreDashbaordAnimated,
                            flag,
                            scores,
                            user,
                            primaryAction,
                            secondaryAction,
                            composerImpl,
                            512
                        )
                    }
                    composerImpl.r(false)
                }
                return result
            }

            // changedObject is cast but unused, so this branch has no skip test. primary is read
            // only when flag is true, and the three List slots only when it is false.
            2 -> {
                val visibilityScope = receiver as e0.A_2
                val composer = composerObject as T0.m_2
                (changedObject as Number).toInt()
                val composerImpl = composer as T0.s_2
                composerImpl.i0(1937657638)
                val modifierCompanion = j1.o_2.d
                var columnModifier = G0_2.f(modifierCompanion, 1.0f)
                // The clickable modifier is added only when enabled, so with flag false primary is
                // never cast.
                if (enabled) {
                    composerImpl.i0(1319518981)
                    val onClick = primaryValue as () -> Unit
                    val onClickChanged = composerImpl.g(onClick)
                    var clickAction = composerImpl.U()
                    // clickAction is rebuilt only when onClickChanged or the slot is empty.
                    if (onClickChanged || clickAction === T0.l.a) {
                        clickAction = ClickForwarder(6, onClick)
                        composerImpl.t0(clickAction)
                    }
                    val rememberedClick = clickAction as () -> Unit
                    composerImpl.r(false)
                    columnModifier = columnModifier.l(ModifierExtensions.clickableNoRipple(modifierCompanion, rememberedClick))
                }
                // Closes the group opened at the start of this branch, after the optional click
                // group inside it.
                composerImpl.r(false)
                val verticalArrangement = p0.i_2.c
                val startAlignment = j1.c_2.p
                val columnPolicy = p0.v_2.a(verticalArrangement, startAlignment, composerImpl, 0)
                val keyHash = java.lang.Long.hashCode(composerImpl.T)
                val localMap = composerImpl.m()
                val materialized = j1.a_2.c(composerImpl, columnModifier)
                val nodeFactory = J1.g_2.b
                composerImpl.m0()
                if (composerImpl.S) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.w0()
                }
                val setMeasurePolicy = J1.g_2.f
                T0.t_2.K(setMeasurePolicy, composerImpl, columnPolicy)
                val setLocalMap = J1.g_2.e
                T0.t_2.K(setLocalMap, composerImpl, localMap)
                val setCompositeKeyHash = J1.g_2.g
                T0.t_2.A(composerImpl, keyHash, setCompositeKeyHash)
                val setDensityCheck = J1.g_2.h
                T0.t_2.G(composerImpl, setDensityCheck)
                val setModifier = J1.g_2.d
                T0.t_2.K(setModifier, composerImpl, materialized)
                val fullWidth = G0_2.f(modifierCompanion, 1.0f)
                val sectionSpacing = 16f
                val dividerModifier = G0_2.p(fullWidth, sectionSpacing)
                val dividerThickness = 0.5f
                // The 0.5f thickness and the same color resource are used for every divider in
                // this branch.
                A2_2.c(dividerModifier, dividerThickness, G.n_2.T(composerImpl, 2131101853), composerImpl, 54, 0)
                // Each branch must close the rows, columns and groups it opens, so the final
                // r(true) closes the outer column.
                if (enabled) {
                    composerImpl.i0(-2044118245)
                    val rowModifier = p0.d_2.G(modifierCompanion, 0.0f, 11f, 1)
                    val centerVertically = j1.c_2.n
                    val rowPolicy = p0.z0_2.a(p0.i_2.a, centerVertically, composerImpl, 48)
                    val rowKeyHash = java.lang.Long.hashCode(composerImpl.T)
                    val rowLocalMap = composerImpl.m()
                    val rowMaterialized = j1.a_2.c(composerImpl, rowModifier)
                    composerImpl.m0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.w0()
                    }
                    T0.t_2.K(setMeasurePolicy, composerImpl, rowPolicy)
                    T0.t_2.K(setLocalMap, composerImpl, rowLocalMap)
                    P6.b_2.s(rowKeyHash, composerImpl, setCompositeKeyHash, composerImpl, setDensityCheck)
                    T0.t_2.K(setModifier, composerImpl, rowMaterialized)
                    val iconModifier = G0_2.p(modifierCompanion, 20f)
                    h0.y_2.c(
                        H7.u_2.k0(2131233606, composerImpl, 0),
                        null,
                        iconModifier,
                        null,
                        null,
                        0.0f,
                        null,
                        composerImpl,
                        440,
                        120
                    )
                    val labelModifier = p0.d_2.I(modifierCompanion, 4f, 0.0f, 0.0f, 0.0f, 14)
                    val label = Im.f_2.T(composerImpl, 2132022346)
                    val defaultStyle = U1.X.d
                    y0.z_2.b(
                        label,
                        labelModifier,
                        U1.X.a(
                            AppTextStyles.caption(),
                            G.n_2.T(composerImpl, 2131102016),
                            0L,
                            null,
                            null,
                            0L,
                            null,
                            0,
                            0L,
                            null,
                            null,
                            16777214
                        ),
                        null,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composerImpl,
                        48,
                        1016
                    )
                    composerImpl.r(true)
                    composerImpl.r(false)
                } else {
                    composerImpl.i0(-2043058293)
                    val headerModifier = p0.d_2.I(G0_2.f(modifierCompanion, 1.0f), 0.0f, 0.0f, 0.0f, 2f, 7)
                    val header = Im.f_2.T(composerImpl, 2132019412)
                    val defaultStyle = U1.X.d
                    y0.z_2.b(
                        header,
                        headerModifier,
                        U1.X.a(
                            AppTextStyles.titleMedium(),
                            G.n_2.T(composerImpl, 2131099951),
                            0L,
                            null,
                            null,
                            0L,
                            null,
                            0,
                            0L,
                            null,
                            null,
                            16777214
                        ),
                        null,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composerImpl,
                        48,
                        1016
                    )
                    val largeSpacing = 20f
                    val mediumSpacing = 18f
                    val firstListModifier = p0.d_2.I(modifierCompanion, 0.0f, mediumSpacing, 0.0f, largeSpacing, 5)
                    composerImpl.i0(1319582992)
                    // An empty list shows a fallback string resource instead of the transformed
                    // text. The second and third lists follow the same rule with their own
                    // fallbacks.
                    val firstItems = secondaryValue as List<*>
                    val firstText = if (!firstItems.isEmpty()) {
                        xk.o_2.g1(firstItems, null, null, ".", LabelTransform(17), 27)
                    } else {
                        Im.f_2.T(composerImpl, 2132020179)
                    }
                    composerImpl.r(false)
                    y0.z_2.b(
                        firstText,
                        firstListModifier,
                        U1.X.a(
                            AppTextStyles.caption(),
                            G.n_2.T(composerImpl, 2131100526),
                            0L,
                            null,
                            null,
                            0L,
                            null,
                            0,
                            0L,
                            null,
                            null,
                            16777214
                        ),
                        null,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composerImpl,
                        48,
                        1016
                    )
                    A2_2.c(
                        G0_2.p(G0_2.f(modifierCompanion, 1.0f), largeSpacing),
                        dividerThickness,
                        G.n_2.T(composerImpl, 2131101853),
                        composerImpl,
                        54,
                        0
                    )
                    val secondHeaderModifier = G0_2.f(modifierCompanion, 1.0f)
                    y0.z_2.b(
                        Im.f_2.T(composerImpl, 2132017293),
                        secondHeaderModifier,
                        U1.X.a(
                            AppTextStyles.titleMedium(),
                            G.n_2.T(composerImpl, 2131099951),
                            0L,
                            null,
                            null,
                            0L,
                            null,
                            0,
                            0L,
                            null,
                            null,
                            16777214
                        ),
                        null,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composerImpl,
                        48,
                        1016
                    )
                    val firstRowModifier = p0.d_2.I(G0_2.f(modifierCompanion, 1.0f), 0.0f, mediumSpacing, 0.0f, 0.0f, 13)
                    val rowArrangement = p0.i_2.a
                    val topAlignment = j1.c_2.m
                    val firstRowPolicy = p0.z0_2.a(rowArrangement, topAlignment, composerImpl, 0)
                    val firstRowKeyHash = java.lang.Long.hashCode(composerImpl.T)
                    val firstRowLocalMap = composerImpl.m()
                    val firstRowMaterialized = j1.a_2.c(composerImpl, firstRowModifier)
                    composerImpl.m0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.w0()
                    }
                    T0.t_2.K(setMeasurePolicy, composerImpl, firstRowPolicy)
                    T0.t_2.K(setLocalMap, composerImpl, firstRowLocalMap)
                    P6.b_2.s(firstRowKeyHash, composerImpl, setCompositeKeyHash, composerImpl, setDensityCheck)
                    T0.t_2.K(setModifier, composerImpl, firstRowMaterialized)
                    h0.y_2.c(
                        H7.u_2.k0(2131233742, composerImpl, 0),
                        null,
                        null,
                        null,
                        null,
                        0.0f,
                        null,
                        composerImpl,
                        56,
                        124
                    )
                    val smallSpacing = 8f
                    val firstColumnModifier = p0.d_2.I(modifierCompanion, smallSpacing, 0.0f, 0.0f, 0.0f, 14)
                    val firstColumnPolicy = p0.v_2.a(verticalArrangement, startAlignment, composerImpl, 0)
                    val firstColumnKeyHash = java.lang.Long.hashCode(composerImpl.T)
                    val firstColumnLocalMap = composerImpl.m()
                    val firstColumnMaterialized = j1.a_2.c(composerImpl, firstColumnModifier)
                    composerImpl.m0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.w0()
                    }
                    T0.t_2.K(setMeasurePolicy, composerImpl, firstColumnPolicy)
                    T0.t_2.K(setLocalMap, composerImpl, firstColumnLocalMap)
                    P6.b_2.s(firstColumnKeyHash, composerImpl, setCompositeKeyHash, composerImpl, setDensityCheck)
                    T0.t_2.K(setModifier, composerImpl, firstColumnMaterialized)
                    y0.z_2.b(
                        Im.f_2.T(composerImpl, 2132018216),
                        null,
                        U1.X.a(
                            AppTextStyles.labelMedium(),
                            G.n_2.T(composerImpl, 2131099951),
                            0L,
                            null,
                            null,
                            0L,
                            null,
                            0,
                            0L,
                            null,
                            null,
                            16777214
                        ),
                        null,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composerImpl,
                        0,
                        1018
                    )
                    val secondListModifier = p0.d_2.I(modifierCompanion, 0.0f, sectionSpacing, 0.0f, mediumSpacing, 5)
                    composerImpl.i0(1751857810)
                    // tertiary must be a List here, or the cast throws when flag is false.
                    val secondItems = tertiaryValue as List<*>
                    val secondText = if (!secondItems.isEmpty()) {
                        xk.o_2.g1(secondItems, null, null, null, LabelTransform(18), 31)
                    } else {
                        Im.f_2.T(composerImpl, 2132020122)
                    }
                    composerImpl.r(false)
                    y0.z_2.b(
                        secondText,
                        secondListModifier,
                        U1.X.a(
                            AppTextStyles.caption(),
                            G.n_2.T(composerImpl, 2131100526),
                            0L,
                            null,
                            null,
                            0L,
                            null,
                            0,
                            0L,
                            null,
                            null,
                            16777214
                        ),
                        null,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composerImpl,
                        48,
                        1016
                    )
                    composerImpl.r(true)
                    composerImpl.r(true)
                    A2_2.c(
                        G0_2.p(G0_2.f(modifierCompanion, 1.0f), mediumSpacing),
                        dividerThickness,
                        G.n_2.T(composerImpl, 2131101853),
                        composerImpl,
                        54,
                        0
                    )
                    val secondRowModifier = G0_2.f(modifierCompanion, 1.0f)
                    val secondRowPolicy = p0.z0_2.a(rowArrangement, topAlignment, composerImpl, 0)
                    val secondRowKeyHash = java.lang.Long.hashCode(composerImpl.T)
                    val secondRowLocalMap = composerImpl.m()
                    val secondRowMaterialized = j1.a_2.c(composerImpl, secondRowModifier)
                    composerImpl.m0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.w0()
                    }
                    T0.t_2.K(setMeasurePolicy, composerImpl, secondRowPolicy)
                    T0.t_2.K(setLocalMap, composerImpl, secondRowLocalMap)
                    P6.b_2.s(secondRowKeyHash, composerImpl, setCompositeKeyHash, composerImpl, setDensityCheck)
                    T0.t_2.K(setModifier, composerImpl, secondRowMaterialized)
                    val checkIcon = H7.u_2.k0(2131233742, composerImpl, 0)
                    val iconTint = G.n_2.T(composerImpl, 2131099968)
                    h0.y_2.c(
                        checkIcon,
                        null,
                        null,
                        null,
                        null,
                        0.0f,
                        q1.k_2(iconTint, 5),
                        composerImpl,
                        56,
                        60
                    )
                    val secondColumnModifier = p0.d_2.I(modifierCompanion, smallSpacing, 0.0f, 0.0f, 0.0f, 14)
                    val secondColumnPolicy = p0.v_2.a(verticalArrangement, startAlignment, composerImpl, 0)
                    val secondColumnKeyHash = java.lang.Long.hashCode(composerImpl.T)
                    val secondColumnLocalMap = composerImpl.m()
                    val secondColumnMaterialized = j1.a_2.c(composerImpl, secondColumnModifier)
                    composerImpl.m0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.w0()
                    }
                    T0.t_2.K(setMeasurePolicy, composerImpl, secondColumnPolicy)
                    T0.t_2.K(setLocalMap, composerImpl, secondColumnLocalMap)
                    P6.b_2.s(secondColumnKeyHash, composerImpl, setCompositeKeyHash, composerImpl, setDensityCheck)
                    T0.t_2.K(setModifier, composerImpl, secondColumnMaterialized)
                    y0.z_2.b(
                        Im.f_2.T(composerImpl, 2132020930),
                        null,
                        U1.X.a(
                            AppTextStyles.labelMedium(),
                            G.n_2.T(composerImpl, 2131099951),
                            0L,
                            null,
                            null,
                            0L,
                            null,
                            0,
                            0L,
                            null,
                            null,
                            16777214
                        ),
                        null,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composerImpl,
                        0,
                        1018
                    )
                    val thirdListModifier = p0.d_2.I(modifierCompanion, 0.0f, sectionSpacing, 0.0f, smallSpacing, 5)
                    composerImpl.i0(1751915487)
                    // quaternary must be a List here as well.
                    val thirdItems = quaternaryValue as List<*>
                    val thirdText = if (!thirdItems.isEmpty()) {
                        xk.o_2.g1(thirdItems, null, null, null, LabelTransform(19), 31)
                    } else {
                        Im.f_2.T(composerImpl, 2132020121)
                    }
                    composerImpl.r(false)
                    y0.z_2.b(
                        thirdText,
                        thirdListModifier,
                        U1.X.a(
                            AppTextStyles.caption(),
                            G.n_2.T(composerImpl, 2131100526),
                            0L,
                            null,
                            null,
                            0L,
                            null,
                            0,
                            0L,
                            null,
                            null,
                            16777214
                        ),
                        null,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composerImpl,
                        48,
                        1016
                    )
                    ic.o_2.v(composerImpl, true, true, false)
                }
                // Closes the column opened before the first divider.
                composerImpl.r(true)
                return result
            }

            // This branch has no skip test. flag, user, exercise and context are all captured in
            // ExerciseSwipeContent, and primary must be the L3_2 state.
            3 -> {
                val visibilityScope = receiver as e0.A_2
                val composer = composerObject as T0.m_2
                (changedObject as Number).toInt()
                val dismissBackground = ExerciseLambdas.dismissBackground
                val exercise = tertiaryValue as RecurrentExercise
                val context = quaternaryValue as Context
                val user = secondaryValue as User
                val swipeContent = b1.e_2.e(
                    67020253,
                    ExerciseSwipeContent(enabled, user, exercise, context),
                    composer
                )
                J3_2.a(
                    primaryValue as L3_2,
                    dismissBackground,
                    null,
                    false,
                    true,
                    false,
                    null,
                    swipeContent,
                    composer,
                    12610616,
                    100
                )
                return result
            }

            // secondary, tertiary and quaternary must be Strings for the three text lines, and
            // primary must be a (Boolean) -> Unit.
            4 -> {
                val rowScope = receiver as p0.x_2
                val composer = composerObject as T0.m_2
                val changed = (changedObject as Number).toInt()
                // Same 0x51 == 16 skip test as branch 1, with the caller's bits only.
                if ((changed and 0x51) == 16) {
                    val skippingComposer = composer as T0.s_2
                    if (skippingComposer.I()) {
                        skippingComposer.c0()
                        return result
                    }
                }
                val topAlignment = j1.c_2.m
                val modifierCompanion = j1.o_2.d
                val rowModifier = G0_2.f(modifierCompanion, 1.0f)
                val rowPolicy = p0.z0_2.a(p0.i_2.a, topAlignment, composer, 48)
                val composerImpl = composer as T0.s_2
                val keyHash = java.lang.Long.hashCode(composerImpl.T)
                val localMap = composerImpl.m()
                val materialized = j1.a_2.c(composer, rowModifier)
                val nodeFactory = J1.g_2.b
                composerImpl.m0()
                if (composerImpl.S) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.w0()
                }
                val setMeasurePolicy = J1.g_2.f
                T0.t_2.K(setMeasurePolicy, composer, rowPolicy)
                val setLocalMap = J1.g_2.e
                T0.t_2.K(setLocalMap, composer, localMap)
                val setCompositeKeyHash = J1.g_2.g
                T0.t_2.A(composer, keyHash, setCompositeKeyHash)
                val setDensityCheck = J1.g_2.h
                T0.t_2.G(composer, setDensityCheck)
                val setModifier = J1.g_2.d
                T0.t_2.K(setModifier, composer, materialized)
                // Precondition carried over from the inlined weight modifier.
                if (!(1.0f > 0.0)) {
                    q0.a_2.a("invalid weight; must be greater than zero")
                }
                val weightModifier = p0.k0_2(1.0f, true)
                val columnPolicy = p0.v_2.a(p0.i_2.c, j1.c_2.p, composer, 0)
                val columnKeyHash = java.lang.Long.hashCode(composerImpl.T)
                val columnLocalMap = composerImpl.m()
                val columnMaterialized = j1.a_2.c(composer, weightModifier)
                composerImpl.m0()
                if (composerImpl.S) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.w0()
                }
                T0.t_2.K(setMeasurePolicy, composer, columnPolicy)
                T0.t_2.K(setLocalMap, composer, columnLocalMap)
                P6.b_2.r(columnKeyHash, composer, setCompositeKeyHash, composer, setDensityCheck)
                T0.t_2.K(setModifier, composer, columnMaterialized)
                val defaultStyle = U1.X.d
                val titleStyle = U1.X.a(
                    AppTextStyles.bodyMedium(),
                    G.n_2.T(composer, 2131099951),
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    0,
                    0L,
                    null,
                    null,
                    16777214
                )
                e4_2.b(
                    secondaryValue as String,
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    titleStyle,
                    composer,
                    0,
                    0,
                    131070
                )
                p0.d_2.h(composer, G0_2.h(modifierCompanion, 4f))
                val mediumFamily = AppTextStyles.mediumFamily
                val subtitleSize = com.facebook.appevents.j_2.U(13)
                val subtitleStyle = U1.X.a(
                    U1.X(0L, subtitleSize, null, mediumFamily, 0L, null, 0, 0, 0L, null, null, 16777181),
                    G.n_2.T(composer, 2131100608),
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    0,
                    0L,
                    null,
                    null,
                    16777214
                )
                e4_2.b(
                    tertiaryValue as String,
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    subtitleStyle,
                    composer,
                    0,
                    0,
                    131070
                )
                val detailModifier = p0.d_2.I(modifierCompanion, 0.0f, 3f, 0.0f, 0.0f, 13)
                val detailDefaultStyle = U1.X.d
                val detailSize = com.facebook.appevents.j_2.U(11)
                val regularFamily = AppTextStyles.regularFamily
                val detailStyle = U1.X.a(
                    U1.X(0L, detailSize, null, regularFamily, 0L, null, 0, 0, 0L, null, null, 16777181),
                    G.n_2.T(composer, 2131100608),
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    0,
                    0L,
                    null,
                    null,
                    16777214
                )
                e4_2.b(
                    quaternaryValue as String,
                    detailModifier,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    detailStyle,
                    composer,
                    48,
                    0,
                    131068
                )
                // Closes the weighted text column before the trailing control is added, so that
                // control sits beside the column in the row.
                composerImpl.r(true)
                val switchColors: N3 = SwitchColorsProvider.switchColors(composer)
                val switchModifier = p0.d_2.I(modifierCompanion, 8f, 0.0f, 0.0f, 0.0f, 14)
                // flag is passed first and primaryValue, cast to (Boolean) -> Unit, second.
                P3.a(
                    flag,
                    primaryValue as (Boolean) -> Unit,
                    switchModifier,
                    false,
                    switchColors,
                    composer,
                    384,
                    88
                )
                // Closes the row opened at the start of this branch.
                composerImpl.r(true)
                return result
            }

            5 -> {
                val itemScope = receiver as r0.c_2
                val composer = composerObject as T0.m_2
                val changed = (changedObject as Number).toInt()
                // Same 0x51 == 16 skip test. When it passes and I() is true, nothing below runs,
                // including the flag check.
                if ((changed and 0x51) == 16) {
                    val skippingComposer = composer as T0.s_2
                    if (skippingComposer.I()) {
                        skippingComposer.c0()
                        return result
                    }
                }
                // With flag false this branch draws nothing, and none of the slots are cast.
                if (enabled) {
                    val rowModifier = G0_2.f(baseModifier, 1.0f)
                    val holder = primaryValue as kotlin.jvm.internal.A_2
                    val toggleState = quaternaryValue as T0.b0_2<*>
                    val activity = secondaryValue as Fragment
                    val context = tertiaryValue as Context
                    // ItemClickLambda captures holder, toggleState, activity and context anew on
                    // each run.
                    val clickableModifier = ModifierExtensions.clickableNoRipple(
                        rowModifier,
                        ItemClickLambda(holder, toggleState, activity, context, 0)
                    )
                    val centerVertically = j1.c_2.n
                    val rowPolicy = p0.z0_2.a(p0.i_2.a, centerVertically, composer, 48)
                    val composerImpl = composer as T0.s_2
                    val keyHash = java.lang.Long.hashCode(composerImpl.T)
                    val localMap = composerImpl.m()
                    val materialized = j1.a_2.c(composer, clickableModifier)
                    val nodeFactory = J1.g_2.b
                    composerImpl.m0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.w0()
                    }
                    T0.t_2.K(J1.g_2.f, composer, rowPolicy)
                    T0.t_2.K(J1.g_2.e, composer, localMap)
                    T0.t_2.A(composer, keyHash, J1.g_2.g)
                    T0.t_2.G(composer, J1.g_2.h)
                    T0.t_2.K(J1.g_2.d, composer, materialized)
                    p0.d_2.h(composer, G0_2.t(baseModifier, 20f))
                    h0.y_2.c(
                        H7.u_2.k0(2131232504, composer, 0),
                        "",
                        null,
                        null,
                        null,
                        0.0f,
                        null,
                        composer,
                        56,
                        124
                    )
                    p0.d_2.h(composer, G0_2.t(baseModifier, 14f))
                    val label = Im.f_2.T(composer, 2132018641)
                    val localStyle = composerImpl.k(e4_2.a) as U1.X
                    val labelSize = com.facebook.appevents.j_2.U(16)
                    y0.z_2.b(
                        label,
                        null,
                        U1.X.a(
                            localStyle,
                            G.n_2.T(composer, 2131099847),
                            labelSize,
                            null,
                            null,
                            0L,
                            null,
                            0,
                            0L,
                            null,
                            null,
                            16777212
                        ),
                        null,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        1018
                    )
                    composerImpl.r(true)
                }
                return result
            }

            6 -> {
                val itemScope = receiver as r0.c_2
                val composer = composerObject as T0.m_2
                val changed = (changedObject as Number).toInt()
                // Same 0x51 == 16 skip test as the other item branches.
                if ((changed and 0x51) == 16) {
                    val skippingComposer = composer as T0.s_2
                    if (skippingComposer.I()) {
                        skippingComposer.c0()
                        return result
                    }
                }
                // The steps section is drawn only when flag is true.
                if (enabled) {
                    p0.d_2.h(composer, G0_2.h(baseModifier, 14f))
                    val contentPadding = RecipeDetailComposables.horizontalPadding
                    // recipeHolder.value is read three times, and each read must be RecipeUiState.
                    val recipeHolder = quaternaryValue as T0.b0_2<*>
                    val recipe = recipeHolder.value as RecipeUiState
                    val cookingSteps = (recipeHolder.value as RecipeUiState).cookingSteps
                    val recipeUnlock = (recipeHolder.value as RecipeUiState).isRecipeUnlock
                    val selectedTab = tertiaryValue as T0.b0_2<*>
                    val scope = secondaryValue as G1_2
                    // StepTabAction is built anew on every run and gets the same recipeHolder that
                    // the values above come from.
                    val tabAction = StepTabAction(scope, selectedTab, recipeHolder, 0)
                    RecipeStepsComposables.CookingStepsSection(
                        recipe,
                        primaryValue as RecipeDescriptionViewModel,
                        cookingSteps,
                        recipeUnlock,
                        tabAction,
                        composer,
                        576
                    )
                }
                return result
            }

            // recipeContent has no changed-mask test, so lambdaId 7 runs its whole body on every
            // call, as branches 2 and 3 do.
            7 -> return recipeContent(receiver, composerObject, changedObject)

            else -> {
                val sheetScope = receiver as p0.x_2
                val composer = composerObject as T0.m_2
                val changed = (changedObject as Number).toInt()
                // Same 0x51 == 16 skip test. Every lambdaId outside 0–7 reaches this branch.
                if ((changed and 0x51) == 16) {
                    val skippingComposer = composer as T0.s_2
                    if (skippingComposer.I()) {
                        skippingComposer.c0()
                        return result
                    }
                }
                // secondary must be ZalreTecImmutable, tertiary a Date, and both primary and
                // quaternary () -> Unit.
                val immutable = secondaryValue as ZalreTecImmutable
                val isEnabled = flag
                val primaryAction = primaryValue as () -> Unit
                val date = tertiaryValue as Date
                ZalreTecComposables.ZalreTecSheet(
                    4096,
                    primaryAction,
                    quaternaryValue as () -> Unit,
                    composer,
                    immutable,
                    date,
                    isEnabled
                )
                return result
            }
        }
    }
}
