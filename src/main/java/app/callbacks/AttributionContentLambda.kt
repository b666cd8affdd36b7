package app.callbacks

import P0.S3_2
import P0.X3
import P0.e4_2
import app.attribution.AttributionComponents
import app.attribution.AttributionConstraints
import app.attribution.AttributionFieldLabel
import app.callbacks5.ReportedAttributionTextCallback
import app.common.SubmitState
import app.layout.RefConstraintBlock
import app.members.MemberSections
import app.profile.callbacks.FamilyPlanViewModel
import app.profile.ProfileState
import app.state.StateUpdater
import app.theme.AppColors
import app.ui.LoadingView
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.ReportedAtributionSealed
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * One callable that draws one of three layouts chosen by kind. Each constructor fixes kind, and
 * invoke casts the untyped fields back to that constructor's types, so reading a field under the
 * wrong kind throws ClassCastException.
 */
class AttributionContentLambda : Function2<Composer, Number, Unit> {
    @JvmField val kind: Int
    @JvmField val scope: n2.r_2
    @JvmField val onChanged: () -> Unit
    @JvmField val theme: AppColors
    @JvmField val modifierFlags: Int
    /**
     * textState holds a Boolean for kind 0 and a String for kinds 1 and 2, matching the casts in
     * invoke.
     */
    @JvmField val textState: MutableState
    /**
     * payload is the text variant for kind 2, the option list for kind 1 and the j1.r_2 modifier
     * for kind 0.
     */
    @JvmField val payload: Any?
    @JvmField val stateA: Any?
    @JvmField val userValue: Any?
    @JvmField val paramsHolder: Any?
    @JvmField val onClick: Any?
    @JvmField val isMemberView: Boolean

    constructor(
        scope: n2.r_2,
        onChanged: () -> Unit,
        theme: AppColors,
        modifierFlags: Int,
        textState: MutableState,
        text: ReportedAtributionSealed.ReportedAtributionWithText,
        stateA: State,
        userValue: State,
        paramsHolder: SubmitState,
        onClick: () -> Unit,
        isMemberView: Boolean
    ) {
        kind = 2
        this.scope = scope
        this.onChanged = onChanged
        this.theme = theme
        this.modifierFlags = modifierFlags
        this.textState = textState
        payload = text
        this.stateA = stateA
        this.userValue = userValue
        this.paramsHolder = paramsHolder
        this.onClick = onClick
        this.isMemberView = isMemberView
    }

    constructor(
        scope: n2.r_2,
        onChanged: () -> Unit,
        theme: AppColors,
        modifierFlags: Int,
        list: List<*>,
        textState: MutableState,
        stateA: State,
        userValue: State,
        paramsHolder: SubmitState,
        onClick: () -> Unit,
        isMemberView: Boolean
    ) {
        kind = 1
        this.scope = scope
        this.onChanged = onChanged
        this.theme = theme
        this.modifierFlags = modifierFlags
        payload = list
        this.textState = textState
        this.stateA = stateA
        this.userValue = userValue
        this.paramsHolder = paramsHolder
        this.onClick = onClick
        this.isMemberView = isMemberView
    }

