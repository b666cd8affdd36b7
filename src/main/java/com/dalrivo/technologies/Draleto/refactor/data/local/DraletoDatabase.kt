package com.dalrivo.technologies.Draleto.refactor.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.migrations.DataConverters
import app.database.migrations.MealItemConverters
import app.database.migrations.VersionedMigration
import app.ui.screens.FastDao
import app.ui.screens.FoodDao
import app.ui.screens.InterestDao
import app.ui.screens.RelationsDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.AlertDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.ArticleDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.BodyMesureDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.BookmarkDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.CacheDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.ChatDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.ChecklistDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.ContactDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.CourseDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.DailyRecordDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.DefaultExerciseDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.ExerciseDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.MealDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.MessageDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.NotificationDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.NutritionDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.PlanDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.ProfileDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.RecipeDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.RecurrentExerciseDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.ReminderDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.ReportDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.SessionDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.SingleExerciseDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.SymptomDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.SyncDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.SyncExerciseDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.TagDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.TokenDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.TrackingDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.WaterDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.WeightDao
import com.dalrivo.technologies.Draleto.refactor.data.local.models.BodyMesureModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DefaultExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.PreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.RecurrentExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.SingleExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.SyncExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.UserModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WeightModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.fast.FastModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.MealModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItemModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.FoodModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.PlannerFoodModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RecipeModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.teams.InterestModel

/**
 * The app's Room database, schema version [VERSION]. The builder in SwitchingProvider registers
 * every step from MIGRATION_1_2 to MIGRATION_65_66.
 */
@Database(
    entities = [
        DailyRecordModel::class,
        SingleExerciseModel::class,
        RecurrentExerciseModel::class,
        DefaultExerciseModel::class,
        SyncExerciseModel::class,
        MealModel::class,
        FoodModel::class,
        RecipeModel::class,
        PlannerFoodModel::class,
        QuickItemModel::class,
        PreferencesModel::class,
        FastModel::class,
        InterestModel::class,
        UserModel::class,
        WeightModel::class,
        BodyMesureModel::class
    ],
    version = DraletoDatabase.VERSION,
    exportSchema = false
)
@TypeConverters(DataConverters::class, MealItemConverters::class)
abstract class DraletoDatabase : RoomDatabase() {

    abstract fun dailyRecordDao(): DailyRecordDao

    abstract fun singleExerciseDao(): SingleExerciseDao

    abstract fun recurrentExerciseDao(): RecurrentExerciseDao

    abstract fun defaultExerciseDao(): DefaultExerciseDao

    abstract fun syncExerciseDao(): SyncExerciseDao

    abstract fun mealDao(): MealDao

    abstract fun fastDao(): FastDao

    abstract fun interestDao(): InterestDao

    /** The planner foods' DAO. */
    abstract fun foodDao(): FoodDao

    /** The stored user's id. */
    abstract fun relationsDao(): RelationsDao

    abstract fun syncDao(): SyncDao

    abstract fun messageDao(): MessageDao

    abstract fun cacheDao(): CacheDao

    abstract fun recipeDao(): RecipeDao

    abstract fun chatDao(): ChatDao

    abstract fun notificationDao(): NotificationDao

    abstract fun bookmarkDao(): BookmarkDao

    abstract fun sessionDao(): SessionDao

    abstract fun tokenDao(): TokenDao

    abstract fun courseDao(): CourseDao

    abstract fun trackingDao(): TrackingDao

    abstract fun checklistDao(): ChecklistDao

    abstract fun exerciseDao(): ExerciseDao

    abstract fun contactDao(): ContactDao

    abstract fun symptomDao(): SymptomDao

    abstract fun alertDao(): AlertDao

    abstract fun reportDao(): ReportDao

    abstract fun nutritionDao(): NutritionDao

    abstract fun reminderDao(): ReminderDao

    abstract fun profileDao(): ProfileDao

    abstract fun planDao(): PlanDao

    abstract fun waterDao(): WaterDao

    abstract fun tagDao(): TagDao

    abstract fun articleDao(): ArticleDao

    abstract fun weightDao(): WeightDao

    abstract fun bodyMesureDao(): BodyMesureDao

    /**
     * A step from version 1 to 36 whose SQL the sources do not hold. It changes nothing, so a
     * database that old opens with the schema it already has.
     */
    private class UnrecordedMigration(startVersion: Int, endVersion: Int) :
        Migration(startVersion, endVersion) {
        override fun migrate(db: SupportSQLiteDatabase) {}
    }

