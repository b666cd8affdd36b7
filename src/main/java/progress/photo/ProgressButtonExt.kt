package progress.photo

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.layout.ModifierFactory

// Forms ProgressButtonLambda calls that its helpers lack (session 12, area i2).

/** ModifierFactory.size with the dp as an Int literal (`size(modifier, 18)`). */
fun ModifierFactory.size(modifier: Modifier, size: Int): Modifier = size(modifier, size.toFloat())

/** ModifierFactory.width with the dp as an Int literal (`width(modifier, 4)`). */
fun ModifierFactory.width(modifier: Modifier, width: Int): Modifier = width(modifier, width.toFloat())

/** The colour resource [id] as a packed Color long, under the name ProgressButtonLambda calls. */
fun app.barcode.ComposeUtils.Companion.colorResource(composer: Composer, id: Int): Long = resolveColor(composer, id)
