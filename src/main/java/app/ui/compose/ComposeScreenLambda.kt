/*
 * Draws several unrelated pieces of Compose UI from one function object: invoke receives a scope
 * receiver, the Composer and a changed bitmask, and lambdaId picks which body runs. Each
 * constructor fills the same four untyped slots (primary, secondary, tertiary, quaternary) plus
 * flag, and the chosen branch casts those slots back to the types it needs, so the constructor
 * used and the lambdaId must agree or a cast throws. Branches that build layouts follow one
 * pattern: startReusableNode, then createNode on first insertion or useNode on recomposition, then
 * the measure policy, local map, key hash and materialized modifier are applied before children
 * are emitted, and each node is closed with endNode in reverse order of opening. Conditional
 * content sits inside startReplaceGroup and endReplaceGroup pairs that are closed on every path.
 * Callbacks handed to children are kept in remembered slots and rebuilt only when their input
 * changes.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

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
import modifiers.ModifierExtensions
import extensions.TextUnitExtensions
import formatting.LabelTransform
import app.importdata.ImportDataViewModel
import java.util.Date
import app.healthconnect2.G1_2
import nutritionscore.NutritionScoreComposables
import app.misc.G0_2
import app.nutrition.progress.ProgressTrackerViewModel as ProgressViewModel
import app.actions.ProgressTabAction
import app.recipe.RecipeDescriptionViewModel
import app.callbacks2.RecipeDetailComposables
import recipedetail.RecipeStateAction
import recipedetail.RecipeStepsComposables
import recipedetail.StepTabAction
import recipelayout.RecipeLayoutContent
import app.textactions.ComposeContentLambda
import toolbar.ToolbarComposables
import theme.AppTextStyles
import unnamed.SemanticsLambda
import widgets.ItemClickLambda
import widgets.SwitchColorsProvider
import widgets.ToolbarIcon
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Ref
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.text.TextStyle

/**
 * Composable content lambdas shared by several screens; [lambdaId] selects which body runs.
 */
class ComposeScreenLambda : (Any?, Any?, Any?) -> Any? {
    /**
     * Selects the body in invoke: 0 the ImportDataViewModel column, 1 the NutritionScoreCard, 2
     * the column of three lists, 3 the J3_2.a item, 4 the row of three strings plus P3.a, 5 and 6
     * the lazy-item bodies, 7 recipeContent. Any other value, negatives and 8 or more included,
     * falls to the else branch. The typed constructors fix 0, 1, 3 and 7; the two generic
     * constructors store whatever is passed.
     */
    val lambdaId: Int
    /**
     * Its meaning depends on the branch: branch 0 passes it to CsvDataSection, branch 1 to
     * NutritionScoreCard, branch 3 to ExerciseSwipeContent, branch 4 as the first argument of
     * P3.a, and else as isEnabled. Branch 2 uses it to choose the compact clickable row or the
     * full list view, branches 5 and 6 emit nothing when it is false, and recipeContent reads it
     * as the condition that collapses the bottom spacer.
     */
    val flag: Boolean
    /**
     * The four slots hold per-branch values under fixed names, and every branch casts them to
     * non-null types except branch 1, which accepts null states. A value of the wrong type throws
     * ClassCastException, and a null cast to a non-null type throws NullPointerException, in both
     * cases partway through composition. Slots that a branch never reads, such as primary in
     * branch 2 when flag is false, may hold anything.
     */
    val primary: Any?
    val quaternary: Any?
    val secondary: Any?
    val tertiary: Any?

