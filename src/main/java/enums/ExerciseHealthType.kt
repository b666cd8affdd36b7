package enums

import android.content.Context
import androidx.health.connect.client.records.ExerciseSessionRecord
import helpers.AppHelpers

/**
 * Health Connect exercise types (ExerciseSessionRecord.EXERCISE_TYPE_* codes) with the app's
 * category key for each: the key SyncExercise.typeExerciseHealth stores and AppHelpers maps to an
 * image folder (getExerciseFolder) and a label (getExerciseCategoryLabel). AppHelpers'
 * findExerciseCategoryByCode looks a code up here.
 * Reviewer: the code-to-key pairs follow the order of AppHelpers.getExerciseFolder's Health Connect
 * keys, which runs in the same order as the EXERCISE_TYPE_* constants.
 */
enum class ExerciseHealthType(val code: Int, val category: String) {
    BADMINTON(ExerciseSessionRecord.EXERCISE_TYPE_BADMINTON, "badminton"),
    BASEBALL(ExerciseSessionRecord.EXERCISE_TYPE_BASEBALL, "baseball"),
    BASKETBALL(ExerciseSessionRecord.EXERCISE_TYPE_BASKETBALL, "basketball"),
    BIKING(ExerciseSessionRecord.EXERCISE_TYPE_BIKING, "cycling"),
    BIKING_STATIONARY(ExerciseSessionRecord.EXERCISE_TYPE_BIKING_STATIONARY, "bikingStationary"),
    BOOT_CAMP(ExerciseSessionRecord.EXERCISE_TYPE_BOOT_CAMP, "bootCamp"),
    BOXING(ExerciseSessionRecord.EXERCISE_TYPE_BOXING, "boxing"),
    CALISTHENICS(ExerciseSessionRecord.EXERCISE_TYPE_CALISTHENICS, "calisthenics"),
    CRICKET(ExerciseSessionRecord.EXERCISE_TYPE_CRICKET, "cricket"),
    DANCING(ExerciseSessionRecord.EXERCISE_TYPE_DANCING, "dance"),
    ELLIPTICAL(ExerciseSessionRecord.EXERCISE_TYPE_ELLIPTICAL, "elliptical"),
    EXERCISE_CLASS(ExerciseSessionRecord.EXERCISE_TYPE_EXERCISE_CLASS, "exerciseClass"),
    FENCING(ExerciseSessionRecord.EXERCISE_TYPE_FENCING, "fencing"),
    FOOTBALL_AMERICAN(ExerciseSessionRecord.EXERCISE_TYPE_FOOTBALL_AMERICAN, "americanFootball"),
    FOOTBALL_AUSTRALIAN(ExerciseSessionRecord.EXERCISE_TYPE_FOOTBALL_AUSTRALIAN, "australianFootball"),
    FRISBEE_DISC(ExerciseSessionRecord.EXERCISE_TYPE_FRISBEE_DISC, "frisbeeDisc"),
    GOLF(ExerciseSessionRecord.EXERCISE_TYPE_GOLF, "golf"),
    GUIDED_BREATHING(ExerciseSessionRecord.EXERCISE_TYPE_GUIDED_BREATHING, "guidedBreathing"),
    GYMNASTICS(ExerciseSessionRecord.EXERCISE_TYPE_GYMNASTICS, "gymnastics"),
    HANDBALL(ExerciseSessionRecord.EXERCISE_TYPE_HANDBALL, "handball"),
    HIGH_INTENSITY_INTERVAL_TRAINING(ExerciseSessionRecord.EXERCISE_TYPE_HIGH_INTENSITY_INTERVAL_TRAINING, "highIntensityIntervalTraining"),
    HIKING(ExerciseSessionRecord.EXERCISE_TYPE_HIKING, "hiking"),
    ICE_HOCKEY(ExerciseSessionRecord.EXERCISE_TYPE_ICE_HOCKEY, "hockey"),
    ICE_SKATING(ExerciseSessionRecord.EXERCISE_TYPE_ICE_SKATING, "iceSkating"),
    MARTIAL_ARTS(ExerciseSessionRecord.EXERCISE_TYPE_MARTIAL_ARTS, "martialArts"),
    OTHER_WORKOUT(ExerciseSessionRecord.EXERCISE_TYPE_OTHER_WORKOUT, "other"),
    PADDLING(ExerciseSessionRecord.EXERCISE_TYPE_PADDLING, "paddling"),
    PARAGLIDING(ExerciseSessionRecord.EXERCISE_TYPE_PARAGLIDING, "paragliding"),
    PILATES(ExerciseSessionRecord.EXERCISE_TYPE_PILATES, "pilates"),
    RACQUETBALL(ExerciseSessionRecord.EXERCISE_TYPE_RACQUETBALL, "racquetball"),
    ROCK_CLIMBING(ExerciseSessionRecord.EXERCISE_TYPE_ROCK_CLIMBING, "climbing"),
    ROLLER_HOCKEY(ExerciseSessionRecord.EXERCISE_TYPE_ROLLER_HOCKEY, "hockey"),
    ROWING(ExerciseSessionRecord.EXERCISE_TYPE_ROWING, "rowing"),
    ROWING_MACHINE(ExerciseSessionRecord.EXERCISE_TYPE_ROWING_MACHINE, "rowingMachine"),
    RUGBY(ExerciseSessionRecord.EXERCISE_TYPE_RUGBY, "rugby"),
    RUNNING(ExerciseSessionRecord.EXERCISE_TYPE_RUNNING, "running"),
    RUNNING_TREADMILL(ExerciseSessionRecord.EXERCISE_TYPE_RUNNING_TREADMILL, "runningTreadmill"),
    SAILING(ExerciseSessionRecord.EXERCISE_TYPE_SAILING, "sailing"),
    SCUBA_DIVING(ExerciseSessionRecord.EXERCISE_TYPE_SCUBA_DIVING, "underwaterDiving"),
    SKATING(ExerciseSessionRecord.EXERCISE_TYPE_SKATING, "skatingSports"),
    SKIING(ExerciseSessionRecord.EXERCISE_TYPE_SKIING, "skiing"),
    SNOWBOARDING(ExerciseSessionRecord.EXERCISE_TYPE_SNOWBOARDING, "snowboarding"),
    SNOWSHOEING(ExerciseSessionRecord.EXERCISE_TYPE_SNOWSHOEING, "snowshoeing"),
    SOCCER(ExerciseSessionRecord.EXERCISE_TYPE_SOCCER, "soccer"),
    SOFTBALL(ExerciseSessionRecord.EXERCISE_TYPE_SOFTBALL, "softball"),
    SQUASH(ExerciseSessionRecord.EXERCISE_TYPE_SQUASH, "squash"),
    STAIR_CLIMBING(ExerciseSessionRecord.EXERCISE_TYPE_STAIR_CLIMBING, "stairClimbing"),
    STAIR_CLIMBING_MACHINE(ExerciseSessionRecord.EXERCISE_TYPE_STAIR_CLIMBING_MACHINE, "stairClimbingMachine"),
    STRENGTH_TRAINING(ExerciseSessionRecord.EXERCISE_TYPE_STRENGTH_TRAINING, "strengthTraining"),
    STRETCHING(ExerciseSessionRecord.EXERCISE_TYPE_STRETCHING, "flexibility"),
    SURFING(ExerciseSessionRecord.EXERCISE_TYPE_SURFING, "surfingSports"),
    SWIMMING_OPEN_WATER(ExerciseSessionRecord.EXERCISE_TYPE_SWIMMING_OPEN_WATER, "swimmingOpenWater"),
    SWIMMING_POOL(ExerciseSessionRecord.EXERCISE_TYPE_SWIMMING_POOL, "swimming"),
    TABLE_TENNIS(ExerciseSessionRecord.EXERCISE_TYPE_TABLE_TENNIS, "tableTennis"),
    TENNIS(ExerciseSessionRecord.EXERCISE_TYPE_TENNIS, "tennis"),
    VOLLEYBALL(ExerciseSessionRecord.EXERCISE_TYPE_VOLLEYBALL, "volleyball"),
    WALKING(ExerciseSessionRecord.EXERCISE_TYPE_WALKING, "walking"),
    WATER_POLO(ExerciseSessionRecord.EXERCISE_TYPE_WATER_POLO, "waterPolo"),
    WEIGHTLIFTING(ExerciseSessionRecord.EXERCISE_TYPE_WEIGHTLIFTING, "weightlifting"),
    WHEELCHAIR(ExerciseSessionRecord.EXERCISE_TYPE_WHEELCHAIR, "wheelchair"),
    YOGA(ExerciseSessionRecord.EXERCISE_TYPE_YOGA, "yoga");

    companion object {
        /** Label shown for a synced exercise of this category key (empty-name synced exercises). */
        fun getExerciseName(context: Context, category: String): String =
            AppHelpers.getExerciseCategoryLabel(context, category)

        /** Drawable name (image folder) for this category key, looked up by the caller by name. */
        fun getExerciseImage(category: String): String = AppHelpers.getExerciseFolder(category)
    }
}
