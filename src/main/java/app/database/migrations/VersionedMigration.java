/*
 * Applies one step of a Room schema upgrade by running SQL that adds columns, a table or indexes
 * to an existing SQLite database. Room matches a Migration by its start and end versions and calls
 * migrate with the open database. The separate version field then picks which block of statements
 * runs, so one class covers every step. Most steps are plain ALTER TABLE ADD COLUMN calls, some
 * handed in groups to AnalyticsLogger.executeAll. Step 7 first reads the table's column list so
 * that it can skip an add that is already done.
 */
package app.database.migrations;

import android.database.Cursor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.analytics.AnalyticsLogger;

import kotlin.io.CloseableKt;

public final class VersionedMigration extends Migration {
    /**
     * Chooses the switch case in migrate and has no link to startVersion or endVersion, so whoever
     * builds an instance must pair each case number with the matching version range.
     */
    public final int version;

    /**
     * startVersion and endVersion go to Room's Migration for matching; version is only stored here
     * for migrate to read.
     */
    public VersionedMigration(int startVersion, int endVersion, int version) {
        super(startVersion, endVersion);
        this.version = version;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        // Each case returns right after its statements, so exactly one block runs per call.
        // Running an ALTER-based block twice on the same database fails, because SQLite rejects
        // ADD COLUMN for a column name that already exists.
        switch (this.version) {
            case 0:
                // These columns have no default, so every existing row reads NULL in them until it
                // is written again.
                db.execSQL("ALTER TABLE USERMODEL ADD COLUMN androidAccountCreationVersionCode INTEGER");
                db.execSQL("ALTER TABLE USERMODEL ADD COLUMN iOSAccountCreationBuild INTEGER");
                return;
            case 1:
                db.execSQL("ALTER TABLE WEIGHTMODEL ADD COLUMN source TEXT");
                return;
            case 2:
                db.execSQL("ALTER TABLE USERMODEL ADD COLUMN usedFeatures TEXT");
                return;
            case 3:
                db.execSQL("ALTER TABLE USERMODEL ADD COLUMN perfectWeeks TEXT");
                db.execSQL("ALTER TABLE DAILYRECORDMODEL ADD COLUMN fixedStatus INTEGER");
                return;
            case 4:
                // The four statements go to AnalyticsLogger.executeAll together with db instead of
                // being passed to db.execSQL one by one here.
                AnalyticsLogger.executeAll(db,
                        "ALTER TABLE DAILYRECORDMODEL ADD COLUMN didShowLoggedDayStreakNotification INTEGER",
                        "ALTER TABLE DAILYRECORDMODEL ADD COLUMN didShowPerfectDayStreakNotification INTEGER",
                        "ALTER TABLE DAILYRECORDMODEL ADD COLUMN isLoggedDayEventLogged INTEGER",
                        "ALTER TABLE DAILYRECORDMODEL ADD COLUMN isLoggedDayOutOfRangeEventLogged INTEGER");
                return;
            case 5:
                db.execSQL("ALTER TABLE RECIPEMODEL ADD COLUMN subcollection TEXT");
                return;
            case 6:
                db.execSQL("ALTER TABLE PreferencesModel ADD COLUMN healthSyncType TEXT");
                return;
            case 7:
                // The column is only added when the table does not have it yet
                Cursor cursor = db.query("PRAGMA table_info(LocalizedPlannerFood)");
                boolean exists = false;
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            // SQLite column names are case-insensitive, so the match ignores case;
                            // for example, a column listed as ISRECOMENDED also counts as present.
                            if ("isRecomended".equalsIgnoreCase(cursor.getString(cursor.getColumnIndexOrThrow("name")))) {
                                exists = true;
                                break;
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(cursor, e);
                    }
                }
                // Only reached when the scan finished without throwing; the cursor is closed
                // before the schema is changed.
                cursor.close();
                if (!exists) {
                    // SQLite needs a non-null default to add a NOT NULL column, so every existing
                    // row gets 0.
                    db.execSQL("ALTER TABLE LocalizedPlannerFood ADD COLUMN isRecomended INTEGER NOT NULL DEFAULT 0");
                }
                return;
            case 8:
                db.execSQL("ALTER TABLE FOODMODEL ADD COLUMN nutritionalScore INTEGER");
                return;
            case 9:
                // The default of 0 fills existing rows, so the new NOT NULL column holds for them
                // too.
                db.execSQL("ALTER TABLE DAILYRECORDMODEL ADD COLUMN timesExchangeMealItem INTEGER NOT NULL DEFAULT(0)");
                return;
            case 10:
                db.execSQL("ALTER TABLE RECIPEMODEL ADD COLUMN nutritionalScore INTEGER");
                return;
            case 11:
                db.execSQL("ALTER TABLE DAILYRECORDMODEL ADD COLUMN importedMl REAL");
                db.execSQL("ALTER TABLE DAILYRECORDMODEL ADD COLUMN offsetMl REAL");
                return;
            case 12:
                db.execSQL("ALTER TABLE RECIPEMODEL ADD COLUMN brand TEXT");
                return;
            case 13:
                // IF NOT EXISTS turns this into a no-op when FamilyModel is already present. Every
                // column is NOT NULL with no default, so each insert must supply all five.
                db.execSQL("\n            CREATE TABLE IF NOT EXISTS `FamilyModel` (\n                `id` INTEGER NOT NULL,\n                `planType` TEXT NOT NULL,\n                `maxCapacity` INTEGER NOT NULL,\n                `inviteCode` TEXT NOT NULL,\n                `members` TEXT NOT NULL, \n                PRIMARY KEY(`id`)\n            )\n        ");
                return;
            case 14:
                AnalyticsLogger.executeAll(db,
                        "ALTER TABLE DailyRecordModel ADD COLUMN targetFiber REAL",
                        "ALTER TABLE DailyRecordModel ADD COLUMN targetSugars REAL",
                        "ALTER TABLE DailyRecordModel ADD COLUMN targetSodium REAL",
                        "ALTER TABLE DailyRecordModel ADD COLUMN targetSalt REAL");
                // These two run after the four passed to executeAll, so the step adds six REAL
                // target columns in total.
                db.execSQL("ALTER TABLE DailyRecordModel ADD COLUMN targetSaturatedFats REAL");
                db.execSQL("ALTER TABLE DailyRecordModel ADD COLUMN targetTransFat REAL");
                return;
            case 15:
                // The index statements use IF NOT EXISTS and can be repeated without error. The
                // last index is on userID then registrationDate, so queries that filter on userID,
                // or on both, can use it.
                AnalyticsLogger.executeAll(db,
                        "CREATE INDEX IF NOT EXISTS index_weight_registrationDateUTC ON WeightModel(registrationDateUTC)",
                        "CREATE INDEX IF NOT EXISTS index_bodyMesure_registrationDateUTC ON BodyMesureModel(registrationDateUTC)",
                        "CREATE INDEX IF NOT EXISTS `idx_user_reg_date` ON `DailyRecordModel` (`userID`, `registrationDate`)",
                        "ALTER TABLE BodyMesureModel ADD COLUMN forearm REAL");
                db.execSQL("ALTER TABLE BodyMesureModel ADD COLUMN calf REAL");
                db.execSQL("ALTER TABLE UserModel ADD COLUMN progressCardsOrder TEXT");
                return;
            case 16:
                db.execSQL("ALTER TABLE DailyRecordModel ADD COLUMN sleepData TEXT");
                db.execSQL("ALTER TABLE DailyRecordModel ADD COLUMN stepsData TEXT");
                return;
            case 17:
                // NULL DEFAULT NULL leaves existing rows and any insert that omits the column at
                // NULL.
                db.execSQL("ALTER TABLE PreferencesModel ADD COLUMN steps_target INTEGER NULL DEFAULT NULL");
                return;
            case 18:
                db.execSQL("ALTER TABLE UserModel ADD COLUMN phaseStartDateUTC INTEGER NULL");
                return;
            case 19:
                db.execSQL("ALTER TABLE FoodModel ADD COLUMN nutrients TEXT");
                return;
            case 20:
                // Existing rows in both planner food tables receive the empty string, so the NOT
                // NULL constraint holds at once.
                db.execSQL("ALTER TABLE PlannerFoodModel ADD COLUMN tropicalizedName TEXT NOT NULL DEFAULT('')");
                db.execSQL("ALTER TABLE LocalPlannerFoodModel ADD COLUMN tropicalizedName TEXT NOT NULL DEFAULT('')");
                return;
            case 21:
                // Adds 17 columns over four tables: one to RecipeModel, seven to PlannerFoodModel,
                // six to FoodModel and three to DAILYRECORDMODEL. Sixteen go in four groups of
                // four to executeAll, and the last one runs directly.
                AnalyticsLogger.executeAll(db,
                        "ALTER TABLE RecipeModel ADD COLUMN nutrients TEXT",
                        "ALTER TABLE PlannerFoodModel ADD COLUMN foodSubcategory TEXT NULL",
                        "ALTER TABLE PlannerFoodModel ADD COLUMN foodCategory TEXT NULL",
                        "ALTER TABLE PlannerFoodModel ADD COLUMN secondaryAllergens TEXT NULL");
                AnalyticsLogger.executeAll(db,
                        "ALTER TABLE PlannerFoodModel ADD COLUMN primaryAllergens TEXT NULL",
                        "ALTER TABLE PlannerFoodModel ADD COLUMN processingLevel TEXT NULL",
                        "ALTER TABLE PlannerFoodModel ADD COLUMN ingredients TEXT NULL",
                        "ALTER TABLE PlannerFoodModel ADD COLUMN nutrients TEXT");
                AnalyticsLogger.executeAll(db,
                        "ALTER TABLE FoodModel ADD COLUMN foodSubcategory TEXT NULL",
                        "ALTER TABLE FoodModel ADD COLUMN foodCategory TEXT NULL",
                        "ALTER TABLE FoodModel ADD COLUMN secondaryAllergens TEXT NULL",
                        "ALTER TABLE FoodModel ADD COLUMN primaryAllergens TEXT NULL");
                AnalyticsLogger.executeAll(db,
                        "ALTER TABLE FoodModel ADD COLUMN processingLevel TEXT NULL",
                        "ALTER TABLE FoodModel ADD COLUMN ingredients TEXT NULL",
                        "ALTER TABLE DAILYRECORDMODEL ADD COLUMN nutrientsProgress TEXT NULL",
                        "ALTER TABLE DAILYRECORDMODEL ADD COLUMN nutritionScore TEXT NULL");
                db.execSQL("ALTER TABLE DAILYRECORDMODEL ADD COLUMN targetAddedSugars REAL NULL");
                return;
            case 22:
                db.execSQL("ALTER TABLE USERMODEL ADD COLUMN nutritionScoreUpdateDateUTC INTEGER NULL");
                return;
            case 23:
                // The same nullable version column goes to four food tables, so existing rows read
                // NULL there.
                AnalyticsLogger.executeAll(db,
                        "ALTER TABLE FOODMODEL ADD COLUMN version INTEGER NULL",
                        "ALTER TABLE PlannerFoodModel ADD COLUMN version INTEGER NULL",
                        "ALTER TABLE LocalPlannerFoodModel ADD COLUMN version INTEGER NULL",
                        "ALTER TABLE LocalizedPlannerFood ADD COLUMN version INTEGER NULL");
                return;
            case 24:
                AnalyticsLogger.executeAll(db,
                        "ALTER TABLE LocalizedPlannerFood ADD COLUMN foodSubcategoryUid TEXT NULL",
                        "ALTER TABLE LocalizedPlannerFood ADD COLUMN foodCategoryUid TEXT NULL",
                        "ALTER TABLE LocalizedPlannerFood ADD COLUMN processingLevel TEXT NULL",
                        "ALTER TABLE LocalizedPlannerFood ADD COLUMN nutrients TEXT NULL");
                return;
            case 25:
                db.execSQL("ALTER TABLE FOODMODEL ADD COLUMN ghostServing TEXT NULL");
                db.execSQL("ALTER TABLE PlannerFoodModel ADD COLUMN ghostServing TEXT NULL");
                return;
            case 26:
                db.execSQL("ALTER TABLE RECIPEMODEL ADD COLUMN selectedBoiledSizeInGrams REAL NULL");
                return;
            case 27:
                db.execSQL("ALTER TABLE DailyRecordModel ADD COLUMN dayInsightSummary TEXT NULL");
                return;
            case 28:
                db.execSQL("ALTER TABLE DailyRecordModel ADD COLUMN didTapEndDay INTEGER NULL");
                return;
            default:
                // Reached for every version value other than 0 to 28, including negative ones; for
                // example, both 29 and -1 add UserModel.nutrientsOrder.
                db.execSQL("ALTER TABLE UserModel ADD COLUMN nutrientsOrder TEXT NULL");
        }
    }
}
