/*
 * Wraps a single object in target and exposes it through many unrelated interfaces; most methods
 * cast target to the one type they expect, so a given instance only works for the methods that
 * match the constructor that built it, and other calls fail on the cast. The Room helpers all
 * follow one order: b() first, then c(), the body inside try, n() only after the body returns, and
 * k() in finally. The query helpers acquire a RoomSQLiteQuery, map the cursor rows, then close the
 * cursor and call i() on the query. The ByteBuffer methods consume bytes in sequence from a shared
 * position. The deferred deep link callback runs in this order: validate the response, parse it,
 * check that some activity can open the link, log, persist, then broadcast.
 */
package app.draleto.wrapper

import android.app.BroadcastOptions
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.database.sqlite.SQLiteFullException
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.GestureDetector
import android.widget.Magnifier
import com.google.android.gms.internal.mlkit_vision_barcode.zzyb
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.PlannerFoodModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.teams.InterestModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.teams.TeamModel
import app.ui.screens.FoodDao
import app.ui.screens.InterestDao
import dao.TeamDao
import java.io.IOException
import java.lang.reflect.Field
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.concurrent.CancellationException
import org.json.JSONException
import org.json.JSONObject
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.room.RoomSQLiteQuery

// Shared adapter: [variant] selects the behaviour, [target] holds the wrapped object.
class VariantWrapper(var target: Any?, val variant: Int) :
    Y2.d_2,
    f0.t_2,
    e7.s_2,
    e7.C_2,
    m0.b_2,
    h7.l,
    fa.P_2,
    p.a0_2,
    dc.e_2,
    com.google.android.gms.common.internal.e_2,
    nd.a_2,
    fa.K0_2
{
    // Each typed constructor pairs a target type with a fixed variant number; of the methods
    // shown, only O() branches on variant, on the value 11.
    constructor(interestDao: InterestDao) : this(interestDao, 16)
    constructor(teamDao: TeamDao) : this(teamDao, 18)
    constructor(plannerFoodDao: FoodDao, c: Va.c_2) : this(plannerFoodDao, 17)
    // The map source.a is copied into a new HashMap before being wrapped as unmodifiable, so later
    // changes to source.a do not show through this target.
    constructor(source: com.bumptech.glide.f_2) : this(Collections.unmodifiableMap(HashMap(source.a)), 5)
    constructor(context: Context) : this(com.facebook.appevents.k_2(context, null), 6)
    // Builds a default target from the variant alone: 2 gets a HashMap, 9 and 25 get the objects
    // shown, 4 leaves target null, and every other number gets a SparseArray.
    constructor(variant: Int) : this(null, variant) {
        when (variant) {
            2 -> {
                target = HashMap<Any?, Any?>()
                HashMap<Any?, Any?>()
            }
            4 -> {}
            9 -> target = com.bumptech.glide.f_2(2)
            25 -> target = V0.e_2(arrayOfNulls<l0.E_2>(16), 0)
            else -> target = SparseArray<Any?>()
        }
    }
    constructor(context: Context, name: String?) : this(com.facebook.appevents.k_2(context, name), 6)
    constructor(context: Context, listener: GestureDetector.OnGestureListener) :
        this(GestureDetector(context, listener, null), 3)
    // The field is made accessible once here, so later reflective reads through target do not trip
    // Java access checks.
    constructor(field: Field) : this(field, 21) {
        field.isAccessible = true
    }
    constructor(outer: n2.r_2) : this(outer, 27)
    // Sets the order on the caller's own buffer object, so the change is also visible to any other
    // holder of that buffer.
    constructor(buffer: ByteBuffer) : this(buffer, 20) {
        buffer.order(ByteOrder.BIG_ENDIAN)
    }
    constructor(first: Float, second: Float) : this(f0.E_2(first, second, 0.01f), 13)

    override fun d() = (target as zzyb).zza()

    // Copies at most length bytes into the start of bytes and returns how many were copied. For
    // example, with 3 bytes remaining and length 10, it copies 3 and returns 3, and the next call
    // returns -1. A length of 0 also returns -1.
    override fun p(bytes: ByteArray, length: Int): Int {
        val buffer = target as ByteBuffer
        val count = Math.min(length, buffer.remaining())
        if (count == 0) return -1
        buffer.get(bytes, 0, count)
        return count
    }

    override fun m(): String? = null

    override fun i(callback: Qb.c_2) = Unit

    override fun r(callback: Y2.c_2) = (target as (Y2.c_2) -> Any?).invoke(callback)

    override fun j() = (target as zzyb).zzm()

    // The same target object is returned for every index.
    override fun get(index: Int): f0.C_2 = target as f0.E_2

    // Folds the points into their bounding box. Points (2,5) and (8,1) give Rect(2,1,8,5). If
    // zzo() returns null, the result is null. An empty point list leaves the extreme Int values in
    // the Rect.
    override fun f() = (target as zzyb).zzo()?.let { points ->
        var minX = Int.MAX_VALUE
        var maxX = Int.MIN_VALUE
        var minY = Int.MAX_VALUE
        var maxY = Int.MIN_VALUE
        points.forEach {
            minX = Math.min(minX, it.x)
            maxX = Math.max(maxX, it.x)
            minY = Math.min(minY, it.y)
            maxY = Math.max(maxY, it.y)
        }
        Rect(minX, minY, maxX, maxY)
    }

    override fun e(request: bc.C_2) = 1

    override fun l(scope: l0.w1_2, offset: Float, velocity: Float, onStep: m0.d_2, continuation: m0.g_2) =
        m0.k_2.a(scope, offset, f0.e_2.b(0f, velocity, 28), (target as f0.w_2), onStep, continuation)

    // Variant 11 builds its result from the wrapped Resources; every other variant hands this
    // wrapper itself to e7.D_2.
    override fun O(factory: e7.x_2) =
        when (variant) {
            11 -> e7.b_2((target as Resources), e7.B.b)
            else -> e7.D_2(this)
        }

    // The first byte read becomes the high byte, so the pair is read big-endian: 0x12 then 0x34
    // gives 0x1234, which is 4660. If only one byte remains, that byte is consumed before q()
    // throws.
    override fun h(): Int = q().toInt() shl 8 or q().toInt()

    // The mask keeps the value unsigned, so byte 0xFF yields 255 rather than -1. An empty buffer
    // throws h7.k_2 instead of returning a value.
    override fun q(): Short {
        val buffer = (target as ByteBuffer)
        if (buffer.remaining() < 1)
            throw h7.k_2()
        return (buffer.get().toInt() and 0xff).toShort()
    }

    // Clamps the skip to what remains. For example, with 5 bytes left and count 8, it moves 5
    // bytes and returns 5. The cast binds the call to Buffer.position(int) rather than
    // ByteBuffer's covariant override found in newer Java versions.
    override fun skip(count: Long): Long {
        val buffer = target as ByteBuffer
        val skipped = Math.min(buffer.remaining().toLong(), count).toInt()
        (buffer as Buffer).position(buffer.position() + skipped)
        return skipped.toLong()
    }

    override fun o(uri: Uri) =
        com.bumptech.glide.load.data.n_2(1, uri, target as ContentResolver)

    override fun k() = (target as zzyb).zzb()

    override fun start() {}

    override fun t(name: String) = ec.b_2.g

    override fun u(listener: ec.m_2) {
        (target as com.bumptech.glide.f_2).a(listener)
    }

    // Returns a fresh copy, so callers can change the list without touching the stored set. A
    // missing key yields the shared immutable empty list.
    override fun n(key: String): List<*> {
        val set = (target as com.bumptech.glide.f_2).a[key] as HashSet<*>?
        if (set != null) {
            return ArrayList(set)
        }
        return Collections.EMPTY_LIST
    }

    override fun s() = (target as zzyb).zzo()

    override fun v(request: bc.C_2) = null

    override fun b(request: bc.C_2) = ec.b_2.g

    override fun g(name: String, status: Int, exception: IOException?, response: ByteArray?, headers: Map<String, List<String>>) =
        (target as fa.z1_2).w(name, status, exception, response, headers)

    override fun a(name: String, result: ec.b_2) = Unit

    // Handles the deferred deep link reply. Only status 200, 204 or 304 with no exception gets
    // past the first checks. After that, prefs.x.b(true) runs before the body is examined, so it
    // is set even when the body is empty or unparseable.
    override fun c(responseCode: Int, exception: IOException?, response: ByteArray?) {
        val service = target as fa.h0_2
        val logger = service.i
        if (responseCode != 200 && responseCode != 204 && responseCode != 304) {
            fa.h0_2.g(logger)
            logger.m.c("Network Request for Deferred Deep Link failed. response, exception", responseCode, exception)
            return
        }
        if (exception != null) {
            fa.h0_2.g(logger)
            logger.m.c("Network Request for Deferred Deep Link failed. response, exception", responseCode, exception)
            return
        }
        val prefs = service.h
        fa.h0_2.e(prefs)
        prefs.x.b(true)
        if (response == null || response.isEmpty()) {
            fa.h0_2.g(logger)
            logger.q.a("Deferred Deep Link response empty.")
            return
        }
        // String(ByteArray) decodes with the platform default charset, which is UTF-8 on Android.
        val body = String(response)
        try {
            val json = JSONObject(body)
            val deepLink = json.optString("deeplink", "")
            if (TextUtils.isEmpty(deepLink)) {
                fa.h0_2.g(logger)
                logger.q.a("Deferred Deep Link is empty.")
                return
            }
            val gclid = json.optString("gclid", "")
            val gbraid = json.optString("gbraid", "")
            val gadSource = json.optString("gad_source", "")
            // Both the deep link and the timestamp fall back to defaults when missing: the link to
            // an empty string, which stops processing, and the timestamp to 0.0.
            val timestamp = json.optDouble("timestamp", 0.0)
            val bundle = Bundle()
            val eventSource = service.l_2
            fa.h0_2.e(eventSource)
            val owner = eventSource.e as fa.h0_2
            if (!TextUtils.isEmpty(deepLink)) {
                val context = owner.d
                // The campaign event, the stored link and the broadcast all happen only when at
                // least one activity can handle a VIEW intent for the link. Otherwise control
                // falls through to the validation failure log.
                val activities: List<ResolveInfo>? = context.packageManager
                    .queryIntentActivities(Intent("android.intent.action.VIEW", Uri.parse(deepLink)), 0)
                if (activities != null && !activities.isEmpty()) {
                    // gbraid and gad_source are added only when non-empty, but gclid is always
                    // put, even as an empty string.
                    if (!TextUtils.isEmpty(gbraid))
                        bundle.putString("gbraid", gbraid)
                    if (!TextUtils.isEmpty(gadSource))
                        bundle.putString("gad_source", gadSource)
                    bundle.putString("gclid", gclid)
                    bundle.putString("_cis", "ddp")
                    service.p.x1(bundle, "auto", "_cmp")
                    if (TextUtils.isEmpty(deepLink)) {
                        return
                    }
                    try {
                        val edit = context
                            .getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0)
                            .edit()
                        edit.putString("deeplink", deepLink)
                        // The double is stored through its raw bits because SharedPreferences has
                        // no double type; 0.0 is stored as 0L.
                        edit.putLong("timestamp", java.lang.Double.doubleToRawLongBits(timestamp))
                        // If the commit fails, the method returns without broadcasting.
                        if (!edit.commit()) {
                            return
                        }
                    } catch (persistError: RuntimeException) {
                        val ownerLogger = owner.i
                        fa.h0_2.g(ownerLogger)
                        ownerLogger.j.b(
                            "Failed to persist Deferred Deep Link. exception",
                            persistError
                        )
                        return
                    }
                    val intent = Intent("android.google.analytics.action.DEEPLINK_ACTION")
                    val broadcastContext = owner.d
                    // Below API 34 a plain broadcast is sent. From 34 on, the intent goes through
                    // fa.g0_2 with a BroadcastOptions bundle.
                    if (Build.VERSION.SDK_INT < 34) {
                        broadcastContext.sendBroadcast(intent)
                        return
                    }
                    fa.g0_2.s(
                        broadcastContext,
                        intent,
                        fa.g0_2.d(BroadcastOptions.makeBasic()).toBundle()
                    )
                    return
                }
            }
            fa.h0_2.g(logger)
            logger.m.d("Deferred Deep Link validation failed. gclid, gbraid, deep link", gclid, gbraid, deepLink)
        } catch (parseError: JSONException) {
            fa.h0_2.g(logger)
            logger.j.b("Failed to parse the Deferred Deep Link response. exception", parseError)
        }
    }

    // Walks tagged entries in info.g: for each entry a tag and a length are read, endPosition is
    // computed from them, and data is moved to endPosition afterwards, so entries with other tags
    // are passed over. Only tag 134 replaces the result. If several such entries appear, the last
    // one wins. If none appears, the list held in target is returned.
    fun parseClosedCaptions(info: A1.a_2): List<*> {
        val data = f4.q_2(info.g as ByteArray)
        var formats: List<*> = target as hb.P_2<*>
        while (data.a() > 0) {
            val tag = data.w()
            val length = data.w()
            val endPosition = data.b + length
            if (tag == 134) {
                val captionFormats = ArrayList<c4.p_2>()
                formats = captionFormats
                // The mask limits count to 0..31 caption entries.
                val count = data.w() and 31
                for (index in 0 until count) {
                    val code = data.u(3, StandardCharsets.UTF_8)
                    val typeByte = data.w()
                    // With the high bit set, the entry is CEA-708 and its channel comes from the
                    // low six bits; 0x85 gives channel 5. Otherwise it is CEA-608 on channel 1.
                    val isDigital = (typeByte and 128) != 0
                    var channel = 1
                    var mimeType = "application/cea-608"
                    if (isDigital) {
                        mimeType = "application/cea-708"
                        channel = typeByte and 63
                    }
                    val flagsByte = data.w().toByte()
                    data.J(1)
                    var list: List<ByteArray?>? = null
                    if (isDigital) {
                        // Only CEA-708 entries get a one-byte initialization list: [1] when bit 64
                        // of the flags byte is set, [0] otherwise.
                        val flagSet = (flagsByte.toInt() and 64) != 0
                        list = Collections.singletonList(if (flagSet) byteArrayOf(1) else byteArrayOf(0))
                    }
                    val builder = c4.o_2()
                    builder.m = c4.C_2.m(mimeType)
                    builder.d = code
                    builder.J = channel
                    builder.p = list
                    captionFormats.add(c4.p_2(builder))
                }
            }
            data.I(endPosition)
        }
        return formats
    }

    // n() is reached only if the insertion returns normally, while k() in finally runs either way,
    // so an exception from the adapter still passes through k() before propagating.
    fun insertTeam(team: TeamModel) {
        val dao = target as TeamDao
        val db = dao.db
        db.b()
        db.c()
        try {
            dao.insertionAdapter.i(team)
            db.n()
        } finally {
            db.k()
        }
    }

    fun insertInterest(interestModel: InterestModel) {
        val dao = target as InterestDao
        val db = dao.db
        db.b()
        db.c()
        try {
            dao.insertionAdapter.i(interestModel)
            db.n()
        } finally {
            db.k()
        }
    }

    // The statement is bound to teamID at index 1 and is always handed back to the holder through
    // d() in the outer finally, even when execution or k() throws.
    fun deleteTeamById(teamID: String) {
        val dao = (target as TeamDao)
        val db = dao.db
        db.b()
        val statementHolder = dao.deleteStatement
        val statement = statementHolder.a()
        statement.f(1, teamID)
        try {
            db.c()
            try {
                statement.g()
                db.n()
            } finally {
                db.k()
            }
        } finally {
            statementHolder.d(statement)
        }
    }

    // Reads only the first row and returns null for an empty table. A null creationDate or
    // interest column, or a converter that returns null, throws IllegalStateException. isPublic is
    // true for any nonzero stored value.
    fun queryTeam(): TeamModel? {
        val dao = target as TeamDao
        val converters = dao.converters
        val query = RoomSQLiteQuery.acquire("SELECT * FROM TeamModel", 0)
        val db = dao.db
        db.b()
        val cursor = Im.f_2.O(db, query, false)
        return try {
            val uidIndex = H7.u_2.X(cursor, "uid")
            val creationDateIndex = H7.u_2.X(cursor, "creationDate")
            val nameIndex = H7.u_2.X(cursor, "name")
            val statusCodeIndex = H7.u_2.X(cursor, "statusCode")
            val isPublicIndex = H7.u_2.X(cursor, "isPublic")
            val maxMembersIndex = H7.u_2.X(cursor, "maxMembers")
            val interestFoodIndex = H7.u_2.X(cursor, "interestFood")
            val interestActivitiesIndex = H7.u_2.X(cursor, "interestActivities")
            val countryIndex = H7.u_2.X(cursor, "country")
            if (cursor.moveToFirst()) {
                val uid = cursor.getString(uidIndex)
                val creationTime = if (cursor.isNull(creationDateIndex)) null else cursor.getLong(creationDateIndex)
                val creationDate = converters.fromTimestamp(creationTime)
                    ?: throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
                val name = cursor.getString(nameIndex)
                val statusCode = cursor.getInt(statusCodeIndex)
                val isPublic = cursor.getInt(isPublicIndex) != 0
                val maxMembers = cursor.getInt(maxMembersIndex)
                val interestFoodJson = if (cursor.isNull(interestFoodIndex)) null else cursor.getString(interestFoodIndex)
                val interestFood = (if (interestFoodJson == null) null else converters.toInterestList(interestFoodJson))
                    ?: throw IllegalStateException("Expected NON-NULL 'java.util.List<com.dalrivo.technologies.Draleto.refactor.data.local.models.teams.InterestModel>', but it was NULL.")
                val interestActivitiesJson = if (cursor.isNull(interestActivitiesIndex)) null else cursor.getString(interestActivitiesIndex)
                val interestActivities = (if (interestActivitiesJson != null) converters.toInterestList(interestActivitiesJson) else null)
                    ?: throw IllegalStateException("Expected NON-NULL 'java.util.List<com.dalrivo.technologies.Draleto.refactor.data.local.models.teams.InterestModel>', but it was NULL.")
                val country = cursor.getString(countryIndex)
                TeamModel(
                    uid,
                    creationDate,
                    name,
                    statusCode,
                    isPublic,
                    maxMembers,
                    interestFood,
                    interestActivities,
                    country
                )
            } else null
        } finally {
            // Runs on both the success and exception paths, so the cursor is closed before i() is
            // called on the query.
            cursor.close()
            query.i()
        }
    }

    // Returns the uid in column 0 of the first row, or null if the table is empty.
    fun getTeamUid(): String? {
        val dao = target as TeamDao
        val query = RoomSQLiteQuery.acquire("SELECT uid FROM TeamModel", 0)
        val db = dao.db
        db.b()
        val cursor = Im.f_2.O(db, query, false)
        try {
            return if (cursor.moveToFirst()) cursor.getString(0) else null
        } finally {
            cursor.close()
            query.i()
        }
    }

    fun queryInterestsByType(type: Int): ArrayList<InterestModel> {
        // Maps the type to a uid prefix for LIKE; 1 matches uids starting with FOOD. Any other
        // type binds an empty pattern, which LIKE matches only against empty uids.
        val pattern = when (type) {
            0 -> "OBJECTIVE%"
            1 -> "FOOD%"
            2 -> "ACTIVITIY%"
            else -> ""
        }
        val dao = target as InterestDao
        val query = RoomSQLiteQuery.acquire("SELECT * FROM INTERESTMODEL WHERE uid LIKE ?", 1)
        query.f(1, pattern)
        val db = dao.db
        db.b()
        val cursor = Im.f_2.O(db, query, false)
        return try {
            val uidIndex = H7.u_2.X(cursor, "uid")
            val nameIndex = H7.u_2.X(cursor, "name")
            val orderNumberIndex = H7.u_2.X(cursor, "orderNumber")
            val statusIndex = H7.u_2.X(cursor, "status")
            val scoreIndex = H7.u_2.X(cursor, "score")
            // The list is pre-sized to the row count, and rows come back in whatever order SQLite
            // returns, since the query has no ORDER BY.
            val interests = ArrayList<InterestModel>(cursor.count)
            while (cursor.moveToNext()) {
                interests.add(
                    InterestModel(
                        cursor.getString(uidIndex),
                        cursor.getString(nameIndex),
                        cursor.getInt(orderNumberIndex),
                        cursor.getInt(statusIndex),
                        cursor.getInt(scoreIndex)
                    )
                )
            }
            interests
        } finally {
            cursor.close()
            query.i()
        }
    }

    // Same row mapping as queryInterestsByType, but with no filter, so every stored interest is
    // returned.
    fun loadAllInterests(): ArrayList<InterestModel> {
        val dao = (target as InterestDao)
        val query = RoomSQLiteQuery.acquire("SELECT * FROM INTERESTMODEL", 0)
        val db = dao.db
        db.b()
        val cursor = Im.f_2.O(db, query, false)
        return try {
            val uidIndex = H7.u_2.X(cursor, "uid")
            val nameIndex = H7.u_2.X(cursor, "name")
            val orderNumberIndex = H7.u_2.X(cursor, "orderNumber")
            val statusIndex = H7.u_2.X(cursor, "status")
            val scoreIndex = H7.u_2.X(cursor, "score")
            val interests = ArrayList<InterestModel>(cursor.count)
            while (cursor.moveToNext()) {
                interests.add(
                    InterestModel(
                        cursor.getString(uidIndex),
                        cursor.getString(nameIndex),
                        cursor.getInt(orderNumberIndex),
                        cursor.getInt(statusIndex),
                        cursor.getInt(scoreIndex)
                    )
                )
            }
            interests
        } finally {
            cursor.close()
            query.i()
        }
    }

    // A full-disk error is reported to Crashlytics under a fixed custom key and swallowed, so the
    // caller sees a normal return. Any other exception is reported with its message and rethrown.
    fun insertFoodList(plannerFoodModel: ArrayList<PlannerFoodModel>) {
        try {
            return (target as FoodDao).insertAll(
                plannerFoodModel,
            )
        } catch (e: SQLiteFullException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().setCustomKey(
                "INSERT_FOOD_DEBUG_TAG",
                "Falta de espacio en el dispositivo"
            )
            FirebaseCrashlytics.getInstance().recordException(e)
            println("Ocurrió un error por falta de memoria: ${e.message}")
            return
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().setCustomKey(
                "INSERT_FOOD_DEBUG_TAG",
                e.message.toString()
            )
            FirebaseCrashlytics.getInstance().recordException(e)
            println("ocurrio un error $e")
            throw e
        }
    }

    // Returns the DAO's insert result, or -1 when the disk is full. Any other exception is
    // reported and rethrown.
    fun insertFood(plannerFoodModel: PlannerFoodModel): Long {
        try {
            return (target as FoodDao).insert(
                plannerFoodModel,
            )
        } catch (e: SQLiteFullException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().setCustomKey(
                "INSERT_FOOD_DEBUG_TAG",
                "Falta de espacio en el dispositivo"
            )
            FirebaseCrashlytics.getInstance().recordException(e)
            println("Ocurrió un error por falta de memoria: ${e.message}")
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().setCustomKey(
                "INSERT_FOOD_DEBUG_TAG",
                e.message.toString()
            )
            FirebaseCrashlytics.getInstance().recordException(e)
            throw e
        }
        return -1
    }

    // Any exception from b() through k() is recorded under UPDATE_FOOD_DEBUG_TAG and then
    // rethrown, so callers still see the failure.
    fun updateFood(plannerFoodModel: PlannerFoodModel) {
        try {
            val dao = target as FoodDao
            val db = dao.db
            db.b()
            db.c()
            try {
                dao.updateAdapter.f(plannerFoodModel)
                db.n()
            } finally {
                db.k()
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().setCustomKey(
                "UPDATE_FOOD_DEBUG_TAG",
                e.message.toString()
            )
            FirebaseCrashlytics.getInstance().recordException(e)
            throw e
        }
    }

    fun updateFoodList(plannerFoodModel: ArrayList<PlannerFoodModel>) {
        try {
            val dao = target as FoodDao
            val db = dao.db
            db.b()
            db.c()
            try {
                dao.updateAdapter.g(plannerFoodModel)
                db.n()
            } finally {
                db.k()
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().setCustomKey(
                "UPDATE_FOOD_DEBUG_TAG",
                e.message.toString()
            )
            FirebaseCrashlytics.getInstance().recordException(e)
            throw e
        }
    }

    fun logEvent(
        parameters: Bundle,
        eventName: String?
    ) {
        // When S_2.c() returns false, the event is dropped without logging.
        if (com.facebook.S_2.c()) {
            (target as com.facebook.appevents.k_2).h(parameters, eventName)
        }
    }

    // If loader.c() is already 1, it returns a state fixed at true. Otherwise it returns a false
    // state and passes a c2.g_2 built from that state and this wrapper to loader.h.
    fun initializeAsync(): State<Boolean> {
        val loader = e3.g_2.a()
        if (loader.c() == 1)
            return c2.k_2(true)
        val state = mutableStateOf(false)
        loader.h(c2.g_2(state, this))
        return state
    }

    fun getMagnifierSize(): Long {
        val magnifier = (target as Magnifier)
        // Packs the width into the high 32 bits and the height into the low 32 bits. Width 100 and
        // height 48 give 429496729648.
        return (magnifier.width.toLong() shl 32) or (magnifier.height.toLong() and 0xFFFFFFFFL)
    }

    // Uses the same transaction order as updateFoodList but with replaceAdapter and no crash
    // reporting; exceptions propagate once k() has run.
    fun replaceFoodList(plannerFoodModel: ArrayList<PlannerFoodModel>) {
        val dao = target as FoodDao
        val db = dao.db
        db.b()
        db.c()
        try {
            dao.replaceAdapter.g(plannerFoodModel)
            db.n()
        } finally {
            db.k()
        }
    }

    // Walks index from range.d through range.e inclusive and resumes each entry's continuation
    // with Unit. The index <= last guard skips an empty range. h() is called on requests after the
    // loop.
    fun resumeAllRequests() {
        val requests = (target as V0.e_2)
        val range = com.facebook.appevents.n_2.c0(0, requests.f)
        var index = range.d
        val last = range.e

        if (index <= last) {
            while (true) {
                (requests.d[index] as l0.E_2).b.resumeWith(Result.success(Unit))
                if (index == last)
                    break
                index++
            }
        }
        requests.h()
    }

    fun cancelAllRequests(exception: CancellationException) {
        val requests = target as V0.e_2
        val size = requests.f

        // The continuations are copied into a snapshot before any are cancelled, so the second
        // loop never reads requests.d while j(exception) is running.
        val continuations = arrayOfNulls<im.l<*>>(size)
        for (index in 0 until size) {
            continuations[index] = (requests.d[index] as l0.E_2).b
        }
        for (continuation in continuations) {
            continuation!!.j(exception)
        }
        // If entries are still counted after every continuation has been cancelled, o0.b_2.c is
        // called with a message.
        if (requests.f != 0) {
            o0.b_2.c("uncancelled requests present")
        }
    }

}