    companion object {
        const val VERSION = 66

        @JvmField
        val MIGRATION_1_2: Migration = UnrecordedMigration(1, 2)

        @JvmField
        val MIGRATION_2_3: Migration = UnrecordedMigration(2, 3)

        @JvmField
        val MIGRATION_3_4: Migration = UnrecordedMigration(3, 4)

        @JvmField
        val MIGRATION_4_5: Migration = UnrecordedMigration(4, 5)

        @JvmField
        val MIGRATION_5_6: Migration = UnrecordedMigration(5, 6)

        @JvmField
        val MIGRATION_6_7: Migration = UnrecordedMigration(6, 7)

        @JvmField
        val MIGRATION_7_8: Migration = UnrecordedMigration(7, 8)

        @JvmField
        val MIGRATION_8_9: Migration = UnrecordedMigration(8, 9)

        @JvmField
        val MIGRATION_9_10: Migration = UnrecordedMigration(9, 10)

        @JvmField
        val MIGRATION_10_11: Migration = UnrecordedMigration(10, 11)

        @JvmField
        val MIGRATION_11_12: Migration = UnrecordedMigration(11, 12)

        @JvmField
        val MIGRATION_12_13: Migration = UnrecordedMigration(12, 13)

        @JvmField
        val MIGRATION_13_14: Migration = UnrecordedMigration(13, 14)

        @JvmField
        val MIGRATION_14_15: Migration = UnrecordedMigration(14, 15)

        @JvmField
        val MIGRATION_15_16: Migration = UnrecordedMigration(15, 16)

        @JvmField
        val MIGRATION_16_17: Migration = UnrecordedMigration(16, 17)

        @JvmField
        val MIGRATION_17_18: Migration = UnrecordedMigration(17, 18)

        @JvmField
        val MIGRATION_18_19: Migration = UnrecordedMigration(18, 19)

        @JvmField
        val MIGRATION_19_20: Migration = UnrecordedMigration(19, 20)

        @JvmField
        val MIGRATION_20_21: Migration = UnrecordedMigration(20, 21)

        @JvmField
        val MIGRATION_21_22: Migration = UnrecordedMigration(21, 22)

        @JvmField
        val MIGRATION_22_23: Migration = UnrecordedMigration(22, 23)

        @JvmField
        val MIGRATION_23_24: Migration = UnrecordedMigration(23, 24)

        @JvmField
        val MIGRATION_24_25: Migration = UnrecordedMigration(24, 25)

        @JvmField
        val MIGRATION_25_26: Migration = UnrecordedMigration(25, 26)

        @JvmField
        val MIGRATION_26_27: Migration = UnrecordedMigration(26, 27)

        @JvmField
        val MIGRATION_27_28: Migration = UnrecordedMigration(27, 28)

        @JvmField
        val MIGRATION_28_29: Migration = UnrecordedMigration(28, 29)

        @JvmField
        val MIGRATION_29_30: Migration = UnrecordedMigration(29, 30)

        @JvmField
        val MIGRATION_30_31: Migration = UnrecordedMigration(30, 31)

        @JvmField
        val MIGRATION_31_32: Migration = UnrecordedMigration(31, 32)

        @JvmField
        val MIGRATION_32_33: Migration = UnrecordedMigration(32, 33)

        @JvmField
        val MIGRATION_33_34: Migration = UnrecordedMigration(33, 34)

        @JvmField
        val MIGRATION_34_35: Migration = UnrecordedMigration(34, 35)

        @JvmField
        val MIGRATION_35_36: Migration = UnrecordedMigration(35, 36)

        // Steps 36 to 66 are VersionedMigration's cases 0 to 29, in order (29 is its default).
        @JvmField
        val MIGRATION_36_37: Migration = VersionedMigration(36, 37, 0)

        @JvmField
        val MIGRATION_37_38: Migration = VersionedMigration(37, 38, 1)

        @JvmField
        val MIGRATION_38_39: Migration = VersionedMigration(38, 39, 2)

        @JvmField
        val MIGRATION_39_40: Migration = VersionedMigration(39, 40, 3)

        @JvmField
        val MIGRATION_40_41: Migration = VersionedMigration(40, 41, 4)

        @JvmField
        val MIGRATION_41_42: Migration = VersionedMigration(41, 42, 5)

        @JvmField
        val MIGRATION_42_43: Migration = VersionedMigration(42, 43, 6)

        @JvmField
        val MIGRATION_43_44: Migration = VersionedMigration(43, 44, 7)

        @JvmField
        val MIGRATION_44_45: Migration = VersionedMigration(44, 45, 8)

        @JvmField
        val MIGRATION_45_46: Migration = VersionedMigration(45, 46, 9)

        @JvmField
        val MIGRATION_46_47: Migration = VersionedMigration(46, 47, 10)

        @JvmField
        val MIGRATION_47_48: Migration = VersionedMigration(47, 48, 11)

        @JvmField
        val MIGRATION_48_49: Migration = VersionedMigration(48, 49, 12)

        @JvmField
        val MIGRATION_49_50: Migration = VersionedMigration(49, 50, 13)

        @JvmField
        val MIGRATION_50_51: Migration = VersionedMigration(50, 51, 14)

        @JvmField
        val MIGRATION_51_52: Migration = VersionedMigration(51, 52, 15)

        @JvmField
        val MIGRATION_52_53: Migration = VersionedMigration(52, 53, 16)

        @JvmField
        val MIGRATION_53_54: Migration = VersionedMigration(53, 54, 17)

        @JvmField
        val MIGRATION_54_55: Migration = VersionedMigration(54, 55, 18)

        @JvmField
        val MIGRATION_55_56: Migration = VersionedMigration(55, 56, 19)

        @JvmField
        val MIGRATION_56_57: Migration = VersionedMigration(56, 57, 20)

        @JvmField
        val MIGRATION_57_58: Migration = VersionedMigration(57, 58, 21)

        @JvmField
        val MIGRATION_58_59: Migration = VersionedMigration(58, 59, 22)

        @JvmField
        val MIGRATION_59_60: Migration = VersionedMigration(59, 60, 23)

        @JvmField
        val MIGRATION_60_61: Migration = VersionedMigration(60, 61, 24)

        @JvmField
        val MIGRATION_61_62: Migration = VersionedMigration(61, 62, 25)

        @JvmField
        val MIGRATION_62_63: Migration = VersionedMigration(62, 63, 26)

        @JvmField
        val MIGRATION_63_64: Migration = VersionedMigration(63, 64, 27)

        @JvmField
        val MIGRATION_64_65: Migration = VersionedMigration(64, 65, 28)

        @JvmField
        val MIGRATION_65_66: Migration = VersionedMigration(65, 66, 29)
    }
}