    constructor(
        scope: n2.r_2,
        onChanged: () -> Unit,
        modifier: Modifier,
        isMemberView: Boolean,
        profile: ProfileState?,
        user: User?,
        theme: AppColors,
        params: ComposeParams,
        viewModel: FamilyPlanViewModel,
        modifierFlags: Int,
        textState: MutableState
    ) {
        kind = 0
        this.scope = scope
        this.onChanged = onChanged
        payload = modifier
        this.isMemberView = isMemberView
        stateA = profile
        userValue = user
        this.theme = theme
        paramsHolder = params
        onClick = viewModel
        this.modifierFlags = modifierFlags
        this.textState = textState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Number) {
        val empty = T0.l.a
        // Every branch tests (changed and 0xb) xor 2, which is 0 only when those bits equal 2. For
        // example, changed = 2 passes, while 3 or 10 do not. Even then I() must agree before c0()
        // skips the body.
        when (kind) {
            0 -> {
                // Skip when the inputs did not change and the composer allows skipping
                if ((changed.toInt() and 0xb xor 2) == 0) {
                    val skipping = composer as Composer
                    if (skipping.skipping) {
                        skipping.skipToGroupEnd()
                        return
                    }
                }
                // scope.b is read before scope.e() and compared after the content. A different
                // value at the end runs onChanged, so this read must stay ahead of e().
                val helpersHashCode = scope.b
                scope.e()
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(1115077067)
                val refs = scope.d().e as n2.r_2
                val contentRef = refs.c()
                refs.c()
                val columnModifier = n2.r_2.a(payload as Modifier, contentRef, ConstraintBlocks.contentBlock)
                val columnPolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, composerImpl, 0)
                val keyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = j1.a_2.c(composerImpl, columnModifier)
                val nodeFactory = J1.g_2.b
                // Column layout node
                composerImpl.startReusableNode()
                // With S set, the node is created from nodeFactory; otherwise w0() runs. The
                // setters that follow apply in both cases and must come after this choice.
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(J1.g_2.f, composerImpl, columnPolicy)
                T0.t_2.K(J1.g_2.e, composerImpl, localMap)
                T0.t_2.A(composerImpl, keyHash, J1.g_2.g)
                T0.t_2.G(composerImpl, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composerImpl, materialized)
                // Any exception from recording the flag is only printed, so the layout still
                // renders.
                try {
                    FirebaseCrashlytics.getInstance().setCustomKey("isMemberView", isMemberView.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val colors = theme
                val profile = stateA as ProfileState?
                val user = if (profile != null) userValue as User? else null
                if (profile != null && user != null && !(textState.value as Boolean)) {
                    composerImpl.startReplaceGroup(-1448286573)
                    val title = Im.f_2.T(composerImpl, 2132021024)
                    val fontSize = 28.sp
                    e4_2.b(
                        title, null, colors.textColor(), null, fontSize, null, FontFamily(Font(2131296259)), 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 24576, 0, 261994
                    )
                    // This is always false here, because the enclosing condition requires
                    // textState to be false.
                    val loading = textState.value as Boolean
                    val params = paramsHolder as ComposeParams
                    val viewModel = onClick as FamilyPlanViewModel
                    MemberSections.summary(
                        userValue as User, loading, params, viewModel, stateA as ProfileState, isMemberView,
                        composerImpl, 0x1200 or (modifierFlags shl 3 and 0x70000)
                    )
                    p0.d_2.h(composerImpl, Modifier.height(20.dp))
                    MemberSections.actions(user, onClick as FamilyPlanViewModel, profile, composerImpl, 64)
                    composerImpl.endReplaceGroup()
                } else {
                    composerImpl.startReplaceGroup(-1448509463)
                    LoadingView.content(h0.y_2.g(Modifier.fillMaxSize(), colors.backgroundColor(), RectangleShape), composerImpl, 0)
                    composerImpl.endReplaceGroup()
                }
                // r(true) closes the node opened by m0(), and r(false) then closes the group
                // opened by i0 at the start of the branch. The closes must mirror the opens.
                composerImpl.endNode()
                composerImpl.endReplaceGroup()
                if (scope.b != helpersHashCode) {
                    onChanged()
                }
                return
            }
            1 -> {
                if ((changed.toInt() and 0xb xor 2) == 0) {
                    val skipping = composer as Composer
                    if (skipping.skipping) {
                        skipping.skipToGroupEnd()
                        return
                    }
                }
                val helpersHashCode = scope.b
                scope.e()
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(-1095652820)
                val refs = scope.d().e as n2.r_2
                val contentRef = refs.c()
                val footerRef = refs.c()
                val base = Modifier
                composerImpl.startReplaceGroup(-1697910093)
                // The constraint block is rebuilt only when footerRef differs from the stored one
                // or the slot still holds the empty marker. Otherwise the stored block is reused.
                val refChanged = composerImpl.changed(footerRef)
                var constrain = composerImpl.rememberedValue()
                if (refChanged || constrain === empty) {
                    constrain = RefConstraintBlock(footerRef, 18)
                    composerImpl.updateRememberedValue(constrain)
                }
                val constrainBlock = constrain as Function1<Any?, Unit>
                composerImpl.endReplaceGroup()
                val columnModifier = h0.y_2.w(
                    n2.r_2.a(base, contentRef, constrainBlock).fillMaxWidth(), h0.y_2.t(composerImpl)
                )
                val verticalArrangement = Arrangement.Top
                val horizontalAlignment = Alignment.Start
                val columnPolicy = p0.v_2.a(verticalArrangement, horizontalAlignment, composerImpl, 0)
                val keyHash = composerImpl.compositeKeyHashCode.hashCode()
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
                val setKeyHash = J1.g_2.g
                T0.t_2.A(composerImpl, keyHash, setKeyHash)
                val applyKeyHash = J1.g_2.h
                T0.t_2.G(composerImpl, applyKeyHash)
                val setModifier = J1.g_2.d
                T0.t_2.K(setModifier, composerImpl, materialized)
                composerImpl.startReplaceGroup(-598032180)
                p0.d_2.h(composerImpl, base.height(30.dp))
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(-598028750)
                composerImpl.endReplaceGroup()
                val centerAlignment = Alignment.CenterHorizontally
                val headerAlignment = app.misc.V_2(centerAlignment)
                // Keeps only bits 1–3 of modifierFlags, so 0x1F gives 0xE. The same value goes to
                // the header, the options and the submit button.
                val themeFlags = modifierFlags and 0xe
                val colors = theme
                AttributionComponents.header(colors, headerAlignment, composerImpl, themeFlags)
                val gap = 30f
                p0.d_2.h(composerImpl, base.height(gap.dp))
                composerImpl.startReplaceGroup(-598015732)
                // Stored once with no key, so the StateUpdater keeps the textState from the first
                // composition even if a later call passes another.
                var onSelect = composerImpl.rememberedValue()
                if (onSelect === empty) {
                    onSelect = StateUpdater(textState, 12)
                    composerImpl.updateRememberedValue(onSelect)
                }
                val onSelectBlock = onSelect as Function1<Any?, Unit>
                composerImpl.endReplaceGroup()
                val selected = textState.value as String
                AttributionComponents.options(
                    colors, payload as List<*>, selected, onSelectBlock, composerImpl, themeFlags or 0x36c40
                )
                app.nutrition.progress.E_2.u(base, gap, composerImpl, true)
                val footerModifier = n2.r_2.a(base, footerRef, AttributionConstraints.listFooter).fillMaxWidth()
                // Bottom padding is stateA's d minus userValue's d, clamped at 0. For example, 320
                // − 280 gives 40, and 200 − 280 gives 0.
                val overlap = ((stateA as State<*>).value as Dp).d - ((userValue as State<*>).value as Dp).d
                val floor = 0f
                val paddedModifier =
                    footerModifier.l(base.padding(bottom = (if (overlap < floor) floor else overlap).dp))
                val footerPolicy = p0.v_2.a(verticalArrangement, horizontalAlignment, composerImpl, 0)
                val footerKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val footerLocalMap = composerImpl.currentCompositionLocalMap
                val footerMaterialized = j1.a_2.c(composerImpl, paddedModifier)
                // The footer column reuses nodeFactory and the same setters, but with its own
                // policy, locals and padded modifier.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composerImpl, footerPolicy)
                T0.t_2.K(setLocalMap, composerImpl, footerLocalMap)
                P6.b_2.s(footerKeyHash, composerImpl, setKeyHash, composerImpl, applyKeyHash)
                T0.t_2.K(setModifier, composerImpl, footerMaterialized)
                val spacing = 10f
                p0.d_2.h(composerImpl, base.height(spacing.dp))
                AttributionComponents.submitButton(
                    colors, paramsHolder as SubmitState, onClick as Function0<Unit>, !isMemberView, composerImpl,
                    themeFlags
                )
                // The submit button gets !isMemberView. The spacer after it is 0 outside the
                // member view and 10 inside it.
                p0.d_2.h(composerImpl, base.height((if (!isMemberView) 0f else spacing).dp))
                composerImpl.startReplaceGroup(-597965013)
                composerImpl.endReplaceGroup()
                composerImpl.endNode()
                composerImpl.endReplaceGroup()
                if (scope.b != helpersHashCode) {
                    onChanged()
                }
                return
            }
            else -> {
                if ((changed.toInt() and 0xb xor 2) == 0) {
                    val skipping = composer as Composer
                    if (skipping.skipping) {
                        skipping.skipToGroupEnd()
                        return
                    }
                }
                val helpersHashCode = scope.b
                scope.e()
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(-1982223638)
                val refs = scope.d().e as n2.r_2
                val contentRef = refs.c()
                val footerRef = refs.c()
                val base = Modifier
                composerImpl.startReplaceGroup(-1033773007)
                val refChanged = composerImpl.changed(footerRef)
                var constrain = composerImpl.rememberedValue()
                if (refChanged || constrain === empty) {
                    // Same rebuild rule as kind 1, but with block variant 19 instead of 18.
                    constrain = RefConstraintBlock(footerRef, 19)
                    composerImpl.updateRememberedValue(constrain)
                }
                val constrainBlock = constrain as Function1<Any?, Unit>
                composerImpl.endReplaceGroup()
                val columnModifier = h0.y_2.w(
                    n2.r_2.a(base, contentRef, constrainBlock).fillMaxWidth(), h0.y_2.t(composerImpl)
                )
                val verticalArrangement = Arrangement.Top
                val horizontalAlignment = Alignment.Start
                val columnPolicy = p0.v_2.a(verticalArrangement, horizontalAlignment, composerImpl, 0)
                val keyHash = composerImpl.compositeKeyHashCode.hashCode()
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
                val setKeyHash = J1.g_2.g
                T0.t_2.A(composerImpl, keyHash, setKeyHash)
                val applyKeyHash = J1.g_2.h
                T0.t_2.G(composerImpl, applyKeyHash)
                val setModifier = J1.g_2.d
                T0.t_2.K(setModifier, composerImpl, materialized)
                composerImpl.startReplaceGroup(1303302474)
                app.nutrition.progress.E_2.u(base, 30f, composerImpl, false)
                val centerAlignment = Alignment.CenterHorizontally
                val headerAlignment = app.misc.V_2(centerAlignment)
                val themeFlags = modifierFlags and 0xe
                val colors = theme
                AttributionComponents.header(colors, headerAlignment, composerImpl, themeFlags)
                val gap = 30f
                p0.d_2.h(composerImpl, base.height(gap.dp))
                val text = textState.value as String
                val defaults = S3_2.a
                val fieldColor = colors.fieldColor()
                val fieldColorSecond = colors.fieldColor()
                val transparent = q1.r_2.j
                val textFieldColors: TextFieldColors = S3_2.c(
                    0L, 0L, 0L, fieldColor, fieldColorSecond, 0L, 0L, null, transparent, transparent, 0L, 0L, 0L,
                    0L, 0L, 0L, colors.accentColor(), colors.accentColor(), 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                    composerImpl, 1744824271, 4095
                )
                val inset = 10f
                val shape = RoundedCornerShape(inset.dp)
                val fullWidth = base.fillMaxWidth()
                val horizontalPadding = 15f
                val fieldModifier = h0.y_2.i(
                    app.misc.G0_2.b(fullWidth.padding(start = horizontalPadding.dp, top = inset.dp, end = horizontalPadding.dp, bottom = inset.dp), 0.0f, 110f, 1),
                    1f, colors.borderColor(), RoundedCornerShape(inset.dp)
                )
                // Edits go through ReportedAttributionTextCallback with the text variant and
                // textState. The value shown is textState's String read above.
                X3.a(
                    text,
                    ReportedAttributionTextCallback(
                        payload as ReportedAtributionSealed.ReportedAtributionWithText, textState
                    ),
                    fieldModifier, false, null,
                    b1.e_2.e(1644266411, AttributionFieldLabel(colors, 0), composerImpl),
                    null, null, null, 0, 0, shape, textFieldColors, composerImpl, 12582912
                )
                app.nutrition.progress.E_2.u(base, gap, composerImpl, true)
                val footerModifier = n2.r_2.a(base, footerRef, AttributionConstraints.textFooter).fillMaxWidth()
                // Same clamped difference as kind 1: a negative overlap becomes 0 bottom padding.
                val overlap = ((stateA as State<*>).value as Dp).d - ((userValue as State<*>).value as Dp).d
                val floor = 0f
                val paddedModifier =
                    footerModifier.l(base.padding(bottom = (if (overlap < floor) floor else overlap).dp))
                val footerPolicy = p0.v_2.a(verticalArrangement, horizontalAlignment, composerImpl, 0)
                val footerKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val footerLocalMap = composerImpl.currentCompositionLocalMap
                val footerMaterialized = j1.a_2.c(composerImpl, paddedModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composerImpl, footerPolicy)
                T0.t_2.K(setLocalMap, composerImpl, footerLocalMap)
                P6.b_2.s(footerKeyHash, composerImpl, setKeyHash, composerImpl, applyKeyHash)
                T0.t_2.K(setModifier, composerImpl, footerMaterialized)
                p0.d_2.h(composerImpl, base.height(inset.dp))
                AttributionComponents.submitButton(
                    colors, paramsHolder as SubmitState, onClick as Function0<Unit>, !isMemberView, composerImpl,
                    themeFlags
                )
                // The bottom spacer is 0 outside the member view and 10 inside it, matching kind
                // 1.
                ud.a_2.m(base, if (!isMemberView) 0f else inset, composerImpl, true, false)
                if (scope.b != helpersHashCode) {
                    onChanged()
                }
                return
            }
        }
    }
}
