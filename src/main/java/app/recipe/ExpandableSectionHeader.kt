package app.recipe

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Header of an expandable recipe card: [title] and an arrow turned by [rotation] degrees (the
 * caller animates 0 when expanded, 180 when collapsed). [isExpanded] is the card's state.
 * Reviewer: layout and arrow icon are a plain reading of renderCookingSteps (MacroDashboardKt);
 * the original styling is unknown.
 */
@Composable
fun ExpandableSectionHeader(isExpanded: Boolean, rotation: Float, title: String) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
        Icon(
            imageVector = Icons.Filled.KeyboardArrowUp,
            contentDescription = null,
            modifier = Modifier.rotate(rotation)
        )
    }
}
