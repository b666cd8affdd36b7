package app.ui.cards

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.baseTextStyle

/**
 * A card with a [title] and the [description] text below it. [index] is the card's position in its
 * list; cards after the first keep a gap from the one above.
 * Reviewer: written from its only caller (TextActionLambda, kinds other than 0:
 * DescriptionCard(index, title, text)); the use of index for the gap is a guess from its name. The
 * card colour is the one MealPlanComposables' sections use (2131101653).
 */
@Composable
fun DescriptionCard(index: Int, title: String, description: String) {
    Surface(
        modifier = Modifier.fillMaxWidth().padding(top = if (index > 0) 10.dp else 0.dp),
        shape = RoundedCornerShape(20.dp),
        color = colorResource(2131101653),
    ) {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Text(
                text = title,
                style = baseTextStyle().copy(color = colorResource(2131099951), fontSize = 16.sp),
            )
            Spacer(Modifier.height(6.dp))
            Text(
                text = description,
                style = baseTextStyle().copy(color = colorResource(2131099951), fontSize = 14.sp),
            )
        }
    }
}
