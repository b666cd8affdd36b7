/*
 * Serves as one object behind several unrelated interfaces: a dependency provider, a Play services
 * task continuation, a popup position provider, local-database reads and writes, and a merge of
 * graph item sets. It keeps a single untyped target, and each method casts that target to the type
 * it needs (Dependencies, FloatRect, PlanSyncMemberDao, FastDao, TeamMessageDao or GraphHolder).
 * The constructor chosen therefore fixes which methods can work; calling any other method fails at
 * its cast. Database reads bind their arguments, run the query, map columns by name into models,
 * then close the cursor and release the statement in a finally block; writes run inside a
 * transaction that is ended in a finally block.
 */
package app.adapter

import android.database.Cursor


import com.facebook.appevents.g_2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.dalrivo.technologies.Draleto.refactor.data.local.models.fast.FastModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.obvaBex.ObvaBexMemberModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.teams.chat.TeamChatMessageModel

import converters.DateConverter
import cursors.CursorColumns
import app.ui.screens.FastDao
import dao.PlanSyncMemberDao
import dao.TeamMessageDao
import data.DataSource
import database.SqlQuery
import dbutil.DbQueries
import app.profile.callbacks.Dependencies
import geometry.FloatRect
import graph.GraphHolder
import graph.Node
import graph.NodeEntry
import graph.PinnedItem
import inject.InstanceProvider
import layout.Direction
import layout.IntBounds
import listing.ListSource
import persistent.ItemsIterator
import persistent.PersistentItems
import popup.PositionProvider
import sets.ItemSet
import settings.Settings
import store.ObjectStore
import widget.PopupCallback

import java.util.ArrayDeque
import java.util.Date
import java.util.HashMap
import app.weight.data.DateUtils

class MultiAdapter : InstanceProvider, SuccessContinuation<Any?, List<*>?>, PopupCallback, PositionProvider {
    // Library members (and the interfaces they implement) are in MultiAdapterPending.kt.

    var target: Any? = null
    /**
     * Set exactly once by whichever constructor runs: 25 for the list-source form, 12, 13 and 14
     * for the FastDao, PlanSyncMemberDao and TeamMessageDao forms, and otherwise taken from an Int
     * argument.
     */
    val kind: Int;

    // Constructors
    constructor(
        x: Int,
        y: Boolean,
    ) {
        // Only kind is set here and target stays null, so on an instance built this way every
        // method that casts target throws.
        kind = x;
    }

    constructor(
        x: Any?,
        y: Int,
    ) {
        // target can be any object here, so it is the caller's job to match it to the methods they
        // will call later.
        kind = y;
        target = x
    }

    /**
     * Stores the list source as target under the fixed kind 25.
     */
    constructor(x: ListSource, y: Int, z: Int) {
        kind = 25;
        target = x;
    }
    /**
     * The FastModel methods (insertFastModel through updateFastModel) need an instance built by
     * this constructor.
     */
    constructor(fastDao: FastDao) {
        kind = 12;
        target = fastDao
    }

    /**
     * deleteAll and insertTeamMessage need an instance built by this constructor.
     */
    constructor(teamMessageDao: TeamMessageDao) {
        kind = 14;
        target = teamMessageDao
    }

    /**
     * insertMember and getAllMembers need an instance built by this constructor.
     */
    constructor(obvaBexMemberDao: PlanSyncMemberDao) {
        kind = 13;
        target = obvaBexMemberDao
    }

    constructor(x: Int) {
        kind = x
        // 28 yields an ObjectStore and every other value an empty ArrayDeque; for example, x = 12
        // gives kind 12 but a deque target, so the FastModel methods would still fail their cast
        // on such an instance.
        target = when(x) {
            28 -> ObjectStore()
            else -> {
                ArrayDeque<Any>()
            }
        }
    }

