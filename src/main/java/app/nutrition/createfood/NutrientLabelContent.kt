/*
 * Renders one of two nutrient-entry layouts, chosen by which constructor built the object and
 * recorded in kind. The first wraps a text field: a single-line label that acts as a placeholder
 * while the field is unfocused and empty, the field itself once focused or filled, and an optional
 * trailing info button or tinted icon. The second draws a thin divider above
 * NutritionLabelDetails, passing through the stored list, label, state and item content callback.
 * Each constructor fills only the fields its layout reads and nulls the rest, and invoke casts the
 * shared Any-typed fields back to the types that constructor accepted.
 */
package app.nutrition.createfood

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import android.content.Context
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import components.InfoIconButton
import components.NutritionLabelDetails
import hintTextStyle
import labelTextStyle
import models.NutritionLabelState
import modifiers.noRippleClickable

class NutrientLabelContent {
    /**
     * Set to 0 or 1 by the constructors; invoke branches on it, treating any value other than 0 as
     * the second layout.
     */
    private val kind: Int
    /**
     * Only the first constructor supplies it; the label's unit suffix is formatted through it.
     */
    private val context: Context?
    private val showInfo: Boolean
    /**
     * Shared by both layouts: it drives the info button or icon in the first and the label click
     * in the second.
     */
    private val onClick: (() -> Unit)?
    private val text: String?
    private val style: TextStyle?
    private val highlighted: Boolean
    /**
     * Holds a MutableState<Boolean> focus flag for kind 0 and a NutritionLabelState for kind 1;
     * invoke casts it per kind.
     */
    private val state: Any?
    private val title: String?
    private val subtitle: String?
    private val showSubtitle: Boolean
    /**
     * A unit string for kind 0, a NutritionLabel for kind 1.
     */
    private val label: Any?
    private val showCount: Boolean
    /**
     * Non-null only for kind 1, together with content, and read with !! there.
     */
    private val items: List<Any?>?
    private val content: ((Any?, Any?) -> Unit)?

    constructor(showInfo: Boolean, onClick: (() -> Unit)?, text: String?, style: TextStyle, highlighted: Boolean, state: MutableState<Boolean>, title: String?, subtitle: String?, showSubtitle: Boolean, label: String?, showCount: Boolean, context: Context) {
        // Style and context come from non-null parameters here, so the later style!! and context!!
        // reads in the kind 0 branch hold.
        kind = 0
        this.showInfo = showInfo
        this.onClick = onClick
        this.text = text
        this.style = style
        this.highlighted = highlighted
        this.state = state
        this.title = title
        this.subtitle = subtitle
        this.showSubtitle = showSubtitle
        this.label = label
        this.showCount = showCount
        this.context = context
        items = null
        content = null
    }

    constructor(text: String?, showInfo: Boolean, highlighted: Boolean, items: List<Any?>, label: NutritionLabel, showSubtitle: Boolean, title: String?, subtitle: String?, state: NutritionLabelState, showCount: Boolean, onClick: (() -> Unit)?, content: (Any?, Any?) -> Unit) {
        // Style and context stay null; the kind 1 branch never touches them.
        kind = 1
        this.text = text
        this.showInfo = showInfo
        this.highlighted = highlighted
        this.items = items
        this.label = label
        this.showSubtitle = showSubtitle
        this.title = title
        this.subtitle = subtitle
        this.state = state
        this.showCount = showCount
        this.onClick = onClick
        this.content = content
        style = null
        context = null
    }

