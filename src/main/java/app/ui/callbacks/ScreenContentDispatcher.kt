/*
 * Draws the composable content for one screen, chosen by caseIndex, with the screen object held in
 * target. The class is built with a target and an index, then called like a composable function.
 * invoke switches on the index and casts target to the type that branch expects. It then reads
 * that object's state holders, either as a plain .value or through collectAsState on a flow, and
 * passes the results to a helper composable or draws Column, Box and Image content directly.
 * Branches share no state with each other; optionalState is the only local that lives outside the
 * when, and only branch 22 assigns it.
 */
package app.ui.callbacks

import Dg.I4_2
import Fg.M_2
import Fg.N_2
import Ge.P1_2
import H7.u_2
import P0.A2_2
import P0.e4_2
import P0.u2_2
import Pg.a0_2
import Pi.C_2
import Uf.i1_2
import We.T_2
import Xe.i0_2
import Xg.W_2
import android.content.Context
import android.view.View
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.ProfilePlanActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.FamilyPlanBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.OfferAfterPaywallFragment
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PaywallReferralCodeFragment
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.specialOffer.PayWallSwitchOneYearCancellingFragment
import com.dalrivo.technologies.Draleto.refactor.ui.compareFoods.CompareFoodActivity
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.FoodUiState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderActivity
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.ChooseYourSearchLanguageFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingMealPlanLoadingFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticMainFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.ui.cancelationFlow.CancellationFlowFragment
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsMenu.TeamsMemberProfileFragment
import app.callbacks.Z0_2
import app.callbacks.m0_2
import h0.y_2
import app.misc.G0_2
import app.misc.v_2
import app.nutrition.progress.E_2
import app.menu.m1_2
import app.sharing.S_2
import paywall.q1_2
import android.preference.PreferenceManager
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Ref
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material3.VerticalDivider
// Reviewer (s10s4): Xd.a_2.b(false, content) read as the app theme wrapper AppTheme(darkTheme, content).
import app.ui.theme.AppTheme
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.google.gson.Gson
import androidx.compose.ui.text.TextStyle
import modifiers.ClickModifiers

