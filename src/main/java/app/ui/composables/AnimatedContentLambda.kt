package app.ui.composables

import H1.B
import P0.e4_2
import T0.j0_2
import U1.X
import Y1.z_2
import coach.chat.ui.ChatItem2
import coach.DraletoCoachViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import modifiers.ClickModifiers
import extensions.TextSizes
import h0.y_2
import app.healthconnect2.a2_2
import mealcard.MealItemCards
import app.misc.G0_2
import app.misc.k0_2
import app.misc.z0_2
import app.plan.banner.ObvaBexData
import theme.Dimens
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Ref
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

/**
 * Content of three AnimatedVisibility blocks sharing one class; [variant] picks the block:
 * 0 = plan sync card, 1 = chat item with a delete background, 2 = meal item with a delete background.
 */
class AnimatedContentLambda : (Any?, Any?, Any?) -> Any? {
    /**
     * All nine fields are shared slots, and each constructor puts different types in them. The
     * casts in invoke must follow the constructor that set variant. For example, seventh holds
     * onActionClick for 0, heightState for 1 and animatable for 2. Reordering any constructor
     * assignment without changing the matching cast throws ClassCastException on the first
     * composition.
     */
    @JvmField val variant: Int
    @JvmField val first: Any
    @JvmField val second: Any
    @JvmField val third: Any
    @JvmField val fourth: Any
    @JvmField val fifth: Any
    @JvmField val flag: Boolean
    @JvmField val sixth: Any
    @JvmField val seventh: Any

    constructor(
        data: ObvaBexData,
        onPromptClick: () -> Unit,
        statusText: String,
        detailText: String,
        onToggle: (Boolean) -> Unit,
        flag: Boolean,
        actionLabel: String,
        onActionClick: () -> Unit
    ) {
        variant = 0
        first = data
        second = onPromptClick
        third = statusText
        fourth = detailText
        fifth = onToggle
        this.flag = flag
        sixth = actionLabel
        seventh = onActionClick
    }

    /**
     * Arguments are stored out of parameter order: heightState goes to seventh, animatable to
     * third, state to fourth, viewModel to sixth and chatItem to fifth. Branch 1 reads them back
     * from exactly these slots.
     */
    constructor(
        density: Density,
        modifier: Modifier,
        flag: Boolean,
        heightState: MutableIntState,
        animatable: Animatable,
        state: MutableFloatState,
        viewModel: DraletoCoachViewModel,
        chatItem: ChatItem2
    ) {
        variant = 1
        first = density
        second = modifier
        this.flag = flag
        seventh = heightState
        third = animatable
        fourth = state
        sixth = viewModel
        fifth = chatItem
    }

    /**
     * Arguments are stored out of parameter order: animatable goes to seventh, density to third,
     * params to fifth and item to sixth. The last branch of invoke reads them back from exactly
     * these slots.
     */
    constructor(
        heightRef: Ref.ObjectRef<*>,
        modifier: Modifier,
        animatable: Animatable,
        density: Density,
        state: MutableFloatState,
        item: MealItem,
        params: ComposeParams,
        flag: Boolean
    ) {
        variant = 2
        first = heightRef
        second = modifier
        seventh = animatable
        third = density
        fourth = state
        sixth = item
        fifth = params
        this.flag = flag
    }

