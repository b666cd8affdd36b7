/*
 * Draws the body shown under an animated card. It is a full-width column on the background colour
 * that starts with a gap of cardHeight dp. Below that come a header row with a tinted share icon
 * at the start and the template title centred, then a 15 dp gap, the daily macros summary and a
 * thin divider. The instance serves as a three-argument content lambda, so invoke runs as the
 * content block. It reads the template and user states directly, and the header needs both to be
 * non-null.
 */
package app.taldaria

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.sharing.ShareHandler
import app.ui.modifier.customClickable
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.share.dataclass.DailyrecordTemplate

class AnimatedCardContent(
    val cardHeight: Float,
    val templateState: MutableState<DailyrecordTemplate?>,
    val userState: MutableState<User?>,
    val context: Context,
    val onShare: ShareHandler
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(p1: AnimatedVisibilityScope, p2: Composer, p3: Int) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.background), RectangleShape),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Leaves room equal to the card's height so the header starts below it; with
            // cardHeight 120f the header begins 120 dp down.
            Spacer(modifier = Modifier.height(cardHeight.dp))

            Box(
                modifier = Modifier
                    .padding(15.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Row(modifier = Modifier.align(Alignment.CenterStart)) {
                    Spacer(modifier = Modifier.width(22.dp))
                    // Keyed on onShare, so the same click lambda is reused across recompositions
                    // until a different ShareHandler instance is passed.
                    val onClick = remember(onShare) { { onShare.share() } }
                    Image(
                        painter = painterResource(id = R.drawable.ic_share),
                        contentDescription = "",
                        modifier = Modifier.customClickable(onClick),
                        colorFilter = ColorFilter.tint(colorResource(id = R.color.text))
                    )
                }

                // Both states are force-unwrapped here, so a null template or user at composition
                // time throws instead of drawing an empty title.
                Text(
                    text = buildTemplateTitle(templateState.value!!, userState.value!!, context),
                    modifier = Modifier.align(Alignment.Center),
                    color = colorResource(id = R.color.text),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(2131296259))
                )
            }
            Spacer(modifier = Modifier.height(15.dp))

            // Unlike the title, this call receives the nullable values as they are.
            DailyMacrosSummary(templateState.value, userState.value)
            Divider(color = colorResource(R.color.divider), thickness = 0.5.dp)
        }
    }
}