    /**
     * Unpacks the Dependencies held in target and casts each of its seven fields to its expected
     * type before building the result; a field of the wrong type throws here, before any object is
     * built.
     */
    override fun provide(): Any {
        val dependencies = target as Dependencies
        val primary = dependencies.primary as DataSource
        val firstBinding = dependencies.firstBinding as Binding
        val secondBinding = dependencies.secondBinding as Binding
        val secondary = dependencies.secondary as DataSource
        val tertiary = dependencies.tertiary as DataSource
        val quaternary = dependencies.quaternary as DataSource
        val settings = dependencies.settings as Settings
        // The constructor takes the four data sources first, then the two bindings, then settings,
        // which is not the order they were read in, so keep this argument order when changing
        // ProvidedObject.
        return ProvidedObject(primary, secondary, tertiary, quaternary, firstBinding, secondBinding, settings)
    }

    /**
     * Places the popup using only the rectangle stored in target and popupSize, which packs width
     * in the high 32 bits and height in the low 32 bits; the result is packed the same way, with x
     * high and y low.
     */
    override fun computePosition(
        anchorBounds: IntBounds,
        windowSize: Long,
        layoutDirection: Direction,
        popupSize: Long
    ): Long {
        val bounds = target as FloatRect
        val left = bounds.left
        // The popup's right edge lines up with the rectangle's right edge: for left 10.5, right
        // 110.5 and width 40, this gives 100 - 40 + 10 = 70. Width and left are truncated
        // separately, so right 110.7 would still give 70.
        val x = (bounds.right - left).toInt() - (popupSize shr 32).toInt() + left.toInt()
        // The popup is centred vertically on the rectangle's top edge: top 200.7 and height 30
        // give 200 - 15 = 185. The halving is integer division, so height 31 also gives 185.
        val y = bounds.top.toInt() - (popupSize and 0xffffffffL).toInt() / 2
        // Masking y keeps a negative y from sign-extending into the upper half that holds x.
        return (x.toLong() shl 32) or (y.toLong() and 0xffffffffL)
    }

    /**
     * Passes the previous task's result straight on as an already completed task; a non-null value
     * that is not a List throws here instead of producing a failed task.
     */
    override fun then(p0: Any?): Task<List<*>?> {
        val list = p0 as List<*>?
        return Tasks.forResult(list)
    }

    /**
     * Inserts one member inside its own transaction; assertNotSuspendingTransaction runs first,
     * before the transaction is begun.
     */
    fun insertMember(obvaBexMemberModel: ObvaBexMemberModel) {
        val _this = (target as PlanSyncMemberDao);
        _this.__db.assertNotSuspendingTransaction();
        _this.__db.beginTransaction();
        try {
            _this.__insertionAdapterOfObvaBexMemberModel.handle(obvaBexMemberModel)
            // This is reached only if handle returns normally; if handle throws, the transaction
            // is ended without being marked successful.
            _this.__db.setTransactionSuccessful()
        } finally {
            _this.__db.endTransaction()
        }

    }

