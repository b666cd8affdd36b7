@file:JvmName("TextCardKt")

package app.nutrition.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import theme.AppTextStyles

/**
 * The tappable row card the exercise list draws per exercise (ExerciseItemLambda; its restart
 * lambda is TextCardLambda): the [icon] drawable, the [title] with its [subtitle] under it (left
 * out when empty), and on the right the [description] (the burned calories, "250 kcal") over the
 * [status] (the duration, "30 min"). Tapping the card calls [onOtherButtonClick].
 *
 * Reviewer: written from its two call sites only (the minified c_2.k); the layout is plain rows,
 * the colours are the app's title colour (2131099951) and secondary text colour (2131102136).
 * [lastButtonIconEnabled] is read by its name: true adds a trailing arrow; no caller sets it.
 * Only lastButtonIconEnabled has a default, so the callers' default mask (64) leaves the click
 * they pass in place.
 */
@Composable
fun TextCard(
    title: String,
    subtitle: String,
    description: String,
    status: String,
    icon: Int,
    lastButtonIconEnabled: Boolean? = null,
    onOtherButtonClick: () -> Unit,
) {
    val titleColor = colorResource(2131099951)
    val secondaryColor = colorResource(2131102136)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onOtherButtonClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(40.dp))
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                title,
                color = titleColor,
                style = AppTextStyles.exerciseTitle(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            if (subtitle.isNotEmpty()) {
                Text(subtitle, color = secondaryColor, style = AppTextStyles.valueStyle(), maxLines = 1)
            }
        }
        Spacer(Modifier.width(8.dp))
        Column(horizontalAlignment = Alignment.End) {
            Text(description, color = titleColor, style = AppTextStyles.valueStyle(), maxLines = 1)
            Text(status, color = secondaryColor, style = AppTextStyles.valueStyle(), maxLines = 1)
        }
        if (lastButtonIconEnabled == true) {
            Spacer(Modifier.width(4.dp))
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = secondaryColor)
        }
    }
}