    /**
     * Only composerArg is read, and it must be both T0.m_2 and T0.s_2. Otherwise the casts throw.
     * scope and changed are never read, and every branch returns Unit.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changed: Any?): Any? {
        val flag = this.flag
        val shape = RectangleShape
        val emptyModifier = Modifier
        // Only the constructors set variant, so it is always 0, 1 or 2. Any value other than 0 or
        // 1 takes the meal item branch.
        when (variant) {
            0 -> {
                val composer = composerArg as Composer
                val centerVertically = Alignment.Top
                val base = Modifier
                // The card fills the width, with screenPadding on both sides and cardTopPadding on
                // top. It is then drawn on a resource color with corner size 20 and given an inner
                // padding of 18 and 14.
                val fillWidth = base.fillMaxWidth()
                val screenPadding = Dimens.screenPadding
                val cardModifier = p0.d_2.F(
                    y_2.g(
                        fillWidth.padding(start = screenPadding.dp, top = Dimens.cardTopPadding.dp, end = screenPadding.dp),
                        G.n_2.T(composer, 2131101684),
                        RoundedCornerShape(20.dp)
                    ),
                    18f,
                    14f
                )
                val top = Arrangement.Top
                val start = Alignment.Start
                // The card is a column aligned to the start. Its children are the header row, the
                // spacer chosen by status, and the bottom row.
                val cardPolicy = p0.v_2.a(top, start, composer, 0)
                val composerImpl = composer as Composer
                val cardHash = composerImpl.compositeKeyHashCode.hashCode()
                val cardLocals = composerImpl.currentCompositionLocalMap
                val cardMaterialized = j1.a_2.c(composer, cardModifier)
                val nodeFactory = J1.g_2.b
                // Every node here follows one order: capture policy, hash and locals, materialize
                // the modifier, open the node with m0, then apply the policy, locals, hash and
                // modifier setters. Each m0 is closed by a later r(true), and each i0 key by a
                // later r(false). Adding or removing a node must keep these pairs balanced, or
                // later siblings land in the wrong parent.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = J1.g_2.f
                T0.t_2.K(setMeasurePolicy, composer, cardPolicy)
                val setLocals = J1.g_2.e
                T0.t_2.K(setLocals, composer, cardLocals)
                val setCompositeHash = J1.g_2.g
                T0.t_2.A(composer, cardHash, setCompositeHash)
                val applyCompositeHash = J1.g_2.h
                T0.t_2.G(composer, applyCompositeHash)
                val setModifier = J1.g_2.d
                T0.t_2.K(setModifier, composer, cardMaterialized)
                val data = first as ObvaBexData
                val showsPrompt = data.showsPrompt
                val centerVerticallyRow = Alignment.CenterVertically
                val status = data.status
                val onPromptClick = second as () -> Unit
                // Both layouts end with the same onPromptClick element, taken from second. Only
                // the text part differs: the prompt layout shows a single weighted prompt text,
                // the other shows a status column.
                if (showsPrompt) {
                    composerImpl.startReplaceGroup(-209377994)
                    val rowModifier = base.fillMaxWidth()
                    val rowPolicy = z0_2.a(Arrangement.Start, centerVertically, composer, 0)
                    val rowHash = composerImpl.compositeKeyHashCode.hashCode()
                    val rowLocals = composerImpl.currentCompositionLocalMap
                    val rowMaterialized = j1.a_2.c(composer, rowModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    T0.t_2.K(setMeasurePolicy, composer, rowPolicy)
                    T0.t_2.K(setLocals, composer, rowLocals)
                    P6.b_2.r(rowHash, composer, setCompositeHash, composer, applyCompositeHash)
                    T0.t_2.K(setModifier, composer, rowMaterialized)
                    val promptText = Im.f_2.T(composer, 2132020870)
                    // Weight must be positive
                    if (!(1.0f > 0.0)) {
                        q0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weight = k0_2(1.0f, true)
                    e4_2.b(
                        promptText, weight, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 2, 0, null,
                        X.a(
                            unnamed.k_2.g(), G.n_2.T(composer, 2131099951), TextSizes.scaledSp(composer, 16), null, null,
                            0L, null, 5, 0L, null, null, 16744444
                        ),
                        composer, 0, 24576, 114684
                    )
                    // 8 separates the prompt text from the onPromptClick element. The same 8 is
                    // used in the status layout at the end of its row.
                    p0.d_2.h(composer, base.width(8.dp))
                    G.n_2.A(onPromptClick, composer, 0)
                    composerImpl.endNode()
                    composerImpl.endReplaceGroup()
                } else {
                    composerImpl.startReplaceGroup(-208585386)
                    val rowModifier = base.fillMaxWidth()
                    val spaceBetween = Arrangement.SpaceBetween
                    // spaceBetween pushes the onPromptClick element to the end, while the weighted
                    // status column takes the remaining width.
                    val rowPolicy = z0_2.a(spaceBetween, centerVertically, composer, 6)
                    val rowHash = composerImpl.compositeKeyHashCode.hashCode()
                    val rowLocals = composerImpl.currentCompositionLocalMap
                    val rowMaterialized = j1.a_2.c(composer, rowModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    T0.t_2.K(setMeasurePolicy, composer, rowPolicy)
                    T0.t_2.K(setLocals, composer, rowLocals)
                    P6.b_2.r(rowHash, composer, setCompositeHash, composer, applyCompositeHash)
                    T0.t_2.K(setModifier, composer, rowMaterialized)
                    // Weight must be positive
                    if (!(1.0f > 0.0)) {
                        q0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weight = k0_2(1.0f, true)
                    val textColumnPolicy = p0.v_2.a(Arrangement.Center, start, composer, 6)
                    val textColumnHash = composerImpl.compositeKeyHashCode.hashCode()
                    val textColumnLocals = composerImpl.currentCompositionLocalMap
                    val textColumnMaterialized = j1.a_2.c(composer, weight)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    T0.t_2.K(setMeasurePolicy, composer, textColumnPolicy)
                    T0.t_2.K(setLocals, composer, textColumnLocals)
                    P6.b_2.r(textColumnHash, composer, setCompositeHash, composer, applyCompositeHash)
                    T0.t_2.K(setModifier, composer, textColumnMaterialized)
                    // Both "error" and "failed" get the icon row before the status text. Any other
                    // status, including null, gets the plain text. The comparisons put the literal
                    // first, so a null status does not throw.
                    val isError = "error" == status
                    val statusText = third as String
                    if (!isError && "failed" != status) {
                        composerImpl.startReplaceGroup(-881846076)
                        e4_2.b(
                            statusText, base, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 2, 0, null,
                            X.a(
                                unnamed.k_2.g(), G.n_2.T(composer, 2131099951), TextSizes.scaledSp(composer, 14), null,
                                null, 0L, null, 5, 0L, null, null, 16744444
                            ),
                            composer, 48, 24576, 114684
                        )
                        composerImpl.endReplaceGroup()
                    } else {
                        composerImpl.startReplaceGroup(-882878810)
                        val iconRowPolicy = z0_2.a(Arrangement.Start, centerVerticallyRow, composer, 48)
                        val iconRowHash = composerImpl.compositeKeyHashCode.hashCode()
                        val iconRowLocals = composerImpl.currentCompositionLocalMap
                        val iconRowMaterialized = j1.a_2.c(composer, base)
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(nodeFactory)
                        } else {
                            composerImpl.useNode()
                        }
                        T0.t_2.K(setMeasurePolicy, composer, iconRowPolicy)
                        T0.t_2.K(setLocals, composer, iconRowLocals)
                        P6.b_2.r(iconRowHash, composer, setCompositeHash, composer, applyCompositeHash)
                        T0.t_2.K(setModifier, composer, iconRowMaterialized)
                        val errorIcon = H7.u_2.k0(2131233448, composer, 0)
                        val tint = G.n_2.T(composer, 2131099951)
                        // The icon is tinted with the same color resource as the status text
                        // beside it. A gap of 5 separates them.
                        y_2.c(errorIcon, null, null, null, null, 0.0f, q1.k_2(tint, 5), composer, 56, 60)
                        p0.d_2.h(composer, base.width(5.dp))
                        e4_2.b(
                            statusText, base, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 2, 0, null,
                            X.a(
                                unnamed.k_2.g(), G.n_2.T(composer, 2131099951), TextSizes.scaledSp(composer, 14), null,
                                null, 0L, null, 5, 0L, null, null, 16744444
                            ),
                            composer, 48, 24576, 114684
                        )
                        composerImpl.endNode()
                        composerImpl.endReplaceGroup()
                    }
                    composerImpl.startReplaceGroup(1772686927)
                    // The detail text from fourth is shown for every status except "synced",
                    // including "error", "failed" and null. It sits 2 below the status line.
                    if ("synced" != status) {
                        val detailModifier = P6.b_2.g(base, 2f, composer, base, 1.0f)
                        val detailStyle = X.a(
                            unnamed.k_2.e(), G.n_2.T(composer, 2131101686), TextSizes.scaledSp(composer, 13), null, null,
                            0L, null, 5, 0L, null, null, 16744444
                        )
                        e4_2.b(
                            fourth as String, detailModifier, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 2,
                            0, null, detailStyle, composer, 48, 24576, 114684
                        )
                    }
                    composerImpl.endReplaceGroup()
                    composerImpl.endNode()
                    p0.d_2.h(composer, base.width(8.dp))
                    G.n_2.A(onPromptClick, composer, 0)
                    composerImpl.endNode()
                    composerImpl.endReplaceGroup()
                }
                // The gap under the header is 0 when synced, 4 when the prompt shows and 12
                // otherwise. "synced" is checked first, so a synced card with the prompt still
                // gets 0.
                val isSynced = status == "synced"
                // showsPrompt is read from data again here, not reused from the header. Both reads
                // come from the same data object.
                val showsPromptNow = data.showsPrompt
                if (isSynced) {
                    composerImpl.startReplaceGroup(-205398276)
                    P6.b_2.v(base, 0f, composer, composerImpl, false)
                } else if (showsPromptNow) {
                    composerImpl.startReplaceGroup(-205296100)
                    P6.b_2.v(base, 4f, composer, composerImpl, false)
                } else {
                    composerImpl.startReplaceGroup(-205202821)
                    P6.b_2.v(base, 12f, composer, composerImpl, false)
                }
                val isChecked = data.isChecked
                val onToggle = fifth as (Boolean) -> Unit
                // With the prompt shown, the bottom row holds only the G.n_2.y toggle, spaced
                // apart. Otherwise the row holds an optional G.n_2.x toggle followed by the action
                // box built from sixth and seventh.
                if (showsPromptNow) {
                    composerImpl.startReplaceGroup(-205074450)
                    val rowModifier = base.fillMaxWidth()
                    val rowPolicy = z0_2.a(Arrangement.SpaceBetween, centerVerticallyRow, composer, 54)
                    val rowHash = composerImpl.compositeKeyHashCode.hashCode()
                    val rowLocals = composerImpl.currentCompositionLocalMap
                    val rowMaterialized = j1.a_2.c(composer, rowModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    T0.t_2.K(setMeasurePolicy, composer, rowPolicy)
                    T0.t_2.K(setLocals, composer, rowLocals)
                    P6.b_2.r(rowHash, composer, setCompositeHash, composer, applyCompositeHash)
                    T0.t_2.K(setModifier, composer, rowMaterialized)
                    G.n_2.y(isChecked, onToggle, composer, 0)
                    composerImpl.endNode()
                    composerImpl.endReplaceGroup()
                } else {
                    composerImpl.startReplaceGroup(-204587998)
                    val rowModifier = base.fillMaxWidth()
                    val bottomAlignment = Alignment.Bottom
                    val rowPolicy = z0_2.a(Arrangement.Center, bottomAlignment, composer, 54)
                    val rowHash = composerImpl.compositeKeyHashCode.hashCode()
                    val rowLocals = composerImpl.currentCompositionLocalMap
                    val rowMaterialized = j1.a_2.c(composer, rowModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    T0.t_2.K(setMeasurePolicy, composer, rowPolicy)
                    T0.t_2.K(setLocals, composer, rowLocals)
                    P6.b_2.r(rowHash, composer, setCompositeHash, composer, applyCompositeHash)
                    T0.t_2.K(setModifier, composer, rowMaterialized)
                    // This key wraps only the optional toggle. The r(false) after the if closes it
                    // whether or not flag added the toggle.
                    composerImpl.startReplaceGroup(-140258273)
                    // When flag is false, neither the toggle box nor its 35 spacer is emitted, and
                    // the action box is the first child. Both toggle styles receive the same
                    // isChecked and onToggle.
                    if (flag) {
                        val togglePolicy = p0.p_2.d(Alignment.CenterEnd, false)
                        val toggleHash = composerImpl.compositeKeyHashCode.hashCode()
                        val toggleLocals = composerImpl.currentCompositionLocalMap
                        val toggleMaterialized = j1.a_2.c(composer, base)
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(nodeFactory)
                        } else {
                            composerImpl.useNode()
                        }
                        T0.t_2.K(setMeasurePolicy, composer, togglePolicy)
                        T0.t_2.K(setLocals, composer, toggleLocals)
                        P6.b_2.r(toggleHash, composer, setCompositeHash, composer, applyCompositeHash)
                        T0.t_2.K(setModifier, composer, toggleMaterialized)
                        G.n_2.x(isChecked, onToggle, composer, 0)
                        composerImpl.endNode()
                        p0.d_2.h(composer, base.width(35.dp))
                    }
                    composerImpl.endReplaceGroup()
                    val actionPolicy = p0.p_2.d(Alignment.CenterStart, false)
                    val actionHash = composerImpl.compositeKeyHashCode.hashCode()
                    val actionLocals = composerImpl.currentCompositionLocalMap
                    val actionMaterialized = j1.a_2.c(composer, base)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    T0.t_2.K(setMeasurePolicy, composer, actionPolicy)
                    T0.t_2.K(setLocals, composer, actionLocals)
                    P6.b_2.r(actionHash, composer, setCompositeHash, composer, applyCompositeHash)
                    T0.t_2.K(setModifier, composer, actionMaterialized)
                    // sixth must be the action label String and seventh a () -> Unit. Only the
                    // variant 0 constructor stores them this way.
                    G.n_2.z(sixth as String, seventh as () -> Unit, composer, 0)
                    ic.o_2.v(composerImpl, true, true, false)
                }
                composerImpl.endNode()
                return Unit
            }
            1 -> {
                val composer = composerArg as Composer
                // The whole item is clipped with the same shape that the last branch uses for its
                // background.
                val clipped = n1.i_2.c(emptyModifier, shape)
                val topStart = Alignment.TopStart
                val outerPolicy = p0.p_2.d(topStart, false)
                val composerImpl = composer as Composer
                val outerHash = composerImpl.compositeKeyHashCode.hashCode()
                val outerLocals = composerImpl.currentCompositionLocalMap
                val outerMaterialized = j1.a_2.c(composer, clipped)
                val nodeFactory = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = J1.g_2.f
                T0.t_2.K(setMeasurePolicy, composer, outerPolicy)
                val setLocals = J1.g_2.e
                T0.t_2.K(setLocals, composer, outerLocals)
                val setCompositeHash = J1.g_2.g
                T0.t_2.A(composer, outerHash, setCompositeHash)
                val applyCompositeHash = J1.g_2.h
                T0.t_2.G(composer, applyCompositeHash)
                val setModifier = J1.g_2.d
                T0.t_2.K(setModifier, composer, outerMaterialized)
                val fillWidth = emptyModifier.fillMaxWidth()
                val heightState = seventh as MutableIntState
                // heightPx is read on every composition and passed through density before sizing
                // the background. The background therefore follows the current value held by
                // heightState.
                val heightPx = heightState.g()
                val density = first as Density
                // 5 is applied to both sides of the background, so it is 10 narrower than the full
                // width. Its corners use standardSpacing, 10.
                val sidePadding = 5f
                val backgroundArea = p0.d_2.I(
                    fillWidth.height(density.X(heightPx).dp), sidePadding, 0.0f, sidePadding, 0.0f, 10
                )
                val backgroundColor = q1.r_2.f
                val standardSpacing = 10f
                val roundedBackground = y_2.g(backgroundArea, backgroundColor, RoundedCornerShape(standardSpacing.dp))
                val backgroundPolicy = p0.p_2.d(Alignment.CenterEnd, false)
                val backgroundHash = composerImpl.compositeKeyHashCode.hashCode()
                val backgroundLocals = composerImpl.currentCompositionLocalMap
                val backgroundMaterialized = j1.a_2.c(composer, roundedBackground)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composer, backgroundPolicy)
                T0.t_2.K(setLocals, composer, backgroundLocals)
                P6.b_2.r(backgroundHash, composer, setCompositeHash, composer, applyCompositeHash)
                T0.t_2.K(setModifier, composer, backgroundMaterialized)
                // The icon row fills the height with 10 at the start and 25 at the end. The icon
                // is then scaled to 0.65 of its size.
                val iconRowModifier = G0_2.c(emptyModifier, 1.0f).padding(start = standardSpacing.dp, end = 25.dp)
                val centerVertically = Alignment.CenterVertically
                val iconRowPolicy = z0_2.a(Arrangement.Start, centerVertically, composer, 48)
                val iconRowHash = composerImpl.compositeKeyHashCode.hashCode()
                val iconRowLocals = composerImpl.currentCompositionLocalMap
                val iconRowMaterialized = j1.a_2.c(composer, iconRowModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composer, iconRowPolicy)
                T0.t_2.K(setLocals, composer, iconRowLocals)
                P6.b_2.r(iconRowHash, composer, setCompositeHash, composer, applyCompositeHash)
                T0.t_2.K(setModifier, composer, iconRowMaterialized)
                val iconModifier = n1.i_2.k(emptyModifier, 0.65f, 0.65f)
                y_2.c(H7.u_2.k0(2131232314, composer, 0), "Eliminar", iconModifier, null, null, 0.0f, null, composer, 440, 120)
                composerImpl.endNode()
                composerImpl.endNode()
                // The item content is offset by the animatable in third, and the modifier passed
                // in through second is applied after that offset.
                val itemModifier = p0.d_2.z(emptyModifier.fillMaxWidth(), Hi.r_2(third as Animatable, 1)).l(second as Modifier)
                composerImpl.startReplaceGroup(-1084691843)
                // Remembered once per composition slot
                var remembered = composerImpl.rememberedValue()
                if (remembered === T0.l.a) {
                    remembered = Al.i_2(fourth as MutableFloatState, heightState, 29)
                    composerImpl.updateRememberedValue(remembered)
                }
                val onPositioned = remembered as (Any?) -> Unit
                composerImpl.endReplaceGroup()
                val chatItem = fifth as ChatItem2
                // flag picks both the card color resource and, below, the title color, so the two
                // always switch together. Taps go through debouncedClickable with 1000L and call
                // Ei.x_2 with the view model and this chat item. The card padding is
                // standardSpacing, 10, and 12.
                val cardModifier = p0.d_2.F(
                    ClickModifiers.debouncedClickable(
                        y_2.g(
                            B.o(itemModifier, onPositioned),
                            if (flag) Ic.a_2.e(composerImpl, -1084683007, 2131100456, composer, false)
                            else Ic.a_2.e(composerImpl, -1084680043, 2131102124, composer, false),
                            RoundedCornerShape(8.dp)
                        ),
                        1000L,
                        Ei.x_2(sixth as DraletoCoachViewModel, chatItem, 8)
                    ),
                    standardSpacing,
                    12f
                )
                val cardPolicy = p0.p_2.d(topStart, false)
                val cardHash = composerImpl.compositeKeyHashCode.hashCode()
                val cardLocals = composerImpl.currentCompositionLocalMap
                val cardMaterialized = j1.a_2.c(composer, cardModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composer, cardPolicy)
                T0.t_2.K(setLocals, composer, cardLocals)
                P6.b_2.r(cardHash, composer, setCompositeHash, composer, applyCompositeHash)
                T0.t_2.K(setModifier, composer, cardMaterialized)
                // The title comes straight from chatItem.content. Its size is 14 and its weight is
                // 590.
                val title = chatItem.content.title
                val fontSize = 14.sp
                val fontWeight = Y1.t_2(590)
                val fonts = arrayOf<z_2>(Font(2131296257))
                val fontFamily = if (flag) FontFamily(*fonts) else FontFamily(*fonts)
                val colorGroupKey: Int
                val colorRes: Int
                // Each color resource has its own group key. The key and the resource must stay
                // paired, so each flag state keeps a distinct group.
                if (flag) {
                    colorGroupKey = -558448859
                    colorRes = 2131100457
                } else {
                    colorGroupKey = -558447020
                    colorRes = 2131099847
                }
                e4_2.b(
                    title, null, Ic.a_2.e(composerImpl, colorGroupKey, colorRes, composer, false), null, fontSize,
                    fontWeight, fontFamily, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 1597440, 24576,
                    245546
                )
                composerImpl.endNode()
                composerImpl.endNode()
                return Unit
            }
            else -> {
                val composer = composerArg as Composer
                val fillWidth = emptyModifier.fillMaxWidth()
                val outerPolicy = p0.p_2.d(Alignment.TopStart, false)
                val composerImpl = composer as Composer
                val outerHash = composerImpl.compositeKeyHashCode.hashCode()
                val outerLocals = composerImpl.currentCompositionLocalMap
                val outerMaterialized = j1.a_2.c(composer, fillWidth)
                val nodeFactory = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = J1.g_2.f
                T0.t_2.K(setMeasurePolicy, composer, outerPolicy)
                val setLocals = J1.g_2.e
                T0.t_2.K(setLocals, composer, outerLocals)
                val setCompositeHash = J1.g_2.g
                T0.t_2.A(composer, outerHash, setCompositeHash)
                val applyCompositeHash = J1.g_2.h
                T0.t_2.G(composer, applyCompositeHash)
                val setModifier = J1.g_2.d
                T0.t_2.K(setModifier, composer, outerMaterialized)
                val fillMaxWidth = Modifier.fillMaxSize()
                // first must be an Ref.ObjectRef whose d holds a j0_2. Its value sets the background height
                // and is read again on every composition.
                val heightRef = first as Ref.ObjectRef<*>
                val background = y_2.g(
                    fillMaxWidth.height(((heightRef.element as MutableIntState).g().toFloat()).dp), q1.r_2.f, shape
                )
                val backgroundPolicy = p0.p_2.d(Alignment.CenterEnd, false)
                val backgroundHash = composerImpl.compositeKeyHashCode.hashCode()
                val backgroundLocals = composerImpl.currentCompositionLocalMap
                val backgroundMaterialized = j1.a_2.c(composer, background)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composer, backgroundPolicy)
                T0.t_2.K(setLocals, composer, backgroundLocals)
                P6.b_2.r(backgroundHash, composer, setCompositeHash, composer, applyCompositeHash)
                T0.t_2.K(setModifier, composer, backgroundMaterialized)
                // The icon row fills the background's height. It is followed by a 20 spacer before
                // the outer box and the background box are closed.
                val iconRowModifier = G0_2.c(emptyModifier, 1.0f)
                val centerVertically = Alignment.CenterVertically
                val iconRowPolicy = z0_2.a(Arrangement.Start, centerVertically, composer, 48)
                val iconRowHash = composerImpl.compositeKeyHashCode.hashCode()
                val iconRowLocals = composerImpl.currentCompositionLocalMap
                val iconRowMaterialized = j1.a_2.c(composer, iconRowModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composer, iconRowPolicy)
                T0.t_2.K(setLocals, composer, iconRowLocals)
                P6.b_2.r(iconRowHash, composer, setCompositeHash, composer, applyCompositeHash)
                T0.t_2.K(setModifier, composer, iconRowMaterialized)
                val iconModifier = n1.i_2.a(n1.i_2.k(emptyModifier, 0.65f, 0.65f).zIndex(1.0f), 1.0f)
                y_2.c(H7.u_2.k0(2131232314, composer, 0), "", iconModifier, null, null, 0.0f, null, composer, 440, 120)
                val gapSize = 20f
                p0.d_2.h(composer, emptyModifier.width(gapSize.dp))
                composerImpl.endNode()
                composerImpl.endNode()
                // Position callbacks from heightRef, density and state are attached after the
                // offset from seventh and the caller's modifier from second. heightRef is the same
                // object that sizes the background above.
                val itemModifier = B.o(
                    p0.d_2.z(emptyModifier, Ei.G_2(seventh as Animatable, 9)).l(second as Modifier),
                    app.callbacks2.V_2(heightRef, third as Density, fourth as MutableFloatState, 8)
                )
                val itemPolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, composer, 0)
                val itemHash = composerImpl.compositeKeyHashCode.hashCode()
                val itemLocals = composerImpl.currentCompositionLocalMap
                val itemMaterialized = j1.a_2.c(composer, itemModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composer, itemPolicy)
                T0.t_2.K(setLocals, composer, itemLocals)
                P6.b_2.r(itemHash, composer, setCompositeHash, composer, applyCompositeHash)
                T0.t_2.K(setModifier, composer, itemMaterialized)
                val params = fifth as ComposeParams
                // Both menuSharedViewModel and its current userState value must be non-null, or
                // this throws NullPointerException while composing. The value must also be a User,
                // or the cast throws ClassCastException.
                val menuSharedViewModel = params.menuSharedViewModel!!
                val value = menuSharedViewModel.userState.value!!
                val user = value as User
                val item = sixth as MealItem
                // The click handler captures params and this item. Clicks on the card act on the
                // item passed to the constructor, not on one looked up later.
                val onItemClick = a2_2(params, item, 11)
                // Reads the same flag as the local at the top of invoke. It is passed into
                // mealItemCard and also decides whether the divider follows.
                val showsDivider = this.flag
                MealItemCards.mealItemCard(item, user, showsDivider, onItemClick, composer, 0)
                composerImpl.startReplaceGroup(93808224)
                // The divider fills the width and is gapSize, 20, tall, the same 20 as the spacer
                // after the icon. Changing gapSize changes both.
                if (showsDivider) {
                    p0.p_2.a(
                        y_2.g(emptyModifier.fillMaxWidth().height(gapSize.dp), G.n_2.T(composer, 2131101878), shape),
                        composer,
                        0
                    )
                }
                ic.o_2.v(composerImpl, false, true, true)
                return Unit
            }
        }
    }
}
