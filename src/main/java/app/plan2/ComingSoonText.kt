@file:JvmName("ComingSoonText")

package app.plan2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dalrivo.technologies.Draleto.R
import theme.AppTextStyles

/**
 * The "expert plans coming soon" line that TitleTextContent draws: the base style in the
 * secondaryCard colour, padded 16 dp on the start, top and end and 26 dp below. The minified style
 * copy set textAlign 6, which is TextAlign.End.
 */
@Composable
fun ExpertPlansComingSoonText() {
    Text(
        text = stringResource(R.string.meal_plan_expert_plans_coming_soon),
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 26.dp),
        style = AppTextStyles.baseStyle().copy(
            color = colorResource(R.color.secondaryCard),
            textAlign = TextAlign.End
        )
    )
}
