package app.progress.actions

import Jb.v0_2
import P0.A2_2
import P0.e4_2
import category.FoodCategory
import app.dimens.RecipeDimens
import app.food.screen.FoodDetailContent
import app.zalretec.DateStateUpdater
import app.items.ItemsUiState
import app.lambdas.LambdaMemoryWrapper
import app.listeners.StateActionLambda
import app.modifiers.ClickModifiers
import app.modifiers.TextSizes
import app.progress.ui.ScoreShareScreens
import app.progress.widgets.ProgressWidgets
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.FoodUiState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import app.misc.C0_2
import app.misc.G0_2
import app.misc.z0_2
import unnamed.TextStyles
import androidx.compose.ui.unit.sp
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.TextStyle

/**
 * Composable content lambdas for the food and recipe detail screens and their text fields,
 * picked by [index] and reading the captured [state].
 */
class FoodComposableLambda(
    @JvmField val state: MutableState?,
    @JvmField val index: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Dispatches on index. Each case expects its own receiver type and state value type, and a
     * mismatch throws ClassCastException. Cases 0 and 13 accept a null state. Every other case
     * that reads the value uses !! and throws NullPointerException when state is null. Every path
     * returns Unit.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Read only by case 18.
        val weight = 1.0f
        // Compared by identity (===) with U() results in cases 1, 5, 6 and 20 to tell whether a
        // lambda still has to be stored with t0.
        val emptyMarker = T0.l.a
        val modifier = Modifier
        val currentState = state
        when (index) {
            0 -> {
                val itemScope = receiver as LazyItemScope
                val composer = composerArg as Composer
                var changed = (changedArg as Number).toInt()
                // When the low bits 0xe are all clear, one of them is filled in from g(itemScope):
                // 4 when it returns true, 2 when it returns false. For example, changed = 16 with
                // g false becomes 18.
                if ((changed and 0xe) == 0) {
                    changed = changed or (if ((composer as Composer).changed(itemScope)) 4 else 2)
                }
                // 0x5b keeps bits 1, 2, 8, 16 and 64, so the result is 18 only when bits 2 and 16
                // are set and 1, 8 and 64 are clear. Bit 4 is outside the mask, so after g
                // returned true (changed = 20) the masked value is 16 and the body always runs.
                if ((changed and 0x5b) == 18) {
                    val composerImpl = composer as Composer
                    // The early return also needs I() to be true. When it is false, the body still
                    // runs after the mask matched.
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                p0.d_2.h(composer, modifier.height(18.dp))
                // A null state passes a null ItemsUiState here rather than throwing.
                ItemsSection.ItemsUiStateSection(
                    itemScope,
                    if (currentState != null) currentState.value as ItemsUiState? else null,
                    composer,
                    (changed and 0xe) or 0x40,
                )
                return Unit
            }

            1 -> {
                val gridItemScope = receiver as s0.j_2
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // 0x51 covers bits 1, 16 and 64, so the result equals 16 only with bit 16 set and
                // bits 1 and 64 clear. Cases using this mask never fill in low bits first, so the
                // receiver plays no part in the check.
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(-1093306737)
                var remembered = composerImpl.rememberedValue()
                // The wrapper is stored only while the slot still holds emptyMarker. Unlike cases
                // 5 and 6, it is not rebuilt when state changes, so it keeps the state captured on
                // the first pass.
                if (remembered === emptyMarker) {
                    remembered = LambdaMemoryWrapper(currentState, 21)
                    composerImpl.updateRememberedValue(remembered)
                }
                val onClick = remembered as () -> Unit
                composerImpl.endReplaceGroup()
                ProgressWidgets.Header(0, false, 0.0f, 0.0f, onClick, false, composerImpl, 24576, 47)
                return Unit
            }

            2 -> {
                val itemScope = receiver as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                // heightModifier takes the d field of the state value. Cases 8 and 14 pass the
                // same field to G0_2.h.
                val heightModifier = modifier.height(((currentState!!.value as Dp).d).dp)
                val boxPolicy = p0.p_2.d(Alignment.TopStart, false)
                val composerImpl = composer as Composer
                // keyHash, localMap and nodeModifier are all computed before m0. Cases 6, 15 and
                // 17 repeat the same sequence.
                val keyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap
                val nodeModifier = j1.a_2.c(composer, heightModifier)
                val nodeFactory = J1.g_2.b
                composerImpl.startReusableNode()
                // S selects between l(nodeFactory) and w0, and exactly one of them runs before the
                // setters below.
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(J1.g_2.f, composer, boxPolicy)
                T0.t_2.K(J1.g_2.e, composer, localMap)
                T0.t_2.A(composer, keyHash, J1.g_2.g)
                T0.t_2.G(composer, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composer, nodeModifier)
                composerImpl.endNode()
                return Unit
            }

            3 -> {
                val itemScope = receiver as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                // Each argument re-reads currentState.value and casts it, so a value that is not
                // FoodUiState throws at the first cast.
                FoodDetailContent.FoodHeader(
                    (currentState!!.value as FoodUiState).isLoading,
                    (currentState.value as FoodUiState).foodCategoryLegacy,
                    (currentState.value as FoodUiState).foodCategoryV2,
                    (currentState.value as FoodUiState).isPlannerFood,
                    (currentState.value as FoodUiState).foodCategoryIcon,
                    (currentState.value as FoodUiState).foodImageUrl,
                    (currentState.value as FoodUiState).isGeneratedByAI,
                    (currentState.value as FoodUiState).isCreatedByUser,
                    (currentState.value as FoodUiState).isVerified,
                    composer,
                    0,
                )
                return Unit
            }

            4 -> {
                val itemScope = receiver as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                // The 30f G0_2.h call comes before the section. Case 9 does the same for recipes.
                p0.d_2.h(composer, modifier.height(30.dp))
                FoodDetailContent.InsightsSection(
                    (currentState!!.value as FoodUiState).isLoading,
                    (currentState.value as FoodUiState).canShowDraletoInsightsCompleteAnimation,
                    (currentState.value as FoodUiState).showInsightButton,
                    (currentState.value as FoodUiState).openDraletoCoach,
                    composer,
                    0,
                )
                return Unit
            }

            5 -> {
                val itemScope = receiver as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                // AI-generated foods get the notice in place of the nutrition label, so the two
                // never appear together.
                if ((currentState!!.value as FoodUiState).isGeneratedByAI) {
                    val composerImpl = composer as Composer
                    // The two i0 calls on this path are matched by the two r(false) calls below.
                    // The other branch opens and closes one.
                    composerImpl.startReplaceGroup(-981317326)
                    composerImpl.startReplaceGroup(1769463367)
                    val stateChanged = composerImpl.changed(currentState)
                    var remembered = composerImpl.rememberedValue()
                    // The click lambda is rebuilt whenever g(currentState) returns true, as well
                    // as on first use.
                    if (stateChanged || remembered === emptyMarker) {
                        remembered = StateActionLambda(currentState, 8)
                        composerImpl.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composerImpl.endReplaceGroup()
                    FoodDetailContent.AiGeneratedNotice(onClick, composerImpl, 0)
                    composerImpl.endReplaceGroup()
                } else {
                    val composerImpl = composer as Composer
                    composerImpl.startReplaceGroup(-981003699)
                    val loading = (currentState.value as FoodUiState).isLoading
                    val nutritionalLabelCalculated = (currentState.value as FoodUiState).nutritionalLabelCalculated
                    val foodCategoryLegacy = (currentState.value as FoodUiState).foodCategoryLegacy
                    // The special-category flag depends only on the food's legacy category, not on
                    // foodCategoryV2.
                    FoodDetailContent.NutritionLabelSection(
                        loading,
                        nutritionalLabelCalculated,
                        FoodCategory.isSpecialCategory(foodCategoryLegacy),
                        composerImpl,
                        64,
                    )
                    composerImpl.endReplaceGroup()
                }
                return Unit
            }

            6 -> {
                val itemScope = receiver as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val composerImpl = composer as Composer
                // Closed by the r(false) after the if block, whether or not the row is emitted.
                composerImpl.startReplaceGroup(1769664859)
                // Only foods from the catalogue get the tappable row.
                if (!(currentState!!.value as FoodUiState).isGeneratedByAI
                    && !(currentState.value as FoodUiState).isCreatedByUser
                    && !(currentState.value as FoodUiState).isPlannerFood
                ) {
                    p0.d_2.h(composerImpl, modifier.height(26.dp))
                    val paddedModifier = modifier.padding(horizontal = FoodDetailContent.horizontalPadding.dp)
                    composerImpl.startReplaceGroup(1769676871)
                    val stateChanged = composerImpl.changed(currentState)
                    var remembered = composerImpl.rememberedValue()
                    if (stateChanged || remembered === emptyMarker) {
                        remembered = StateActionLambda(currentState, 9)
                        composerImpl.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composerImpl.endReplaceGroup()
                    // onClick is wrapped with the 1000L debounce value first, and the extra
                    // padding is applied around that.
                    val rowModifier = p0.d_2.G(
                        ClickModifiers.clickableWithDebounce(paddedModifier, 1000L, onClick),
                        0.0f,
                        10f,
                        1,
                    )
                    val verticalAlignment = Alignment.CenterVertically
                    val rowPolicy = z0_2.a(Arrangement.Start, verticalAlignment, composerImpl, 48)
                    val keyHash = composerImpl.compositeKeyHashCode.hashCode()
                    val localMap = composerImpl.currentCompositionLocalMap
                    val nodeModifier = j1.a_2.c(composerImpl, rowModifier)
                    val nodeFactory = J1.g_2.b
                    // This m0 is matched by the r(true) at the end of the if block.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    T0.t_2.K(J1.g_2.f, composerImpl, rowPolicy)
                    T0.t_2.K(J1.g_2.e, composerImpl, localMap)
                    T0.t_2.A(composerImpl, keyHash, J1.g_2.g)
                    T0.t_2.G(composerImpl, J1.g_2.h)
                    T0.t_2.K(J1.g_2.d, composerImpl, nodeModifier)
                    val iconModifier = modifier.size(18.dp)
                    val iconPainter = H7.u_2.k0(2131232849, composerImpl, 0)
                    val tint = G.n_2.T(composerImpl, 2131102014)
                    h0.y_2.c(iconPainter, null, iconModifier, null, null, 0.0f, q1.k_2(tint, 5), composerImpl, 440, 56)
                    val label = ud.a_2.i(modifier, 4f, composerImpl, 2132021296, composerImpl)
                    e4_2.b(
                        label, null, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        U1.X.a(
                            TextStyles.bodyStyle(), G.n_2.T(composerImpl, 2131102014), 0L, null, null, 0L, null, 0,
                            0L, null, null, 16777214,
                        ),
                        composerImpl, 0, 0, 131070,
                    )
                    composerImpl.endNode()
                }
                composerImpl.endReplaceGroup()
                // The 60f G0_2.h call is made for every food, including those without the row.
                p0.d_2.h(composerImpl, modifier.height(60.dp))
                return Unit
            }

            7 -> {
                val itemScope = receiver as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                // A false value emits nothing for this item.
                if (currentState!!.value as Boolean) {
                    v0_2.n(null, composer, 0, 1)
                    p0.d_2.h(composer, modifier.height(15.dp))
                }
                return Unit
            }

            8 -> {
                val itemScope = receiver as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                p0.d_2.h(composer, modifier.height(((currentState!!.value as Dp).d).dp))
                return Unit
            }

            9 -> {
                val itemScope = receiver as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                p0.d_2.h(composer, modifier.height(30.dp))
                val contentPadding = RecipeDimens.contentPadding
                FoodDetailContent.InsightsSection(
                    (currentState!!.value as RecipeUiState).isLoading,
                    (currentState.value as RecipeUiState).canShowDraletoInsightsCompleteAnimation,
                    (currentState.value as RecipeUiState).showInsightButton,
                    (currentState.value as RecipeUiState).openDraletoCoach,
                    composer,
                    0,
                )
                return Unit
            }

            10 -> {
                val itemScope = receiver as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val contentPadding = RecipeDimens.contentPadding
                val loading = (currentState!!.value as RecipeUiState).isLoading
                val nutritionalLabelCalculated = (currentState.value as RecipeUiState).nutritionalLabelCalculated
                // True if any ingredient's food has a special category. An empty foodList gives
                // false, and a null food passes a null category to isSpecialCategory.
                val hasSpecialCategory = (currentState.value as RecipeUiState).foodList.any {
                    FoodCategory.isSpecialCategory(it.food?.category)
                }
                // Unlike case 5, recipes always get the nutrition label, because there is no
                // AI-generated branch here.
                FoodDetailContent.NutritionLabelSection(loading, nutritionalLabelCalculated, hasSpecialCategory, composer, 64)
                return Unit
            }

            11 -> {
                val innerTextField = receiver as (Composer, Int) -> Unit
                val composer = composerArg as Composer
                var changed = (changedArg as Number).toInt()
                if ((changed and 0xe) == 0) {
                    changed = changed or (if ((composer as Composer).changedInstance(innerTextField)) 4 else 2)
                }
                if ((changed and 0x5b) == 18) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(1843348387)
                // The placeholder appears only while the text is empty. It is emitted before
                // innerTextField, which is invoked on every pass that does not return early.
                if ((currentState!!.value as String).length == 0) {
                    val placeholder = Im.f_2.T(composerImpl, 2132019270)
                    val placeholderStyle = U1.X.a(
                        composerImpl.consume(LocalTextStyle) as TextStyle, G.n_2.T(composerImpl, 2131100609),
                        16.sp, null, null, 0L, null, 0, 0L, null, null, 16777212,
                    )
                    // These bound the sizes handed to y0.e_2: 8 to 16 in 0.25 steps, which is (16
                    // - 8) / 0.25 = 32 steps.
                    val minFontSize = 8.sp
                    val maxFontSize = 16.sp
                    val fontSizeStep = 0.25.sp
                    y0.z_2.b(
                        placeholder, null, placeholderStyle, null, 0, false, 1, 0, null,
                        y0.e_2(minFontSize, maxFontSize, fontSizeStep), composerImpl, 1075314688, 442,
                    )
                }
                composerImpl.endReplaceGroup()
                // Only the low-bit flags (2 or 4 after the fill-in above) are passed on to
                // innerTextField.
                innerTextField.invoke(composerImpl, changed and 0xe)
                return Unit
            }

            12 -> {
                val innerTextField = receiver as (Composer, Int) -> Unit
                val composer = composerArg as Composer
                var changed = (changedArg as Number).toInt()
                if ((changed and 0xe) == 0) {
                    changed = changed or (if ((composer as Composer).changedInstance(innerTextField)) 4 else 2)
                }
                if ((changed and 0x5b) == 18) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                currentState!!.value as String
                innerTextField.invoke(composer, changed and 0xe)
                return Unit
            }

            13 -> {
                val innerTextField = receiver as (Composer, Int) -> Unit
                val composer = composerArg as Composer
                var changed = (changedArg as Number).toInt()
                if ((changed and 0xe) == 0) {
                    changed = changed or (if ((composer as Composer).changedInstance(innerTextField)) 4 else 2)
                }
                if ((changed and 0x5b) == 18) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(1749650963)
                // A null state or a null value shows no hint. Only an empty, non-null string does.
                if (currentState != null) {
                    val value = currentState.value as String?
                    if (value != null && value.length == 0) {
                        val fillModifier = C0_2.a(modifier, 1.0f)
                        val hint = Im.f_2.T(composerImpl, 2132018791)
                        val hintStyle = TextStyles.hintStyle()
                        e4_2.b(
                            hint, fillModifier, G.n_2.T(composerImpl, 2131100512), null, 0L, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, hintStyle, composerImpl, 0, 0, 131064,
                        )
                    }
                }
                composerImpl.endReplaceGroup()
                innerTextField.invoke(composerImpl, changed and 0xe)
                return Unit
            }

            14 -> {
                val itemScope = receiver as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                p0.d_2.h(composer, modifier.height(((currentState!!.value as Dp).d).dp))
                return Unit
            }

            15 -> {
                val innerTextField = receiver as (Composer, Int) -> Unit
                val composer = composerArg as Composer
                var changed = (changedArg as Number).toInt()
                if ((changed and 0xe) == 0) {
                    changed = changed or (if ((composer as Composer).changedInstance(innerTextField)) 4 else 2)
                }
                if ((changed and 0x5b) == 18) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val rowModifier = modifier.padding(start = 14.dp)
                val verticalAlignment = Alignment.CenterVertically
                val rowPolicy = z0_2.a(Arrangement.Start, verticalAlignment, composer, 54)
                val composerImpl = composer as Composer
                val keyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap
                val nodeModifier = j1.a_2.c(composer, rowModifier)
                val nodeFactory = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                val policySetter = J1.g_2.f
                T0.t_2.K(policySetter, composer, rowPolicy)
                val localMapSetter = J1.g_2.e
                T0.t_2.K(localMapSetter, composer, localMap)
                val keyHashSetter = J1.g_2.g
                T0.t_2.A(composer, keyHash, keyHashSetter)
                val keyHashApplier = J1.g_2.h
                T0.t_2.G(composer, keyHashApplier)
                val modifierSetter = J1.g_2.d
                T0.t_2.K(modifierSetter, composer, nodeModifier)
                // An inner box is nested inside the row, reusing nodeFactory and the setters taken
                // for the row.
                val boxPolicy = p0.p_2.d(Alignment.CenterStart, false)
                val boxKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val boxLocalMap = composerImpl.currentCompositionLocalMap
                val boxModifier = j1.a_2.c(composer, modifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(policySetter, composer, boxPolicy)
                T0.t_2.K(localMapSetter, composer, boxLocalMap)
                P6.b_2.r(boxKeyHash, composer, keyHashSetter, composer, keyHashApplier)
                T0.t_2.K(modifierSetter, composer, boxModifier)
                composerImpl.startReplaceGroup(-1097046661)
                // The hint is emitted inside the inner box ahead of the field, and only for empty
                // text.
                if ((currentState!!.value as String).length == 0) {
                    e4_2.b(
                        Im.f_2.T(composer, 2132020697), null, G.n_2.T(composer, 2131101595), null,
                        16.sp, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 24576, 0, 262122,
                    )
                }
                composerImpl.endReplaceGroup()
                // ud.a_2.k receives innerTextField after the hint, in the same box, for empty and
                // non-empty text alike.
                ud.a_2.k(changed and 0xe, innerTextField, composer, composerImpl, true)
                composerImpl.endNode()
                return Unit
            }

            16 -> {
                val buttonScope = receiver as C0_2
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val textColor: Long
                // The text colour switches on whether the entered text is non-empty. The label
                // string is the same either way.
                if ((currentState!!.value as String).length > 0) {
                    val composerImpl = composer as Composer
                    textColor = A3.a_2.b(composerImpl, -2130137855, 2131099846, composerImpl, false)
                } else {
                    val composerImpl = composer as Composer
                    textColor = A3.a_2.b(composerImpl, -2130136219, 2131101593, composerImpl, false)
                }
                e4_2.b(
                    Im.f_2.T(composer, 2132020696), null, textColor, null, 0L, null, FontFamily(Font(2131296259)),
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262010,
                )
                return Unit
            }

            17 -> {
                val innerTextField = receiver as (Composer, Int) -> Unit
                val composer = composerArg as Composer
                var changed = (changedArg as Number).toInt()
                if ((changed and 0xe) == 0) {
                    changed = changed or (if ((composer as Composer).changedInstance(innerTextField)) 4 else 2)
                }
                if ((changed and 0x5b) == 18) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val columnPolicy = p0.v_2.a(Arrangement.Center, Alignment.Start, composer, 6)
                val composerImpl = composer as Composer
                val keyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap
                val nodeModifier = j1.a_2.c(composer, modifier)
                val nodeFactory = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                val policySetter = J1.g_2.f
                T0.t_2.K(policySetter, composer, columnPolicy)
                val localMapSetter = J1.g_2.e
                T0.t_2.K(localMapSetter, composer, localMap)
                val keyHashSetter = J1.g_2.g
                T0.t_2.A(composer, keyHash, keyHashSetter)
                val keyHashApplier = J1.g_2.h
                T0.t_2.G(composer, keyHashApplier)
                val modifierSetter = J1.g_2.d
                T0.t_2.K(modifierSetter, composer, nodeModifier)
                val boxPolicy = p0.p_2.d(Alignment.Center, false)
                val boxKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val boxLocalMap = composerImpl.currentCompositionLocalMap
                val boxModifier = j1.a_2.c(composer, modifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(policySetter, composer, boxPolicy)
                T0.t_2.K(localMapSetter, composer, boxLocalMap)
                P6.b_2.r(boxKeyHash, composer, keyHashSetter, composer, keyHashApplier)
                T0.t_2.K(modifierSetter, composer, boxModifier)
                composerImpl.startReplaceGroup(2012340919)
                // As in case 15, the hint is emitted only for empty text and ahead of
                // innerTextField in the inner box.
                if ((currentState!!.value as String).length == 0) {
                    e4_2.b(
                        "b4Fa2", null, G.n_2.T(composer, 2131100615), null, 26.sp, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24582, 0, 262122,
                    )
                }
                composerImpl.endReplaceGroup()
                ud.a_2.k(changed and 0xe, innerTextField, composer, composerImpl, true)
                A2_2.c(modifier.height(1.dp), 2f, G.n_2.T(composer, 2131100618), composer, 54, 0)
                composerImpl.endNode()
                return Unit
            }

            18 -> {
                val innerTextField = receiver as (Composer, Int) -> Unit
                val composer = composerArg as Composer
                var changed = (changedArg as Number).toInt()
                if ((changed and 0xe) == 0) {
                    changed = changed or (if ((composer as Composer).changedInstance(innerTextField)) 4 else 2)
                }
                if ((changed and 0x5b) == 18) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(-292123249)
                // The hint is emitted only for empty text. innerTextField below runs either way.
                if ((currentState!!.value as String).length == 0) {
                    if (!(1.0f > 0.0)) {
                        q0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weightModifier = p0.k0_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                    val hint = Im.f_2.T(composerImpl, 2132018815)
                    val hintSize = 16.sp
                    e4_2.b(
                        hint, weightModifier, G.n_2.T(composerImpl, 2131100476), null, hintSize, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 24576, 0, 262120,
                    )
                }
                composerImpl.endReplaceGroup()
                innerTextField.invoke(composerImpl, changed and 0xe)
                return Unit
            }

            19 -> {
                // This case has no early-return check: changedArg is read but not used, and the
                // body runs on every call.
                val visibilityScope = receiver as AnimatedVisibilityScope
                val composer = composerArg as Composer
                (changedArg as Number).toInt()
                val message: String
                // The message resource depends on the Boolean state value. Size and colour stay
                // the same.
                if (currentState!!.value as Boolean) {
                    val composerImpl = composer as Composer
                    message = P6.b_2.i(composerImpl, -1815805890, 2132021794, composerImpl, false)
                } else {
                    val composerImpl = composer as Composer
                    message = P6.b_2.i(composerImpl, -1815691190, 2132021793, composerImpl, false)
                }
                val messageSize = 16.sp
                e4_2.b(
                    message, null, G.n_2.T(composer, 2131099951), null, messageSize, null, null, 0L, null,
                    f2.k_2(3), 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 261098,
                )
                return Unit
            }

            20 -> {
                val itemScope = receiver as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val fillModifier = modifier.fillMaxWidth()
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(-1005604089)
                var remembered = composerImpl.rememberedValue()
                // As in case 1, the wrapper is stored once and not rebuilt when state changes.
                if (remembered === emptyMarker) {
                    remembered = DateStateUpdater(currentState, 18)
                    composerImpl.updateRememberedValue(remembered)
                }
                val onClick = remembered as () -> Unit
                composerImpl.endReplaceGroup()
                ScoreShareScreens.Content(fillModifier, onClick, composerImpl, 54)
                // The 30f G0_2.h call follows the content.
                p0.d_2.h(composerImpl, modifier.height(30.dp))
                return Unit
            }

            else -> {
                // Handles every index outside 0–20 and assumes a String state value, like the
                // other text-field cases.
                val innerTextField = receiver as (Composer, Int) -> Unit
                val composer = composerArg as Composer
                var changed = (changedArg as Number).toInt()
                if ((changed and 0xe) == 0) {
                    changed = changed or (if ((composer as Composer).changedInstance(innerTextField)) 4 else 2)
                }
                if ((changed and 0x5b) == 18) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(1683066656)
                // The placeholder appears only for empty text. innerTextField is still invoked
                // afterwards on every pass that does not return early.
                if ((currentState!!.value as String).length == 0) {
                    val placeholder = Im.f_2.T(composerImpl, 2132020394)
                    y0.z_2.b(
                        placeholder, null,
                        U1.X.a(
                            TextStyles.bodyStyle(), G.n_2.T(composerImpl, 2131101494),
                            TextSizes.fontSize(composerImpl, 14), null, null, 0L, null, 0, 0L, null, null, 16777212,
                        ),
                        null, 0, false, 0, 0, null, null, composerImpl, 0, 1018,
                    )
                }
                composerImpl.endReplaceGroup()
                innerTextField.invoke(composerImpl, changed and 0xe)
                return Unit
            }
        }
    }
}
