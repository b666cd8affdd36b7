/*
 * Draws a full-width column: a thin divider, a titled macro list, a titled micro list and,
 * optionally, a footer. Both lists are read from their MutableState values during composition, so
 * assigning a new list recomposes the section. Every row gets the same text style, callbacks and
 * detail flag, differing only in its nutrient data.
 */
package app.food.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.food.nutrients.NutrientInfoFooter
import app.food.nutrients.NutrientRow
import app.ui.theme.nutrientSectionTitleStyle
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.NutrientProgressData

/**
 * Two titled nutrient lists, followed by an info footer when [onItemClick] is set.
 */
@Composable
fun AnimatedVisibilityScope.NutrientSectionContent(
    macroNutrients: MutableState<List<NutrientProgressData>>,
    microNutrients: MutableState<List<NutrientProgressData>>,
    onItemClick: ((NutrientProgressData, Boolean) -> Unit)?,
    showHints: Boolean,
    isCompact: Boolean,
    textStyle: TextStyle,
    onNutrientInfo: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Reserves 16 dp of height for the 0.5 dp line, spacing it from the content around it.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth().requiredHeight(16.dp),
            thickness = 0.5.dp,
            color = colorResource(2131101853),
        )
        BasicText(
            text = stringResource(2132022454),
            modifier = Modifier.fillMaxWidth().padding(bottom = 2.dp),
            style = nutrientSectionTitleStyle.copy(color = colorResource(2131099951)),
        )
        // Rows follow the list order; an empty list leaves only the title.
        for (nutrient in macroNutrients.value) {
            // Arguments are positional: the sixth is fixed at 0, and the ninth is true only when
            // neither hints nor compact mode is on.
            NutrientRow(
                stringResource(nutrient.nameResource), nutrient.nutrientValue, nutrient.nutrientTarget,
                nutrient.unit, nutrient.barProgress, 0, nutrient.barProgressColor, textStyle,
                !showHints && !isCompact, nutrient.isEstimated, onNutrientInfo, onItemClick,
            )
        }
        // The 30 dp top padding separates this title from the last macro row.
        BasicText(
            text = stringResource(2132019935),
            modifier = Modifier.fillMaxWidth().padding(top = 30.dp, bottom = 2.dp),
            style = nutrientSectionTitleStyle.copy(color = colorResource(2131099951)),
        )
        for (nutrient in microNutrients.value) {
            // Same argument layout as the macro rows, so a NutrientRow signature change affects
            // both calls.
            NutrientRow(
                stringResource(nutrient.nameResource), nutrient.nutrientValue, nutrient.nutrientTarget,
                nutrient.unit, nutrient.barProgress, 0, nutrient.barProgressColor, textStyle,
                !showHints && !isCompact, nutrient.isEstimated, onNutrientInfo, onItemClick,
            )
        }
        // When onItemClick is null the footer is left out, while the rows still receive the null
        // value.
        if (onItemClick != null) {
            // Remembered against onItemClick, so the footer gets a stable lambda until the
            // callback changes; the parameter is smart-cast to non-null inside.
            val onFooterClick: (NutrientProgressData, Boolean) -> Unit = remember(onItemClick) {
                { nutrient, selected -> onItemClick(nutrient, selected) }
            }
            NutrientInfoFooter(onFooterClick)
        }
    }
}