// Composable content blocks of several screens; caseIndex selects the block, target is the screen it draws for.
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST", "UNUSED_VARIABLE", "UNUSED_ANONYMOUS_PARAMETER")
class ScreenContentDispatcher(@JvmField val target: Any?, @JvmField val caseIndex: Int) {
    /**
     * caseIndex picks the block: 0 to 28 each draw one screen, and any other value falls to the
     * last branch, which expects a PaywallReferralCodeFragment. Each branch casts target to
     * its own types, so a mismatch throws ClassCastException. The result is always Unit.
     */
    @Composable
    operator fun invoke(): Any {
        // The bare Modifier companion is the root of every chain built below, so no branch
        // inherits size, padding or alignment from another.
        val modifier = Modifier
        // Stays null in every branch except 22, where it receives the collected third flow only
        // when that flow exists.
        var optionalState: State<*>? = null
        when (caseIndex) {
            // Layout is a top-arranged, horizontally centred column: a 40dp spacer, the title, a
            // 15dp spacer, then the helper that receives the user.
            0 -> {
                val horizontal = Alignment.CenterHorizontally
                Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = horizontal) {
                    // The palette is chosen from the current system dark-theme setting, so a theme
                    // change picks the other palette on the next recomposition.
                    val colors: Yd.c_2 = if (isSystemInDarkTheme()) Yd.d_2.a else Yd.e_2.a
                    Spacer(modifier.height(40.dp))
                    // The title is a fixed prefix and a space followed by the localized string,
                    // drawn at 20sp in the font loaded from the given resource.
                    val title = "\ud83d\udc8e " + stringResource(2132020957)
                    val fontSize = 20.sp
                    Text(title, color = colors.e(), fontSize = fontSize, fontFamily = FontFamily(Font(2131296259)))
                    Spacer(modifier.height(15.dp))
                    val fragment = target as PayWallSwitchOneYearCancellingFragment
                    // The !! throws NullPointerException if W holds null at composition time, and
                    // the cast on the next line throws ClassCastException if it holds something
                    // other than a User.
                    val value = fragment.H().W.value!!
                    ee.r_2.s(value as User)
                }
            }

            1 -> {
                // Case 24 calls the same helper with a null first argument; the two cases differ
                // only in the activity type the target is cast to.
                qf.d_2.a(null, target as MealPlanBuilderActivity)
            }

            2 -> {
                val activity = target as CompareFoodActivity
                // Both observable values are cast before the call, so either holding an unexpected
                // type fails here rather than inside the helper.
                val value = activity.f.value as P1_2
                ee.r_2.c(activity, activity.g.value as m1_2, value)
            }

            3 -> {
                val fragment = target as BarcodeAndDraletoBelderiaFragment
                // The initial value shown before the flow emits is the stored boolean under
                // "ARGS_IS_BARCODE_SELECTED", or true when that key is absent.
                val barcodeSelected = fragment.X().g.collectAsState(
                        fragment.sharedPreferences.a.getBoolean("ARGS_IS_BARCODE_SELECTED", true))
                // The second flow starts from false until its first emission.
                val secondState = fragment.V().l_2.collectAsState(false)
                // The State objects, not their current values, are handed to M_2, so the content
                // inside reads them itself and recomposes on each emission.
                AppTheme(false) { M_2(fragment, barcodeSelected, secondState, 2)() }
            }

            4 -> {
                val fragment = target as Ih.q_2
                val user = fragment.mUserViewModel
                // The user view model is passed as read from the fragment field, without a null
                // check here.
                com.facebook.appevents.n_2.g(0, Ih.b_2(fragment, 8), user)
            }

            5 -> {
                val fragment: BaseFragment = target as ChooseYourSearchLanguageFragment
                // The helper receives the value returned by d() on the fragment's shared
                // preferences wrapper, together with a handler built from the fragment.
                V7.b_2.I(fragment.mSharedPreferences.d(), Lf.f_2(fragment, 2))
            }

            6 -> {
                // run only scopes this branch's locals; its result is discarded.
                run {
                    val label = stringResource(2132019674)
                    val content = target as e6.g_2
                    val startPadding = P0.d_2.a
                    val endPadding = P0.d_2.b
                    // Start and end padding come from P0.d_2 and the top padding is 0; the
                    // trailing argument is passed through unchanged.
                    val padded = G0_2.s(content.f as Modifier, startPadding, 0.0f, endPadding, 10)
                    // The semantics block is remembered and rebuilt only when the label changes.
                    val semantics = remember(label) {
                        P0.k_2(label, 6)
                    }
                    // The remembered semantics block is wrapped by R1.p_2.a on the root modifier
                    // and joined to the padded modifier through l. This keeps the label-based
                    // semantics on the same node as the padding.
                    val withSemantics = padded.l(R1.p_2.a(modifier, false, semantics as (Any?) -> Unit))
                    // propagateMinConstraints true passes the Box's minimum size to its single
                    // child, so the content slot fills at least that minimum.
                    Box(withSemantics, contentAlignment = Alignment.TopStart, propagateMinConstraints = true) {
                        (content.h as @Composable () -> Unit)()
                    }
                }
            }

            7 -> {
                val painter = painterResource(2131231386)
                val size = modifier.size(18.dp)
                val note = target as a0_2
                val tint: BlendModeColorFilter
                // Either non-empty text in g or a non-empty collection in h selects the first
                // tint. For example, g = "" with an empty h selects the second, and g = "" with
                // one item in h selects the first. If h is not a Collection, the cast throws.
                if (note.g.length > 0 || !(note.h as Collection<*>).isEmpty()) {
                    val color = colorResource(2131099846)
                    tint = BlendModeColorFilter(color, BlendMode.SrcIn)
                }
                else {
                    val color = colorResource(2131102022)
                    tint = BlendModeColorFilter(color, BlendMode.SrcIn)
                }
                // Both outcomes use the same icon at 18dp; only the SrcIn tint colour differs.
                Image(painter, contentDescription = "Add Note", modifier = size, colorFilter = tint)
            }

            8 -> {
                val banner = target as C_2
                val context = banner.h
                // The banner is drawn only when "recipeBanner" is true and "interviewBannerClosed"
                // is false in the context's default preferences. A missing key reads as false, so
                // with neither key stored nothing is drawn; with only recipeBanner set to true,
                // the banner appears.
                val preferences = PreferenceManager.getDefaultSharedPreferences(context)
                Gson()
                if (preferences.getBoolean("recipeBanner", false)) {
                    val preferences2 = PreferenceManager.getDefaultSharedPreferences(context)
                    Gson()
                    if (!preferences2.getBoolean("interviewBannerClosed", false)) {
                        AppTheme(false) { Pi.t_2(banner)() }
                    }
                }
            }

            9 -> {
                val fragment = target as InitialOnboardingMealPlanLoadingFragment
                // Only the handler built from the fragment is passed; this branch draws nothing
                // itself.
                Zc.w_2.n(i1_2(fragment, 5))
            }

            10 -> {
                // The current View is captured so the click handler built below can use it
                // together with the UI state.
                val view = LocalView.current
                // collectAsState without an initial value works on a StateFlow, so the first frame
                // uses the flow's current value and each new value causes a recomposition.
                val uiState = (target as T_2).y.collectAsState()
                // The background is the compare colour when isCompareFood is true, otherwise the
                // default colour that case 20 also uses.
                val background = if ((uiState.value as FoodUiState).isCompareFood)
                    colorResource(2131100451)
                else
                    colorResource(2131099968)
                val radius = 100f
                // The background is applied before the padding, so the 15dp end padding lies
                // inside the coloured area. Only the end corners are rounded. Clicks go through
                // debouncedClickable with 1000L as its interval argument and the same handler
                // class as case 20, here given 0 as its last argument.
                val clickable = ClickModifiers.debouncedClickable(modifier.background(background, RoundedCornerShape(topEnd = radius.dp, bottomEnd = radius.dp))
                        .padding(end = 15.dp), 1000L, i0_2(view, uiState, 0))
                Box(clickable, contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
                    val boxScope = this
                    // The divider colour is fixed here, while case 20 switches it with isCompareFood.
                    // Reviewer (s10s4): P0.A2_2.h read as material3 VerticalDivider (modifier, thickness, color).
                    VerticalDivider(with(boxScope) { modifier.fillMaxHeight(0.8f).align(Alignment.CenterStart) }, 0.5f.dp, colorResource(2131102154))
                    val painter = painterResource(2131232830)
                    // The 26dp arrow gets 10dp of start padding and is centred in the box, so it
                    // sits slightly right of centre.
                    val arrowModifier = with(boxScope) { modifier.padding(start = 10.dp).size(26.dp).align(Alignment.Center) }
                    val groupKey: Int
                    val colorRes: Int
                    // The arrow colour switches on the same flag as the background. With
                    // isCompareFood true it uses the first colour; otherwise it uses the colour
                    // case 7 uses for its first tint.
                    if ((uiState.value as FoodUiState).isCompareFood) {
                        groupKey = -1483551110
                        colorRes = 2131099951
                    }
                    else {
                        groupKey = -1483549650
                        colorRes = 2131099846
                    }
                    val arrowColor = colorResource(colorRes)
                    Image(painter, contentDescription = "Arrow", modifier = arrowModifier, colorFilter = BlendModeColorFilter(arrowColor, BlendMode.SrcIn))
                }
            }

            11 -> {
                val sheet: BaseBottomSheet = target as Xg.d_2
                val planViewModel = sheet.mPlanViewmodel
                val menuSharedViewModels = sheet.mMenuSharedViewModels
                // The sheet itself is the first ComposeParams argument, followed by the
                // menu-shared view model and then the plan view model.
                N_2.b(ComposeParams(target as Xg.d_2, menuSharedViewModels, planViewModel))
            }

            12 -> {
                val sheet: BaseBottomSheet = target as Xg.C_2
                // The same two sheet view models are passed separately here, together with the
                // analytics manager and a handler built from the sheet.
                K7.e_2.j(sheet.draletoAnalyticManager, sheet.mPlanViewmodel, sheet.mMenuSharedViewModels, Qf.p_2(sheet, 15))
            }

            13 -> {
                val screen = target as W_2
                // K0 must hold a ComposeParams; a null value makes the cast throw.
                Fg.A2_2.f(screen.K0.value as ComposeParams, Xg.T_2(screen, 1))
            }

            14 -> {
                val fragment = target as TeamsMemberProfileFragment
                val menuSharedViewModels = fragment.mMenuSharedViewModels
                val planViewModel = fragment.mPlanViewmodel
                // ComposeParams is built with the fragment, menu-shared view model and plan view
                // model in that order, and S() is passed alongside it.
                Zc.w_2.k(ComposeParams(fragment, menuSharedViewModels, planViewModel), fragment.S())
            }

            15 -> {
                val screen = target as ff.v0_2
                val viewModel = screen.W()
                val user = screen.mUserViewModel
                // user!! throws when the screen has no user view model at composition time.
                hf.b0_2.q(null, viewModel, user!!, screen.U(), screen.V())
            }

            16 -> {
                val screen = target as fh.s_2
                // toList copies Q0's list into a new List, so later changes to the ArrayList do
                // not alter what was passed for this composition. R0 may be null because it is
                // cast to Boolean?.
                hh.w_2.a((screen.Q0.value as ArrayList<*>).toList(), screen.R0.value as Boolean?, screen,
                        screen.P0.value as ComposeParams, screen.T0)
            }

            17 -> {
                val screen = target as fh.a0_2
                AppTheme(false) { app.melvera.T_2(screen)() }
            }

            18 -> {
                val colors = if (isSystemInDarkTheme()) Yd.d_2.a else Yd.e_2.a
                val cornerRadius = 8f
                val shape = RoundedCornerShape(cornerRadius.dp)
                // Here target is a Modifier, not a screen. Clipping it to an 8dp rounded shape
                // cuts both children at the corners.
                val clipped = (target as Modifier).clip(shape)
                Box(clipped, contentAlignment = Alignment.Center, propagateMinConstraints = false) {
                    Image(painterResource(2131232232), contentDescription = "Acme Logo", modifier = modifier.size(60.dp))
                    val progressColor = Color(4294951680L)
                    // This 80dp element is declared after the 60dp image, so both are centred and
                    // it is drawn over the image.
                    u2_2.a(modifier.size(80.dp), progressColor, cornerRadius, 0L, 0, 0.0f)
                }
            }

            19 -> {
                val banner = target as Z0_2
                // A blank text, empty or only whitespace, draws nothing.
                if (!banner.b.isBlank()) {
                    val defaultStyle = TextStyle.Default
                    val style = unnamed.k_2.q()
                    val color = colorResource(2131099847)
                    m0_2.b(banner.b, style, color, null, null, banner.c)
                }
            }

            20 -> {
                val view = LocalView.current
                // c is read as a StateFlow of RecipeUiState, and its value drives the background,
                // divider and arrow colours.
                val uiState = (target as app.recipe.V_2).c.collectAsState()
                val background = if ((uiState.value as RecipeUiState).isCompareFood)
                    colorResource(2131099886)
                else
                    colorResource(2131099968)
                val radius = 100f
                val clickable = ClickModifiers.debouncedClickable(modifier.background(background, RoundedCornerShape(topEnd = radius.dp, bottomEnd = radius.dp))
                        .padding(end = 15.dp), 1000L, i0_2(view, uiState, 1))
                Box(clickable, contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
                    val boxScope = this
                    val dividerModifier = with(boxScope) { modifier.fillMaxHeight(0.8f).align(Alignment.CenterStart) }
                    val thickness = 0.5f
                    val dividerKey: Int
                    val dividerColorRes: Int
                    // Example: with isCompareFood true, the divider takes the compare colour and
                    // the arrow takes the colour case 10 uses for compare. With it false, the
                    // divider takes the colour case 10 always uses, and the arrow takes the
                    // default colour.
                    if ((uiState.value as RecipeUiState).isCompareFood) {
                        dividerKey = -439902624
                        dividerColorRes = 2131102058
                    }
                    else {
                        dividerKey = -439900570
                        dividerColorRes = 2131102154
                    }
                    VerticalDivider(dividerModifier, thickness.dp, colorResource(dividerColorRes))
                    val painter = painterResource(2131232830)
                    val arrowModifier = with(boxScope) { modifier.padding(start = 10.dp).size(26.dp).align(Alignment.Center) }
                    val arrowKey: Int
                    val arrowColorRes: Int
                    if ((uiState.value as RecipeUiState).isCompareFood) {
                        arrowKey = -439876179
                        arrowColorRes = 2131099951
                    }
                    else {
                        arrowKey = -439874719
                        arrowColorRes = 2131099846
                    }
                    val arrowColor = colorResource(arrowColorRes)
                    Image(painter, contentDescription = "Arrow", modifier = arrowModifier, colorFilter = BlendModeColorFilter(arrowColor, BlendMode.SrcIn))
                }
            }

            21 -> {
                val screen = target as hi.q_2
                // K0 is read as a nullable Boolean and passed without a default.
                J7.e_2.l(screen.K0.value as Boolean?, hi.p_2(screen, 1))
            }

            22 -> {
                val fragment = target as FasticMainFragment
                // The first flow comes from the fragment's own view model, and the other two come
                // from the view model inside M0's ComposeParams. Any flow whose view model is null
                // is never collected.
                val fasticViewModel = FasticMainFragment.H(fragment).fasticViewModel
                val progressFlow = if (fasticViewModel != null) fasticViewModel.m else null
                val progressState: State<*>? = if (progressFlow == null) null else progressFlow.collectAsState()
                val params = fragment.M0
                val fasticViewModel2 = (params.value as ComposeParams).fasticViewModel
                val elapsedFlow = if (fasticViewModel2 != null) fasticViewModel2.n else null
                val elapsedState: State<*>? = if (elapsedFlow == null) null else elapsedFlow.collectAsState()
                val fasticViewModel3 = (params.value as ComposeParams).fasticViewModel
                val remainingFlow = if (fasticViewModel3 != null) fasticViewModel3.o else null
                if (remainingFlow != null) {
                    optionalState = remainingFlow.collectAsState()
                }
                val stage = mg.e_2.FASTING
                // A missing progress state gives 0.0, which becomes 0f. A state holding 0.5 gives
                // 0.5f. Casting to Number accepts any numeric type.
                val progress = (if (progressState != null) (progressState.value as Number).toDouble() else 0.0).toFloat()
                // A missing state or a null value shows "00:00:00"; a non-String value makes the
                // cast throw.
                val elapsed = elapsedState?.value as String? ?: "00:00:00"
                val remaining = optionalState?.value as String? ?: "00:00:00"
                // The stage is fixed to FASTING, and the time strings are passed exactly as
                // resolved above.
                u_2.f(null, stage, progress, elapsed, remaining, 200, 12, false, 2131102034)
            }

            23 -> {
                val fragment = target as CancellationFlowFragment
                // The fragment is passed both directly and inside the handler built from it.
                li.r_2.a(null, fragment, ki.a_2(fragment, 1))
            }

            24 -> {
                qf.d_2.a(null, target as ProfilePlanActivity)
            }

            25 -> {
                val screen = target as S_2
                // Three observable values are cast to the types the helper needs; a null or
                // mismatched value throws before the call.
                G.n_2.E(screen.M0.value as I4_2, screen.K0.value as qh.w_2, screen.L0.value as m1_2, screen,
                        screen.draletoAnalyticManager)
            }

            26 -> {
                val sheet = target as FamilyPlanBottomSheet
                // Three handlers are built from te.e_2 on the same sheet and differ only in their
                // trailing argument.
                H.g_2.m(sheet, sheet.M0.value as ue.h_2, sheet.N0.value as te.g_2, te.e_2(sheet, 2),
                        te.e_2(sheet, 3), li.c_2(15), te.e_2(sheet, 4))
            }

            27 -> {
                // The activity is resolved from the current View's context and may be null, which
                // the check below handles.
                val activity = E_2.f(LocalView.current, "getContext(...)")
                val context = LocalContext.current
                // Holds the offer view model; the activity-scoped one replaces the local one when available.
                val viewModelRef = Ref.ObjectRef<Any?>()
                val owner = LocalViewModelStoreOwner.current
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                // A view model is always created from the local owner, with that owner's default
                // creation extras when it offers them and empty extras otherwise.
                val factory = T3.a_2.a(owner)
                val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                val viewModel = viewModel(te.m1_2::class.java, owner, null, factory, extras)
                viewModelRef.element = viewModel
                if (activity != null) {
                    // When an activity is found, the Hilt view model scoped to it replaces the
                    // local one. Other content using that activity's store and the same type then
                    // gets the same instance.
                    val activityViewModel = hiltViewModel<te.m1_2>(activity)
                    viewModelRef.element = activityViewModel
                }
                // The offers observable is taken from T on whichever view model the reference
                // holds at this point.
                val offers = K7.e_2.Z((viewModelRef.element as te.m1_2).T)
                val value = offers.value as ArrayList<*>
                // The first effect restarts whenever the list value changes. The Unit-keyed effect
                // starts once and runs for as long as this branch stays in composition.
                LaunchedEffect(value, te.r_2(null, offers, viewModelRef))
                LaunchedEffect(Unit, te.s_2(viewModelRef, null))
                val value2 = offers.value as ArrayList<*>
                val fragment = target as OfferAfterPaywallFragment
                // The handlers get viewModelRef rather than a fixed view model, so they use the
                // activity-scoped instance whenever it replaced the local one.
                ue.o_2.a(null, value2, o5.d_2(fragment, viewModelRef, activity, 5), Ei.v_2(viewModelRef, 18))
            }

            28 -> {
                val activity = target as PayWallActivity
                // The helper receives r(), the analytics manager and q().K's value cast to User; a
                // null value makes the cast throw.
                nb.b_2.m(activity.r(), activity.analyiticManager, activity.q().K.value as User)
            }

            else -> {
                // Any index outside 0 to 28, negative values included, ends here and needs a
                // PaywallReferralCodeFragment target.
                val fragment = target as PaywallReferralCodeFragment
                val viewModel = fragment.I()
                // K0 must hold an Xg.t_2; a null value makes the cast throw before the helper is
                // called.
                val referralState = fragment.K0.value as Xg.t_2
                val analyticsManager = fragment.draletoAnalyticsManager
                Im.f_2.i(viewModel, fragment, referralState, q1_2(fragment, 3), analyticsManager)
            }
        }
        // Every branch draws or delegates as a side effect, so the returned value carries no
        // information.
        return Unit
    }
}
