/*
 * Renders a compact meal card in Compose: a one-line meal name, one fixed-height row per food with
 * a drawable icon or a loaded image, and an optional count of foods left out. The caller passes
 * items and remainingCount separately, so the card never works out the remainder itself.
 */
package app.progress.ui

import androidx.compose.material3.MaterialTheme
import app.misc.ProfileSectionColors
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import theme.AppTextStyles
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.AsyncImage
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class FoodListCard(
    val header: SimpleMealInformation,
    val items: List<SimpleFoodInformation>,
    val showRemaining: Boolean,
    val remainingCount: Int
) {
    @Composable
    operator fun invoke(card: ColumnScope) {
        val fillMax = Modifier.fillMaxWidth(1.0f)
        val paddedContent = fillMax.padding(start = 9.dp, top = BiometricAlgorithm.topPadding.dp, end = 10.dp, bottom = BiometricAlgorithm.bottomPadding.dp)
        Column(paddedContent, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The header has a fixed height, so a long meal name is cut to one ellipsized line
            // rather than making the card taller.
            val weighted = Modifier.height(BiometricAlgorithm.headerSize.dp)
            val smallBold = AppTextStyles.headerStyle()
            // The value from ProfileSectionColors.size(12) replaces the header style's font size;
            // copy keeps the style's other settings.
            val headerTextSize = ProfileSectionColors.size(12)
            val mealTextStyle = smallBold.copy(color = colorResource(2131099951), fontSize = headerTextSize)
            Text(header.mealName, weighted, overflow = TextOverflow.Ellipsis, maxLines = 1, style = mealTextStyle)
            Spacer(Modifier.height(BiometricAlgorithm.headerSpacing.dp))
            // Every item in the list gets a row and no cap is applied here, so the caller must
            // trim items and pass the rest as remainingCount.
            for (index in items.indices) {
                val item = items[index]
                val alignment = Alignment.CenterVertically
                val itemRow = Modifier.height(BiometricAlgorithm.itemRowSize.dp)
                Row(itemRow, horizontalArrangement = Arrangement.Start, verticalAlignment = alignment) {
                    // A local drawable id wins over the remote image; imageUrl is used only when
                    // icon is null.
                    val iconRes = item.icon
                    if (iconRes != null) {
                        // Size comes before padding, so the box is 18.5dp and the icon is drawn in
                        // the inner 14.5dp.
                        val sized = Modifier.size(18.5f.dp)
                        val centered = sized.padding(2.dp)
                        Image(
                            painterResource(iconRes),
                            null,
                            centered,
                        )
                    } else {
                        // Padding comes before size, so the image is 13dp inside a 2.4dp margin, a
                        // 17.8dp footprint close to the 18.5dp icon box, and rows line up in both
                        // cases.
                        val position = Modifier.padding(2.4f.dp)
                        val boxSized = position.size(13.dp)
                        val itemClip = boxSized.clip(RoundedCornerShape(3.46.dp))
                        // This painter is shown while the image loads, and Crop fills the square
                        // without distortion.
                        val fallbackImg = painterResource(2131232250)
                        val contentScale = ContentScale.Crop
                        AsyncImage(
                            item.imageUrl,
                            null,
                            itemClip,
                            placeholder = fallbackImg,
                            contentScale = contentScale,
                        )
                    }
                    val itemName = item.foodName
                    val bodyStyle = AppTextStyles.itemStyle()
                    val itemTextSize = ProfileSectionColors.size(11)
                    val textStyle = bodyStyle.copy(
                        color = colorResource(2131099951),
                        fontSize = itemTextSize,
                    )
                    Text(itemName, overflow = TextOverflow.Ellipsis, maxLines = 1, style = textStyle)
                }
            }
            if (showRemaining) {
                Spacer(Modifier.height(BiometricAlgorithm.remainingSpacing.dp))
                // For example, remainingCount 3 gives "+3 alimentos restantes"; the wording is
                // fixed here, not read from resources.
                val text = "+$remainingCount alimentos restantes"
                val textColor = Color.DarkGray
                val labelStyle = MaterialTheme.typography.labelSmall
                // The explicit 11.sp overrides the labelSmall font size, while the other
                // labelSmall settings still apply.
                val labelSize = 11.sp
                val modifier = Modifier.height(BiometricAlgorithm.remainingSize.dp)
                Text(text, modifier, textColor, fontSize = labelSize, style = labelStyle)
            }
        }
    }
}
