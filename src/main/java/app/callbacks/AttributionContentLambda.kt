/*
 * Renders one of three screen bodies, chosen by the constructor that built the object: a member
 * profile view, a list of attribution options, or a free-text attribution field. The constructors
 * store their differing arguments in the same untyped fields, and invoke casts each field back to
 * the type its constructor stored, so a field's meaning depends on kind. Kinds 1 and 2 share a
 * scrolling content column above a footer with the submit button, whose bottom padding comes from
 * two Dp states. Every branch compares scope.b before and after its layout and calls onChanged if
 * it changed.
 */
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
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.remember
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

class AttributionContentLambda {
    /**
     * Set only by the constructors: 0 for the profile view, 1 for the option list and 2 for the
     * text field; any value other than 0 or 1 takes the text-field branch.
     */
    @JvmField val kind: Int
    @JvmField val scope: n2.r_2
    @JvmField val onChanged: () -> Unit
    @JvmField val theme: AppColors
    @JvmField val modifierFlags: Int
    /**
     * Holds a Boolean in kind 0, read as a loading flag, and a String in kinds 1 and 2, read as
     * the selected option or the typed text.
     */
    @JvmField val textState: MutableState<*>
    /**
     * payload is the Modifier in kind 0, the option List in kind 1 and the
     * ReportedAtributionWithText in kind 2. In kind 0, stateA, userValue, paramsHolder and onClick
     * hold the ProfileState, User, ComposeParams and FamilyPlanViewModel; in kinds 1 and 2 they
     * hold the two Dp states, the SubmitState and the submit lambda. Reading a field as another
     * kind's type throws ClassCastException.
     */
    @JvmField val payload: Any?
    @JvmField val stateA: Any?
    @JvmField val userValue: Any?
    @JvmField val paramsHolder: Any?
    @JvmField val onClick: Any?
    @JvmField val isMemberView: Boolean

