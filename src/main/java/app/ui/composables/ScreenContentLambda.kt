package app.ui.composables

import G.Components
import H.PagerPages
import H1.c0_2

import Ic.ComposeStrings


import P0.e4_2

import P6.AppExtensions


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

import app.misc.z0_2

import coach.ScreenViewModel

import coach.chat.ui.UiState


import unnamed.AppTextStyles
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.TextStyle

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
        val baseModifier = Modifier
        when (kind) {
            0 -> {
                val page = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                // Pages alternate, so any page count works: even indices (0, 2, 4) show FirstPage
                // with first, and odd ones show SecondPage with second.
                if (page % 2 == 0) {
                    val composerImpl = composer as Composer
                    composerImpl.startReplaceGroup(-87342248)
                    PagerPages.FirstPage(first as () -> Unit, composerImpl, 0)
                    composerImpl.endReplaceGroup()
                } else {
                    val composerImpl = composer as Composer
                    composerImpl.startReplaceGroup(-87339720)
                    PagerPages.SecondPage(second as () -> Unit, composerImpl, 0)
                    composerImpl.endReplaceGroup()
                }
                return Unit
            }
            1 -> {
                val itemScope = scopeArg as s0.j_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Compose change flags for the item scope and index
                var dirty: Int
                // When the caller left the scope bits (6) at zero, 2 or 4 is merged in from the
                // composer check on itemScope. The index bits (0x30) get 16 or 32 the same way.
                if ((6 and changed) == 0) {
                    dirty = changed or (if (!(composer as Composer).changed(itemScope)) 2 else 4)
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as Composer).changed(index)) 32 else 16)
                }
                // 146 is 0x92, so masked by 0x93 it needs bit 0 clear, scope bits at 2, index bits
                // at 16 and 0x80 set by the caller. For example, dirty 0x12 stays 0x12 and the
                // item is drawn, while 0x92 lets it be skipped.
                val shouldCompose = (dirty and 0x93) != 146
                val composerImpl = composer as Composer
                if (composerImpl.Z(dirty and 1, shouldCompose)) {
                    // An index past the list throws IndexOutOfBoundsException, and a non-String
                    // entry throws ClassCastException.
                    val item = (first as ArrayList<*>)[index] as String
                    composerImpl.startReplaceGroup(-615794836)
                    val sizeModifier = baseModifier.size(32.dp)
                    composerImpl.startReplaceGroup(672876017)
                    val onItemSelected = second as Function1<*, *>
                    val invalid = composerImpl.changed(onItemSelected) or composerImpl.changed(item)
                    // The click lambda is kept in the composition and rebuilt only when
                    // onItemSelected or item compare as changed, or when the slot still holds
                    // emptyValue. Otherwise the same instance is reused across recompositions.
                    var onClick = composerImpl.rememberedValue()
                    if (invalid || onClick === emptyValue) {
                        onClick = Ei.x_2(onItemSelected, item, 3)
                        composerImpl.updateRememberedValue(onClick)
                    }
                    composerImpl.endReplaceGroup()
                    val clickModifier = ClickModifiers.clickable(sizeModifier, onClick as () -> Unit)
                    val measurePolicy: MeasurePolicy = p0.p_2.d(Alignment.Center, false)
                    val compositeKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                    val localMap: CompositionLocalMap = composerImpl.currentCompositionLocalMap
                    val materialized = j1.a_2.c(composerImpl, clickModifier)
                    val constructor = J1.g_2.b
                    // The r(true) and r(false) after the text follow this m0 and the i0 at the
                    // start of the item, and must stay in that order.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    T0.t_2.K(J1.g_2.f, composerImpl, measurePolicy)
                    T0.t_2.K(J1.g_2.e, composerImpl, localMap)
                    T0.t_2.A(composerImpl, compositeKeyHash, J1.g_2.g)
                    T0.t_2.G(composerImpl, J1.g_2.h)
                    T0.t_2.K(J1.g_2.d, composerImpl, materialized)
                    val textStyle = X.a(AppTextStyles.mediumTextStyle(), 0L, TextSizes.scaledSp(composerImpl, 24), null, null, 0L, null, 0, 0L, null, null, 16777213)
                    e4_2.b(item, null, Components.colorResource(composerImpl, 2131099847), null, 0L, null, null, 0L, null, f2.k_2(3), 0L, 0,
                        false, 1, 0, null, textStyle, composerImpl, 0, 24576, 113658)
                    composerImpl.endNode()
                    composerImpl.endReplaceGroup()
                } else {
                    // Reached only when Z returns false, in which case nothing of this item is
                    // emitted.
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val itemScope = scopeArg as LazyItemScope
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                var dirty: Int
                if ((6 and changed) == 0) {
                    dirty = changed or (if (!(composer as Composer).changed(itemScope)) 2 else 4)
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as Composer).changed(index)) 32 else 16)
                }
                val shouldCompose = (dirty and 0x93) != 146
                val composerImpl = composer as Composer
                if (composerImpl.Z(dirty and 1, shouldCompose)) {
                    // A null entry is allowed here and is shown as an empty string below.
                    val item = (first as SnapshotStateList<*>)[index] as String?
                    composerImpl.startReplaceGroup(594208806)
                    // Taps go through debouncedClickable with a 1000L interval. The background
                    // uses color 2131100506 with corner size 8.
                    val itemModifier = y_2.g(ClickModifiers.debouncedClickable(baseModifier, 1000L, Ei.x_2(item, second as ScreenViewModel, 12)), Components.colorResource(composerImpl, 2131100506),
                        RoundedCornerShape(8.dp))
                    val columnMeasurePolicy: MeasurePolicy = z0_2.a(Arrangement.Start, Alignment.Top, composerImpl, 0)
                    val compositeKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                    val localMap: CompositionLocalMap = composerImpl.currentCompositionLocalMap
                    val materialized = j1.a_2.c(composerImpl, itemModifier)
                    val constructor = J1.g_2.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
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
                    val paddingModifier = baseModifier.padding(start = horizontalPadding.dp, top = verticalPadding.dp, end = horizontalPadding.dp, bottom = verticalPadding.dp)
                    val text = item ?: ""
                    val fontSize = 15.sp
                    e4_2.b(text, paddingModifier, Components.colorResource(composerImpl, 2131099847), null, fontSize, Y1.t_2(400), null, 0L, null, null, 0L, 2,
                        false, 2, 0, null, null, composerImpl, 1597440, 24960, 241576)
                    composerImpl.endNode()
                    composerImpl.endReplaceGroup()
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val itemScope = scopeArg as LazyItemScope
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Unlike kinds 1 and 2, this branch masks 3-bit slots: 0xe for the scope and 0x70
                // for the index.
                val dirty = if ((0xe and changed) == 0) {
                    changed or (if (!(composer as Composer).changed(itemScope)) 2 else 4)
                } else {
                    changed
                }
                // Skip when neither the scope nor the index changed
                if (((if ((changed and 0x70) == 0) dirty or (if ((composer as Composer).changed(index)) 32 else 16) else dirty) and 0x2db) == 146) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val uiStateHolder: State? = first as MutableState<*>?
                val uiState: UiState? = uiStateHolder?.value as UiState?
                val photos: List<*>? = uiState?.photos
                // With no holder, no state or no photo list, uri stays null and the image is still
                // composed. An index beyond photos throws.
                val uri: Uri? = photos?.get(index) as Uri?
                val sizeModifier = baseModifier.size(90.dp)
                // 18 is used both as the photo's corner size and as the remove icon's size.
                val cornerAndIconSize = 18f
                val itemModifier = r0.c_2.a(itemScope, n1.i_2.c(sizeModifier, RoundedCornerShape(cornerAndIconSize.dp)), null, null, 7)
                val boxMeasurePolicy: MeasurePolicy = p0.p_2.d(Alignment.TopStart, false)
                val composerImpl = composer as Composer
                val compositeKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap: CompositionLocalMap = composerImpl.currentCompositionLocalMap
                val materialized = j1.a_2.c(composer, itemModifier)
                val constructor = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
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
                o6.n_2.c(uri, "Foto seleccionada", Modifier.fillMaxSize(), contentScale, null, composer, 1573304, 4024)
                // The remove button is aligned inside the box scope with 6 of padding and size 24.
                // Its click handler is built by fi.h_2 from uri and the ScreenViewModel.
                val removeModifier = ClickModifiers.clickable(y_2.g(n1.i_2.c(boxScope.e(baseModifier, Alignment.TopEnd).padding(6.dp).size(24.dp), CircleShape),
                    Components.colorResource(composer, 2131100571), RectangleShape), fi.h_2(uri, second as ScreenViewModel, 29))
                val removeMeasurePolicy: MeasurePolicy = p0.p_2.d(Alignment.Center, false)
                val removeKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val removeLocalMap: CompositionLocalMap = composerImpl.currentCompositionLocalMap
                val removeMaterialized = j1.a_2.c(composer, removeModifier)
                // m0 runs again before the photo box is closed, so the remove button becomes a
                // child of the photo box. The two r(true) calls at the end close both.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composer, removeMeasurePolicy)
                T0.t_2.K(setLocalMap, composer, removeLocalMap)
                AppExtensions.setCompositeKeyHash(removeKeyHash, composer, setCompositeKeyHash, composer, setModifierUpdate)
                T0.t_2.K(setModifier, composer, removeMaterialized)
                val removePainter = H7.u_2.k0(2131232556, composer, 0)
                val iconModifier = baseModifier.size(cornerAndIconSize.dp)
                val tintColor = q1.r_2.e
                y_2.c(removePainter, "Remove photo", iconModifier, null, null, 0.0f, q1.k_2(tintColor, 5), composer, 1573304, 56)
                composerImpl.endNode()
                composerImpl.endNode()
                return Unit
            }
            4 -> {
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                // An index beyond the question list throws. first is passed on as the User.
                val question = (second as List<*>)[index] as Question
                Components.QuestionPage(first as User, question, null, composer, 0)
                return Unit
            }
            5 -> {
                var reviews: PaywallReviews? = null
                val currentPage = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val pagerState: PagerState = first as u0.b_2
                // pageOffset is (g() - currentPage) plus the i0 value. For example, page 3 with
                // g() at 2 and 0.25 gives 2 - 3 + 0.25 = -0.75.
                val pageDistance = ((pagerState.d.g as MutableIntState).g() - currentPage).toFloat()
                val pageOffset = (pagerState.d.h as MutableFloatState).g() + pageDistance
                val reviewsHolder: State? = second as MutableState<*>?
                if (reviewsHolder != null) {
                    val reviewList = reviewsHolder.value as SnapshotStateList<*>?
                    if (reviewList != null) {
                        // With no holder, no list or a null entry, reviews stays null and the page
                        // draws nothing. An index beyond the list throws.
                        reviews = reviewList[currentPage] as PaywallReviews?
                    }
                }
                if (reviews != null) {
                    val composerImpl = composer as Composer
                    composerImpl.startReplaceGroup(86955566)
                    // The layer block is cached per pageOffset. It is rebuilt only when
                    // d(pageOffset) reports a difference or nothing is stored yet.
                    val invalid = composerImpl.changed(pageOffset)
                    var layerBlock = composerImpl.rememberedValue()
                    if (invalid || layerBlock === emptyValue) {
                        layerBlock = Hg.b0_2(pageOffset, 4)
                        composerImpl.updateRememberedValue(layerBlock)
                    }
                    composerImpl.endReplaceGroup()
                    Components.ReviewCard(reviews, q1.A_2.q(baseModifier, layerBlock as (Any?) -> Unit), composerImpl, 0)
                }
                return Unit
            }
            else -> {
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val date = (first as List<*>)[index] as LocalDate
                val boxMeasurePolicy: MeasurePolicy = p0.p_2.d(Alignment.TopStart, false)
                val composerImpl = composer as Composer
                val compositeKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap: CompositionLocalMap = composerImpl.currentCompositionLocalMap
                val materialized = j1.a_2.c(composer, baseModifier)
                val constructor = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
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
                    composerImpl.startReplaceGroup(1582280130)
                    composerImpl.endReplaceGroup()
                    // Any other date is formatted with the supplied formatter, then its first
                    // letter is capitalized.
                    val formattedDate = (second as DateTimeFormatter).format(date)
                    label = StringExtensions.capitalizeFirst(formattedDate)
                }
                y0.z_2.b(label, baseModifier.fillMaxWidth(),
                    X.a(composerImpl.consume(LocalTextStyle) as TextStyle, Components.colorResource(composer, 2131099951), 16.sp, null,
                        FontFamily(Font(2131296259)), 0L, null, 3, 0L, null, null, 16744412), null, 0, false, 0, 0,
                    null, null, composer, 48, 1016)
                composerImpl.endNode()
                return Unit
            }
        }
    }
}
