/*
 * Groups foods into three processing-level lists, each with its own Float ratio. It also carries a
 * title and two separate FoodQualityLevel fields, one for category and one for colour.
 */
package nutrition.cards

import app.nutrition.rules.FoodQualityLevel

data class NutritionScoreDetailFoodQuality(
    val unprocessedFoods:List<NutritionFoodDetail>,
    val processedFoods:List<NutritionFoodDetail>,
    val ultraProcessedFoods:List<NutritionFoodDetail>,
    val unprocessedFoodRatio:Float,
    val processedFoodsRatio:Float,
    val ultraProcessedFoodRatio:Float,
    val title:String,
    val processingLevelCategory:FoodQualityLevel,
    val processingLevelColorCategory:FoodQualityLevel
)
