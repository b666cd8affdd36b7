/*
 * Holds a composable's arguments so that a recomposition can call one of two MarkdownRenderer
 * entry points again with the same values. The variant field picks the target, and each public
 * constructor fixes that variant and chooses what goes into changed. The suppression lets the file
 * call updateChangedFlags, which is not public in Compose.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import app.healthconnect.PermissionResultHandler

// Recomposition callback: variant 0 restarts renderMarkdown, variant 1 restarts renderInlineStyles.
class MarkdownBlockLambda private constructor(
    private val variant: Int,
    private val text: String,
    private val style: TextStyle,
    private val color: Long,
    private val clickableStyle: SpanStyle,
    private val onClick: ((AnnotatedString) -> Unit)?,
    private val modifier: Modifier,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * Builds variant 1 and keeps the caller's changed mask, which invoke later passes on with its
     * lowest bit set.
     */
    constructor(
        text: String,
        style: TextStyle,
        color: Long,
        clickableStyle: SpanStyle,
        onClick: ((AnnotatedString) -> Unit)?,
        modifier: Modifier,
        changed: Int,
    ) : this(
        variant = 1,
        text = text,
        style = style,
        color = color,
        clickableStyle = clickableStyle,
        onClick = onClick,
        modifier = modifier,
        changed = changed
    )

    // Only the default-argument flags are kept for this variant; the changed mask is not stored.
    constructor(
        text: String,
        style: TextStyle,
        color: Long,
        modifier: Modifier,
        clickableStyle: SpanStyle,
        onClick: PermissionResultHandler?,
        changed: Int,
        flags: Int,
    ) : this(
        variant = 0,
        text = text,
        style = style,
        color = color,
        clickableStyle = clickableStyle,
        onClick = onClick,
        modifier = modifier,
        changed = flags
    )

    /**
     * The second argument is ignored, so each call re-runs the target with the captured values and
     * only a new Composer.
     */
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        if (variant == 0) {
            // The cast holds because the variant-0 constructor can only store a
            // PermissionResultHandler in onClick. The changed argument is always
            // updateChangedFlags(1), and the stored flags go into the default-argument slot.
            MarkdownRenderer.renderMarkdown(
                this.text,
                this.style,
                this.color,
                this.modifier,
                this.clickableStyle,
                this.onClick as PermissionResultHandler?,
                p1,
                updateChangedFlags(1),
                this.changed,
            )
        } else {
            // The lowest bit is forced on: a stored mask of 6 becomes updateChangedFlags(7).
            MarkdownRenderer.renderInlineStyles(
                this.text,
                this.style,
                this.color,
                this.clickableStyle,
                this.onClick,
                this.modifier,
                p1,
                updateChangedFlags(this.changed or 1)
            )
        }
    }

}
