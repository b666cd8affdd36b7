/*
 * Loads related rows for batches of user ids and preference uids, and changes a user's identifier
 * inside a transaction. Each loader takes an ArrayMap keyed by id, binds every key into one IN
 * query, and walks the cursor. A loader either appends rows to the key's list or replaces the
 * key's null value with a model it builds. Maps with more than 999 keys are split, and each piece
 * is passed back through the same loader. loadPreferencesWithRelations reads its cursor twice: it
 * first collects uids for loadNotificationPreferences, then pairs each PreferencesModel with the
 * notification settings found for its uid.
 */
package app.ui.screens

import androidx.collection.ArrayMap
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndex
import androidx.room.util.query
import androidx.room.util.recursiveFetchArrayMap
import app.database.migrations.DataConverters
import app.weight.data.buildStatement
import com.google.gson.Gson
import com.dalrivo.technologies.Draleto.refactor.data.local.DraletoDatabase_Impl
import com.dalrivo.technologies.Draleto.refactor.data.local.models.BodyMesureModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.CaloriesAndMacrosPreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.ExercisePreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.FastPreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.MealSuggestionFilterPreferences
import com.dalrivo.technologies.Draleto.refactor.data.local.models.MedalModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.MetricPreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.PreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.StepsPreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WaterPreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WeightModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.BodyMeasuresNotificationPreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.FastNotificationPreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.MealsNotificationPreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.NotificationPreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WaterNotificationPreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WeightNotificationPreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.relations.PreferencesWithRelations
import support.util.MiscUtils.newBuilder

/**
 * RelationsDao backed by DraletoDatabase_Impl. The load methods fill the maps passed in, in place:
 * list maps gain rows, and nullable maps have their values replaced. They return nothing.
 */