    /**
     * Reads every ObvaBexMemberModel row, with no ORDER BY, so the list is in whatever order the
     * query returns the rows.
     */
    fun getAllMembers(): ArrayList<ObvaBexMemberModel> {
        val _this = (target as PlanSyncMemberDao);
        val sql = "SELECT * FROM ObvaBexMemberModel"
        val _statement: SqlQuery = SqlQuery.acquire(0, sql)
        _this.__db.assertNotSuspendingTransaction();
        val _cursor: Cursor = DbQueries.query(_this.__db, _statement, false)
        try {
            // Column positions are looked up by name once, before the loop, so the mapping does
            // not depend on the order of the table's columns.
            val _cursorIndexOfId = CursorColumns.indexOrThrow(_cursor, "id")
            val _cursorIndexOfObvaBexId = CursorColumns.indexOrThrow(_cursor, "obvaBexID")
            val _cursorIndexOfJoinDate = CursorColumns.indexOrThrow(_cursor, "joinDate")
            val _cursorIndexOfIsMaster = CursorColumns.indexOrThrow(_cursor, "isMaster")
            val _cursorIndexOfName = CursorColumns.indexOrThrow(_cursor, "name")
            val _cursorIndexOfPictureUrl = CursorColumns.indexOrThrow(_cursor, "pictureUrl")
            val _cursorIndexOfSyncPlan = CursorColumns.indexOrThrow(_cursor, "syncPlan")
            val _cursorIndexOfSyncFavorites = CursorColumns.indexOrThrow(_cursor, "syncFavorites")
            val _cursorIndexOfSyncShoppingList = CursorColumns.indexOrThrow(_cursor, "syncShoppingList")

            val _result: MutableList<ObvaBexMemberModel> =
                ArrayList<ObvaBexMemberModel>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: ObvaBexMemberModel
                val _tmpId: String
                _tmpId = _cursor.getString(_cursorIndexOfId)
                val _tmpObvaBexId: String
                _tmpObvaBexId = _cursor.getString(_cursorIndexOfObvaBexId)
                val _tmpJoinDate: Date
                val _tmp: Long?
                if (_cursor.isNull(_cursorIndexOfJoinDate)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfJoinDate)
                }
                val _tmp_1 = DateConverter.fromTimestamp(_tmp)
                if (_tmp_1 == null) {
                    // error throws IllegalStateException, so a single row without a join date
                    // fails the whole read; the finally block still closes the cursor.
                    error("Expected NON-NULL 'java.util.Date', but it was NULL.");
                } else {
                    _tmpJoinDate = _tmp_1
                }
                val _tmpIsMaster: Boolean
                val _tmp_2: Int
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsMaster)
                // Boolean columns are stored as integers: any non-zero value, 2 for example, reads
                // as true, and only 0 reads as false.
                _tmpIsMaster = _tmp_2 != 0
                val _tmpName: String
                _tmpName = _cursor.getString(_cursorIndexOfName)
                val _tmpPictureUrl: String
                _tmpPictureUrl = _cursor.getString(_cursorIndexOfPictureUrl)
                val _tmpSyncPlan: Boolean
                val _tmp_3: Int
                _tmp_3 = _cursor.getInt(_cursorIndexOfSyncPlan)
                _tmpSyncPlan = _tmp_3 != 0
                val _tmpSyncFavorites: Boolean
                val _tmp_4: Int
                _tmp_4 = _cursor.getInt(_cursorIndexOfSyncFavorites)
                _tmpSyncFavorites = _tmp_4 != 0
                val _tmpSyncShoppingList: Boolean
                val _tmp_5: Int
                _tmp_5 = _cursor.getInt(_cursorIndexOfSyncShoppingList)
                _tmpSyncShoppingList = _tmp_5 != 0
                _item = ObvaBexMemberModel(
                    _tmpId,
                    _tmpObvaBexId,
                    _tmpJoinDate,
                    _tmpIsMaster,
                    _tmpName,
                    _tmpPictureUrl,
                    _tmpSyncPlan,
                    _tmpSyncFavorites,
                    _tmpSyncShoppingList
                )