    /**
     * Builds the free-text variant (kind 2); text becomes payload.
     */
    constructor(
        scope: n2.r_2,
        onChanged: () -> Unit,
        theme: AppColors,
        modifierFlags: Int,
        textState: MutableState<*>,
        text: ReportedAtributionSealed.ReportedAtributionWithText,
        stateA: State<*>,
        userValue: State<*>,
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

    /**
     * Builds the option-list variant (kind 1); list becomes payload.
     */
    constructor(
        scope: n2.r_2,
        onChanged: () -> Unit,
        theme: AppColors,
        modifierFlags: Int,
        list: List<*>,
        textState: MutableState<*>,
        stateA: State<*>,
        userValue: State<*>,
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

    /**
     * Builds the profile variant (kind 0); the modifier is used for the content column, and
     * profile, user, params and viewModel go into the untyped fields.
     */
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
        textState: MutableState<*>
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
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val helpersHashCode = scope.b
                scope.e()
                val refs = scope.d().e as n2.r_2
                val contentRef = refs.c()
                refs.c()
                val columnModifier = n2.r_2.a(payload as Modifier, contentRef, ConstraintBlocks.contentBlock)
                Column(columnModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // The custom key is set on every composition of this column; any exception
                    // from Crashlytics is only printed, so the screen still renders.
                    try {
                        FirebaseCrashlytics.getInstance().setCustomKey("isMemberView", isMemberView.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val colors = theme
                    val profile = stateA as ProfileState?
                    val user = if (profile != null) userValue as User? else null
                    // Content needs a profile, a user and a false textState; a missing piece, or
                    // true in textState, shows the loading view over the background color instead.
                    if (profile != null && user != null && !(textState.value as Boolean)) {
                        val title = stringResource(2132021024)
                        val fontSize = 28.sp
                        Text(title, color = colors.textColor(), fontSize = fontSize, fontFamily = FontFamily(Font(2131296259)))
                        val loading = textState.value as Boolean
                        val params = paramsHolder as ComposeParams
                        val viewModel = onClick as FamilyPlanViewModel
                        MemberSections.summary(
                            userValue as User, loading, params, viewModel, stateA as ProfileState, isMemberView
                        )
                        Spacer(Modifier.height(20.dp))
                        MemberSections.actions(user, onClick as FamilyPlanViewModel, profile)
                    } else {
                        LoadingView.content(h0.y_2.g(Modifier.fillMaxSize(), colors.backgroundColor(), RectangleShape))
                    }
                }
                if (scope.b != helpersHashCode) {
                    onChanged()
                }
                return
            }
            1 -> {
                val helpersHashCode = scope.b
                scope.e()
                val refs = scope.d().e as n2.r_2
                val contentRef = refs.c()
                val footerRef = refs.c()
                val base = Modifier
                // The constraint block is rebuilt only when footerRef differs from the stored one
                // or nothing is stored yet. Otherwise the stored block is reused.
                val constrainBlock: Function1<Any?, Unit> = remember(footerRef) {
                    RefConstraintBlock(footerRef, 18)
                }
                val columnModifier = h0.y_2.w(
                    n2.r_2.a(base, contentRef, constrainBlock).fillMaxWidth(), rememberScrollState()
                )
                val verticalArrangement = Arrangement.Top
                val horizontalAlignment = Alignment.Start
                val colors = theme
                Column(columnModifier, verticalArrangement = verticalArrangement, horizontalAlignment = horizontalAlignment) {
                    Spacer(base.height(30.dp))
                    val centerAlignment = Alignment.CenterHorizontally
                    val headerAlignment = app.misc.V_2(centerAlignment)
                    AttributionComponents.header(colors, headerAlignment)
                    val gap = 30f
                    Spacer(base.height(gap.dp))
                    // remember has no key here, so the StateUpdater built on first composition,
                    // with the textState of that moment, is reused on every later recomposition;
                    // it is handed to options as the selection callback.
                    val onSelectBlock: Function1<Any?, Unit> = remember {
                        StateUpdater(textState, 12)
                    }
                    // The cast needs textState to hold a String in this kind; the value is passed
                    // to options as the selected entry.
                    val selected = textState.value as String
                    AttributionComponents.options(
                        colors, payload as List<*>, selected, onSelectBlock
                    )
                    Spacer(base.height((gap).dp))
                }
                val footerModifier = n2.r_2.a(base, footerRef, AttributionConstraints.listFooter).fillMaxWidth()
                // overlap is the first Dp state minus the second, read through d; a negative
                // result is clamped to 0, so -12 gives no bottom padding while 40 gives 40.dp.
                val overlap = ((stateA as State<*>).value as Dp).d - ((userValue as State<*>).value as Dp).d
                val floor = 0f
                val paddedModifier =
                    footerModifier.l(base.padding(bottom = (if (overlap < floor) floor else overlap).dp))
                Column(paddedModifier, verticalArrangement = verticalArrangement, horizontalAlignment = horizontalAlignment) {
                    val spacing = 10f
                    Spacer(base.height(spacing.dp))
                    AttributionComponents.submitButton(
                        colors, paramsHolder as SubmitState, onClick as Function0<Unit>, !isMemberView
                    )
                    // With isMemberView false the trailing spacer is 0dp; with it true the spacer
                    // is 10dp, the same as the top spacing.
                    Spacer(base.height((if (!isMemberView) 0f else spacing).dp))
                }
                if (scope.b != helpersHashCode) {
                    onChanged()
                }
                return
            }
            else -> {
                val helpersHashCode = scope.b
                scope.e()
                val refs = scope.d().e as n2.r_2
                val contentRef = refs.c()
                val footerRef = refs.c()
                val base = Modifier
                // Same caching rule as in kind 1, but RefConstraintBlock is given 19 instead of
                // 18.
                val constrainBlock: Function1<Any?, Unit> = remember(footerRef) {
                    RefConstraintBlock(footerRef, 19)
                }
                val columnModifier = h0.y_2.w(
                    n2.r_2.a(base, contentRef, constrainBlock).fillMaxWidth(), rememberScrollState()
                )
                val verticalArrangement = Arrangement.Top
                val horizontalAlignment = Alignment.Start
                val colors = theme
                // inset is reused as the field's corner radius, its vertical padding and the
                // footer's spacers.
                val inset = 10f
                Column(columnModifier, verticalArrangement = verticalArrangement, horizontalAlignment = horizontalAlignment) {
                    Spacer(base.height((30f).dp))
                    val centerAlignment = Alignment.CenterHorizontally
                    val headerAlignment = app.misc.V_2(centerAlignment)
                    AttributionComponents.header(colors, headerAlignment)
                    val gap = 30f
                    Spacer(base.height(gap.dp))
                    // textState must hold a String in this kind; this value is the field's current
                    // text.
                    val text = textState.value as String
                    val defaults = S3_2.a
                    val fieldColor = colors.fieldColor()
                    val fieldColorSecond = colors.fieldColor()
                    val transparent = q1.r_2.j
                    // The arguments are positional; only fieldColor (twice), transparent (twice)
                    // and accentColor (twice) are set, every other color slot is 0L and one slot
                    // is null.
                    val textFieldColors: TextFieldColors = S3_2.c(
                        0L, 0L, 0L, fieldColor, fieldColorSecond, 0L, 0L, null, transparent, transparent, 0L, 0L, 0L,
                        0L, 0L, 0L, colors.accentColor(), colors.accentColor(), 0L, 0L, 0L, 0L, 0L, 0L, 0L
                    )
                    val shape = RoundedCornerShape(inset.dp)
                    val fullWidth = base.fillMaxWidth()
                    val horizontalPadding = 15f
                    // Horizontal padding is 15dp and vertical padding is inset; the result then
                    // goes through G0_2.b with 0.0f and 110f, then y_2.i with 1f, borderColor and
                    // the same rounded shape as the field.
                    val fieldModifier = h0.y_2.i(
                        app.misc.G0_2.b(fullWidth.padding(start = horizontalPadding.dp, top = inset.dp, end = horizontalPadding.dp, bottom = inset.dp), 0.0f, 110f, 1),
                        1f, colors.borderColor(), RoundedCornerShape(inset.dp)
                    )
                    // Edits go through ReportedAttributionTextCallback, built from the payload and
                    // textState as MutableState<String>; the label lambda invokes
                    // AttributionFieldLabel with variant 0 each time it is drawn.
                    X3.a(
                        text,
                        ReportedAttributionTextCallback(
                            payload as ReportedAtributionSealed.ReportedAtributionWithText, textState as MutableState<String>
                        ),
                        fieldModifier, false, null,
                        { AttributionFieldLabel(colors, 0)() },
                        null, null, null, 0, 0, shape, textFieldColors
                    )
                    Spacer(base.height((gap).dp))
                }
                val footerModifier = n2.r_2.a(base, footerRef, AttributionConstraints.textFooter).fillMaxWidth()
                // Same clamped difference as in kind 1: a zero or negative result gives no bottom
                // padding.
                val overlap = ((stateA as State<*>).value as Dp).d - ((userValue as State<*>).value as Dp).d
                val floor = 0f
                val paddedModifier =
                    footerModifier.l(base.padding(bottom = (if (overlap < floor) floor else overlap).dp))
                Column(paddedModifier, verticalArrangement = verticalArrangement, horizontalAlignment = horizontalAlignment) {
                    Spacer(base.height(inset.dp))
                    AttributionComponents.submitButton(
                        colors, paramsHolder as SubmitState, onClick as Function0<Unit>, !isMemberView
                    )
                    // With isMemberView true the footer ends with another 10dp spacer; otherwise
                    // it ends flush.
                    Spacer(base.height((if (!isMemberView) 0f else inset).dp))
                }
                if (scope.b != helpersHashCode) {
                    onChanged()
                }
                return
            }
        }
    }
}
