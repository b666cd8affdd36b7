/*
 * Renders one list or pager item, choosing the content by kind and reading first and second as the
 * values that kind expects. The index argument is read as an Int and used either as a page number
 * or as a position in a list held by first or second. The branches cover alternating pager pages,
 * a tappable text cell, a two-line text row, a photo thumbnail with a remove button, a question
 * page, a review card placed by pager offset, and a centered date label. Each branch casts its
 * inputs without checks, so a kind paired with values of other types throws ClassCastException.
 * Every branch returns Unit.
 */
package app.ui.composables

import G.Components
import H.PagerPages







import Ud.Question

import android.net.Uri

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PaywallReviews

import app.utils.StringExtensions

import h0.y_2

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.ArrayList

import modifiers.ClickModifiers
import app.ui.utils.TextSizes


import coach.ScreenViewModel

import coach.chat.ui.UiState


import theme.AppTextStyles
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
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.AsyncImage
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.TextStyle

/**
 * Holds two untyped captured values whose meaning depends on kind; kind is fixed at construction
 * and picks the single branch that invoke runs.
 */
class ScreenContentLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int,
) {
    /**
     * The arguments are scope and page or item index. Kinds 0, 4 and 5 and
     * the date branch do not read the scope.
     */
    @Composable
    operator fun invoke(scopeArg: Any?, indexArg: Any?): Any? {
        // Every modifier chain below starts from this empty Modifier, so no branch inherits size,
        // padding or click behavior from another.
        val baseModifier = Modifier
        when (kind) {
            0 -> {
                val page = (indexArg as Number).toInt()
                // Even pages show FirstPage with first and odd pages show SecondPage with second;
                // for example pages 0 and 2 take the first callback and pages 1 and 3 take the
                // second.
                if (page % 2 == 0) {
                    PagerPages.FirstPage(first as () -> Unit)
                } else {
                    PagerPages.SecondPage(second as () -> Unit)
                }
                return Unit
            }
            1 -> {
                val itemScope = scopeArg as s0.j_2
                val index = (indexArg as Number).toInt()
                run {
                    // first must be an ArrayList whose element at index is a String; an index
                    // outside its size throws IndexOutOfBoundsException.
                    val item = (first as ArrayList<*>)[index] as String
                    val sizeModifier = baseModifier.size(32.dp)
                    val onItemSelected = second as Function1<*, *>
                    // The click lambda is kept in the composition and rebuilt only when
                    // onItemSelected or item compare as changed. Otherwise the same instance is
                    // reused across recompositions.
                    val onClick = remember(onItemSelected, item) {
                        Ei.x_2(onItemSelected, item, 3)
                    }
                    // The remembered handler is cast to a no-argument function and attached to the
                    // 32dp box, so the whole box is the tap target.
                    val clickModifier = ClickModifiers.clickable(sizeModifier, onClick as () -> Unit)
                    Box(clickModifier, contentAlignment = Alignment.Center, propagateMinConstraints = false) {
                    // The font size comes from TextSizes.scaledSp(24), and maxLines = 1 keeps the
                    // label on a single line.
                    val textStyle = AppTextStyles.mediumTextStyle().copy(fontSize = TextSizes.scaledSp(24))
                    Text(item, color = colorResource(2131099847), textAlign = TextAlign.Center,
                        maxLines = 1, style = textStyle)
                    }
                }
                return Unit
            }
            2 -> {
                val itemScope = scopeArg as LazyItemScope
                val index = (indexArg as Number).toInt()
                run {
                    // Entries may be null; a null entry shows as empty text rather than failing.
                    val item = (first as SnapshotStateList<*>)[index] as String?
                    val itemModifier = y_2.g(ClickModifiers.debouncedClickable(baseModifier, 1000L, Ei.x_2(item, second as ScreenViewModel, 12)), colorResource(2131100506),
                        RoundedCornerShape(8.dp))
                    Row(itemModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    val horizontalPadding = 14f
                    val verticalPadding = 12f
                    // The two floats give 14dp of padding at the start and end and 12dp at the top
                    // and bottom.
                    val paddingModifier = baseModifier.padding(start = horizontalPadding.dp, top = verticalPadding.dp, end = horizontalPadding.dp, bottom = verticalPadding.dp)
                    val text = item ?: ""
                    val fontSize = 15.sp
                    // Text longer than two lines is cut off with an ellipsis.
                    Text(text, paddingModifier, colorResource(2131099847), fontSize = fontSize, fontWeight = FontWeight(400),
                        overflow = TextOverflow.Ellipsis, maxLines = 2)
                    }
                }
                return Unit
            }
            3 -> {
                val itemScope = scopeArg as LazyItemScope
                val index = (indexArg as Number).toInt()
                // A null holder, a null UiState or a null photo list all leave uri null, while an
                // index past the end of photos throws.
                val uiStateHolder: State<*>? = first as MutableState<*>?
                val uiState: UiState? = uiStateHolder?.value as UiState?
                val photos: List<*>? = uiState?.photos
                val uri: Uri? = photos?.get(index) as Uri?
                val sizeModifier = baseModifier.size(90.dp)
                // The same 18 is used as the thumbnail corner radius and as the remove icon size.
                val cornerAndIconSize = 18f
                val itemModifier = r0.c_2.a(itemScope, n1.i_2.c(sizeModifier, RoundedCornerShape(cornerAndIconSize.dp)), null, null, 7)
                Box(itemModifier, contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
                val contentScale: ContentScale = ContentScale.Crop
                AsyncImage(uri, "Foto seleccionada", Modifier.fillMaxSize(), contentScale = contentScale)
                // The remove button is a 24dp circle pinned to the top end with 6dp padding, and
                // its handler is built from the uri and the ScreenViewModel in second.
                val removeModifier = ClickModifiers.clickable(y_2.g(n1.i_2.c(baseModifier.align(Alignment.TopEnd).padding(6.dp).size(24.dp), CircleShape),
                    colorResource(2131100571), RectangleShape), fi.h_2(uri, second as ScreenViewModel, 29))
                // The remove button is a child of the photo box.
                Box(removeModifier, contentAlignment = Alignment.Center, propagateMinConstraints = false) {
                val removePainter = painterResource(2131232556)
                val iconModifier = baseModifier.size(cornerAndIconSize.dp)
                val tintColor = q1.r_2.e
                Image(removePainter, "Remove photo", iconModifier, colorFilter = q1.k_2(tintColor, 5))
                }
                }
                return Unit
            }
            4 -> {
                val index = (indexArg as Number).toInt()
                // second must be a List of Question indexed by position, and first must be the
                // User passed to every page.
                val question = (second as List<*>)[index] as Question
                Components.QuestionPage(first as User, question, null)
                return Unit
            }
            5 -> {
                // reviews stays null unless the holder, its list and the entry at currentPage are
                // all non-null, and then no card is drawn for this page.
                var reviews: PaywallReviews? = null
                val currentPage = (indexArg as Number).toInt()
                val pagerState: PagerState = first as androidx.compose.foundation.pager.PagerState
                // The int state is read from pagerState and currentPage is subtracted from it; for
                // example an int state of 3 on page 1 gives a distance of 2.0.
                val pageDistance = ((pagerState.d.g as MutableIntState).g() - currentPage).toFloat()
                // The float state is added to that distance, so a float state of 0.25 with a
                // distance of 2.0 gives a pageOffset of 2.25.
                val pageOffset = (pagerState.d.h as MutableFloatState).g() + pageDistance
                val reviewsHolder: State<*>? = second as MutableState<*>?
                if (reviewsHolder != null) {
                    val reviewList = reviewsHolder.value as SnapshotStateList<*>?
                    if (reviewList != null) {
                        // An index past the end of the list throws, while a null entry simply
                        // skips the card.
                        reviews = reviewList[currentPage] as PaywallReviews?
                    }
                }
                if (reviews != null) {
                    // The layer block is cached per pageOffset. It is rebuilt only when
                    // pageOffset changes.
                    val layerBlock = remember(pageOffset) {
                        Hg.b0_2(pageOffset, 4)
                    }
                    // The remembered layer block is applied to the card's modifier through
                    // q1.A_2.q, so the card's drawing depends on pageOffset.
                    Components.ReviewCard(reviews, q1.A_2.q(baseModifier, layerBlock as (Any?) -> Unit))
                }
                return Unit
            }
            else -> {
                val index = (indexArg as Number).toInt()
                // first must be a List of LocalDate indexed by position.
                val date = (first as List<*>)[index] as LocalDate
                Box(baseModifier, contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
                val label: String
                // The checks run in order: yesterday first, then today, and otherwise the date is
                // formatted with the DateTimeFormatter in second and passed through
                // StringExtensions.capitalizeFirst. LocalDate.now() is read separately in each
                // check.
                if (LocalDate.now().minusDays(1L) == date) {
                    label = stringResource(2132022685)
                } else if (LocalDate.now() == date) {
                    label = stringResource(2132022159)
                } else {
                    val formattedDate = (second as DateTimeFormatter).format(date)
                    label = StringExtensions.capitalizeFirst(formattedDate)
                }
                // The label fills the width and is centered at 16sp with a font loaded from a
                // resource.
                BasicText(label, baseModifier.fillMaxWidth(),
                    LocalTextStyle.current.copy(color = colorResource(2131099951), fontSize = 16.sp,
                        fontFamily = FontFamily(Font(2131296259)), textAlign = TextAlign.Center))
                }
                return Unit
            }
        }
    }
}
