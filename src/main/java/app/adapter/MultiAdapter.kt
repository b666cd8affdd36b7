package app.adapter

import android.content.ClipData
import android.content.ContentResolver
import android.database.Cursor
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.facebook.appevents.g_2
import com.google.android.gms.internal.measurement.zzr
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.internal.bind.TreeTypeAdapter
import com.google.gson.reflect.TypeToken
import com.dalrivo.technologies.Draleto.refactor.data.local.models.fast.FastModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.obvaBex.ObvaBexMemberModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.teams.chat.TeamChatMessageModel

import animation.AnimationValues
import animation.Animations
import animation.FloatAnimation
import animation.SpringAnimation
import compat.CompatDelegate
import compat.ToolbarMenuCallback
import components.Component
import converters.DateConverter
import cursors.CursorColumns
import app.ui.screens.FastDao
import dao.PlanSyncMemberDao
import dao.TeamMessageDao
import data.DataSource
import database.SqlQuery
import dbutil.DbQueries
import app.profile.callbacks.Dependencies
import errors.ErrorInfo
import events.EventDispatcher
import geometry.FloatRect
import geometry.PackedOffset
import graph.GraphHolder
import graph.Node
import graph.NodeEntry
import graph.PinnedItem
import inject.InstanceProvider
import layout.Direction
import layout.IntBounds
import listing.ListSource
import loaderror.LoadErrorAction
import loading.LoadCallback
import loading.LoadTask
import loading.TaskRunner
import measurement.EventLogListener
import measurement.EventService
import measurement.LogChannel
import measurement.LogForwarder
import measurement.MeasurementContext
import media.MediaLoader
import menu.MenuCallback
import menu.MenuModel
import modelloading.DataModelLoader
import modelloading.FactoryModelLoader
import modelloading.FetcherFactory
import modelloading.LoaderFactory
import modelloading.LoaderRegistry
import persistent.ItemsIterator
import persistent.PersistentItems
import pointer.PointerChange
import pointer.PointerEvent
import popup.PositionProvider
import realtime.ReconnectTask
import res.Colors
import sets.ItemSet
import settings.Settings
import socket.SocketManager
import store.ObjectStore
import widget.PopupCallback
import widget.ViewBounds
import worker.LogEventTask

import java.io.IOException
import java.lang.reflect.Type
import java.util.ArrayDeque
import java.util.Date
import java.util.HashMap
import java.util.Objects
import app.weight.data.DateUtils
import androidx.core.view.OnApplyWindowInsetsListener

/**
 * Each instance serves one role, chosen by the constructor. kind records which role it is, and
 * target holds the object that role works on. Methods cast target to the type their role needs, so
 * calling a method that belongs to another role fails with a ClassCastException.
 */