    constructor(lambdaId: Int, state: MutableState<*>?, primary: Any?, secondary: Any?, tertiary: Any?, flag: Boolean) {
        // The state argument is stored in quaternary, the slot branches 5 and 6 read back as a
        // MutableState. Branch 5 needs a Ref.ObjectRef in primary, which is not a Function, so it
        // can only be built through this constructor and not through the Function-typed one.
        this.lambdaId = lambdaId
        this.flag = flag
        this.primary = primary
        this.quaternary = state
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Fixes lambdaId to 0. Branch 0 reads primary as the back callback, secondary as the
     * ImportDataViewModel, tertiary as the launcher and quaternary as a MutableState whose value
     * must be an ImportDataUiState whenever the branch runs; any null here fails a cast.
     */
    constructor(
        onBack: (() -> Unit)?,
        viewModel: ImportDataViewModel?,
        flag: Boolean,
        launcher: ActivityResultLauncher<*>?,
        uiState: MutableState<*>?
    ) {
        this.lambdaId = 0
        this.primary = onBack
        this.secondary = viewModel
        this.flag = flag
        this.tertiary = launcher
        this.quaternary = uiState
    }

    /**
     * Fixes lambdaId to 3. Branch 3 passes the L3_2 value from primary as the first argument of
     * J3_2.a and hands flag, user, exercise and context, in that order, to ExerciseSwipeContent.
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
     * Fixes lambdaId to 1. The slots do not follow parameter order: scoresState goes to
     * quaternary, userState to primary, progressState to secondary and viewModel to tertiary,
     * which is exactly where branch 1 looks for them, so these assignments and that branch must
     * change together. Null scoresState or userState is allowed and makes the branch emit no card.
     */
    constructor(
        scoresState: MutableState<*>?,
        userState: MutableState<*>?,
        flag: Boolean,
        progressState: MutableState<*>?,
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
     * Fixes lambdaId to 7 for recipeContent: recipeState in primary, viewModel in secondary, user
     * in tertiary and bottomSpace in quaternary. bottomSpace must be a State whose value is a Dp;
     * it is only read when the bottom spacer is not collapsed, so with flag true and a focused
     * quantity its content is not touched.
     */
    constructor(
        recipeState: RecipeUiState?,
        viewModel: RecipeDescriptionViewModel?,
        user: User?,
        flag: Boolean,
        bottomSpace: State<*>?
    ) {
        this.lambdaId = 7
        this.primary = recipeState
        this.secondary = viewModel
        this.tertiary = user
        this.flag = flag
        this.quaternary = bottomSpace
    }

    /**
     * Generic constructor whose primary is typed Function, so only function values fit there;
     * branches 2 and 4 and the else branch, whose primary is a callback, can be built with it.
     * Example: lambdaId 2 with a click callback and three Lists in secondary, tertiary and
     * quaternary, or lambdaId 4 with a (Boolean) -> Unit and three Strings.
     */
    constructor(flag: Boolean, function: Function<*>?, secondary: Any?, tertiary: Any?, quaternary: Any?, lambdaId: Int) {
        this.lambdaId = lambdaId
        this.flag = flag
        this.primary = function
        this.secondary = secondary
        this.tertiary = tertiary
        this.quaternary = quaternary
    }

    /**
     * Builds the lambdaId 7 body: an outer full-width box holding a column with a 14 dp gap,
     * RecipeHeader, a 20 dp gap, the optional compare button, ImproveResultSection, the optional
     * layout section, a 15 dp gap, a height-controlled spacer and the block driven by
     * ComposeContentLambda. The changed bitmask is converted but never tested, so no part of this
     * body is skipped; every call emits it again. It returns Unit.
     */
    private fun recipeContent(receiver: Any?, composerObject: Any?, changedObject: Any?): Any {
        val visibilityScope = receiver as AnimatedVisibilityScope
        val composer = composerObject as Composer
        (changedObject as Number).toInt()
        val modifierCompanion = Modifier
        val backgroundModifier = h0.y_2.g(
            modifierCompanion.fillMaxWidth(),
            G.n_2.T(composer, 2131100541),
            RectangleShape
        )
        // primary must be a RecipeUiState; its isScrollingLazyColumn, isQuantityFocused,
        // isCompareFood, isLoading and isFromCompareFoodAndTallaria values decide each optional
        // part below, and the same instance is later passed on as state.
        val recipeState = primary as RecipeUiState
        // Swallows clicks on the background while the list is not scrolling.
        val boxModifier = if (!recipeState.isScrollingLazyColumn) {
            backgroundModifier.l(ModifierExtensions.clickableNoRipple(modifierCompanion, NoOpLambda(15)))
        } else {
            backgroundModifier
        }
        // Alignment.TopStart is kept in topStart because the compare button box below builds its
        // policy from the same alignment.
        val topStart = Alignment.TopStart
        val boxPolicy = p0.p_2.d(topStart, false)
        val composerImpl = composer as Composer
        // The Long composite key is folded to an Int by Long.hashCode, which xors the high and low
        // 32 bits. Example: a key of 0x1_0000_0002 gives 1 xor 2 = 3.
        val keyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
        val localMap = composerImpl.currentCompositionLocalMap
        val boxMaterialized = j1.a_2.c(composer, boxModifier)
        val nodeFactory = J1.g_2.b
        // Opens the outer box node. On first composition inserting is true and createNode builds
        // the node; on recomposition useNode takes the existing one, so the node persists across
        // recompositions. This box is closed by the second of the two endNode calls at the end of
        // the method.
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        // The five J1.g_2 values read here are stored in locals because the column and the compare
        // box below pass the same ones again with their own policy, local map, key hash and
        // materialized modifier.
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
        val fullWidth = modifierCompanion.fillMaxWidth()
        // When isQuantityFocused is true the full-width column also gets p0.d_2.u; the same flag,
        // combined with the class flag, later collapses the bottom spacer.
        val columnModifier = if (recipeState.isQuantityFocused) {
            fullWidth.l(p0.d_2.u(modifierCompanion))
        } else {
            fullWidth
        }
        val columnPolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, composer, 0)
        val columnKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
        val columnLocalMap = composerImpl.currentCompositionLocalMap
        val columnMaterialized = j1.a_2.c(composer, columnModifier)
        // Opens the inner column node inside the box; it is closed by the first of the two final
        // endNode calls, so the column ends before the box.
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        T0.t_2.K(setMeasurePolicy, composer, columnPolicy)
        T0.t_2.K(setLocalMap, composer, columnLocalMap)
        // P6.b_2.r receives the key hash together with the same setCompositeKeyHash and
        // setDensityCheck values that the box handed separately to T0.t_2.A and T0.t_2.G.
        P6.b_2.r(columnKeyHash, composer, setCompositeKeyHash, composer, setDensityCheck)
        T0.t_2.K(setModifier, composer, columnMaterialized)
        val columnScope = p0.y_2.a
        p0.d_2.h(composer, modifierCompanion.height(14.dp))
        // tertiary must be a User and secondary a RecipeDescriptionViewModel; these casts run
        // after two nodes are already open, so a wrong slot type fails in the middle of emission.
        val user = tertiary as User
        val viewModel = secondary as RecipeDescriptionViewModel
        RecipeDetailComposables.RecipeHeader(viewModel, recipeState, user, composer, 8)
        // The value 20 is used as the gap under the header and as the horizontal padding of the
        // compare button and of the layout section, so changing it moves all three together.
        val sectionPadding = 20f
        p0.d_2.h(composer, modifierCompanion.height(sectionPadding.dp))
        // Wraps the optional compare button in its own group so that its slots do not shift what
        // follows; the group is closed after the if, so both the compare and non-compare paths
        // close it.
        composerImpl.startReplaceGroup(-697244103)
        val compareFood = recipeState.isCompareFood
        val emptyValue = T0.l.a
        if (compareFood) {
            val compareModifier = p0.d_2.G(
                h0.y_2.g(
                    modifierCompanion.fillMaxWidth().padding(horizontal = sectionPadding.dp),
                    G.n_2.T(composer, 2131099968),
                    RoundedCornerShape(100.dp)
                ),
                0.0f,
                17f,
                1
            )
            composerImpl.startReplaceGroup(-697230903)
            // A new RecipeStateAction(recipeState, 11) is built only when recipeState has changed
            // or the remembered slot still equals emptyValue; otherwise the stored instance is
            // reused. Example: on first composition the slot equals emptyValue, so the action is
            // created and stored; a recomposition with the same state reuses it, and
            // clickableDebounced keeps receiving the same callback.
            val stateChanged = composerImpl.changed(recipeState)
            var compareAction = composerImpl.rememberedValue()
            if (stateChanged || compareAction === emptyValue) {
                compareAction = RecipeStateAction(recipeState, 11)
                composerImpl.updateRememberedValue(compareAction)
            }
            val onCompareClick = compareAction as () -> Unit
            composerImpl.endReplaceGroup()
            // The compare box is made clickable through ModifierExtensions.clickableDebounced with
            // 1000L and the remembered callback, applied on top of the padded, shaped modifier.
            val clickableModifier = ModifierExtensions.clickableDebounced(compareModifier, 1000L, onCompareClick)
            val comparePolicy = p0.p_2.d(topStart, false)
            val compareKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
            val compareLocalMap = composerImpl.currentCompositionLocalMap
            val compareMaterialized = j1.a_2.c(composer, clickableModifier)
            // Opens the compare button box; it is closed inside the same if, right after its text,
            // so the non-compare path never opens or closes it.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            T0.t_2.K(setMeasurePolicy, composer, comparePolicy)
            T0.t_2.K(setLocalMap, composer, compareLocalMap)
            P6.b_2.r(compareKeyHash, composer, setCompositeKeyHash, composer, setDensityCheck)
            T0.t_2.K(setModifier, composer, compareMaterialized)
            val compareTextModifier = modifierCompanion.fillMaxWidth().padding(horizontal = 12.dp)
            val compareText = Im.f_2.T(composer, 2132017815)
            // The text size comes from TextUnitExtensions.scaledSp with 16, which takes the
            // composer, instead of a literal sp value as the other texts in this file use.
            val compareStyle = U1.X(
                0L,
                TextUnitExtensions.scaledSp(composer, 16),
                null,
                FontFamily(Font(2131296257)),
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
            composerImpl.endNode()
            // The 10 dp gap exists only after the compare button; without the button,
            // ImproveResultSection follows the 20 dp gap directly.
            p0.d_2.h(composer, modifierCompanion.height(10.dp))
        }
        composerImpl.endReplaceGroup()
        // Emitted on every path, whatever the compare and layout flags are, with isLoading,
        // isBelderiaRecipe and actionImproveResult taken from the same recipeState.
        RecipeDetailComposables.ImproveResultSection(
            recipeState.isLoading,
            recipeState.isBelderiaRecipe,
            recipeState.actionImproveResult,
            composer,
            0
        )
        composerImpl.startReplaceGroup(-697189719)
        val state: RecipeUiState
        // The layout section is left out for isFromCompareFoodAndTallaria. state is still assigned on
        // both paths because the spacer and animated block below read it.
        if (!recipeState.isFromCompareFoodAndTallaria) {
            // This inner group only builds the layout modifier: while isLoading is true,
            // shimmerForegroundEffect with an 8 dp rounded shape is chained after the horizontal
            // padding; once loading ends, the plain padded modifier is used again.
            composerImpl.startReplaceGroup(-697187545)
            var layoutModifier = modifierCompanion.fillMaxWidth().padding(horizontal = sectionPadding.dp)
            if (recipeState.isLoading) {
                layoutModifier = layoutModifier.l(
                    modifierCompanion.shimmerForegroundEffect(RoundedCornerShape(8.dp), null, composer, 0, 2)
                )
            }
            composerImpl.endReplaceGroup()
            composerImpl.j0(-270267587)
            composerImpl.j0(-3687241)
            // The measurer is read from the remembered slot and is only produced by A3.a_2.s when
            // the slot still equals emptyValue; the scope below follows the same rule with
            // A3.a_2.r.
            val rememberedMeasurer = composerImpl.rememberedValue()
            val measurerValue = if (rememberedMeasurer === emptyValue) A3.a_2.s(composerImpl) else rememberedMeasurer
            composerImpl.endReplaceGroup()
            val measurer = measurerValue as n2.w_2
            composerImpl.j0(-3687241)
            val rememberedScope = composerImpl.rememberedValue()
            val scopeValue = if (rememberedScope === emptyValue) A3.a_2.r(composerImpl) else rememberedScope
            composerImpl.endReplaceGroup()
            val layoutScope = scopeValue as n2.r_2
            composerImpl.j0(-3687241)
            // A MutableState that starts at false is stored on first composition and reused
            // afterwards. Lk.a_2.F takes it with the scope and measurer and returns a Pair: first
            // is the MeasurePolicy for H1.B.a, second a () -> Unit that RecipeLayoutContent
            // receives.
            var rememberedFlag = composerImpl.rememberedValue()
            if (rememberedFlag === emptyValue) {
                rememberedFlag = mutableStateOf(false)
                composerImpl.updateRememberedValue(rememberedFlag)
            }
            composerImpl.endReplaceGroup()
            val policyPair = Lk.a_2.F(layoutScope, rememberedFlag as MutableState<*>, measurer, composer)
            val measurePolicy = policyPair.first as MeasurePolicy
            val onHelpersChanged = policyPair.second as () -> Unit
            state = recipeState
            // The remembered measurer is used twice, in SemanticsLambda and through the policy
            // from Lk.a_2.F, and layoutScope reaches both the policy and RecipeLayoutContent, so
            // all of them must come from the same remembered instances for one layout pass.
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
            composerImpl.endReplaceGroup()
        } else {
            state = recipeState
        }
        composerImpl.endReplaceGroup()
        p0.d_2.h(composer, modifierCompanion.height(15.dp))
        // In this body flag only controls the bottom part: together with isQuantityFocused it both
        // zeroes the spacer height and sets the boolean passed to e0.z_2.c.
        val hideBottomSpace = flag
        // Height example: flag true and isQuantityFocused true give 0f; flag false, or an
        // unfocused quantity, gives the Dp held by quaternary, say 56 dp, whatever the focus is.
        // Only the non-zero case reads quaternary.
        p0.d_2.h(
            composer,
            G0_2.h(
                modifierCompanion,
                if (hideBottomSpace && state.isQuantityFocused) 0f else ((quaternary as State<*>).value as Dp).d
            )
        )
        // Receives the column scope and the same condition that zeroed the spacer, so the content
        // from ComposeContentLambda(state, 12) is tied to the focused state only when flag is
        // true; with flag false the boolean is always false.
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
        // Closes the column first and then the outer box, the reverse of the order they were
        // opened in; changing either call or adding an unmatched node breaks the tree.
        composerImpl.endNode()
        composerImpl.endNode()
        return Unit
    }

    /**
     * Copies the fields into locals and dispatches on lambdaId. receiver is the scope the caller
     * supplies, composerObject must be a Composer and changedObject a Number carrying the changed
     * bitmask. Every path returns Unit, either directly or through recipeContent.
     */
    override fun invoke(receiver: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val baseModifier = Modifier
        val enabled = flag
        val result = Unit
        val quaternaryValue = quaternary
        val tertiaryValue = tertiary
        val primaryValue = primary
        val secondaryValue = secondary
        when (lambdaId) {
            // Branch 0 expects a p0.t0_2 receiver holding the inner padding and builds one
            // scrolling column with the toolbar, title, subtitle, CSV section and optional upload
            // error.
            0 -> {
                val innerPadding = receiver as p0.t0_2
                val composer = composerObject as Composer
                val changed = (changedObject as Number).toInt()
                // Skip when the padding is unchanged and the composer allows skipping.
                val dirty = if ((changed and 0xe) == 0) {
                    // When the low bits of changed, masked by 0xe, carry no information, the
                    // composer is asked whether innerPadding changed: 2 is added when it did not,
                    // 4 when it did.
                    changed or (if (!(composer as Composer).changed(innerPadding)) 2 else 4)
                } else {
                    changed
                }
                // 0x5b is binary 1011011 and 18 is 0010010, so skipping needs bits 2 and 16 set
                // and bits 1, 8 and 64 clear. Example: changed 16 with unchanged padding gives
                // dirty 18, which matches and skips when the composer is skipping; changed 16 with
                // new padding gives 20 and runs; changed 0 with unchanged padding gives 2 and
                // runs.
                if ((dirty and 0x5b) == 18) {
                    val skippingComposer = composer as Composer
                    if (skippingComposer.skipping) {
                        skippingComposer.skipToGroupEnd()
                        return result
                    }
                }
                // The whole branch is one column built on this fill-size, padded, vertically
                // scrolled modifier; every child below is emitted inside it and the node is closed
                // by the endNode just before return.
                val scrollModifier = p0.d_2.D(Modifier.fillMaxSize(), innerPadding).verticalScroll(h0.y_2.t(composer))
                val columnPolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, composer, 0)
                val composerImpl = composer as Composer
                val keyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = j1.a_2.c(composer, scrollModifier)
                val nodeFactory = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(J1.g_2.f, composer, columnPolicy)
                T0.t_2.K(J1.g_2.e, composer, localMap)
                T0.t_2.A(composer, keyHash, J1.g_2.g)
                T0.t_2.G(composer, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composer, materialized)
                val toolbarIcon = ToolbarIcon.EMPTY
                val toolbarElevation = 5f
                composerImpl.startReplaceGroup(1442745167)
                val onBack = primaryValue as () -> Unit
                // CallbackRunner(13, onBack) is rebuilt only when onBack changes or the slot still
                // equals emptyValue, so the toolbar keeps the same callback instance across
                // recompositions with the same onBack.
                val onBackChanged = composerImpl.changed(onBack)
                var backAction = composerImpl.rememberedValue()
                if (onBackChanged || backAction === T0.l.a) {
                    backAction = CallbackRunner(13, onBack)
                    composerImpl.updateRememberedValue(backAction)
                }
                val rememberedBack = backAction as () -> Unit
                composerImpl.endReplaceGroup()
                // The toolbar gets ToolbarIcon.EMPTY, the remembered back action and an elevation
                // of 5f; the remaining positions are null or zero.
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
                p0.d_2.h(composer, baseModifier.height(14.dp))
                // Title and subtitle take their horizontal padding from
                // ImportDataComposables.horizontalPadding, so they move together with whatever
                // else uses that value.
                val horizontalPadding = ImportDataComposables.horizontalPadding
                val titleModifier = baseModifier.padding(horizontal = horizontalPadding.dp)
                val title = Im.f_2.T(composer, 2132022393)
                val defaultStyle = TextStyle.Default
                // The title uses titleLarge at 26 sp and the subtitle below uses bodyLarge at 16
                // sp, both with the same G.n_2.T value; the 10 dp gap between them and 30 dp after
                // them set the spacing before the CSV section.
                y0.z_2.b(
                    title,
                    titleModifier,
                    U1.X.a(
                        AppTextStyles.titleLarge(),
                        G.n_2.T(composer, 2131099951),
                        26.sp,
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
                p0.d_2.h(composer, baseModifier.height(10.dp))
                val subtitleModifier = baseModifier.padding(horizontal = horizontalPadding.dp)
                y0.z_2.b(
                    Im.f_2.T(composer, 2132018445),
                    subtitleModifier,
                    U1.X.a(
                        AppTextStyles.bodyLarge(),
                        G.n_2.T(composer, 2131099951),
                        16.sp,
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
                p0.d_2.h(composer, baseModifier.height(30.dp))
                val launcher = tertiaryValue as ActivityResultLauncher<*>
                // The launcher is wrapped in a new ImportLauncherAction on every run of the branch
                // and passed to CsvDataSection as its action, while the slot holding the launcher
                // stays unchanged.
                val launchAction = ImportLauncherAction(launcher, 0)
                val uiState = quaternaryValue as MutableState<*>
                // uiState.value must be an ImportDataUiState; reading it during composition
                // subscribes this scope, so a new csvData or uiData value recomposes the branch.
                val csvData = (uiState.value as ImportDataUiState).csvData
                ImportDataComposables.CsvDataSection(
                    secondaryValue as ImportDataViewModel,
                    launchAction,
                    csvData,
                    flag,
                    composer,
                    8
                )
                composerImpl.startReplaceGroup(1442796092)
                val uiData = (uiState.value as ImportDataUiState).uiData
                // The error message is emitted only when uiData is present and csvShowUploadError
                // is true; a null uiData shows nothing. The surrounding group keeps this optional
                // element from shifting the slots that follow.
                if (uiData != null && uiData.csvShowUploadError) {
                    ImportDataComposables.UploadErrorMessage(composer, 0)
                }
                composerImpl.endReplaceGroup()
                composerImpl.endNode()
                return result
            }

            // Branch 1 ignores its s0.j_2 receiver and emits only the card. The skip test keeps
            // the bits in 0x51 (1, 16 and 64): changed 16 gives 16 and skips when the composer is
            // skipping, while changed 17 or 0 runs the body.
            1 -> {
                val itemScope = receiver as s0.j_2
                val composer = composerObject as Composer
                val changed = (changedObject as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val skippingComposer = composer as Composer
                    if (skippingComposer.skipping) {
                        skippingComposer.skipToGroupEnd()
                        return result
                    }
                }
                // Both states are read as nullable: a null scoresState emits nothing and opens no
                // group, while a null userState opens and closes an empty group.
                val scoresState = quaternaryValue as MutableState<*>?
                if (scoresState != null) {
                    val composerImpl = composer as Composer
                    composerImpl.startReplaceGroup(-1093398295)
                    val userState = primaryValue as MutableState<*>?
                    if (userState != null) {
                        // secondary must be a MutableState holding a ProgressTrackerUiState; only
                        // extraUiState.nutritionScoreDashbaordAnimated is read from it.
                        val nutritionScoreDashbaordAnimated =
                            ((secondaryValue as MutableState<*>).value as ProgressTrackerUiState)
                                .extraUiState.nutritionScoreDashbaordAnimated
                        val scores = scoresState.value as List<*>
                        // A userState that is present but holds null throws NullPointerException
                        // at the !! operator, so the caller must only supply the state once it has
                        // a User; scoresState.value must be a List.
                        val user = userState.value!! as User
                        val viewModel = tertiaryValue as ProgressViewModel
                        // Both actions wrap the same ProgressViewModel and differ only in their
                        // number, 6 or 7; their argument positions in NutritionScoreCard decide
                        // which one handles which event.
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
                    composerImpl.endReplaceGroup()
                }
                return result
            }

            // Branch 2 has no skip test, so it runs on every invocation. flag chooses between a
            // clickable column with one icon-and-label row and a non-clickable column with two
            // headers, three list texts and dividers.
            2 -> {
                val visibilityScope = receiver as AnimatedVisibilityScope
                val composer = composerObject as Composer
                (changedObject as Number).toInt()
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(1937657638)
                val modifierCompanion = Modifier
                var columnModifier = modifierCompanion.fillMaxWidth()
                // Only when flag is true is primary cast to () -> Unit and wrapped in a remembered
                // ClickForwarder(6, onClick), rebuilt only when onClick changes; with flag false
                // primary is never read and the column has no click handler.
                if (enabled) {
                    composerImpl.startReplaceGroup(1319518981)
                    val onClick = primaryValue as () -> Unit
                    val onClickChanged = composerImpl.changed(onClick)
                    var clickAction = composerImpl.rememberedValue()
                    if (onClickChanged || clickAction === T0.l.a) {
                        clickAction = ClickForwarder(6, onClick)
                        composerImpl.updateRememberedValue(clickAction)
                    }
                    val rememberedClick = clickAction as () -> Unit
                    composerImpl.endReplaceGroup()
                    columnModifier = columnModifier.l(ModifierExtensions.clickableNoRipple(modifierCompanion, rememberedClick))
                }
                // This group covers only the click setup and is closed before the column node
                // opens, so it wraps no emitted node.
                composerImpl.endReplaceGroup()
                val verticalArrangement = Arrangement.Top
                val startAlignment = Alignment.Start
                val columnPolicy = p0.v_2.a(verticalArrangement, startAlignment, composerImpl, 0)
                val keyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = j1.a_2.c(composerImpl, columnModifier)
                val nodeFactory = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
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
                val fullWidth = modifierCompanion.fillMaxWidth()
                // The value 16 sizes the first A2_2.c modifier and is the top padding of the
                // second and third list texts, while 20, 18 and 8 set the other gaps.
                val sectionSpacing = 16f
                val dividerModifier = fullWidth.size(sectionSpacing.dp)
                val dividerThickness = 0.5f
                // A2_2.c receives the full-width modifier, dividerThickness 0.5f and a G.n_2.T
                // value; the disabled path repeats the call with 20 dp and 18 dp sizes.
                A2_2.c(dividerModifier, dividerThickness, G.n_2.T(composerImpl, 2131101853), composerImpl, 54, 0)
                if (enabled) {
                    composerImpl.startReplaceGroup(-2044118245)
                    // The enabled path emits one row: a 20 dp H7.u_2.k0 image followed by a
                    // caption label with 4 dp start padding. The row is closed before its group
                    // ends.
                    val rowModifier = modifierCompanion.padding(vertical = 11.dp)
                    val centerVertically = Alignment.CenterVertically
                    val rowPolicy = p0.z0_2.a(Arrangement.Start, centerVertically, composerImpl, 48)
                    val rowKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                    val rowLocalMap = composerImpl.currentCompositionLocalMap
                    val rowMaterialized = j1.a_2.c(composerImpl, rowModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    T0.t_2.K(setMeasurePolicy, composerImpl, rowPolicy)
                    T0.t_2.K(setLocalMap, composerImpl, rowLocalMap)
                    P6.b_2.s(rowKeyHash, composerImpl, setCompositeKeyHash, composerImpl, setDensityCheck)
                    T0.t_2.K(setModifier, composerImpl, rowMaterialized)
                    val iconModifier = modifierCompanion.size(20.dp)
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
                    val labelModifier = modifierCompanion.padding(start = 4.dp)
                    val label = Im.f_2.T(composerImpl, 2132022346)
                    val defaultStyle = TextStyle.Default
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
                    composerImpl.endNode()
                    composerImpl.endReplaceGroup()
                } else {
                    composerImpl.startReplaceGroup(-2043058293)
                    // The disabled path emits a header, the first list text, a second A2_2.c call,
                    // a second header and two rows, each holding an image and a column with a
                    // label and a list text.
                    val headerModifier = modifierCompanion.fillMaxWidth().padding(bottom = 2.dp)
                    val header = Im.f_2.T(composerImpl, 2132019412)
                    val defaultStyle = TextStyle.Default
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
                    val firstListModifier = modifierCompanion.padding(top = mediumSpacing.dp, bottom = largeSpacing.dp)
                    composerImpl.startReplaceGroup(1319582992)
                    // secondary must be a List. Its items are joined with the default separator ",
                    // " through LabelTransform(17) and end with a period. Example: two items
                    // transformed to Oats and Rice give "Oats, Rice."; an empty list shows a
                    // resource string instead, with no period added.
                    val firstItems = secondaryValue as List<*>
                    val firstText = if (!firstItems.isEmpty()) {
                        firstItems.joinToString(postfix = ".", transform = LabelTransform(17))
                    } else {
                        Im.f_2.T(composerImpl, 2132020179)
                    }
                    composerImpl.endReplaceGroup()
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
                        modifierCompanion.fillMaxWidth().size(largeSpacing.dp),
                        dividerThickness,
                        G.n_2.T(composerImpl, 2131101853),
                        composerImpl,
                        54,
                        0
                    )
                    val secondHeaderModifier = modifierCompanion.fillMaxWidth()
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
                    val firstRowModifier = modifierCompanion.fillMaxWidth().padding(top = mediumSpacing.dp)
                    val rowArrangement = Arrangement.Start
                    val topAlignment = Alignment.Top
                    // The first row puts its image and the column beside it with top alignment;
                    // the column opened after the image is nested inside this row.
                    val firstRowPolicy = p0.z0_2.a(rowArrangement, topAlignment, composerImpl, 0)
                    val firstRowKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                    val firstRowLocalMap = composerImpl.currentCompositionLocalMap
                    val firstRowMaterialized = j1.a_2.c(composerImpl, firstRowModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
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
                    val firstColumnModifier = modifierCompanion.padding(start = smallSpacing.dp)
                    val firstColumnPolicy = p0.v_2.a(verticalArrangement, startAlignment, composerImpl, 0)
                    val firstColumnKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                    val firstColumnLocalMap = composerImpl.currentCompositionLocalMap
                    val firstColumnMaterialized = j1.a_2.c(composerImpl, firstColumnModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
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
                    val secondListModifier = modifierCompanion.padding(top = sectionSpacing.dp, bottom = mediumSpacing.dp)
                    composerImpl.startReplaceGroup(1751857810)
                    // tertiary must be a List. It is joined like the first list but through
                    // LabelTransform(18) and without a period, so two items transformed to A and B
                    // give "A, B"; an empty list shows its own resource string.
                    val secondItems = tertiaryValue as List<*>
                    val secondText = if (!secondItems.isEmpty()) {
                        secondItems.joinToString(transform = LabelTransform(18))
                    } else {
                        Im.f_2.T(composerImpl, 2132020122)
                    }
                    composerImpl.endReplaceGroup()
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
                    // These two endNode calls close the first inner column and then the first row,
                    // so the following A2_2.c call and the second row sit at the level of the
                    // outer column again.
                    composerImpl.endNode()
                    composerImpl.endNode()
                    A2_2.c(
                        modifierCompanion.fillMaxWidth().size(mediumSpacing.dp),
                        dividerThickness,
                        G.n_2.T(composerImpl, 2131101853),
                        composerImpl,
                        54,
                        0
                    )
                    val secondRowModifier = modifierCompanion.fillMaxWidth()
                    val secondRowPolicy = p0.z0_2.a(rowArrangement, topAlignment, composerImpl, 0)
                    val secondRowKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                    val secondRowLocalMap = composerImpl.currentCompositionLocalMap
                    val secondRowMaterialized = j1.a_2.c(composerImpl, secondRowModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    T0.t_2.K(setMeasurePolicy, composerImpl, secondRowPolicy)
                    T0.t_2.K(setLocalMap, composerImpl, secondRowLocalMap)
                    P6.b_2.s(secondRowKeyHash, composerImpl, setCompositeKeyHash, composerImpl, setDensityCheck)
                    T0.t_2.K(setModifier, composerImpl, secondRowMaterialized)
                    // The second image uses the same H7.u_2.k0 number as the first one, but this
                    // call passes q1.k_2(iconTint, 5) where the first passed null.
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
                    val secondColumnModifier = modifierCompanion.padding(start = smallSpacing.dp)
                    val secondColumnPolicy = p0.v_2.a(verticalArrangement, startAlignment, composerImpl, 0)
                    val secondColumnKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                    val secondColumnLocalMap = composerImpl.currentCompositionLocalMap
                    val secondColumnMaterialized = j1.a_2.c(composerImpl, secondColumnModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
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
                    val thirdListModifier = modifierCompanion.padding(top = sectionSpacing.dp, bottom = smallSpacing.dp)
                    composerImpl.startReplaceGroup(1751915487)
                    // quaternary must be a List here, joined through LabelTransform(19) with no
                    // period; an empty list shows a third resource string.
                    val thirdItems = quaternaryValue as List<*>
                    val thirdText = if (!thirdItems.isEmpty()) {
                        thirdItems.joinToString(transform = LabelTransform(19))
                    } else {
                        Im.f_2.T(composerImpl, 2132020121)
                    }
                    composerImpl.endReplaceGroup()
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
                // Closes the outer column opened at the start of the branch, on both the enabled
                // and the disabled path.
                composerImpl.endNode()
                return result
            }

            // Branch 3 has no skip test. The item content is built by b1.e_2.e with key 67020253
            // around ExerciseSwipeContent(enabled, user, exercise, context), and J3_2.a receives
            // it together with the L3_2 value from primary and ExerciseLambdas.dismissBackground.
            3 -> {
                val visibilityScope = receiver as AnimatedVisibilityScope
                val composer = composerObject as Composer
                (changedObject as Number).toInt()
                val dismissBackground = ExerciseLambdas.dismissBackground
                // tertiary must be a RecurrentExercise, quaternary a Context and secondary a User,
                // matching the lambdaId 3 constructor.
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

            // Branch 4 ignores its ColumnScope receiver and builds a full-width row: a column with
            // three strings, then P3.a beside it. The skip test is the same 0x51 check as branch
            // 1.
            4 -> {
                val rowScope = receiver as ColumnScope
                val composer = composerObject as Composer
                val changed = (changedObject as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val skippingComposer = composer as Composer
                    if (skippingComposer.skipping) {
                        skippingComposer.skipToGroupEnd()
                        return result
                    }
                }
                val topAlignment = Alignment.Top
                val modifierCompanion = Modifier
                val rowModifier = modifierCompanion.fillMaxWidth()
                val rowPolicy = p0.z0_2.a(Arrangement.Start, topAlignment, composer, 48)
                val composerImpl = composer as Composer
                val keyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = j1.a_2.c(composer, rowModifier)
                val nodeFactory = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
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
                // The column takes the modifier from p0.k0_2(1.0f, true) and is placed before
                // P3.a, so P3.a follows the column in the row.
                val weightModifier = p0.k0_2(1.0f, true)
                val columnPolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, composer, 0)
                val columnKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                val columnLocalMap = composerImpl.currentCompositionLocalMap
                val columnMaterialized = j1.a_2.c(composer, weightModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composer, columnPolicy)
                T0.t_2.K(setLocalMap, composer, columnLocalMap)
                P6.b_2.r(columnKeyHash, composer, setCompositeKeyHash, composer, setDensityCheck)
                T0.t_2.K(setModifier, composer, columnMaterialized)
                val defaultStyle = TextStyle.Default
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
                // The three texts come from secondary, tertiary and quaternary, each cast to
                // String, so a null or non-String value in any of them throws. The first uses
                // bodyMedium, the second 13 sp in mediumFamily, the third 11 sp in regularFamily
                // with 3 dp top padding.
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
                p0.d_2.h(composer, modifierCompanion.height(4.dp))
                val mediumFamily = AppTextStyles.mediumFamily
                val subtitleSize = 13.sp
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
                val detailModifier = modifierCompanion.padding(top = 3.dp)
                val detailDefaultStyle = TextStyle.Default
                val detailSize = 11.sp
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
                // Closes the text column so that P3.a is emitted in the row, not inside the
                // column.
                composerImpl.endNode()
                val switchColors: N3 = SwitchColorsProvider.switchColors(composer)
                val switchModifier = modifierCompanion.padding(start = 8.dp)
                // P3.a receives flag as its first argument and primary cast to (Boolean) -> Unit,
                // plus colors from SwitchColorsProvider and 8 dp start padding.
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
                // Closes the row opened at the start of the branch.
                composerImpl.endNode()
                return result
            }

            // Branch 5 emits nothing when flag is false; otherwise a full-width clickable row with
            // a 20 dp gap, an image, a 14 dp gap and a 16 sp label. The skip test is the same 0x51
            // check.
            5 -> {
                val itemScope = receiver as LazyItemScope
                val composer = composerObject as Composer
                val changed = (changedObject as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val skippingComposer = composer as Composer
                    if (skippingComposer.skipping) {
                        skippingComposer.skipToGroupEnd()
                        return result
                    }
                }
                if (enabled) {
                    val rowModifier = baseModifier.fillMaxWidth()
                    val holder = primaryValue as Ref.ObjectRef<Any?>
                    val toggleState = quaternaryValue as MutableState<*>
                    val activity = secondaryValue as Fragment
                    val context = tertiaryValue as Context
                    // A new ItemClickLambda is built on every run of this branch, capturing the
                    // ObjectRef in primary, the MutableState in quaternary, the Fragment in
                    // secondary and the Context in tertiary; all four casts must succeed before
                    // the row is emitted.
                    val clickableModifier = ModifierExtensions.clickableNoRipple(
                        rowModifier,
                        ItemClickLambda(holder, toggleState, activity, context, 0)
                    )
                    val centerVertically = Alignment.CenterVertically
                    val rowPolicy = p0.z0_2.a(Arrangement.Start, centerVertically, composer, 48)
                    val composerImpl = composer as Composer
                    val keyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                    val localMap = composerImpl.currentCompositionLocalMap
                    val materialized = j1.a_2.c(composer, clickableModifier)
                    val nodeFactory = J1.g_2.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    T0.t_2.K(J1.g_2.f, composer, rowPolicy)
                    T0.t_2.K(J1.g_2.e, composer, localMap)
                    T0.t_2.A(composer, keyHash, J1.g_2.g)
                    T0.t_2.G(composer, J1.g_2.h)
                    T0.t_2.K(J1.g_2.d, composer, materialized)
                    p0.d_2.h(composer, baseModifier.width(20.dp))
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
                    p0.d_2.h(composer, baseModifier.width(14.dp))
                    val label = Im.f_2.T(composer, 2132018641)
                    // The label style starts from the LocalTextStyle consumed from the composition
                    // and overrides only its color and its size of 16 sp, so other properties
                    // follow whatever style the surrounding code provides.
                    val localStyle = composerImpl.consume(LocalTextStyle) as TextStyle
                    val labelSize = 16.sp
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
                    composerImpl.endNode()
                }
                return result
            }

            // Branch 6 emits nothing when flag is false; otherwise a 14 dp gap and
            // CookingStepsSection. The skip test is the same 0x51 check.
            6 -> {
                val itemScope = receiver as LazyItemScope
                val composer = composerObject as Composer
                val changed = (changedObject as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val skippingComposer = composer as Composer
                    if (skippingComposer.skipping) {
                        skippingComposer.skipToGroupEnd()
                        return result
                    }
                }
                if (enabled) {
                    p0.d_2.h(composer, baseModifier.height(14.dp))
                    val contentPadding = RecipeDetailComposables.horizontalPadding
                    // quaternary must be a MutableState holding a RecipeUiState; its value is read
                    // three times, for the state itself, cookingSteps and isRecipeUnlock, and each
                    // read subscribes this scope.
                    val recipeHolder = quaternaryValue as MutableState<*>
                    val recipe = recipeHolder.value as RecipeUiState
                    val cookingSteps = (recipeHolder.value as RecipeUiState).cookingSteps
                    val recipeUnlock = (recipeHolder.value as RecipeUiState).isRecipeUnlock
                    val selectedTab = tertiaryValue as MutableState<*>
                    val scope = secondaryValue as G1_2
                    // StepTabAction receives the G1_2 value from secondary, the MutableState from
                    // tertiary and the recipe holder; primary must be the
                    // RecipeDescriptionViewModel passed to CookingStepsSection.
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

            // Reached only with lambdaId 7; the slots must be filled as the RecipeUiState
            // constructor fills them.
            7 -> return recipeContent(receiver, composerObject, changedObject)

            else -> {
                // Runs for every lambdaId outside 0 to 7, so a mistyped id lands here and fails on
                // the casts unless the slots match this branch. The skip test is the same 0x51
                // check.
                val sheetScope = receiver as ColumnScope
                val composer = composerObject as Composer
                val changed = (changedObject as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val skippingComposer = composer as Composer
                    if (skippingComposer.skipping) {
                        skippingComposer.skipToGroupEnd()
                        return result
                    }
                }
                // secondary must be ZalreTecImmutable, tertiary a Date, and both primary and
                // quaternary () -> Unit.
                val immutable = secondaryValue as ZalreTecImmutable
                val isEnabled = flag
                val primaryAction = primaryValue as () -> Unit
                val date = tertiaryValue as Date
                // ZalreTecSheet receives 4096 first and the composer in fourth place, then the
                // ZalreTecImmutable, the Date and flag; primary and quaternary are both passed as
                // () -> Unit in that order.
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
