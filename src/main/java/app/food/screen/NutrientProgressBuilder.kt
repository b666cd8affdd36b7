/*
 * Builds the rows of a vitamin or mineral progress list from a nutrition label and a set of
 * targets: kind 0 gives vitamins and any other kind gives minerals. Each enum entry, in
 * declaration order, yields one NutrientProgressData. For each entry the label's amount is looked
 * up, paired with its target to compute the progress fraction, and given a colour that for some
 * entries depends on the kilojoule flag. Calling the instance recomputes the whole list from the
 * same label and targets each time.
 */
package app.food.screen

import app.callbacks2.formatNumber
import app.callbacks2.formatWithPrecision
import app.ui.nutrients.getMineralItem
import app.ui.theme.MacroColors
import app.ui.util.getNutrientItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.NutrientSource
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.NutrientProgressData
import nutrition.cards.MineralType
import nutrition.cards.NutrientTargets
import nutrition.cards.VitaminType

/**
 * useKilojoules here only changes colours, never the amounts or targets.
 */
class NutrientProgressBuilder(
    private val label: NutritionLabel,
    private val targets: NutrientTargets,
    private val useKilojoules: Boolean,
    private val kind: Int,
) : () -> List<NutrientProgressData> {
    override fun invoke(): List<NutrientProgressData> = when (kind) {
        0 -> VitaminType.entries.map { type ->
            val item = getNutrientItem(type, label)
            // Both lookups are when expressions over the enum with no else, so a new VitaminType
            // entry fails to compile until it is mapped here and in the colour table.
            val target = when (type) {
                VitaminType.VITAMIN_A -> targets.vitaminA
                VitaminType.VITAMIN_B1 -> targets.vitaminB1
                VitaminType.VITAMIN_B2 -> targets.vitaminB2
                VitaminType.VITAMIN_B3 -> targets.vitaminB3
                VitaminType.VITAMIN_B5 -> targets.vitaminB5
                VitaminType.VITAMIN_B6 -> targets.vitaminB6
                VitaminType.VITAMIN_B9 -> targets.vitaminB9
                VitaminType.VITAMIN_B12 -> targets.vitaminB12
                VitaminType.VITAMIN_C -> targets.vitaminC
                VitaminType.VITAMIN_D -> targets.vitaminD
                VitaminType.VITAMIN_E -> targets.vitaminE
                VitaminType.VITAMIN_K -> targets.vitaminK
            }
            val color = when (type) {
                VitaminType.VITAMIN_A -> MacroColors.vitaminA
                VitaminType.VITAMIN_B1 -> MacroColors.vitaminB1
                VitaminType.VITAMIN_B2 -> MacroColors.vitaminB2
                VitaminType.VITAMIN_B3 -> MacroColors.vitaminB3
                // Entries from B5 to E switch to the Alt colours when useKilojoules is true, while
                // A, B1 to B3 and K keep a single colour.
                VitaminType.VITAMIN_B5 -> if (useKilojoules) MacroColors.vitaminB5Alt else MacroColors.vitaminB5
                VitaminType.VITAMIN_B6 -> if (useKilojoules) MacroColors.vitaminDefaultAlt else MacroColors.vitaminDefault
                VitaminType.VITAMIN_B9 -> if (useKilojoules) MacroColors.vitaminDefaultAlt else MacroColors.vitaminDefault
                VitaminType.VITAMIN_B12 -> if (useKilojoules) MacroColors.vitaminDefaultAlt else MacroColors.vitaminDefault
                VitaminType.VITAMIN_C -> if (useKilojoules) MacroColors.vitaminDefaultAlt else MacroColors.vitaminDefault
                VitaminType.VITAMIN_D -> if (useKilojoules) MacroColors.vitaminDefaultAlt else MacroColors.vitaminDefault
                VitaminType.VITAMIN_E -> if (useKilojoules) MacroColors.vitaminDefaultAlt else MacroColors.vitaminDefault
                VitaminType.VITAMIN_K -> MacroColors.vitaminK
            }
            // Only the second value of the pair is used, as the bar's progress; a missing item
            // passes null as the size.
            val (percentageText, percentageFloat) = getPercentageDifferenceAsDouble(item?.size, target)
            // Amounts show three-digit precision via formatWithPrecision, or "n/d" with an empty
            // unit when the item or its size is missing. isOptimized depends only on the item's
            // source, with null passed for a missing item.
            NutrientProgressData(
                nutrientTitle = type.name,
                sectionColor = type.sectionColor,
                isOptimized = NutrientSource.isEstimatedByDraleto(item?.source),
                nutritionalTable = item?.size?.formatWithPrecision(3) ?: "n/d",
                draletoDiet = target.formatNumber(),
                unit = item?.unit ?: "",
                progress = percentageFloat.toFloat(),
                color = color
            )
        }
        else -> MineralType.entries.map { type ->
            val item = getMineralItem(type, label)
            // This uses the same exhaustive mapping as the vitamins, so a new MineralType needs a
            // target here and a colour below.
            val target = when (type) {
                MineralType.CALCIUM -> targets.calcium
                MineralType.MAGNESIUM -> targets.magnesium
                MineralType.IRON -> targets.iron
                MineralType.ZINC -> targets.zinc
                MineralType.POTASSIUM -> targets.potassium
                MineralType.SODIUM -> targets.sodium
                MineralType.SELENIUM -> targets.selenium
                MineralType.COPPER -> targets.copper
                MineralType.IODINE -> targets.iodine
            }
            val color = when (type) {
                MineralType.CALCIUM -> MacroColors.calcium
                MineralType.MAGNESIUM -> MacroColors.magnesium
                MineralType.IRON -> MacroColors.iron
                MineralType.ZINC -> MacroColors.zinc
                MineralType.POTASSIUM -> MacroColors.potassium
                MineralType.SODIUM -> MacroColors.sodium
                MineralType.SELENIUM -> MacroColors.selenium
                MineralType.COPPER -> MacroColors.copper
                // Iodine is the only mineral whose colour depends on useKilojoules.
                MineralType.IODINE -> if (useKilojoules) MacroColors.iodineAlt else MacroColors.iodine
            }
            // Mineral progress is derived the same way, through getPercentageDifferenceAsDouble on
            // the label amount and the target.
            val (percentageText, percentageFloat) = getPercentageDifferenceAsDouble(item?.size, target)
            NutrientProgressData(
                nutrientTitle = type.name,
                sectionColor = type.sectionColor,
                isOptimized = NutrientSource.isEstimatedByDraleto(item?.source),
                nutritionalTable = item?.size?.formatWithPrecision(3) ?: "n/d",
                draletoDiet = target.formatNumber(),
                unit = item?.unit ?: "",
                progress = percentageFloat.toFloat(),
                color = color
            )
        }
    }
}
