package app.ui.composables

import G.Components
import H.PagerPages
import H1.V_2
import H1.c0_2

import Ic.ComposeStrings

import Jb.v0_2

import P0.e4_2

import P6.AppExtensions

import T0.b0_2
import T0.i0_2
import T0.j0_2
import T0.j1_2
import T0.r0_2

import U1.X

import Ud.Question

import android.net.Uri

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PaywallReviews

import app.utils.StringExtensions

import h0.y_2

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.ArrayList

import ne.ClickModifiers
import ne.TextSizes

import app.misc.B0_2
import app.misc.G0_2
import app.misc.z0_2

import coach.ScreenViewModel

import coach.chat.ui.UiState

import u0.H_2

import unnamed.AppTextStyles
import androidx.compose.ui.unit.sp

/**
 * Composable content lambda whose kind selects the item body drawn. The meaning of first and
 * second changes with kind: 0 takes two page callbacks, 1 a String list and a selection callback,
 * 2 an item list and a ScreenViewModel, 3 a state holder and a ScreenViewModel, 4 a User and a
 * question list, 5 a pager state and a reviews holder, and any other value a LocalDate list and a
 * DateTimeFormatter. Pairing a kind with the wrong arguments fails with ClassCastException.
 */
class ScreenContentLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * The arguments are scope, page or item index, composer and change flags. Kinds 0, 4 and 5 and
     * the date branch read neither the scope nor the flags.
     */
    override fun invoke(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val emptyValue = T0.l.a
        val baseModifier = j1.o_2.d
        when (kind) {
            0 -> {
                val page = (indexArg as Number).toInt()
                val composer = composerArg as T0.m_2
                // Pages alternate, so any page count works: even indices (0, 2, 4) show FirstPage
                // with first, and odd ones show SecondPage with second.
                if (page % 2 == 0) {
                    val composerImpl = composer as T0.s_2
                    composerImpl.i0(-87342248)
                    PagerPages.FirstPage(first as () -> Unit, composerImpl, 0)
                    composerImpl.r(false)
                } else {
                    val composerImpl = composer as T0.s_2
                    composerImpl.i0(-87339720)
                    PagerPages.SecondPage(second as () -> Unit, composerImpl, 0)
                    composerImpl.r(false)
                }
                return Unit
            }
            1 -> {
                val itemScope = scopeArg as s0.j_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as T0.m_2
                val changed = (changedArg as Number).toInt()
                // Compose change flags for the item scope and index
                var dirty: Int
                // When the caller left the scope bits (6) at zero, 2 or 4 is merged in from the
                // composer check on itemScope. The index bits (0x30) get 16 or 32 the same way.
                if ((6 and changed) == 0) {
                    dirty = changed or (if (!(composer as T0.s_2).g(itemScope)) 2 else 4)
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as T0.s_2).e(index)) 32 else 16)
                }
                // 146 is 0x92, so masked by 0x93 it needs bit 0 clear, scope bits at 2, index bits
                // at 16 and 0x80 set by the caller. For example, dirty 0x12 stays 0x12 and the
                // item is drawn, while 0x92 lets it be skipped.
                val shouldCompose = (dirty and 0x93) != 146
                val composerImpl = composer as T0.s_2
                if (composerImpl.Z(dirty and 1, shouldCompose)) {
                    // An index past the list throws IndexOutOfBoundsException, and a non-String
                    // entry throws ClassCastException.
                    val item = (first as ArrayList<*>)[index] as String
                    composerImpl.i0(-615794836)
                    val sizeModifier = G0_2.p(baseModifier, 32f)
                    composerImpl.i0(672876017)
                    val onItemSelected = second as Function1<*, *>
                    val invalid = composerImpl.g(onItemSelected) or composerImpl.g(item)
                    // The click lambda is kept in the composition and rebuilt only when
                    // onItemSelected or item compare as changed, or when the slot still holds
                    // emptyValue. Otherwise the same instance is reused across recompositions.
                    var onClick = composerImpl.U()
                    if (invalid || onClick === emptyValue) {
                        onClick = Ei.x_2(onItemSelected, item, 3)
                        composerImpl.t0(onClick)
                    }
                    composerImpl.r(false)
                    val clickModifier = ClickModifiers.clickable(sizeModifier, onClick as () -> Unit)
                    val measurePolicy: V_2 = p0.p_2.d(j1.c_2.h, false)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap: r0_2 = composerImpl.m()
                    val materialized = j1.a_2.c(composerImpl, clickModifier)
                    val constructor = J1.g_2.b
                    // The r(true) and r(false) after the text follow this m0 and the i0 at the
                    // start of the item, and must stay in that order.
                    composerImpl.m0()
                    if (composerImpl.S) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.w0()
                    }
                    T0.t_2.K(J1.g_2.f, composerImpl, measurePolicy)
                    T0.t_2.K(J1.g_2.e, composerImpl, localMap)
                    T0.t_2.A(composerImpl, compositeKeyHash, J1.g_2.g)
                    T0.t_2.G(composerImpl, J1.g_2.h)
                    T0.t_2.K(J1.g_2.d, composerImpl, materialized)
                    val textStyle = X.a(AppTextStyles.mediumTextStyle(), 0L, TextSizes.scaledSp(composerImpl, 24), null, null, 0L, null, 0, 0L, null, null, 16777213)
                    e4_2.b(item, null, Components.colorResource(composerImpl, 2131099847), null, 0L, null, null, 0L, null, f2.k_2(3), 0L, 0,
                        false, 1, 0, null, textStyle, composerImpl, 0, 24576, 113658)
                    composerImpl.r(true)
                    composerImpl.r(false)
                } else {
                    // Reached only when Z returns false, in which case nothing of this item is
                    // emitted.
                    composerImpl.c0()
                }
                return Unit
            }
            2 -> {
                val itemScope = scopeArg as r0.c_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as T0.m_2
                val changed = (changedArg as Number).toInt()
                var dirty: Int
                if ((6 and changed) == 0) {
                    dirty = changed or (if (!(composer as T0.s_2).g(itemScope)) 2 else 4)
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as T0.s_2).e(index)) 32 else 16)
                }
                val shouldCompose = (dirty and 0x93) != 146
                val composerImpl = composer as T0.s_2
                if (composerImpl.Z(dirty and 1, shouldCompose)) {
                    // A null entry is allowed here and is shown as an empty string below.
                    val item = (first as h1.p_2<*>)[index] as String?
                    composerImpl.i0(594208806)
                    // Taps go through debouncedClickable with a 1000L interval. The background
                    // uses color 2131100506 with corner size 8.
                    val itemModifier = y_2.g(ClickModifiers.debouncedClickable(baseModifier, 1000L, Ei.x_2(item, second as ScreenViewModel, 12)), Components.colorResource(composerImpl, 2131100506),
                        x0.f_2.b(8f))
                    val columnMeasurePolicy: B0_2 = z0_2.a(p0.i_2.a, j1.c_2.m, composerImpl, 0)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap: r0_2 = composerImpl.m()
                    val materialized = j1.a_2.c(composerImpl, itemModifier)
                    val constructor = J1.g_2.b
                    composerImpl.m0()
                    if (composerImpl.S) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.w0()
                    }
                    T0.t_2.K(J1.g_2.f, composerImpl, columnMeasurePolicy)
                    T0.t_2.K(J1.g_2.e, composerImpl, localMap)
                    T0.t_2.A(composerImpl, compositeKeyHash, J1.g_2.g)
                    T0.t_2.G(composerImpl, J1.g_2.h)
                    T0.t_2.K(J1.g_2.d, composerImpl, materialized)
                    // The text gets 14 of horizontal padding and 12 of vertical padding on each
                    // side.
                    val horizontalPadding = 14f
                    val verticalPadding = 12f
                    val paddingModifier = p0.d_2.H(baseModifier, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                    val text = item ?: ""
                    val fontSize = 15.sp
                    e4_2.b(text, paddingModifier, Components.colorResource(composerImpl, 2131099847), null, fontSize, Y1.t_2(400), null, 0L, null, null, 0L, 2,
                        false, 2, 0, null, null, composerImpl, 1597440, 24960, 241576)
                    composerImpl.r(true)
                    composerImpl.r(false)
                } else {
                    composerImpl.c0()
                }
                return Unit
            }
            3 -> {
                val itemScope = scopeArg as r0.c_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as T0.m_2
                val changed = (changedArg as Number).toInt()
                // Unlike kinds 1 and 2, this branch masks 3-bit slots: 0xe for the scope and 0x70
                // for the index.
                val dirty = if ((0xe and changed) == 0) {
                    changed or (if (!(composer as T0.s_2).g(itemScope)) 2 else 4)
                } else {
                    changed
                }
                // Skip when neither the scope nor the index changed
                if (((if ((changed and 0x70) == 0) dirty or (if ((composer as T0.s_2).e(index)) 32 else 16) else dirty) and 0x2db) == 146) {
                    val composerImpl = composer as T0.s_2
                    if (composerImpl.I()) {
                        composerImpl.c0()
                        return Unit
                    }
                }
                val uiStateHolder: j1_2? = first as b0_2?
                val uiState: UiState? = uiStateHolder?.value as UiState?
                val photos: List<*>? = uiState?.photos
                // With no holder, no state or no photo list, uri stays null and the image is still
                // composed. An index beyond photos throws.
                val uri: Uri? = photos?.get(index) as Uri?
                val sizeModifier = G0_2.p(baseModifier, 90f)
                // 18 is used both as the photo's corner size and as the remove icon's size.
                val cornerAndIconSize = 18f
                val itemModifier = r0.c_2.a(itemScope, n1.i_2.c(sizeModifier, x0.f_2.b(cornerAndIconSize)), null, null, 7)
                val boxMeasurePolicy: V_2 = p0.p_2.d(j1.c_2.d, false)
                val composerImpl = composer as T0.s_2
                val compositeKeyHash = composerImpl.T.hashCode()
                val localMap: r0_2 = composerImpl.m()
                val materialized = j1.a_2.c(composer, itemModifier)
                val constructor = J1.g_2.b
                composerImpl.m0()
                if (composerImpl.S) {
                    composerImpl.l(constructor)
                } else {
                    composerImpl.w0()
                }
                val setMeasurePolicy = J1.g_2.f
                T0.t_2.K(setMeasurePolicy, composer, boxMeasurePolicy)
                val setLocalMap = J1.g_2.e
                T0.t_2.K(setLocalMap, composer, localMap)
                val setCompositeKeyHash = J1.g_2.g
                T0.t_2.A(composer, compositeKeyHash, setCompositeKeyHash)
                val setModifierUpdate = J1.g_2.h
                T0.t_2.G(composer, setModifierUpdate)
                val setModifier = J1.g_2.d
                T0.t_2.K(setModifier, composer, materialized)
                val boxScope = p0.s_2.b
                val contentScale: c0_2 = H1.j_2.a
                o6.n_2.c(uri, "Foto seleccionada", G0_2.c, contentScale, null, composer, 1573304, 4024)
                // The remove button is aligned inside the box scope with 6 of padding and size 24.
                // Its click handler is built by fi.h_2 from uri and the ScreenViewModel.
                val removeModifier = ClickModifiers.clickable(y_2.g(n1.i_2.c(G0_2.p(p0.d_2.E(boxScope.e(baseModifier, j1.c_2.f), 6f), 24f), x0.f_2.a),
                    Components.colorResource(composer, 2131100571), q1.A_2.b), fi.h_2(uri, second as ScreenViewModel, 29))
                val removeMeasurePolicy: V_2 = p0.p_2.d(j1.c_2.h, false)
                val removeKeyHash = composerImpl.T.hashCode()
                val removeLocalMap: r0_2 = composerImpl.m()
                val removeMaterialized = j1.a_2.c(composer, removeModifier)
                // m0 runs again before the photo box is closed, so the remove button becomes a
                // child of the photo box. The two r(true) calls at the end close both.
                composerImpl.m0()
                if (composerImpl.S) {
                    composerImpl.l(constructor)
                } else {
                    composerImpl.w0()
                }
                T0.t_2.K(setMeasurePolicy, composer, removeMeasurePolicy)
                T0.t_2.K(setLocalMap, composer, removeLocalMap)
                AppExtensions.setCompositeKeyHash(removeKeyHash, composer, setCompositeKeyHash, composer, setModifierUpdate)
                T0.t_2.K(setModifier, composer, removeMaterialized)
                val removePainter = H7.u_2.k0(2131232556, composer, 0)
                val iconModifier = G0_2.p(baseModifier, cornerAndIconSize)
                val tintColor = q1.r_2.e
                y_2.c(removePainter, "Remove photo", iconModifier, null, null, 0.0f, q1.k_2(tintColor, 5), composer, 1573304, 56)
                composerImpl.r(true)
                composerImpl.r(true)
                return Unit
            }
            4 -> {
                val index = (indexArg as Number).toInt()
                val composer = composerArg as T0.m_2
                // An index beyond the question list throws. first is passed on as the User.
                val question = (second as List<*>)[index] as Question
                Components.QuestionPage(first as User, question, null, composer, 0)
                return Unit
            }
            5 -> {
                var reviews: PaywallReviews? = null
                val currentPage = (indexArg as Number).toInt()
                val composer = composerArg as T0.m_2
                val pagerState: H_2 = first as u0.b_2
                // pageOffset is (g() - currentPage) plus the i0 value. For example, page 3 with
                // g() at 2 and 0.25 gives 2 - 3 + 0.25 = -0.75.
                val pageDistance = ((pagerState.d.g as j0_2).g() - currentPage).toFloat()
                val pageOffset = (pagerState.d.h as i0_2).g() + pageDistance
                val reviewsHolder: j1_2? = second as b0_2?
                if (reviewsHolder != null) {
                    val reviewList = reviewsHolder.value as h1.p_2<*>?
                    if (reviewList != null) {
                        // With no holder, no list or a null entry, reviews stays null and the page
                        // draws nothing. An index beyond the list throws.
                        reviews = reviewList[currentPage] as PaywallReviews?
                    }
                }
                if (reviews != null) {
                    val composerImpl = composer as T0.s_2
                    composerImpl.i0(86955566)
                    // The layer block is cached per pageOffset. It is rebuilt only when
                    // d(pageOffset) reports a difference or nothing is stored yet.
                    val invalid = composerImpl.d(pageOffset)
                    var layerBlock = composerImpl.U()
                    if (invalid || layerBlock === emptyValue) {
                        layerBlock = Hg.b0_2(pageOffset, 4)
                        composerImpl.t0(layerBlock)
                    }
                    composerImpl.r(false)
                    Components.ReviewCard(reviews, q1.A_2.q(baseModifier, layerBlock as (Any?) -> Unit), composerImpl, 0)
                }
                return Unit
            }
            else -> {
                val index = (indexArg as Number).toInt()
                val composer = composerArg as T0.m_2
                val date = (first as List<*>)[index] as LocalDate
                val boxMeasurePolicy: V_2 = p0.p_2.d(j1.c_2.d, false)
                val composerImpl = composer as T0.s_2
                val compositeKeyHash = composerImpl.T.hashCode()
                val localMap: r0_2 = composerImpl.m()
                val materialized = j1.a_2.c(composer, baseModifier)
                val constructor = J1.g_2.b
                composerImpl.m0()
                if (composerImpl.S) {
                    composerImpl.l(constructor)
                } else {
                    composerImpl.w0()
                }
                T0.t_2.K(J1.g_2.f, composer, boxMeasurePolicy)
                T0.t_2.K(J1.g_2.e, composer, localMap)
                T0.t_2.A(composer, compositeKeyHash, J1.g_2.g)
                T0.t_2.G(composer, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composer, materialized)
                val label: String
                // Yesterday is tested before today. Both checks read LocalDate.now() during
                // composition, so a label moves to the next day only when this item recomposes.
                if (LocalDate.now().minusDays(1L) == date) {
                    label = ComposeStrings.stringInGroup(composerImpl, 1582054295, 2132022685, composer, false)
                } else if (LocalDate.now() == date) {
                    label = ComposeStrings.stringInGroup(composerImpl, 1582189083, 2132022159, composer, false)
                } else {
                    composerImpl.i0(1582280130)
                    composerImpl.r(false)
                    // Any other date is formatted with the supplied formatter, then its first
                    // letter is capitalized.
                    val formattedDate = (second as DateTimeFormatter).format(date)
                    label = StringExtensions.capitalizeFirst(formattedDate)
                }
                y0.z_2.b(label, G0_2.f(baseModifier, 1.0f),
                    X.a(composerImpl.k(e4_2.a) as X, Components.colorResource(composer, 2131099951), 16.sp, null,
                        Im.f_2.b(v0_2.b(2131296259)), 0L, null, 3, 0L, null, null, 16744412), null, 0, false, 0, 0,
                    null, null, composer, 48, 1016)
                composerImpl.r(true)
                return Unit
            }
        }
    }
}