class PreferencesRelationsDao(
    val database: DraletoDatabase_Impl,
) : RelationsDao {
    /**
     * One converter instance serves every loader. toDate takes a nullable long and can return
     * null; each caller either keeps that null or turns it into an IllegalStateException when the
     * model field is required.
     */
    val converters = DataConverters()

    /** RelationsDao.userID: the stored user's id (the interface's query; a user is stored). */
    override val userID: String
        get() = checkNotNull(getFirstUserId()) { "No user stored" }

    val insertAdapter = DaoInsertAdapter(this, database, 28)

    init {
        DaoDeleteOrUpdateAdapter(database, 20)
    }

    val upsertAdapter = DaoUpsertAdapter(this, database, 21)

    init {
        DaoStatementAdapter(database, 29)
        DaoDeleteAdapter(database, 0)
    }

    val preferencesDeleteAdapter = DaoDeleteAdapter(database, 1)

    val weightDeleteAdapter = DaoDeleteAdapter(database, 2)

    val medalDeleteAdapter = DaoDeleteAdapter(database, 3)

    val notificationDeleteAdapter = DaoDeleteAdapter(database, 4)

    /**
     * Acquired and released by updateUserIdentifier on each call. Its first placeholder takes the
     * new identifier and its second takes the user id.
     */
    val updateStatement = DaoStatementAdapter(database, 25)

    val deleteStatement = DaoStatementAdapter(database, 26)

    init {
        DaoStatementAdapter(database, 27)
    }

    val clearStatement = DaoStatementAdapter(database, 28)

    /**
     * Appends to each user id's list every BodyMesureModel row whose userID equals that key. A key
     * with no rows keeps its list unchanged, and an empty map returns before any query runs.
     */
    fun loadBodyMeasures(map: ArrayMap<String, ArrayList<BodyMesureModel>>) {
        val keySet = map.keys
        if (keySet.isEmpty()) return
        // Large key sets are fetched in chunks to stay under SQLite's bind variable limit
        if (map.size > 999) {
            // The true flag matches list values that are filled in place, so the chunks need not
            // be copied back into map. The loaders with nullable single values pass false instead,
            // so that their replaced values are carried back.
            recursiveFetchArrayMap(map, true) { loadBodyMeasures(it) }
            return
        }
        val _stringBuilder = newBuilder(
            "SELECT `uid`,`userID`,`registrationDateUTC`,`hip`,`waist`,`neck`,`chest`,`arm`,`thigh`,`forearm`,`calf`,`fatPercentage`,`fatPercentageType` FROM `BodyMesureModel` WHERE `userID` IN (",
        )
        val _inputSize = map.size
        // Both sizes come from the key count. With keys u1 and u2, the loop below binds u1 at
        // index 1 and u2 at index 2, because SQLite bind indexes start at 1.
        val _stmt = buildStatement(_inputSize, _inputSize, ")", _stringBuilder)
        var _argIndex = 1
        for (_item in keySet) {
            _stmt.bindString(_argIndex, _item)
            _argIndex++
        }
        val _cursor = query(database, _stmt, false)
        try {
            val _columnIndexOfUserId = getColumnIndex(_cursor, "userID")
            // The userID column is looked up by name so each row can find its list. If the cursor
            // lacks that column, the method returns early, and the finally block still closes the
            // cursor.
            if (_columnIndexOfUserId == -1) return
            while (_cursor.moveToNext()) {
                // Rows are matched to keys by exact string. A userID that is not a key gives null
                // here, and that row is dropped.
                val _collection = map[_cursor.getString(_columnIndexOfUserId)]
                if (_collection != null) {
                    // Arguments follow SELECT order. Index 2 becomes a possibly null date, indexes
                    // 3 to 11 become nullable doubles, and index 12 becomes a nullable int; each
                    // is null when its column is SQL NULL, not 0.
                    val _item_1 = BodyMesureModel(
                        _cursor.getString(0),
                        _cursor.getString(1),
                        converters.toDate(if (_cursor.isNull(2)) null else _cursor.getLong(2)),
                        if (_cursor.isNull(3)) null else _cursor.getDouble(3),
                        if (_cursor.isNull(4)) null else _cursor.getDouble(4),
                        if (_cursor.isNull(5)) null else _cursor.getDouble(5),
                        if (_cursor.isNull(6)) null else _cursor.getDouble(6),
                        if (_cursor.isNull(7)) null else _cursor.getDouble(7),
                        if (_cursor.isNull(8)) null else _cursor.getDouble(8),
                        if (_cursor.isNull(9)) null else _cursor.getDouble(9),
                        if (_cursor.isNull(10)) null else _cursor.getDouble(10),
                        if (_cursor.isNull(11)) null else _cursor.getDouble(11),
                        if (_cursor.isNull(12)) null else _cursor.getInt(12),
                    )
                    // Rows are appended in cursor order after whatever the list already held. A
                    // user with three matching rows therefore gains three entries, and duplicate
                    // rows each add one.
                    _collection.add(_item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Appends MedalModel rows to each user id's list in the same way as loadBodyMeasures, except
     * that the registration date here must be present.
     */
    fun loadMedals(map: ArrayMap<String, ArrayList<MedalModel>>) {
        val keySet = map.keys
        if (keySet.isEmpty()) return
        // Large key sets are fetched in chunks to stay under SQLite's bind variable limit
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true) { loadMedals(it) }
            return
        }
        val _stringBuilder = newBuilder(
            "SELECT `medalID`,`userID`,`category`,`registrationDate` FROM `MedalModel` WHERE `userID` IN (",
        )
        val _inputSize = map.size
        val _stmt = buildStatement(_inputSize, _inputSize, ")", _stringBuilder)
        var _argIndex = 1
        for (_item in keySet) {
            _stmt.bindString(_argIndex, _item)
            _argIndex++
        }
        val _cursor = query(database, _stmt, false)
        try {
            val _columnIndexOfUserId = getColumnIndex(_cursor, "userID")
            if (_columnIndexOfUserId == -1) return
            while (_cursor.moveToNext()) {
                val _collection = map[_cursor.getString(_columnIndexOfUserId)]
                if (_collection != null) {
                    val _tmpUid = _cursor.getString(0)
                    val _tmpUserId = _cursor.getString(1)
                    val _tmpCategory = _cursor.getInt(2)
                    // A NULL registrationDate, or one the converter maps to null, throws
                    // IllegalStateException. The finally block still closes the cursor, and medals
                    // already appended for earlier rows stay in their lists.
                    val _tmpRegistrationDate =
                        converters.toDate(if (_cursor.isNull(3)) null else _cursor.getLong(3))
                            ?: throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    val _item_1 = MedalModel(
                        _tmpUid,
                        _tmpUserId,
                        _tmpCategory,
                        _tmpRegistrationDate,
                    )
                    _collection.add(_item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Replaces the null value under each user id with the NotificationPreferencesModel built from
     * that user's row, and ids with no row keep null. If two rows share a userID, the later row
     * overwrites the earlier one, because put replaces the value.
     */
    fun loadNotificationPreferences(map: ArrayMap<String, NotificationPreferencesModel?>) {
        val keySet = map.keys
        if (keySet.isEmpty()) return
        // Large key sets are fetched in chunks to stay under SQLite's bind variable limit
        if (map.size > 999) {
            // Passes false because values here are replaced rather than filled in place, so each
            // chunk's results must be carried back into map.
            recursiveFetchArrayMap(map, false) { loadNotificationPreferences(it) }
            return
        }
        val _stringBuilder = newBuilder(
            "SELECT `userID`,`isEnabledNotificationPreferencesModel`,`oneTimeNotificationAlreadySet`,`mealNotifications`,`isQuickRecordNotificationEnabled`,`isEnabledWaterNotificationPreferences`,`hoursIntervalWaterNotificationPreferences`,`startTimeWaterNotificationPreferences`,`endTimeWaterNotificationPreferences`,`startTimeStringWaterNotificationPreferences`,`endTimeStringWaterNotificationPreferences`,`isEnabledBodyMeasuresNotificationPreferences`,`activeWeekdaysMeasuresNotificationPreferences`,`timeBodyMeasuresNotificationPreferences`,`timeStringBodyMeasuresNotificationPreferences`,`isEnabledWeightNotificationPreferences`,`activeWeekdaysWeightNotificationPreferences`,`timeWeightNotificationPreferences`,`timeStringWeightNotificationPreferences`,`isFastStartTimeNotificationEnabled`,`isFastEndTimeNotificationEnabled`,`isFastLiveActivityNotificationEnabled` FROM `NotificationPreferencesModel` WHERE `userID` IN (",
        )
        val _inputSize = map.size
        val _stmt = buildStatement(_inputSize, _inputSize, ")", _stringBuilder)
        var _argIndex = 1
        for (_item in keySet) {
            _stmt.bindString(_argIndex, _item)
            _argIndex++
        }
        val _cursor = query(database, _stmt, false)
        try {
            val _columnIndexOfUserId = getColumnIndex(_cursor, "userID")
            if (_columnIndexOfUserId == -1) {
                return
            }
            while (_cursor.moveToNext()) {
                val _key = _cursor.getString(_columnIndexOfUserId)
                // Uses containsKey rather than a get-and-null test because every value starts as
                // null. A null test would skip every row.
                if (map.containsKey(_key)) {
                    val _tmpUserID = _cursor.getString(0)
                    // SQLite keeps booleans as integers, and any nonzero value reads as true, so
                    // both 1 and 2 give true.
                    val _tmpActiveNotifications = _cursor.getInt(1) != 0
                    // Column 2 is parsed first but passed as the seventh constructor argument,
                    // after the nested models built below.
                    val _tmpOneTimeNotificationAlreadySet = converters.parseStringList(_cursor.getString(2))
                    val _tmpMeals = converters.parseMealList(_cursor.getString(3))
                    val _tmpIsQuickRecordNotificationEnabled = _cursor.getInt(4) != 0
                    // The 22 flat columns are grouped into nested models: 3 and 4 for meals, 5 to
                    // 10 for water, 11 to 14 for body measures, 15 to 18 for weight, and 19 to 21
                    // for fasting.
                    val _tmpRecordNotificationMeals = MealsNotificationPreferencesModel(
                        _tmpMeals,
                        _tmpIsQuickRecordNotificationEnabled,
                    )
                    val _tmpIsEnabled = _cursor.getInt(5) != 0
                    val _tmpHoursIntervalBetweenNotifications = _cursor.getInt(6)
                    // The water start time is required and throws IllegalStateException when null.
                    // The end time at index 8 and the end string at index 10 may stay null.
                    val _tmpStartTime =
                        converters.toDate(if (_cursor.isNull(7)) null else _cursor.getLong(7))
                            ?: throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    val _tmpEndTime = converters.toDate(if (_cursor.isNull(8)) null else _cursor.getLong(8))
                    val _tmpStartTimeString = _cursor.getString(9)
                    val _tmpEndTimeString = if (_cursor.isNull(10)) null else _cursor.getString(10)
                    val _tmpWaterNotification = WaterNotificationPreferencesModel(
                        _tmpIsEnabled,
                        _tmpHoursIntervalBetweenNotifications,
                        _tmpStartTime,
                        _tmpEndTime,
                        _tmpStartTimeString,
                        _tmpEndTimeString,
                    )
                    val _tmpIsEnabled_1 = _cursor.getInt(11) != 0
                    val _tmpActiveWeekdays = converters.parseStringList(_cursor.getString(12))
                    // The body-measure time at index 13 and the weight time at index 17 are
                    // required in the same way. A NULL in either throws and ends the whole load,
                    // while map values already set by earlier rows stay in place.
                    val _tmpTime =
                        converters.toDate(if (_cursor.isNull(13)) null else _cursor.getLong(13))
                            ?: throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    val _tmpTimeString = _cursor.getString(14)
                    val _tmpBodyMeasures = BodyMeasuresNotificationPreferencesModel(
                        _tmpIsEnabled_1,
                        _tmpActiveWeekdays,
                        _tmpTime,
                        _tmpTimeString,
                    )
                    val _tmpIsEnabled_2 = _cursor.getInt(15) != 0
                    val _tmpActiveWeekdays_1 = converters.parseStringList(_cursor.getString(16))
                    val _tmpTime_1 =
                        converters.toDate(if (_cursor.isNull(17)) null else _cursor.getLong(17))
                            ?: throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    val _tmpTimeString_1 = _cursor.getString(18)
                    val _tmpWeightPrefs = WeightNotificationPreferencesModel(
                        _tmpIsEnabled_2,
                        _tmpActiveWeekdays_1,
                        _tmpTime_1,
                        _tmpTimeString_1,
                    )
                    val _tmpIsFastStartTimeNotificationEnabled = _cursor.getInt(19) != 0
                    val _tmpIsFastEndTimeNotificationEnabled = _cursor.getInt(20) != 0
                    val _tmpIsFastLiveActivityNotificationEnabled = _cursor.getInt(21) != 0
                    val _tmpFastNotificationPreferences = FastNotificationPreferencesModel(
                        _tmpIsFastStartTimeNotificationEnabled,
                        _tmpIsFastEndTimeNotificationEnabled,
                        _tmpIsFastLiveActivityNotificationEnabled,
                    )
                    val _item_1 = NotificationPreferencesModel(
                        _tmpUserID,
                        _tmpActiveNotifications,
                        _tmpRecordNotificationMeals,
                        _tmpWaterNotification,
                        _tmpBodyMeasures,
                        _tmpWeightPrefs,
                        _tmpOneTimeNotificationAlreadySet,
                        _tmpFastNotificationPreferences,
                    )
                    // Overwrites the null placeholder. The key is this row's userID, which is also
                    // column 0 of the row.
                    map.put(_key, _item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Fills each uid key with a PreferencesWithRelations that pairs the PreferencesModel row for
     * that uid with the NotificationPreferencesModel whose userID equals it. A uid with no
     * PreferencesModel row keeps null.
     */
    fun loadPreferencesWithRelations(
        map: ArrayMap<String, PreferencesWithRelations?>,
    ) {
        val keySet = map.keys
        if (keySet.isEmpty()) return
        // Large key sets are fetched in chunks to stay under SQLite's bind variable limit
        if (map.size > 999) {
            recursiveFetchArrayMap(map, false) { loadPreferencesWithRelations(it) }
            return
        }
        val _stringBuilder = newBuilder(
            "SELECT `uid`,`mealSuggestionFilterPreferences`,`otherCardsPreferences`,`defaultContainerType`,`defaultContainerVolumeInMl`,`defaultNumberOfContainers`,`selectedContainerType`,`selectedContainerVolumeMl`,`selectedNumberOfContainers`,`baseCalories`,`calorieDeficitPercentage`,`macrosDistributionType`,`caloriesGoal`,`proteinsGoal`,`carbsGoal`,`fatsGoal`,`isAutomaticCaloriesAdjustmentEnabled`,`lastAutomaticCaloriesAdjustmentDate`,`weightForCaloriesCalculation`,`caloriesToAdjust`,`isCopyFromYesterdayEnabled`,`isServingsAdjustmentEnabled`,`setting`,`phyisicalActivityLevel`,`isStrength`,`healthSyncType`,`massVolumeUnit`,`lengthUnit`,`energyUnit`,`isEnabled`,`startTimeUTC`,`endTimeUTC`,`lastEnableDateUTC`,`steps_target` FROM `PreferencesModel` WHERE `uid` IN (",
        )
        val _inputSize = map.size
        val _stmt = buildStatement(_inputSize, _inputSize, ")", _stringBuilder)
        var _argIndex = 1
        for (_item in keySet) {
            _stmt.bindString(_argIndex, _item)
            _argIndex++
        }
        // Passes true, unlike the other loaders; this cursor is the only one walked twice, first
        // to collect uids and then to build models.
        val _cursor = query(database, _stmt, true)
        try {
            val _columnIndexOfUid = getColumnIndex(_cursor, "uid")
            if (_columnIndexOfUid == -1) {
                return
            }
            // Built fresh on each call and filled with null placeholders, so
            // loadNotificationPreferences can replace those values in place.
            val _collectionNotificationPreferencesModel = ArrayMap<String, NotificationPreferencesModel?>()
            while (_cursor.moveToNext()) {
                // Column 0 is uid, the same column used as the match key, so notifications are
                // looked up by preference uid.
                val _tmpKey: String? = if (_cursor.isNull(0)) null else _cursor.getString(0)
                if (_tmpKey != null) {
                    _collectionNotificationPreferencesModel.put(_tmpKey, null)
                }
            }
            // Rewinds to before the first row so the second loop's moveToNext starts again at row
            // 0. Without the rewind, the second loop would see no rows.
            _cursor.moveToPosition(-1)
            // Runs its own query and closes its own cursor before the second pass over this one.
            // Any uid without a notification row keeps its null placeholder.
            loadNotificationPreferences(_collectionNotificationPreferencesModel)
            while (_cursor.moveToNext()) {
                val _key = _cursor.getString(_columnIndexOfUid)
                if (!map.containsKey(_key)) {
                    continue
                }
                // The model is null only when all 34 columns are NULL. If even one column holds a
                // value, the full model is built from all groups below.
                val _tmpPreferences: PreferencesModel? =
                    if (_cursor.isNull(0) && _cursor.isNull(1) &&
                        _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) &&
                        _cursor.isNull(5) && _cursor.isNull(6) &&
                        _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) &&
                        _cursor.isNull(10) && _cursor.isNull(11) &&
                        _cursor.isNull(12) && _cursor.isNull(13) &&
                        _cursor.isNull(14) && _cursor.isNull(15) &&
                        _cursor.isNull(16) && _cursor.isNull(17) &&
                        _cursor.isNull(18) && _cursor.isNull(19) &&
                        _cursor.isNull(20) && _cursor.isNull(21) &&
                        _cursor.isNull(22) && _cursor.isNull(23) &&
                        _cursor.isNull(24) && _cursor.isNull(25) &&
                        _cursor.isNull(26) && _cursor.isNull(27) && _cursor.isNull(28) &&
                        _cursor.isNull(29) && _cursor.isNull(30) && _cursor.isNull(31) &&
                        _cursor.isNull(32) && _cursor.isNull(33)
                    ) {
                        null
                    } else {
                        val _tmpUid = _cursor.getString(0)
                        // This column holds a JSON array. Gson decodes it to an array, and asList
                        // wraps that array as a list, so a two-object array gives a two-item list;
                        // SQL NULL gives null.
                        val _tmpClassVal: String? = if (_cursor.isNull(1)) null else _cursor.getString(1)
                        val _tmpMealSuggestionFilterPreferences =
                            if (_tmpClassVal == null) {
                                null
                            } else {
                                Gson().fromJson(
                                    _tmpClassVal,
                                    Array<MealSuggestionFilterPreferences>::class.java,
                                ).asList()
                            }
                        val _tmpClassVal_1: String? = if (_cursor.isNull(2)) null else _cursor.getString(2)
                        // Unlike column 1, the nullable string is handed directly to the
                        // converter, with no null branch here.
                        val _tmpOtherCardsPreferences = converters.parseIntList(_tmpClassVal_1)
                        // Water preferences are null only when all six columns from 3 to 8 are
                        // NULL. If any of them is set, all six are read as numbers and passed in
                        // SELECT order.
                        val _tmpWaterPreferences: WaterPreferencesModel? =
                            if (_cursor.isNull(3) && _cursor.isNull(4) &&
                                _cursor.isNull(5) && _cursor.isNull(6) &&
                                _cursor.isNull(7) && _cursor.isNull(8)
                            ) {
                                null
                            } else {
                                WaterPreferencesModel(
                                    _cursor.getInt(3),
                                    _cursor.getDouble(4),
                                    _cursor.getInt(5),
                                    _cursor.getInt(6),
                                    _cursor.getDouble(7),
                                    _cursor.getInt(8),
                                )
                            }
                        // Columns 9 to 21 always build CaloriesAndMacrosPreferencesModel, with no
                        // all-null check for this group. Of these columns, only the adjustment
                        // date at 17 may be null.
                        val _tmpBaseCalories = _cursor.getDouble(9)
                        val _tmpCalorieDeficitPercentage = _cursor.getDouble(10)
                        val _tmpMacrosDistributionType = _cursor.getString(11)
                        val _tmpCaloriesGoal = _cursor.getDouble(12)
                        val _tmpProteinsGoal = _cursor.getDouble(13)
                        val _tmpCarbsGoal = _cursor.getDouble(14)
                        val _tmpFatsGoal = _cursor.getDouble(15)
                        val _tmpIsAutomaticCaloriesAdjustmentEnabled = _cursor.getInt(16) != 0
                        val _tmpLastAutomaticCaloriesAdjustmentDateUTC =
                            converters.toDate(if (_cursor.isNull(17)) null else _cursor.getLong(17))
                        val _tmpWeightForCaloriesCalculation = _cursor.getDouble(18)
                        val _tmpCaloriesToAdjust = _cursor.getDouble(19)
                        val _tmpIsCopyFromYesterdayEnabled = _cursor.getInt(20) != 0
                        val _tmpIsServingsAdjustmentEnabled = _cursor.getInt(21) != 0
                        val _tmpCaloriesData =
                            CaloriesAndMacrosPreferencesModel(
                                _tmpBaseCalories,
                                _tmpCalorieDeficitPercentage,
                                _tmpMacrosDistributionType,
                                _tmpCaloriesGoal,
                                _tmpProteinsGoal,
                                _tmpCarbsGoal,
                                _tmpFatsGoal,
                                _tmpIsAutomaticCaloriesAdjustmentEnabled,
                                _tmpLastAutomaticCaloriesAdjustmentDateUTC,
                                _tmpWeightForCaloriesCalculation,
                                _tmpCaloriesToAdjust,
                                _tmpIsCopyFromYesterdayEnabled,
                                _tmpIsServingsAdjustmentEnabled,
                            )
                        // The exercise group (columns 22 to 25) and the metric group (columns 26
                        // to 28) are always built. Only healthSyncType at index 25 may be null.
                        val _tmpSetting = _cursor.getString(22)
                        val _tmpPhyisicalActivityLevel = _cursor.getInt(23)
                        val _tmpIsStrength = _cursor.getInt(24) != 0
                        val _tmpHealthSyncType = if (_cursor.isNull(25)) null else _cursor.getString(25)
                        val _tmpExercisePreferencesModel =
                            ExercisePreferencesModel(
                                _tmpSetting,
                                _tmpPhyisicalActivityLevel,
                                _tmpIsStrength,
                                _tmpHealthSyncType,
                            )
                        val _tmpMetricPreferencesModel =
                            MetricPreferencesModel(
                                _cursor.getString(26),
                                _cursor.getString(27),
                                _cursor.getString(28),
                            )
                        // The fast group is null when columns 29 to 32 are all NULL. Once any of
                        // them is set, each of the three dates must be present, or
                        // IllegalStateException ends the load.
                        val _tmpFastPreferencesModel: FastPreferencesModel? =
                            if (_cursor.isNull(29) && _cursor.isNull(30) &&
                                _cursor.isNull(31) &&
                                _cursor.isNull(32)
                            ) {
                                null
                            } else {
                                val _tmpIsEnabled = _cursor.getInt(29) != 0
                                val _tmpStartTimeUTC =
                                    converters.toDate(if (_cursor.isNull(30)) null else _cursor.getLong(30))
                                        ?: throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
                                val _tmpEndTimeUTC =
                                    converters.toDate(if (_cursor.isNull(31)) null else _cursor.getLong(31))
                                        ?: throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
                                val _tmpLastEnableDateUTC =
                                    converters.toDate(if (_cursor.isNull(32)) null else _cursor.getLong(32))
                                        ?: throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
                                FastPreferencesModel(
                                    _tmpIsEnabled,
                                    _tmpStartTimeUTC,
                                    _tmpEndTimeUTC,
                                    _tmpLastEnableDateUTC,
                                )
                            }
                        // Steps preferences depend on column 33 alone: a value there gives a
                        // model, and NULL gives null.
                        val _tmpStepsPreferences: StepsPreferencesModel? =
                            if (!_cursor.isNull(33)) {
                                StepsPreferencesModel(_cursor.getLong(33))
                            } else {
                                null
                            }
                        // Constructor order differs from SELECT order. The meal-suggestion list
                        // from column 1 and the int list from column 2 are passed last.
                        PreferencesModel(
                            _tmpUid,
                            _tmpWaterPreferences,
                            _tmpCaloriesData,
                            _tmpExercisePreferencesModel,
                            _tmpMetricPreferencesModel,
                            _tmpFastPreferencesModel,
                            _tmpStepsPreferences,
                            _tmpMealSuggestionFilterPreferences,
                            _tmpOtherCardsPreferences,
                        )
                    }
                // Reads column 0 again to look up notifications. A uid for which
                // loadNotificationPreferences found no row maps to its null placeholder, so the
                // relation is null.
                val _key_1: String? = if (_cursor.isNull(0)) null else _cursor.getString(0)
                val _tmpNotificationItem: NotificationPreferencesModel? =
                    if (_key_1 != null) {
                        _collectionNotificationPreferencesModel[_key_1]
                    } else {
                        null
                    }
                // The pair may hold a null preferences model, null notification settings, or both.
                val _item_1 = PreferencesWithRelations(_tmpPreferences, _tmpNotificationItem)
                // Replaces the uid's null placeholder. If several rows share a uid, the last
                // pairing remains.
                map.put(_key, _item_1)
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Appends WeightModel rows to each user id's list, with the same key matching, chunking and
     * early returns as loadBodyMeasures.
     */
    fun loadWeights(map: ArrayMap<String, ArrayList<WeightModel>>) {
        val keySet = map.keys
        if (keySet.isEmpty()) return
        // Large key sets are fetched in chunks to stay under SQLite's bind variable limit
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true) { loadWeights(it) }
            return
        }
        val _stringBuilder = newBuilder(
            "SELECT `uid`,`userID`,`value`,`registrationDateUTC`,`images`,`source` FROM `WeightModel` WHERE `userID` IN (",
        )
        val _inputSize = map.size
        val _stmt = buildStatement(_inputSize, _inputSize, ")", _stringBuilder)
        var _argIndex = 1
        for (_item in keySet) {
            _stmt.bindString(_argIndex, _item)
            _argIndex++
        }
        val _cursor = query(database, _stmt, false)
        try {
            val _columnIndexOfUserId = getColumnIndex(_cursor, "userID")
            if (_columnIndexOfUserId == -1) return
            while (_cursor.moveToNext()) {
                val _collection = map[_cursor.getString(_columnIndexOfUserId)]
                if (_collection != null) {
                    val _tmpUid = _cursor.getString(0)
                    val _tmpUserId = _cursor.getString(1)
                    val _tmpValue = _cursor.getDouble(2)
                    // The registration date is required and throws when NULL. Column 4 goes
                    // through parseFloatList, and source at column 5 may be null.
                    val _tmpRegistrationDate =
                        converters.toDate(if (_cursor.isNull(3)) null else _cursor.getLong(3))
                            ?: throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    val _tmpImages = converters.parseFloatList(_cursor.getString(4))
                    val _tmpSource: String? = if (_cursor.isNull(5)) null else _cursor.getString(5)
                    val _item_1 = WeightModel(
                        _tmpUid,
                        _tmpUserId,
                        _tmpValue,
                        _tmpRegistrationDate,
                        _tmpImages,
                        _tmpSource,
                    )
                    _collection.add(_item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Returns the id from one UserModel row, or null when the table is empty. The query has no
     * bind arguments and returns at most one row.
     */
    override fun getFirstUserId(): String? {
        val _statement = RoomSQLiteQuery.acquire("SELECT id FROM UserModel LIMIT 1", 0)
        // Room's check that this blocking call is not being made inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, _statement, false)
        try {
            // moveToFirst returns false on an empty result, and that is the only path to a null
            // return.
            return if (_cursor.moveToFirst()) _cursor.getString(0) else null
        } finally {
            _cursor.close()
            // Releasing the query after the cursor closes returns it to Room's pool, and this
            // happens even when reading throws.
            _statement.release()
        }
    }

    /**
     * Binds the new identifier and the user id to the pooled update statement, then runs the
     * statement inside a transaction.
     */
    override fun updateUserIdentifier(
        newIdentifier: String,
        userId: String,
    ) {
        database.assertNotSuspendingTransaction()
        val _stmt = updateStatement.acquire()
        _stmt.bindString(1, newIdentifier)
        _stmt.bindString(2, userId)
        try {
            // If executeUpdateDelete throws, setTransactionSuccessful is skipped, and
            // endTransaction then rolls the change back.
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            // Released in the outer finally, so the statement goes back to updateStatement even
            // when the update or the transaction fails.
            updateStatement.release(_stmt)
        }
    }
}
