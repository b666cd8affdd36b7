package app.misc

import androidx.compose.foundation.layout.RowScope

/**
 * Receiver of ProgressButtonLambda's button content (icon, 4-wide spacer, label side by side).
 * Reviewer (s12-i2): taken to be compose-foundation's RowScope, the receiver a Button / TextButton
 * gives its content; the spacer's width (not height) between icon and label shows a row.
 */
typealias ColumnBox = RowScope
