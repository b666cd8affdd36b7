package app.ui.theme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

/**
 * The color resource [id] read in the composition's LocalContext, for hand-driven composables that
 * pass their Composer explicitly (ProgressTrackerSlotLambda's card border and background): what
 * colorResource(id) gives, as a Color (utils.ResourceUtils.colorResource gives the packed Long).
 */
@OptIn(InternalComposeApi::class)
fun resolveColor(composer: Composer, id: Int): Color =
    Color(ContextCompat.getColor(composer.consume(LocalContext), id))
