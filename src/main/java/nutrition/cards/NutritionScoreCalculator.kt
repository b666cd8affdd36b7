package nutrition.cards

import profile.Gender
import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutritionScore
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.ProcessingLevel
import java.util.ArrayList
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object NutritionScoreCalculator {

    fun fractionCapped(value: Double, target: Double): Double {
        if (target <= 0.0) return 0.0
        val ratio = value / target
        return min(ratio, 1.0)
    }
    
    fun calculateNutritionScore(user: User, dailyRecord: DailyRecord): NutritionScore? {
        // Without nutrient progress there is nothing to score, so the whole result is null rather
        // than a zero score.
        val nutrientsProgress = dailyRecord.mealProgress.nutrientsProgress ?: return null

        val gender: Gender = user.genderEnum
        val userAge: Int = user.age

        // This target is the base for the calorie score and for the sodium, saturated fat and
        // trans fat limits. A zero or negative target turns each of those scores to 0.
        val totalTargetCalories = dailyRecord.mealProgress.targetCalories

        // 1Ô∏è‚É£ Calor√≠as
        val calories = nutrientsProgress.calories

        // A Double division by a zero target gives Infinity or NaN, not an exception. The guard on
        // the next line discards that value. Over and under are penalised the same: 2500 kcal
        // against 2000 gives 0.25, so the score is 0.75.
        val maxCalorie = kotlin.math.abs(calories - totalTargetCalories) / totalTargetCalories
        val caloriesScore = if (calories <= 0.0 || totalTargetCalories <= 0.0) 0.0 else max(0.0, 1 - maxCalorie)

        // 2Ô∏è‚É£ Prote√≠nas
        val proteins = nutrientsProgress.protein
        val totalTargetProteins = dailyRecord.mealProgress.targetProteins

        // Only a shortfall costs points, and any surplus scores 1.0. For example, 60 g against 100
        // g gives 0.6. Zero protein scores 0 even when the target is zero, because that branch is
        // checked first.
        val maxProtein = (totalTargetProteins - proteins) / totalTargetProteins
        val proteinsScore = when {
            proteins <= 0.0 -> 0.0
            totalTargetProteins <= 0.0 || proteins >= totalTargetProteins -> 1.0
            else -> max(0.0, 1 - maxProtein)
        }

        // 3Ô∏è‚É£ Carbohidratos
        val carbs = nutrientsProgress.carbs
        val totalTargetCarbs = dailyRecord.mealProgress.targetCarbs

        // Symmetric like calories: 150 g or 250 g against 200 g both give 0.75.
        val maxDesv = abs(totalTargetCarbs - carbs) / totalTargetCarbs
        val carbsScore = if (carbs <= 0.0 || totalTargetCarbs <= 0.0) 0.0 else max(0.0, 1 - maxDesv)

        // 4Ô∏è‚É£ Grasas
        val fats = nutrientsProgress.fat
        val totalTargetFats = dailyRecord.mealProgress.targetFats

        // A shortfall counts fully and an excess counts at half rate.
        val maxDesvFat = (totalTargetFats - fats).let { diff ->
            if (diff > 0) diff / totalTargetFats else (diff / totalTargetFats) / 2
        }
        // Target 70 g: 35 g gives 0.5, and 105 g gives an excess ratio of 0.5, a penalty of 0.25,
        // so 0.75.
        val fatsScore = when {
            fats <= 0.0 || totalTargetFats <= 0.0 -> 0.0
            fats <= totalTargetFats -> max(0.0, 1 - maxDesvFat)
            else -> {
                val penalty = ((fats - totalTargetFats) / totalTargetFats) / 2
                max(0.0, 1 - penalty)
            }
        }

        // ‚úÖ 5Ô∏è‚É£ Vitaminas basadas en target gen√©rico
        // Usar targets gen√©ricos fijos seg√∫n g√©nero
        val vitaminATarget = if (gender == Gender.MALE) 900.0 else 700.0
        // Any gender other than MALE takes the second value in each of these targets.
        val vitaminCTarget = if (gender == Gender.MALE) 90.0 else 75.0
        val vitaminKTarget = if (gender == Gender.MALE) 120.0 else 90.0
        val vitaminB1Target = if (gender == Gender.MALE) 1.2 else 1.1
        val vitaminB2Target = if (gender == Gender.MALE) 1.3 else 1.1
        val vitaminB3Target = if (gender == Gender.MALE) 16.0 else 14.0

        // Each term is capped at 1, so a surplus of one vitamin cannot make up for a lack of
        // another. For non-negative intakes the mean stays within 0..1.
        val vitaminsPercent = (
                fractionCapped(nutrientsProgress.vitaminA, vitaminATarget) +
                fractionCapped(nutrientsProgress.vitaminC, vitaminCTarget) +
                fractionCapped(nutrientsProgress.vitaminD, 15.0) +
                fractionCapped(nutrientsProgress.vitaminE, 15.0) +
                fractionCapped(nutrientsProgress.vitaminK, vitaminKTarget) +
                fractionCapped(nutrientsProgress.vitaminB1, vitaminB1Target) +
                fractionCapped(nutrientsProgress.vitaminB2, vitaminB2Target) +
                fractionCapped(nutrientsProgress.vitaminB3, vitaminB3Target) +
                fractionCapped(nutrientsProgress.vitaminB5, 5.0) +
                fractionCapped(nutrientsProgress.vitaminB6, 1.3) +
                fractionCapped(nutrientsProgress.vitaminB12, 2.4) +
                fractionCapped(nutrientsProgress.folate, 400.0)
        ) / 12.0

        // ‚úÖ 6Ô∏è‚É£ Minerales basados en target gen√©rico
        // Usar targets gen√©ricos fijos seg√∫n g√©nero
        val ironTarget = if (gender == Gender.MALE) 8.0 else 18.0
        val magnesiumTarget = if (gender == Gender.MALE) 420.0 else 320.0
        val zincTarget = if (gender == Gender.MALE) 11.0 else 8.0
        val manganeseTarget = if (gender == Gender.MALE) 2.3 else 1.8

        val mineralsPercent = (
                ratioCapped(nutrientsProgress.calcium, 1000.0) +
                ratioCapped(nutrientsProgress.iron, ironTarget) +
                ratioCapped(nutrientsProgress.magnesium, magnesiumTarget) +
                ratioCapped(nutrientsProgress.phosphorus, 700.0) +
                ratioCapped(nutrientsProgress.potassium, 3500.0) +
                ratioCapped(nutrientsProgress.zinc, zincTarget) +
                ratioCapped(nutrientsProgress.selenium, 55.0) +
                ratioCapped(nutrientsProgress.copper, 900.0) +
                ratioCapped(nutrientsProgress.manganese, manganeseTarget)
                ) / 9.0

        // ‚úÖ 7Ô∏è‚É£ Fibra
        val fiber = nutrientsProgress.fiber
        // An age of exactly 50 still uses the higher target.
        val fiberTarget = if (gender == Gender.MALE) {
            if (userAge <= 50) 38.0 else 30.0
        } else {
            if (userAge <= 50) 25.0 else 21.0
        }
        // The target is always positive here. For example, 19 g for a woman of 30 gives 19/25 =
        // 0.76.
        val fiberScore = if (fiber <= 0.0) 0.0 else min(fiber / fiberTarget, 1.0)
        
        // ‚úÖ CALCULAR PROGRESO
        val currentCalories = nutrientsProgress.calories
        val totalTargetForProgress = dailyRecord.mealProgress.targetCalories
        
        // Calcular progreso como porcentaje del total esperado (solo si hay calor√≠as)
        val progress = if (currentCalories <= 0.0) {
            0.0 // Sin calor√≠as, sin progreso
        } else {
            min(1.0, currentCalories / (totalTargetForProgress * 0.8)) // 80% de las calor√≠as esperadas como progreso m√°ximo
        }

        // ‚úÖ 8Ô∏è‚É£ A√ßucar a√±adido
        //limite de azucar 5% de las calorias totales
        val limitAddedSuggar = totalTargetCalories * 0.05 / 4
        // Machete: media 25g, m√°ximo 50g
        val actualLimitSuggar = min(50.0, max(limitAddedSuggar, 25.0))
        // The limit is 5% of kcal at 4 kcal per gram, clamped to 25..50 g. So 2000 kcal gives 25 g
        // and 3000 kcal gives 37.5 g.
        val actualAddedSugar = nutrientsProgress.addedSugars
        
        // Calcular cumplimiento estricto
        val adddedSugarCalculated = if (actualLimitSuggar <= 0.0) {
            0.0
        } else {
            // The score equals 2 - sugar/halfLimit: it is full up to half the limit and falls
            // linearly to 0 at the limit. With a 25 g limit, 20 g gives 0.4. Multiplying by
            // progress keeps a barely logged day from scoring full marks here.
            val halfLimit = actualLimitSuggar * 0.5
            
            val calculated = 1 - ((actualAddedSugar - (halfLimit))/halfLimit)
             Log.d("LIMITADDEDSUGAR", "LIMITBYCALS $limitAddedSuggar LIMIT $actualLimitSuggar - targetCalories $totalTargetCalories - progressFactor $progress - actualAddedSugar $actualAddedSugar - adddedSugarCalculated $calculated")
            max(0.0, min(1.0, calculated)) // Normalizar entre 0 y 1
        }
        
        // Aplicar progreso al score
        val addedSugarScore = adddedSugarCalculated * progress




        // ‚úÖ 9Ô∏è‚É£ Sodio
        val sodium = nutrientsProgress.sodium
        // 2300 mg per 2000 kcal, scaled linearly: 2500 kcal gives 2875 mg.
        val sodiumLimitTemp = totalTargetCalories / 2000.0 * 2300.0
        // Machete: m√°ximo 5000mg
        val sodiumLimit = min(5000.0, sodiumLimitTemp)
        val sodiumScore = if (sodiumLimit <= 0.0) {
            0.0
        } else {
            // The score is full at or below the limit, then falls twice as fast as the excess and
            // reaches 0 at 1.5 times the limit. A limit of 2300 mg with 2875 mg eaten gives 0.5
            // before progress is applied.
            val maxSodiumDesv = max(0.0, (sodium - sodiumLimit) / sodiumLimit * 2)
            val score = 1 - maxSodiumDesv
            max(0.0, score) * progress // Aplicar progreso
        }

        // ‚úÖ üîü Grasas saturadas
        val satFat = nutrientsProgress.satFat
        // Machete: saturated_fat = kcal √ó 0.10 √∑ 9 (l√≠mite < 10% kcal)
        val satFatLimit = totalTargetCalories * 0.10 / 9
        
        // Calcular cumplimiento estricto (l√≠mite < 10% kcal)
        val satFatScore = if (satFatLimit <= 0.0) {
            0.0
        } else {
            // F√≥rmula del machete: 1 - (actual - halfLimit) / halfLimit donde halfLimit = 0.5 * l√≠mite
            // Esto hace que la ponderaci√≥n aumente m√°s r√°pido cuando se acerca al l√≠mite
            val halfLimit = satFatLimit * 0.5
            // The limit is 10% of kcal at 9 kcal per gram, so 2000 kcal gives 22.2 g. The score is
            // full up to 11.1 g and 0 at 22.2 g.
            val calculated = 1 - ((satFat - halfLimit) / halfLimit)
            // Normalizar entre 0 y 1 y aplicar progreso
            max(0.0, min(1.0, calculated)) * progress
        }

        // ‚úÖ 1Ô∏è‚É£1Ô∏è‚É£ Grasas trans - CRITERIO M√ÅS ESTRICTO (m√°ximo 1%)
        val transFat = nutrientsProgress.transFat
        // Machete: trans_fat = kcal √ó 0.01 √∑ 9 (l√≠mite < 1% kcal)
        val transFatLimit = 0.01*totalTargetCalories / 9
        
        // Calcular cumplimiento estricto (l√≠mite < 1% kcal)
        val transFatScore = if (transFatLimit <= 0.0) {
            0.0
        } else {
            // F√≥rmula: 1 - (actual - halfLimit) / halfLimit donde halfLimit = 0.5 * l√≠mite
            // Ponderaci√≥n aumenta m√°s r√°pido cuando se acerca al l√≠mite
            val halfLimit = transFatLimit * 0.5
            // Same curve with 1% of kcal: 2000 kcal gives a 2.22 g limit, with full score up to
            // 1.11 g.
            val calculated = 1 - ((transFat - halfLimit) / halfLimit)
            Log.d("LIMITADDEDSUGAR", "limit added suggar $transFatLimit limit  - targetCalories $totalTargetCalories - progress $progress - transFatCalculated $calculated")
            // Normalizar entre 0 y 1 y aplicar progreso
            max(0.0, min(1.0, calculated)) * progress
        }



        val caloriesOfMeal = dailyRecord.mealProgress.nutrientsProgress?.calories ?: 0.0
        
        // Calcular score de calorias basado en el 80% de las calorias objetivo del dia
        val expectedCalories = dailyRecord.mealProgress.targetCalories * 0.8
        // Target 2000 kcal makes 1600 the expected intake, so 1200 kcal gives 0.75.
        val mealCaloriesScore = if (expectedCalories <= 0.0) {
            0.0 // Si no hay target, no hay score
        } else {
            if (caloriesOfMeal >= expectedCalories) {
                1.0 // 100% de puntuacion si alcanzo o supero el 80% de las calorias objetivo
            } else {
                // Puntuacion proporcional al progreso hacia el 80% de las calorias objetivo
                caloriesOfMeal / expectedCalories
            }
        }

        // üî¢ Nutrition Quality Score (food quality) usando productos reales
        // Obtener productos reales del d√≠a
        // Every meal's items (Meal.fetchMealItems), as AppHelpers' collectMealItemsFromMeals gathers them.
        val meals = dailyRecord.mealProgress.meals.flatMap { it.fetchMealItems() }
        val foodsDirect = meals.filterIsInstance<Food>()
        val recipes = meals.filterIsInstance<Recipe>()
        // Recipe foods are added as separate Food items, so each counts by its own processing
        // level.
        val foodsFromRecipes = ArrayList<Food>().apply {
            recipes.forEach { recipe ->
                addAll(recipe.updatingFoodValuesByRecipeServingAndNumberOfServings())
            }
        }
        val allFoods = ArrayList<Food>().apply {
            addAll(foodsDirect)
            addAll(foodsFromRecipes)
        }
        // With no foods, the bonus and all quality and processing fields in the result become 0.
        val qualityBreakdown = if (allFoods.isEmpty()) {
            null
        } else {
            // Separar alimentos por nivel de procesamiento
            val unprocessedFoods = allFoods.filter { it.processingLevel == ProcessingLevel.UNPROCESSED }
            val processedFoods = allFoods.filter { it.processingLevel == ProcessingLevel.PROCESSED }
            val ultraProcessedFoods = allFoods.filter { it.processingLevel == ProcessingLevel.ULTRA_PROCESSED }
            
            // Calcular tama√±o total (peso) por nivel de procesamiento
            val sizeUnprocessed = unprocessedFoods.sumOf { it.totalSize }
            val sizeProcessed = processedFoods.sumOf { it.totalSize }
            val sizeUltra = ultraProcessedFoods.sumOf { it.totalSize }
            val sizeTotal = sizeUnprocessed + sizeProcessed + sizeUltra
            
            // Calcular score de tama√±o (peso) promedio
            // Mayor porcentaje de alimentos no procesados = mejor score
            val sizeScore = if (sizeTotal > 0.0) {
                (sizeUnprocessed * 1.0 + sizeProcessed * 0.5 + sizeUltra * 0.0) / sizeTotal
            } else 0.0
            
            // Calcular calor√≠as por nivel de procesamiento
            val caloriesUnprocessed = unprocessedFoods.sumOf { it.fetchNutritionLabelCalculated().calories }
            val caloriesProcessed = processedFoods.sumOf { it.fetchNutritionLabelCalculated().calories }
            val caloriesUltra = ultraProcessedFoods.sumOf { it.fetchNutritionLabelCalculated().calories }
            val caloriesTotal = caloriesUnprocessed + caloriesProcessed + caloriesUltra

            // Calcular score de calor√≠as
            val foodQualityScoreCalories = if (caloriesTotal > 0.0) {
                (caloriesUnprocessed * 1.0 + caloriesProcessed * 0.5 + caloriesUltra * 0.0) / caloriesTotal
            } else 0.0
            
            // ‚úÖ SCORE H√çBRIDO: Promedio ponderado de calor√≠as y tama√±o
            // 70% basado en calor√≠as, 30% basado en tama√±o (peso)
            val foodQualityScore = sizeScore * 0.3 + foodQualityScoreCalories * 0.7
            
            NutritionScoreBreakdown(
                foodQualityScore = foodQualityScore,
                qualityCaloriesScore = foodQualityScore * mealCaloriesScore,
                processedCalories = caloriesProcessed,
                processedSize = sizeProcessed,
                ultraProcessedCalories = caloriesUltra,
                ultraProcessedSize = sizeUltra,
                unprocessedCalories = caloriesUnprocessed,
                unprocessedSize = sizeUnprocessed
            )
        }
        // The weights in the total formula add up to 0.9, so this bonus of at most 0.1 lets a full
        // day reach 1.0.
        val qualityCaloriesBonus = (qualityBreakdown?.qualityCaloriesScore ?: 0.0) * 0.1

        // Alcohol: factor que reduce el score segun la proporcion de calorias y los gramos de alcohol
        val alcohol = nutrientsProgress.alcohol
        val caloriesForAlcohol = nutrientsProgress.calories
        // Alcohol logged with zero calories makes the factor 0, which zeroes the final score.
        val alcoholFactor = if (alcohol <= 0.0) {
            1.0
        } else if (caloriesForAlcohol <= 0.0) {
            0.0
        } else {
            // 7 kcal por gramo de alcohol
            val alcoholCaloriesRatio = 7.0 * alcohol / caloriesForAlcohol
            // The penalty is 0 up to 2% of calories, 0.4 at 5% and 1.0 at 10%. Beyond that it
            // grows by 0.5 for each further 5 points.
            val ratioPenalty = when {
                alcoholCaloriesRatio <= 0.02 -> 0.0
                alcoholCaloriesRatio <= 0.05 -> (alcoholCaloriesRatio - 0.02) / 0.03 * 0.4
                alcoholCaloriesRatio <= 0.1 -> (alcoholCaloriesRatio - 0.05) / 0.05 * 0.6 + 0.4
                else -> (alcoholCaloriesRatio - 0.1) / 0.05 * 0.5 + 1.0
            }
            // The penalty is 0.35 at 14 g, 0.7 at 28 g and 1.0 at 60 g, plus 0.5 for each further
            // 40 g.
            val gramsPenalty = when {
                alcohol <= 14.0 -> alcohol / 14.0 * 0.35
                alcohol <= 28.0 -> (alcohol - 14.0) / 14.0 * 0.35 + 0.35
                alcohol <= 60.0 -> (alcohol - 28.0) / 32.0 * 0.3 + 0.7
                else -> (alcohol - 60.0) / 40.0 * 0.5 + 1.0
            }
            val alcoholPenalty = ratioPenalty * 0.4 + 0.6 * gramsPenalty
            val cappedPenalty = min(alcoholPenalty, 1.0) * 0.4
            // Up to a penalty of 1 the factor falls to 0.6, and beyond that by 0.3 per extra unit.
            // For example, 28 g in 2000 kcal gives a ratio of 0.098, a ratio penalty of 0.976, a
            // combined penalty of 0.81 and a factor of 0.676.
            max(0.0, 1.0 - (max(0.0, alcoholPenalty - 1.0) * 0.3 + cappedPenalty))
        }

        // ‚úÖ F√ìRMULA TOTAL - SCORE COMPUESTO
        val totalScore = 0.20 * caloriesScore +  // Peso: 0.20
                0.10 * proteinsScore +   // Peso: 0.10
                0.05 * carbsScore +      // Peso: 0.05
                0.05 * fatsScore +       // Peso: 0.05
                0.05 * vitaminsPercent + // Peso: 0.05
                0.05 * mineralsPercent + // Peso: 0.05
                0.10 * fiberScore +      // Peso: 0.10
                0.10 * addedSugarScore + // Peso: 0.10
                0.075 * sodiumScore +    // Peso: 0.075
                0.05 * satFatScore +     // Peso: 0.05
                0.075 * transFatScore +  // Peso: 0.075
                qualityCaloriesBonus
        
        // SCORE FINAL: f√≥rmula base * factor de alcohol, limitado entre 0 y 1
        val finalScore = max(0.0, min(1.0, totalScore * alcoholFactor))


        // The arguments are positional, so their order must follow the NutritionScore
        // constructor's parameter order.
        return NutritionScore(
            alcoholFactor,
            caloriesScore,
            carbsScore,
            fatsScore,
            fiberScore,
            finalScore,
            qualityBreakdown?.qualityCaloriesScore ?: 0.0,
            mineralsPercent,
            proteinsScore,
            satFatScore,
            sodiumScore,
            addedSugarScore,
            transFatScore,
            vitaminsPercent,
            qualityBreakdown?.foodQualityScore ?: 0.0,
            qualityBreakdown?.processedCalories ?: 0.0,
            qualityBreakdown?.processedSize ?: 0.0,
            // ‚úÖ GUARDAR DATOS DE PRODUCTOS ULTRA PROCESADOS
            qualityBreakdown?.ultraProcessedCalories ?: 0.0,
            qualityBreakdown?.ultraProcessedSize ?: 0.0,
            // ‚úÖ GUARDAR DATOS DE PRODUCTOS NO PROCESADOS
            qualityBreakdown?.unprocessedCalories ?: 0.0,
            qualityBreakdown?.unprocessedSize ?: 0.0
        ).also {
            Log.d("NUTRITIONSCORE", "total score $it")
        }
    }

    /**
     * Same result as fractionCapped: 0 for a non-positive target, 1.0 at or above the target. A
     * negative value is not raised to 0.
     */
    fun ratioCapped(value: Double, target: Double): Double {
        if (target <= 0.0) return 0.0
        return if (value >= target) 1.0 else value / target
    }

    /**
     * Targets stored on the record win over values derived from the user. The derived macros are
     * computed even when every stored value is present.
     */
    fun calculateNutritionTargets(user: User, dailyRecord: DailyRecord): NutrientTargets {
        // Usar los target values del DailyRecord
        // Si no est√°n disponibles, usar c√°lculos basados en el usuario como fallback
        val extraMacros = DailyRecordModel.calculateExtraMacros(user, dailyRecord.mealProgress.targetCalories)

        // Usar target values del DailyRecord si est√°n disponibles, sino usar fallbacks del usuario
        val targetCalories = dailyRecord.mealProgress.targetCalories
        val targetCarbs = dailyRecord.mealProgress.targetCarbs
        val targetFats = dailyRecord.mealProgress.targetFats
        val targetProteins = dailyRecord.mealProgress.targetProteins

        // Usar target values del DailyRecord para macros extra, con fallbacks
        val targetTransFats = dailyRecord.mealProgress.targetTransFat ?: extraMacros.targetTransFats
        val targetSaturatedFats = dailyRecord.mealProgress.targetSaturatedFats ?: extraMacros.targetSaturatedFats
        val targetSodium = dailyRecord.mealProgress.targetSodium ?: extraMacros.targetSodium
        val targetSalt = dailyRecord.mealProgress.targetSalt ?: extraMacros.targetSalt
        val targetSugar = dailyRecord.mealProgress.targetSugars ?: extraMacros.targetSugars
        val targetSimpleSugar = dailyRecord.mealProgress.targetAddedSugars ?: extraMacros.targetAddedSugars
        val targetFiber = dailyRecord.mealProgress.targetFiber ?: extraMacros.targetFiber

        // Targets de vitaminas y minerales (valores por defecto seg√∫n g√©nero del usuario)
        val targetVitaminA = if (user.genderEnum == Gender.MALE) 900.0 else 700.0
        val targetVitaminC = if (user.genderEnum == Gender.MALE) 90.0 else 75.0
        val targetVitaminK = if (user.genderEnum == Gender.MALE) 120.0 else 90.0
        val targetVitaminB1 = if (user.genderEnum == Gender.MALE) 1.2 else 1.1
        val targetVitaminB2 = if (user.genderEnum == Gender.MALE) 1.3 else 1.1
        val targetVitaminB3 = if (user.genderEnum == Gender.MALE) 16.0 else 14.0
        val targetIron = if (user.genderEnum == Gender.MALE) 8.0 else 18.0
        val targetMagnesium = if (user.genderEnum == Gender.MALE) 420.0 else 320.0
        val targetZinc = if (user.genderEnum == Gender.MALE) 11.0 else 8.0
        val targetManganese = if (user.genderEnum == Gender.MALE) 2.3 else 1.8

        return NutrientTargets(
            calories = targetCalories,
            carbs = targetCarbs,
            fats = targetFats,
            proteins = targetProteins,
            transFats = targetTransFats,
            saturatedFats = targetSaturatedFats,
            sodium = targetSodium,
            salt = targetSalt,
            sugar = targetSugar,
            simpleSugar = targetSimpleSugar,
            fiber = targetFiber,
            vitaminA = targetVitaminA,
            vitaminC = targetVitaminC,
            vitaminK = targetVitaminK,
            vitaminB1 = targetVitaminB1,
            vitaminB2 = targetVitaminB2,
            vitaminB3 = targetVitaminB3,
            iron = targetIron,
            magnesium = targetMagnesium,
            zinc = targetZinc,
            manganese = targetManganese
        )
    }
}