class MultiAdapter : InstanceProvider, LoadCallback, androidx.core.view.e_2, com.google.gson.t_2,
    com.google.gson.l, LoaderFactory,
    FetcherFactory, Animations,
    zzr, EventLogListener, OnApplyWindowInsetsListener,
    MenuCallback, SuccessContinuation<Any?, List<*>?>, PopupCallback,
    PositionProvider {

    /**
     * Only the (Int, Boolean) constructor leaves this null; every other constructor assigns it.
     */
    var target: Any? = null
    val kind: Int;

    // Constructors
    constructor(
        x: Int,
        y: Boolean,
    ) {
        // Only the tag is set here. With target null, every method that casts target fails on this
        // instance.
        kind = x;
    }

    constructor(
        x: Any?,
        y: Int,
    ) {
        kind = y;
        target = x
    }

    constructor(x: ListSource, y: Int, z: Int) {
        // The kind is fixed at 25 whatever y and z are, and neither of them is stored.
        kind = 25;
        target = x;
    }
    constructor(x: LogForwarder) {
        kind = 10;
        // requireNonNull makes a null forwarder fail here rather than at its first use.
        target = Objects.requireNonNull(x)
    }

    constructor(x: EventService) {
        kind = 11;
        target = Objects.requireNonNull(x)
    }

    constructor(fastDao: FastDao) {
        kind = 12;
        target = fastDao
    }

    constructor(teamMessageDao: TeamMessageDao) {
        kind = 14;
        target = teamMessageDao
    }

    constructor(x: ContentInfo) {
        kind = 2
        target = x
    }

    /**
     * Builds one spring per entry of z, all sharing x and y. get(index) reads this array, so valid
     * indices run from 0 to z.size() - 1.
     */
    constructor(x: Float, y: Float, z: AnimationValues) {
        kind = 9;
        val count = z.size()
        target = Array(count) {
            val id = z.get(it)
            SpringAnimation(x, y, id)
        }
    }

    constructor(obvaBexMemberDao: PlanSyncMemberDao) {
        kind = 13;
        target = obvaBexMemberDao
    }

    constructor(x: Int) {
        // Kind 28 gets an ObjectStore; every other value gets an empty ArrayDeque.
        kind = x
        target = when(x) {
            28 -> ObjectStore()
            else -> {
                ArrayDeque<Any>()
            }
        }
    }

    /**
     * These four ContentInfo accessors work only on instances built from a ContentInfo (kind 2).
     */
    override fun g(): Int {
        return (target as ContentInfo).source
    }

    override fun i(): Int {
        return (target as ContentInfo).flags
    }

    override fun c(): ClipData {
        return (target as ContentInfo).clip
    }

    override fun j(): ContentInfo {
        return target as ContentInfo;
    }

    override fun toString(): String {
        // Only kind 2 wraps the content description; all other kinds fall back to the default
        // identity string.
        return when(kind) {
            2 -> "ContentInfoCompat{${target as ContentInfo}}";
            else -> super.toString();
        }
    }

    override fun get(index: Int): FloatAnimation {
        return (target as Array<SpringAnimation>)[index];
    }

    /**
     * Each Dependencies field is cast to its expected type, so a mismatched field fails here with
     * a ClassCastException. The arguments passed on are not in field order: the four data sources
     * come first, then both bindings, then settings.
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
        return ProvidedObject(primary, secondary, tertiary, quaternary, firstBinding, secondBinding, settings)
    }

    /**
     * Fits the action mode view into the window insets. While that view is shown, its margins
     * follow the fitted system-window insets, and a status guard view covers the top inset. The
     * returned insets are dispatched to the view, with the top inset removed when the guard takes
     * it.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Kept so the end of the method can tell whether the top inset changed and a new insets
        // object is needed.
        val originalTop = insets.getSystemWindowInsetTop()
        val delegate = target as CompatDelegate
        var newTop = insets.getSystemWindowInsetTop()
        val modeView = delegate.modeView
        var showStatusGuard: Boolean
        if (modeView != null && modeView.layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = delegate.modeView.layoutParams as ViewGroup.MarginLayoutParams
            var layoutChanged: Boolean
            if (delegate.modeView.isShown) {
                // Both rectangles are created together, so localRect is non-null whenever
                // insetsRect is.
                if (delegate.insetsRect == null) {
                    delegate.insetsRect = Rect()
                    delegate.localRect = Rect()
                }
                val insetsRect = delegate.insetsRect
                val localRect = delegate.localRect
                insetsRect.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom())
                // insetsRect is rewritten in place with the fitted insets, and its top, left and
                // right become the new margins.
                ViewBounds.computeFitSystemWindows(delegate.subDecor, insetsRect, localRect)
                val top = insetsRect.top
                val left = insetsRect.left
                val right = insetsRect.right
                val rootInsets = ViewCompat.getRootWindowInsets(delegate.subDecor)
                // Without root insets, the guard gets no side margins.
                val rootLeft = if (rootInsets == null) 0 else rootInsets.getSystemWindowInsetLeft()
                val rootRight = if (rootInsets == null) 0 else rootInsets.getSystemWindowInsetRight()
                // Margins are written only when they differ, because reassigning layoutParams
                // requests a new layout pass.
                if (layoutParams.topMargin == top && layoutParams.leftMargin == left
                    && layoutParams.rightMargin == right) {
                    layoutChanged = false
                } else {
                    layoutParams.topMargin = top
                    layoutParams.leftMargin = left
                    layoutParams.rightMargin = right
                    layoutChanged = true
                }
                val context = delegate.context
                // The guard is created once, hidden at first (8 is View.GONE). It spans the full
                // width (-1), is as tall as the top margin and is pinned top-left by gravity 51.
                // Adding it at index -1 places it after the existing children.
                if (top > 0 && delegate.statusGuard == null) {
                    val newGuard = View(context)
                    delegate.statusGuard = newGuard
                    newGuard.visibility = 8
                    val params = FrameLayout.LayoutParams(-1, layoutParams.topMargin, 51)
                    params.leftMargin = rootLeft
                    params.rightMargin = rootRight
                    delegate.subDecor.addView(delegate.statusGuard, -1, params)
                } else {
                    val existingGuard = delegate.statusGuard
                    if (existingGuard != null) {
                        // An existing guard is resized only when its height or side margins differ
                        // from the wanted values, again to avoid needless relayouts.
                        val guardParams = existingGuard.layoutParams as ViewGroup.MarginLayoutParams
                        val height = guardParams.height
                        val topMargin = layoutParams.topMargin
                        if (height != topMargin || guardParams.leftMargin != rootLeft || guardParams.rightMargin != rootRight) {
                            guardParams.height = topMargin
                            guardParams.leftMargin = rootLeft
                            guardParams.rightMargin = rootRight
                            delegate.statusGuard.layoutParams = guardParams
                        }
                    }
                }
                val currentGuard = delegate.statusGuard
                showStatusGuard = currentGuard != null
                // The colour is picked only while the guard is not yet visible, before the
                // visibility update below shows it. Which colour depends on the 0x2000 bit of the
                // window's system UI flags.
                if (showStatusGuard && currentGuard.visibility != 0) {
                    val guard = delegate.statusGuard
                    guard.setBackgroundColor(
                        if ((guard.windowSystemUiVisibility and 0x2000) != 0)
                            Colors.getColor(context, 2131099654)
                        else
                            Colors.getColor(context, 2131099653)
                    )
                }
                // Without an overlaid action mode the guard consumes the top inset.
                if (!delegate.overlayActionMode && showStatusGuard) {
                    newTop = 0
                }
            } else if (layoutParams.topMargin != 0) {
                // With the mode view hidden, its top margin is cleared so it no longer leaves room
                // for an inset.
                layoutParams.topMargin = 0
                showStatusGuard = false
                layoutChanged = true
            } else {
                showStatusGuard = false
                layoutChanged = false
            }
            if (layoutChanged) {
                delegate.modeView.layoutParams = layoutParams
            }
        } else {
            // With no mode view, or no margin layout params, the guard is hidden.
            showStatusGuard = false
        }
        val guardView = delegate.statusGuard
        if (guardView != null) {
            // Visibility is set on every call, so a guard from an earlier pass is hidden again
            // once the mode view goes away.
            guardView.visibility = if (!showStatusGuard) 8 else 0
        }
        // When the top did not change, the original insets object passes through as is; otherwise
        // a copy with the new top is dispatched.
        return ViewCompat.onApplyWindowInsets(
            view,
            if (originalTop != newTop) insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), newTop, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()) else insets
        )
    }

    override fun onLoadCompleted(
        source: LoadTask?,
        loadCount: Long,
        loadDurationMs: Long
    ) {
    }

    override fun onLoadError(
        source: LoadTask?,
        e: IOException?,
        dataType: Int
    ): LoadErrorAction {
        val loader = target as MediaLoader
        if (!loader.released) {
            val dispatcher: EventDispatcher = loader.dispatcher
        }
        // Every load error gets the default action, whether or not the loader was released.
        return TaskRunner.DEFAULT_ERROR_ACTION
    }

    override fun onLoadProgress(
        source: LoadTask?,
        position: Long,
        loadCount: Long,
        dataType: Boolean
    ) {
    }

    override fun build(
        registry: LoaderRegistry
    ): DataModelLoader {
        // Passes this instance, which also implements FetcherFactory, to the loader.
        return FactoryModelLoader(this);
    }

    override fun createFetcher(uri: Uri): com.bumptech.glide.load.data.e_2 {
        // Works only when target is a ContentResolver.
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 1)
    }

    override fun computePosition(
        anchorBounds: IntBounds,
        windowSize: Long,
        layoutDirection: Direction,
        popupSize: Long
    ): Long {
        // Aligns the popup's right edge with bounds.right and centres it vertically on bounds.top.
        // popupSize and the result both hold width or x in the high 32 bits and height or y in the
        // low 32 bits. Example: left 10, right 110, top 200 and a 40 by 20 popup give x = 100 - 40
        // + 10 = 70 and y = 200 - 10 = 190.
        val bounds = target as FloatRect
        val left = bounds.left
        val x = (bounds.right - left).toInt() - (popupSize shr 32).toInt() + left.toInt()
        // Integer division rounds toward zero, so an odd height of 21 shifts y up by 10.
        val y = bounds.top.toInt() - (popupSize and 0xffffffffL).toInt() / 2
        // Masking y stops a negative value from sign-extending into the x half.
        return (x.toLong() shl 32) or (y.toLong() and 0xffffffffL)
    }

    /**
     * Sums the scroll deltas of all pointer changes and multiplies them by the negated scroll
     * factors, which flips the direction. The result holds the x float bits high and the y float
     * bits low. An empty change list gives a zero offset.
     */
    fun computeScrollDelta(event: PointerEvent): Long {
        val configuration = target as ViewConfiguration
        val verticalFactor = -configuration.scaledVerticalScrollFactor
        val horizontalFactor = -configuration.scaledHorizontalScrollFactor
        val changes: Any? = event.changes
        var sum = PackedOffset(0L)
        val size = (changes as Collection<*>).size
        var index = 0
        var packed: Long
        // Adds up the scroll deltas of all pointer changes.
        while (true) {
            // packed is read before the bound check, so after the loop it holds the complete
            // total.
            packed = sum.packed
            if (index >= size) {
                break
            }
            val next = PackedOffset.plus(packed, ((changes as List<*>)[index] as PointerChange).scrollDelta)
            sum = PackedOffset(next)
            index++
        }
        val scrollX = Float.fromBits((packed shr 32).toInt()) * horizontalFactor
        val scrollY = Float.fromBits((packed and 0xffffffffL).toInt()) * verticalFactor
        // The low half is masked because a negative float has its top bit set, and sign extension
        // would overwrite the x half.
        return (scrollX.toRawBits().toLong() shl 32) or (scrollY.toRawBits().toLong() and 0xffffffffL)
    }

    fun onReconnect(error: ErrorInfo?) {
        // A non-null error means the reconnect attempt failed.
        val task = (target as androidx.viewpager.widget.b_2).e as ReconnectTask
        if (error != null) {
            SocketManager.LOG.fine("reconnect attempt error")
            val manager = task.manager as SocketManager
            // The flag is cleared before reconnect() runs again. Listeners then get
            // reconnect_error with the error as the only argument.
            manager.reconnecting = false
            manager.reconnect()
            val args = arrayOf<Any?>(error)
            (task.manager as SocketManager).emit("reconnect_error", *args)
            return
        }
        SocketManager.LOG.fine("reconnect success")
        val args = arrayOfNulls<Any>(1)
        val manager = task.manager as SocketManager
        // The attempt count is read before it is reset to zero, so the reconnect event carries the
        // number of attempts it took.
        val backoff = manager.backoff
        val attempts = backoff.attempts
        manager.reconnecting = false
        backoff.attempts = 0
        args[0] = attempts
        manager.emit("reconnect", *args)
    }

    override fun zza(
        type: Int,
        identifier: String?,
        properties: List<*>,
        includeFirebase: Boolean,
        includeMemory: Boolean
    ) {
        // level is type - 1. 0 maps to verbose, 1 to warning, 3 to info and 4 to error; any other
        // value, 2 included, maps to debug. For warning and error, includeFirebase selects the
        // monitored channel; otherwise a false includeMemory selects the unmonitored one.
        val level = type - 1
        val forwarder: Component = target as LogForwarder
        val log = (forwarder.owner as MeasurementContext).log
        MeasurementContext.checkInitialized(log)
        val platformMessage: LogChannel = when (level) {
            0 -> log.verbose
            1 -> when {
                includeFirebase -> log.warningMonitored
                !includeMemory -> log.warningNotMonitored
                else -> log.warning
            }
            3 -> log.info
            4 -> when {
                includeFirebase -> log.errorMonitored
                !includeMemory -> log.errorNotMonitored
                else -> log.error
            }
            else -> log.debug
        }
        // Only one to three properties are passed as arguments. An empty list, or more than three,
        // logs the identifier alone and drops the properties.
        when (properties.size) {
            1 -> platformMessage.logArg(identifier, properties[0])
            2 -> platformMessage.logArgs(identifier, properties[0], properties[1])
            3 -> platformMessage.logThreeArgs(identifier, properties[0], properties[1], properties[2])
            else -> platformMessage.log(identifier)
        }
    }

    /**
     * A null or empty appId drops the event. A warning is logged when a context is available, and
     * nothing is posted.
     */
    override fun logEvent(bundle: Bundle?, appId: String?, eventName: String?) {
        val empty = TextUtils.isEmpty(appId)
        val service = target as EventService
        if (empty) {
            val context = service.context
            if (context != null) {
                val log = context.log
                MeasurementContext.checkInitialized(log)
                log.warning.logArg("AppId not known when logging event", eventName)
            }
            return
        }
        // Logging is handed off to the service executor as a LogEventTask carrying this instance.
        service.executor().post(LogEventTask(this, appId, eventName, bundle))
    }

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        // Never consumes the selection.
        return false
    }

    /**
     * If the toolbar menu is already showing, the panel is closed. Otherwise it opens only if
     * onPreparePanel with feature 0 returns true.
     */
    override fun onMenuModeChange(menu: MenuModel) {
        val callback = target as ToolbarMenuCallback
        val menuShowing = callback.toolbar.view.isMenuShowing()
        val windowCallback = callback.windowCallback
        if (menuShowing) {
            windowCallback.onPanelClosed(108, menu)
            return
        }
        if (windowCallback.onPreparePanel(0, null, menu)) {
            windowCallback.onMenuOpened(108, menu)
        }
    }

    override fun then(p0: Any?): Task<List<*>?> {
        // Hands the list on unchanged as an already completed task; null stays null.
        val list = p0 as List<*>?
        return Tasks.forResult(list)
    }

    /**
     * endTransaction in finally rolls back unless setTransactionSuccessful was reached, so an
     * insert that throws leaves nothing written.
     */
    fun insertMember(obvaBexMemberModel: ObvaBexMemberModel) {
        val _this = (target as PlanSyncMemberDao);
        _this.__db.assertNotSuspendingTransaction();
        _this.__db.beginTransaction();
        try {
            _this.__insertionAdapterOfObvaBexMemberModel.handle(obvaBexMemberModel)
            _this.__db.setTransactionSuccessful()
        } finally {
            _this.__db.endTransaction()
        }

    }

    /**
     * Reads every member row. Boolean columns are stored as integers, and any nonzero value means
     * true.
     */
    fun getAllMembers(): ArrayList<ObvaBexMemberModel> {
        val _this = (target as PlanSyncMemberDao);
        val sql = "SELECT * FROM ObvaBexMemberModel"
        val _statement: SqlQuery = SqlQuery.acquire(0, sql)
        _this.__db.assertNotSuspendingTransaction();
        val _cursor: Cursor = DbQueries.query(_this.__db, _statement, false)
        try {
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
                    // joinDate is required. A NULL value throws IllegalStateException and aborts
                    // the whole read.
                    error("Expected NON-NULL 'java.util.Date', but it was NULL.");
                } else {
                    _tmpJoinDate = _tmp_1
                }
                val _tmpIsMaster: Boolean
                val _tmp_2: Int
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsMaster)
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
            return _result as ArrayList<ObvaBexMemberModel>
        } finally {
            _cursor.close()
            _statement.release()
        }
    }


    //Gson
    fun toJsonTree(src: Any?): com.google.gson.n_2 {
        // Null input returns p_2.d without calling gson.
        val gson = (target as TreeTypeAdapter<*>).f
        if (src == null) {
            return com.google.gson.p_2.d
        }
        // Serialization is driven by the runtime class of src, not a declared type.
        val type = src.javaClass
        val jsonWriter = com.google.gson.internal.bind.f_2()
        gson.l(src, type, jsonWriter)
        return jsonWriter.X()
    }

    fun fromJson(
        json: com.google.gson.n_2?,
        typeOfT: Type?,
    ): Any? {
        val _this = (target as TreeTypeAdapter<*>)

        val typeToken = TypeToken.get(typeOfT);
        // A null tree maps to null without deserializing.
        if (json == null) {
            return null
        }
        return _this.f.b(com.google.gson.internal.bind.d_2(json), typeToken)
    }

    // FastModel

    fun insertFastModel(fastModel: FastModel) {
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

    /**
     * The whole list goes in one transaction, so if any row throws, none of the list is kept.
     */
    fun insertAll(fastEntities: ArrayList<*>?) {
        val _this = (target as FastDao);
        _this.__db.assertNotSuspendingTransaction();
        _this.__db.beginTransaction();
        try {
            _this.__insertionAdapterOfFastModel.insertList(fastEntities);
            _this.__db.setTransactionSuccessful()
        } finally {
            _this.__db.endTransaction()
        }
    }

    /**
     * Maps only the first matching row and returns null when none matches.
     */
    fun getByUid(uid: String): FastModel? {
        val _this = (target as FastDao);

        val sql = "SELECT * FROM FASTMODEL WHERE uid = ?"
        val _statement = SqlQuery.acquire(1, sql)
        var _argIndex = 1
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
                // startDateUTC and endDateUTC are required and throw IllegalStateException when
                // NULL. finishDateUTC, duration and entryType may be null.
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
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Both bounds are inclusive, so only fasts that start and end inside the range match. A null
     * date binds SQL NULL, and comparisons with NULL are never true, so that case returns an empty
     * list.
     */
    fun getModelsBetween(startDate: Date?, endDate: Date?): ArrayList<FastModel> {
        val _this = (target as FastDao)

        val sql =
            "SELECT * FROM FASTMODEL WHERE startDateUTC >= ? AND endDateUTC <= ? "

        val _statement: SqlQuery = SqlQuery.acquire(2, sql);

        var _argIndex = 1;

        val _tmp = DateConverter.toTimestamp(startDate)
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp)
        }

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

    fun getAllModels(): ArrayList<FastModel> {

        val _this = (target as FastDao)

        // Newest start first.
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
     * Returns the latest fast with status "inProgress" that started strictly before the time
     * g_2.i1 derives from now, or null if there is none.
     */
    fun getInProgressModel(): FastModel? {
        val _tmp = DateUtils.localToUtc(Date());

        // This local shadows the property of the same name for the rest of the method.
        val target = target as FastDao;

        val sql =
            "SELECT * FROM FASTMODEL WHERE status = ? and startDateUTC < ? ORDER BY startDateUTC  DESC LIMIT 1"

        val _statement: SqlQuery = SqlQuery.acquire(2, sql);

        var _argIndex = 1;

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
     * The update runs inside a transaction and rolls back if it throws.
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
     * The statement is acquired before the transaction and released in the outer finally. That way
     * it is given back even if beginning or ending the transaction throws.
     */
    fun deleteAll() {
        val _this = (target as TeamMessageDao)
        _this.__db.assertNotSuspendingTransaction()
        val _stmt = _this.__preparedStmtOfDeleteAll.acquire()
        try {
            _this.__db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                _this.__db.setTransactionSuccessful()
            } finally {
                _this.__db.endTransaction()
            }
        } finally {
            _this.__preparedStmtOfDeleteAll.release(_stmt)
        }
    }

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
     * Collects the item set for a key. A pinned entry wins and yields only its own item. Otherwise
     * the result is the union of the item sets of every node under the key that has an entry. An
     * unknown key gives the empty set.
     */
    fun getItemsForKey(item: Int): PersistentItems {
        val state = (target as GraphHolder).snapshot()
        val pivot = (state.pinnedByKey as HashMap<*, *>)[item] as PinnedItem?
        var result: PersistentItems
        if (pivot != null && pivot.pinned) {
            result = ItemSet.EMPTY.plus(pivot.item)
        } else {
            result = ItemSet.EMPTY
            val nodesByKey = state.nodesByKey as HashMap<*, *>
            if (nodesByKey.containsKey(item)) {
                for (node in nodesByKey[item] as List<Node>) {
                    val entriesByNode = state.entriesByNode as HashMap<*, *>
                    if (entriesByNode.containsKey(node)) {
                        var larger = (entriesByNode[node] as NodeEntry).state.items as PersistentItems
                        // Merges the smaller set into the larger one.
                        if (result.backing.size >= larger.backing.size) {
                            val swap = larger
                            larger = result
                            result = swap
                        }
                        // Only the smaller set is iterated, so each merge costs its size rather
                        // than the combined size. On equal sizes the two are swapped, which
                        // changes nothing.
                        val iterator = result.iterator()
                        while (true) {
                            val itemsIterator = iterator as ItemsIterator
                            if (!(itemsIterator.delegate as Iterator<*>).hasNext()) {
                                break
                            }
                            larger = larger.plus(itemsIterator.next())
                        }
                        result = larger
                    }
                }
            }
        }
        return result
    }
}