    // Kind 0 decorates a text field (receiver is the inner text field),
    // kind 1 is the content of an AnimatedVisibility block.
    @Composable
    operator fun invoke(receiver: Any) {
        if (kind == 0) {
            @Suppress("UNCHECKED_CAST")
            val innerTextField = receiver as @Composable () -> Unit
            // Matches the MutableState<Boolean> the kind 0 constructor accepted; reading
            // focused.value below makes the label recompose when focus changes.
            @Suppress("UNCHECKED_CAST")
            val focused = state as MutableState<Boolean>
            Row(
                modifier = Modifier.fillMaxHeight().padding(start = 16.dp, end = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxHeight().weight(1f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    Column(verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically)) {
                        // Unfocused and empty, the label is a placeholder of the title plus an
                        // optional subtitle. For example, title Sugar, subtitle added and
                        // showSubtitle true give "Sugar (added)". Otherwise a unit suffix from a
                        // formatted string resource is appended when label is non-blank and
                        // showCount is set. Text must be non-null here.
                        val labelText = if (!focused.value && text!!.isEmpty()) {
                            buildString {
                                append(title)
                                if (!subtitle.isNullOrBlank() && showSubtitle) {
                                    append(" ($subtitle)")
                                }
                            }
                        } else {
                            buildString {
                                append(title)
                                if (!subtitle.isNullOrBlank() && showSubtitle) {
                                    append(" ($subtitle)")
                                }
                                val unit = label as String?
                                if (!unit.isNullOrBlank() && showCount) {
                                    append(" " + context!!.getString(2132017947, unit))
                                }
                            }
                        }
                        // Both styles take the field style's font size, so switching between
                        // placeholder and label keeps the same text size.
                        val fontSize = style!!.fontSize
                        val labelStyle = if (!focused.value && text!!.isEmpty()) {
                            hintTextStyle.copy(fontSize = fontSize)
                        } else {
                            labelTextStyle.copy(fontSize = fontSize)
                        }
                        // The highlight colour applies only while unfocused; focusing reverts to
                        // the normal colour even when highlighted is set.
                        Text(
                            text = labelText,
                            color = if (!focused.value && highlighted) colorResource(2131100089) else colorResource(2131100090),
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1,
                            style = labelStyle
                        )
                        // This is the inverse of the placeholder condition, so the inner field
                        // appears exactly when the label stops being a hint.
                        if (focused.value || text!!.isNotEmpty()) {
                            innerTextField()
                        }
                    }
                }
                // The info button takes precedence over the clickable icon; with showInfo false
                // and no onClick, no trailing slot is drawn.
                if (showInfo) {
                    Box(
                        modifier = Modifier.fillMaxHeight().width(48.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // Keyed on onClick, so the wrapper lambda is recreated only when the
                        // callback changes.
                        val onInfoClick = remember<() -> Unit>(onClick) { { onClick?.invoke() } }
                        InfoIconButton(Modifier.align(Alignment.Center), 18.dp, 8.dp, onInfoClick)
                    }
                } else if (onClick != null) {
                    val onInfoClick = remember<() -> Unit>(onClick) { { onClick() } }
                    Box(
                        modifier = Modifier.fillMaxHeight().width(48.dp).noRippleClickable(onInfoClick),
                        contentAlignment = Alignment.Center
                    ) {
                        // A tinted image in a ripple-free clickable box, described as Information
                        // for accessibility.
                        Image(
                            painter = painterResource(2131232615),
                            contentDescription = "Information",
                            colorFilter = ColorFilter.tint(colorResource(2131100093))
                        )
                    }
                }
            }
        } else {
            Column(modifier = Modifier.fillMaxWidth()) {
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth().height(16.dp),
                    thickness = 0.5.dp,
                    color = colorResource(2131101853)
                )
                // A null text is passed on as an empty string.
                val labelText = text ?: ""
                // Both flags collapse into one; for example, showInfo false and highlighted true
                // still yield true.
                val expanded = showInfo || highlighted
                val onLabelClick = remember<() -> Unit>(onClick) { { onClick?.invoke() } }
                // Items and content come from non-null constructor parameters, so the !! reads and
                // the casts of label and state succeed for kind 1.
                NutritionLabelDetails(
                    items!!,
                    label as NutritionLabel,
                    showSubtitle,
                    title,
                    subtitle,
                    labelText,
                    expanded,
                    state as NutritionLabelState,
                    showCount,
                    onLabelClick,
                    content!!
                )
            }
        }
    }
}
