/*
 * Holds a day's nutrient targets, consumed calories, progress values, calorie range, event and
 * notification flags and its meal list as one immutable value. Equality is the data-class
 * comparison over these fields, while hashCode and toString are written by hand: both walk the
 * fields in declaration order, and both count two more entries, nutrientsProgress and
 * nutritionScore, that are not stored and are treated as null.
 */
package app.plan.banner

data class MealProgressPlanImmutable(
    val targetCalories: Double,
    val targetProteins: Double,
    val targetCarbs: Double,
    val targetFats: Double,
    val targetFiber: Double?,
    val targetSugars: Double?,
    val targetSodium: Double?,
    val targetSalt: Double?,
    val targetSaturatedFats: Double?,
    val targetTransFat: Double?,
    val consumedCalories: Double,
    val isCompletedDayEventLogged: Boolean,
    val fixedStatus: Int?,
    val didShowLoggedDayStreakNotification: Boolean?,
    val didShowPerfectDayStreakNotification: Boolean?,
    val isLoggedDayEventLogged: Boolean?,
    val isLoggedDayOutOfRangeEventLogged: Boolean?,
    val progressCalories: Double,
    val progressProteins: Double,
    val progressCarbs: Double,
    val progressFats: Double,
    val progressNetCarbs: Double,
    val caloriesMinRange: Double,
    val caloriesMaxRange: Double,
    val progressSugar: Double,
    val progressSodium: Double,
    val progressSaturatedFat: Double,
    val progressTransFat: Double,
    val progressFiber: Double,
    val progressSaltString: String,
    val meals: List<*>,
) {
    override fun hashCode(): Int {
        // Each later step multiplies the running value by 31 and adds the next field's hash, so
        // reordering lines changes every hash while equality stays the same; Int overflow wraps
        // silently.
        var result = targetCalories.hashCode()
        result = 31 * result + targetProteins.hashCode()
        result = 31 * result + targetCarbs.hashCode()
        result = 31 * result + targetFats.hashCode()
        // An absent target adds 0, and 0.0 also hashes to 0, so a null fiber target and a fiber
        // target of 0.0 add the same amount though they are not equal.
        result = 31 * result + (targetFiber?.hashCode() ?: 0)
        result = 31 * result + (targetSugars?.hashCode() ?: 0)
        result = 31 * result + (targetSodium?.hashCode() ?: 0)
        result = 31 * result + (targetSalt?.hashCode() ?: 0)
        result = 31 * result + (targetSaturatedFats?.hashCode() ?: 0)
        result = 31 * result + (targetTransFat?.hashCode() ?: 0)
        result = 31 * result + consumedCalories.hashCode()
        // Booleans hash to 1231 for true and 1237 for false, as java.lang.Boolean does.
        result = 31 * result + isCompletedDayEventLogged.hashCode()
        // An Int hashes to itself, so fixedStatus 0 and a null fixedStatus both add 0 here.
        result = 31 * result + (fixedStatus?.hashCode() ?: 0)
        // A null flag adds 0, which differs from both true and false.
        result = 31 * result + (didShowLoggedDayStreakNotification?.hashCode() ?: 0)
        result = 31 * result + (didShowPerfectDayStreakNotification?.hashCode() ?: 0)
        result = 31 * result + (isLoggedDayEventLogged?.hashCode() ?: 0)
        result = 31 * result + (isLoggedDayOutOfRangeEventLogged?.hashCode() ?: 0)
        result = 31 * result + progressCalories.hashCode()
        result = 31 * result + progressProteins.hashCode()
        result = 31 * result + progressCarbs.hashCode()
        result = 31 * result + progressFats.hashCode()
        result = 31 * result + progressNetCarbs.hashCode()
        result = 31 * result + caloriesMinRange.hashCode()
        result = 31 * result + caloriesMaxRange.hashCode()
        result = 31 * result + progressSugar.hashCode()
        result = 31 * result + progressSodium.hashCode()
        result = 31 * result + progressSaturatedFat.hashCode()
        result = 31 * result + progressTransFat.hashCode()
        result = 31 * result + progressFiber.hashCode()
        result = 31 * result + progressSaltString.hashCode()
        // List.hashCode combines element hashes in order, so the same meals in another order give
        // a different result.
        result = 31 * result + meals.hashCode()
        // Two trailing slots for nutrientsProgress and nutritionScore, which are always null
        return result * 961
    }

    override fun toString(): String {
        // nutrientsProgress and nutritionScore print as null every time, since neither is stored.
        return "MealProgressPlanImmutable(targetCalories=$targetCalories, targetProteins=$targetProteins, targetCarbs=$targetCarbs, targetFats=$targetFats, targetFiber=$targetFiber, targetSugars=$targetSugars, targetSodium=$targetSodium, targetSalt=$targetSalt, targetSaturatedFats=$targetSaturatedFats, targetTransFat=$targetTransFat, consumedCalories=$consumedCalories, isCompletedDayEventLogged=$isCompletedDayEventLogged, fixedStatus=$fixedStatus, didShowLoggedDayStreakNotification=$didShowLoggedDayStreakNotification, didShowPerfectDayStreakNotification=$didShowPerfectDayStreakNotification, isLoggedDayEventLogged=$isLoggedDayEventLogged, isLoggedDayOutOfRangeEventLogged=$isLoggedDayOutOfRangeEventLogged, progressCalories=$progressCalories, progressProteins=$progressProteins, progressCarbs=$progressCarbs, progressFats=$progressFats, progressNetCarbs=$progressNetCarbs, caloriesMinRange=$caloriesMinRange, caloriesMaxRange=$caloriesMaxRange, progressSugar=$progressSugar, progressSodium=$progressSodium, progressSaturatedFat=$progressSaturatedFat, progressTransFat=$progressTransFat, progressFiber=$progressFiber, progressSaltString=$progressSaltString, meals=$meals, nutrientsProgress=${null}, nutritionScore=${null})"
    }
}
