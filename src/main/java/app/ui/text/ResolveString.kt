package app.ui.text

import androidx.compose.runtime.Composer
import strings.StringResources

/**
 * The string resource [id] read in the composition's LocalContext, for hand-driven composables that
 * pass their Composer explicitly (what stringResource(id) gives; same as StringResources).
 */
fun resolveString(composer: Composer, id: Int): String = StringResources.stringResource(composer, id)