                _result.add(_item)
            }
            // The cast always succeeds, because _result was created as an ArrayList.
            return _result as ArrayList<ObvaBexMemberModel>
        } finally {
            // The cursor is closed and the statement released on both the return path and the
            // error path.
            _cursor.close()
            _statement.release()
        }
    }


    // FastModel

    fun insertFastModel(fastModel: FastModel) {
        // Inserts a single fast entry through the insertion adapter, inside its own transaction.
        val _this = (target as FastDao);
        _this.__db.assertNotSuspendingTransaction();
        _this.__db.beginTransaction();
        try {
            _this.__insertionAdapterOfFastModel.insert(fastModel)
            _this.__db.setTransactionSuccessful()
        } finally {
            _this.__db.endTransaction()
        }
    }

    fun insertAll(fastEntities: ArrayList<*>?) {
        val _this = (target as FastDao);
        _this.__db.assertNotSuspendingTransaction();
        _this.__db.beginTransaction();
        try {
            // All the entries go through one call inside one transaction, which is marked
            // successful only after insertList returns.
            _this.__insertionAdapterOfFastModel.insertList(fastEntities);
            _this.__db.setTransactionSuccessful()
        } finally {
            _this.__db.endTransaction()
        }
    }

    /**
     * Looks up at most one fast entry by uid and returns null when no row matches.
     */
    fun getByUid(uid: String): FastModel? {
        val _this = (target as FastDao);

        val sql = "SELECT * FROM FASTMODEL WHERE uid = ?"
        val _statement = SqlQuery.acquire(1, sql)
        var _argIndex = 1
        // SQL parameters are numbered from 1, so index 1 binds the only ? in the query.
        _statement.bindString(_argIndex, uid)
        _this.__db.assertNotSuspendingTransaction();
        val _cursor: Cursor = DbQueries.query(_this.__db, _statement, false)
        try {
            val _cursorIndexOfUid = CursorColumns.indexOrThrow(_cursor, "uid")
            val _cursorIndexOfStartDateUTC = CursorColumns.indexOrThrow(_cursor, "startDateUTC")
            val _cursorIndexOfEndDateUTC = CursorColumns.indexOrThrow(_cursor, "endDateUTC")
            val _cursorIndexOfFinishDateUTC = CursorColumns.indexOrThrow(_cursor, "finishDateUTC")
            val _cursorIndexOfDuration = CursorColumns.indexOrThrow(_cursor, "duration")
            val _cursorIndexOfStatus =
                CursorColumns.indexOrThrow(_cursor, "status")
            val _cursorIndexOfEntryType = CursorColumns.indexOrThrow(_cursor, "entryType")
            val _result: FastModel?
            if (_cursor.moveToFirst()) {
                val _tmpUid: String
                _tmpUid = _cursor.getString(_cursorIndexOfUid)
                val _tmpStartDateUTC: Date
                val _tmp: Long?
                if (_cursor.isNull(_cursorIndexOfStartDateUTC)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfStartDateUTC)
                }
                val _tmp_1 = DateConverter.fromTimestamp(_tmp);
                if (_tmp_1 == null) {
                    // A NULL or unconvertible start date throws rather than producing a model; end
                    // dates below are handled the same way.
                    error("Expected NON-NULL 'java.util.Date', but it was NULL.");
                } else {
                    _tmpStartDateUTC = _tmp_1
                }
                val _tmpEndDateUTC: Date
                val _tmp_2: Long?
                if (_cursor.isNull(_cursorIndexOfEndDateUTC)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfEndDateUTC)
                };
                val _tmp_3 = DateConverter.fromTimestamp(_tmp_2);
                if (_tmp_3 == null) {
                    error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                } else {
                    _tmpEndDateUTC = _tmp_3
                }
                val _tmpFinishDateUTC: Date?
                val _tmp_4: Long?
                if (_cursor.isNull(_cursorIndexOfFinishDateUTC)) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = _cursor.getLong(_cursorIndexOfFinishDateUTC)
                }
                // finishDateUTC, duration and entryType can be NULL and pass through as null,
                // while start and end dates must be present.
                _tmpFinishDateUTC = DateConverter.fromTimestamp(_tmp_4)
                val _tmpDuration: Double?
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = null
                } else {
                    _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration)
                }
                val _tmpStatus: String
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
                val _tmpEntryType: String?
                if (_cursor.isNull(_cursorIndexOfEntryType)) {
                    _tmpEntryType = null
                } else {
                    _tmpEntryType = _cursor.getString(_cursorIndexOfEntryType)
                }
                _result = FastModel(
                    _tmpUid,
                    _tmpStartDateUTC,
                    _tmpEndDateUTC,
                    _tmpFinishDateUTC,
                    _tmpDuration,
                    _tmpStatus,
                    _tmpEntryType,
                )

            } else {
                // An empty result gives null rather than an exception.
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns entries that lie entirely inside the range: the start must be at or after startDate
     * and the end at or before endDate, with both bounds inclusive.
     */
    fun getModelsBetween(startDate: Date?, endDate: Date?): ArrayList<FastModel> {
        val _this = (target as FastDao)

        val sql =
            "SELECT * FROM FASTMODEL WHERE startDateUTC >= ? AND endDateUTC <= ? "

        val _statement: SqlQuery = SqlQuery.acquire(2, sql);

        var _argIndex = 1;

        val _tmp = DateConverter.toTimestamp(startDate)
        if (_tmp == null) {
            // A null date is bound as SQL NULL, and a comparison with NULL is never true, so
            // passing either bound as null gives an empty list rather than an open-ended range.
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp)
        }

        // The second ? takes endDate; the indexes follow the order of the placeholders in the SQL
        // text.
        _argIndex = 2;

        val _tmp_1 = DateConverter.toTimestamp(endDate)
        if (_tmp_1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_1)
        }

        _this.__db.assertNotSuspendingTransaction();

        val _cursor: Cursor = DbQueries.query(_this.__db, _statement, false)

        try {

            val _cursorIndexOfUid = CursorColumns.indexOrThrow(_cursor, "uid")

            val _cursorIndexOfStartDateUTC =
                CursorColumns.indexOrThrow(_cursor, "startDateUTC")

            val _cursorIndexOfEndDateUTC = CursorColumns.indexOrThrow(_cursor, "endDateUTC")

            val _cursorIndexOfFinishDateUTC =
                CursorColumns.indexOrThrow(_cursor, "finishDateUTC")

            val _cursorIndexOfDuration =
                CursorColumns.indexOrThrow(_cursor, "duration")

            val _cursorIndexOfStatus =
                CursorColumns.indexOrThrow(_cursor, "status")

            val _cursorIndexOfEntryType =
                CursorColumns.indexOrThrow(_cursor, "entryType")

            // Each row is mapped exactly as in getByUid, with the same required and nullable
            // columns.
            val _result: ArrayList<FastModel> = ArrayList(_cursor.count)

            while (_cursor.moveToNext()) {
                val _item: FastModel

                val _tmpUid: String
                _tmpUid = _cursor.getString(_cursorIndexOfUid)

                val _tmpStartDateUTC: Date
                val _tmp_2: Long?
                if (_cursor.isNull(_cursorIndexOfStartDateUTC)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfStartDateUTC)
                }
                val _tmp_3 = DateConverter.fromTimestamp(_tmp_2)
                if (_tmp_3 == null) {
                    error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                } else {
                    _tmpStartDateUTC = _tmp_3
                }

                val _tmpEndDateUTC: Date
                val _tmp_4: Long?
                if (_cursor.isNull(_cursorIndexOfEndDateUTC)) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = _cursor.getLong(_cursorIndexOfEndDateUTC)
                }
                val _tmp_5 = DateConverter.fromTimestamp(_tmp_4)
                if (_tmp_5 == null) {
                    error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                } else {
                    _tmpEndDateUTC = _tmp_5
                }

                val _tmpFinishDateUTC: Date?
                val _tmp_6: Long?
                if (_cursor.isNull(_cursorIndexOfFinishDateUTC)) {
                    _tmp_6 = null
                } else {
                    _tmp_6 = _cursor.getLong(_cursorIndexOfFinishDateUTC)
                }
                _tmpFinishDateUTC = DateConverter.fromTimestamp(_tmp_6)

                val _tmpDuration: Double?
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = null
                } else {
                    _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration)
                }

                val _tmpStatus: String
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus)

                val _tmpEntryType: String?
                if (_cursor.isNull(_cursorIndexOfEntryType)) {
                    _tmpEntryType = null
                } else {
                    _tmpEntryType = _cursor.getString(_cursorIndexOfEntryType)
                }

                _item = FastModel(
                    _tmpUid,
                    _tmpStartDateUTC,
                    _tmpEndDateUTC,
                    _tmpFinishDateUTC,
                    _tmpDuration,
                    _tmpStatus,
                    _tmpEntryType,
                )

                _result.add(_item)
            }

            return _result;

        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns every fast entry, newest start date first; each row is mapped as in getByUid.
     */
    fun getAllModels(): ArrayList<FastModel> {

        val _this = (target as FastDao)

        val sql = "SELECT * FROM FASTMODEL ORDER BY startDateUTC DESC"

        val _statement: SqlQuery = SqlQuery.acquire(0, sql)

        _this.__db.assertNotSuspendingTransaction()

        val _cursor: Cursor = DbQueries.query(_this.__db, _statement, false)

        try {

            val _cursorIndexOfUid = CursorColumns.indexOrThrow(_cursor, "uid")

            val _cursorIndexOfStartDateUTC =
                CursorColumns.indexOrThrow(_cursor, "startDateUTC")

            val _cursorIndexOfEndDateUTC = CursorColumns.indexOrThrow(_cursor, "endDateUTC")

            val _cursorIndexOfFinishDateUTC =
                CursorColumns.indexOrThrow(_cursor, "finishDateUTC")

            val _cursorIndexOfDuration =
                CursorColumns.indexOrThrow(_cursor, "duration")

            val _cursorIndexOfStatus =
                CursorColumns.indexOrThrow(_cursor, "status")

            val _cursorIndexOfEntryType =
                CursorColumns.indexOrThrow(_cursor, "entryType")

            val _result: ArrayList<FastModel> = ArrayList(_cursor.count)

            while (_cursor.moveToNext()) {
                val _item: FastModel

                val _tmpUid: String
                _tmpUid = _cursor.getString(_cursorIndexOfUid)

                val _tmpStartDateUTC: Date
                val _tmp_2: Long?
                if (_cursor.isNull(_cursorIndexOfStartDateUTC)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfStartDateUTC)
                }
                val _tmp_3 = DateConverter.fromTimestamp(_tmp_2)
                if (_tmp_3 == null) {
                    error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                } else {
                    _tmpStartDateUTC = _tmp_3
                }

                val _tmpEndDateUTC: Date
                val _tmp_4: Long?
                if (_cursor.isNull(_cursorIndexOfEndDateUTC)) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = _cursor.getLong(_cursorIndexOfEndDateUTC)
                }
                val _tmp_5 = DateConverter.fromTimestamp(_tmp_4)
                if (_tmp_5 == null) {
                    error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                } else {
                    _tmpEndDateUTC = _tmp_5
                }

                val _tmpFinishDateUTC: Date?
                val _tmp_6: Long?
                if (_cursor.isNull(_cursorIndexOfFinishDateUTC)) {
                    _tmp_6 = null
                } else {
                    _tmp_6 = _cursor.getLong(_cursorIndexOfFinishDateUTC)
                }
                _tmpFinishDateUTC = DateConverter.fromTimestamp(_tmp_6)

                val _tmpDuration: Double?
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = null
                } else {
                    _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration)
                }

                val _tmpStatus: String
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus)

                val _tmpEntryType: String?
                if (_cursor.isNull(_cursorIndexOfEntryType)) {
                    _tmpEntryType = null
                } else {
                    _tmpEntryType = _cursor.getString(_cursorIndexOfEntryType)
                }

                _item = FastModel(
                    _tmpUid,
                    _tmpStartDateUTC,
                    _tmpEndDateUTC,
                    _tmpFinishDateUTC,
                    _tmpDuration,
                    _tmpStatus,
                    _tmpEntryType,
                )

                _result.add(_item)
            }

            return _result;
        } finally {
            _cursor.close()
            _statement.release()
        }

    }

    /**
     * Finds the most recently started entry whose status is "inProgress" and whose start lies
     * before the current moment, or returns null if there is none.
     */
    fun getInProgressModel(): FastModel? {
        // The current time is converted with localToUtc before binding, because startDateUTC is
        // compared against this value.
        val _tmp = DateUtils.localToUtc(Date());

        // This local value shadows the target property for the rest of the method.
        val target = target as FastDao;

        // The comparison is strict, so an entry whose start equals the bound time is excluded;
        // ORDER BY with LIMIT 1 keeps only the latest start when several entries qualify.
        val sql =
            "SELECT * FROM FASTMODEL WHERE status = ? and startDateUTC < ? ORDER BY startDateUTC  DESC LIMIT 1"

        val _statement: SqlQuery = SqlQuery.acquire(2, sql);

        var _argIndex = 1;

        // The status is a fixed literal, so only rows whose status is exactly the string
        // inProgress match.
        _statement.bindString(_argIndex, "inProgress")

        _argIndex = 2

        val _tmp_1 = DateConverter.toTimestamp(_tmp)
        if (_tmp_1 == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, _tmp_1)
        }

        target.__db.assertNotSuspendingTransaction()

        val _cursor: Cursor = DbQueries.query(target.__db, _statement, false)

        try {
            val _cursorIndexOfUid = CursorColumns.indexOrThrow(_cursor, "uid")

            val _cursorIndexOfStartDateUTC =
                CursorColumns.indexOrThrow(_cursor, "startDateUTC")

            val _cursorIndexOfEndDateUTC = CursorColumns.indexOrThrow(_cursor, "endDateUTC")

            val _cursorIndexOfFinishDateUTC =
                CursorColumns.indexOrThrow(_cursor, "finishDateUTC")

            val _cursorIndexOfDuration =
                CursorColumns.indexOrThrow(_cursor, "duration")

            val _cursorIndexOfStatus =
                CursorColumns.indexOrThrow(_cursor, "status")

            val _cursorIndexOfEntryType =
                CursorColumns.indexOrThrow(_cursor, "entryType")

            val _result: FastModel?

            if (_cursor.moveToFirst()) {
                val _tmpUid: String
                _tmpUid = _cursor.getString(_cursorIndexOfUid)

                val _tmpStartDateUTC: Date
                val _tmp_3: Long?
                if (_cursor.isNull(_cursorIndexOfStartDateUTC)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfStartDateUTC)
                }
                val _tmp_4 = DateConverter.fromTimestamp(_tmp_3)
                if (_tmp_4 == null) {
                    error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                } else {
                    _tmpStartDateUTC = _tmp_4
                }

                val _tmpEndDateUTC: Date
                val _tmp_5: Long?
                if (_cursor.isNull(_cursorIndexOfEndDateUTC)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getLong(_cursorIndexOfEndDateUTC)
                }
                val _tmp_6 = DateConverter.fromTimestamp(_tmp_5)
                if (_tmp_6 == null) {
                    error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                } else {
                    _tmpEndDateUTC = _tmp_6
                }

                val _tmpFinishDateUTC: Date?
                val _tmp_7: Long?
                if (_cursor.isNull(_cursorIndexOfFinishDateUTC)) {
                    _tmp_7 = null
                } else {
                    _tmp_7 = _cursor.getLong(_cursorIndexOfFinishDateUTC)
                }
                _tmpFinishDateUTC = DateConverter.fromTimestamp(_tmp_7)

                val _tmpDuration: Double?
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = null
                } else {
                    _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration)
                }

                val _tmpStatus: String
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus)

                val _tmpEntryType: String?
                if (_cursor.isNull(_cursorIndexOfEntryType)) {
                    _tmpEntryType = null
                } else {
                    _tmpEntryType = _cursor.getString(_cursorIndexOfEntryType)
                }
                _result =
                    FastModel(
                        _tmpUid,
                        _tmpStartDateUTC,
                        _tmpEndDateUTC,
                        _tmpFinishDateUTC,
                        _tmpDuration,
                        _tmpStatus,
                        _tmpEntryType,
                    )
            } else {
                _result = null
            }

            return _result

        } finally {
            _cursor.close()
            _statement.release()
        }

    }

    /**
     * Writes the changed model through the update adapter, inside its own transaction.
     */
    fun updateFastModel(fastModel: FastModel) {
        val _this = (target as FastDao);

        _this.__db.assertNotSuspendingTransaction();
        _this.__db.beginTransaction();
        try {
            _this.__updateAdapterOfFastModel.handle(fastModel)
            _this.__db.setTransactionSuccessful()
        } finally {
            _this.__db.endTransaction()
        }
    }

    /**
     * Deletes all team messages using a prepared statement that is acquired from and handed back
     * to __preparedStmtOfDeleteAll.
     */
    fun deleteAll() {
        val _this = (target as TeamMessageDao)
        _this.__db.assertNotSuspendingTransaction()
        // The statement is acquired before the transaction begins, and the outer finally returns
        // it even if beginTransaction or the delete throws.
        val _stmt = _this.__preparedStmtOfDeleteAll.acquire()
        try {
            _this.__db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                _this.__db.setTransactionSuccessful()
            } finally {
                // The transaction is ended before the statement is released, because the inner
                // finally finishes before the outer one runs.
                _this.__db.endTransaction()
            }
        } finally {
            _this.__preparedStmtOfDeleteAll.release(_stmt)
        }
    }

    /**
     * Inserts one chat message inside its own transaction; the parameter is nullable and is passed
     * to the adapter unchanged.
     */
    fun insertTeamMessage(message: TeamChatMessageModel?) {
        val _this = (target as TeamMessageDao);

        _this.__db.assertNotSuspendingTransaction()
        _this.__db.beginTransaction()
        try {
            _this.__insertionAdapterOfTeamChatMessageModel.insert(message)
            _this.__db.setTransactionSuccessful()
        } finally {
            _this.__db.endTransaction()
        }
    }

    /**
     * Builds the set of items for a key from a single snapshot of the graph state, so every lookup
     * below sees the same state.
     */
    fun getItemsForKey(item: Int): PersistentItems {
        val state = (target as GraphHolder).snapshot()
        // The Int key is boxed for the lookup, so it has to match the boxed keys of pinnedByKey.
        val pivot = (state.pinnedByKey as HashMap<*, *>)[item] as PinnedItem?
        var result: PersistentItems
        // A pinned item wins outright: the result then holds only that one item, and the node
        // entries are not consulted.
        if (pivot != null && pivot.pinned) {
            result = ItemSet.EMPTY.plus(pivot.item)
        } else {
            // Otherwise the result starts empty and collects the items of every node listed under
            // the key; a missing key returns the empty set.
            result = ItemSet.EMPTY
            val nodesByKey = state.nodesByKey as HashMap<*, *>
            if (nodesByKey.containsKey(item)) {
                for (node in nodesByKey[item] as List<Node>) {
                    val entriesByNode = state.entriesByNode as HashMap<*, *>
                    // Nodes without an entry are skipped instead of failing.
                    if (entriesByNode.containsKey(node)) {
                        var larger = (entriesByNode[node] as NodeEntry).state.items as PersistentItems
                        // Merges the smaller set into the larger one.
                        if (result.backing.size >= larger.backing.size) {
                            val swap = larger
                            larger = result
                            result = swap
                        }
                        // The loop tests hasNext on the delegate of ItemsIterator but takes each
                        // element from ItemsIterator.next.
                        val iterator = result.iterator()
                        while (true) {
                            val itemsIterator = iterator as ItemsIterator
                            if (!(itemsIterator.delegate as Iterator<*>).hasNext()) {
                                break
                            }
                            // Each plus returns the set that is kept, so larger must be reassigned
                            // on every step.
                            larger = larger.plus(itemsIterator.next())
                        }
                        // The merged set becomes the running result for the next node.
                        result = larger
                    }
                }
            }
        }
        // The result is either the pinned single item, the union over all the entries, or the
        // empty set.
        return result
    }
}
