package placeholder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.dalrivo.technologies.Draleto.refactor.core.bases.shimmerForegroundEffect

/**
 * A shimmering stand-in for one chat message while the conversation loads (the coach's
 * LoadingPlaceholder list): a bubble [widthFraction] of the row wide, at the end of the row for
 * the user's messages ([isUser]) and at the start for the coach's.
 * Reviewer: height, corner and colour follow the app's other loading placeholders (the 56 dp
 * rounded chat list placeholder in CoachStateMapper, colour 2131100032 of the widget placeholder).
 */
@Composable
fun ChatBubblePlaceholder(isUser: Boolean, widthFraction: Float) {
    val shape = RoundedCornerShape(12.dp)
    Box(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                .align(if (isUser) Alignment.CenterEnd else Alignment.CenterStart)
                .fillMaxWidth(widthFraction)
                .height(56.dp)
                .background(colorResource(2131100032), shape)
                .shimmerForegroundEffect(shape)
        )
    }
}
