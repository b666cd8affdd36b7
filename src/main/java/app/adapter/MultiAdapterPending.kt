/*
 * Members of app.adapter.MultiAdapter moved here verbatim (never compiled). They are library code R8
 * merged into the class; the build keeps the libraries' own copies. No app code constructs
 * app.adapter.MultiAdapter (grep "MultiAdapter(": the only construction, in LoginOptionsFragment, is
 * app.multi.MultiAdapter). The app's Room DAO members (FastDao, PlanSyncMemberDao, TeamMessageDao)
 * and the members whose library is not named with certainty (provide, computePosition, then,
 * getItemsForKey) stay in MultiAdapter. Moved, with the library each comes from:
 *  - constructor(ContentInfo) (kind 2), g, i, c, j, toString: androidx.core.view.ContentInfoCompat
 *    (Compat31Impl wrapping a platform ContentInfo: getSource, getFlags, getClip, getWrapped,
 *    "ContentInfoCompat{...}").
 *  - constructor(Float, Float, AnimationValues) (kind 9) and get(index):
 *    androidx.compose.animation.core.VectorizedSpringSpec (one FloatSpringSpec per dimension).
 *  - onApplyWindowInsets: androidx.appcompat.app.AppCompatDelegateImpl (createSubDecor's insets
 *    listener, updateStatusGuard: action-mode margins and the status guard view).
 *  - onLoadCompleted / onLoadError / onLoadProgress: media3 exoplayer,
 *    androidx.media3.exoplayer.upstream.Loader.Callback (DEFAULT error action).
 *  - build / createFetcher: Glide, com.bumptech.glide.load.model.UriLoader's factory (UriLoader(this),
 *    a LocalUriFetcher over the ContentResolver).
 *  - computeScrollDelta: androidx.compose.foundation.gestures (Android mouse-wheel scroll config:
 *    negated ViewConfiguration scaled scroll factors times the summed scroll deltas).
 *  - onReconnect: socket.io client, io.socket.client.Manager's reconnect callback
 *    ("reconnect attempt error", "reconnect_error", "reconnect").
 *  - constructors(LogForwarder) (kind 10) / (EventService) (kind 11), zza, logEvent: Google Play
 *    services measurement (com.google.android.gms.measurement.internal: the zzr log sink by level,
 *    "AppId not known when logging event").
 *  - onMenuItemSelected / onMenuModeChange: androidx.appcompat.app.ToolbarActionBar's
 *    MenuBuilder callback (onPanelClosed / onPreparePanel / onMenuOpened with feature 108).
 *  - toJsonTree / fromJson: Gson, com.google.gson.internal.bind.TreeTypeAdapter.GsonContextImpl.
 * The class header below is the class's original one.
 */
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

class MultiAdapter : InstanceProvider, LoadCallback, androidx.core.view.e_2, com.google.gson.t_2,
    com.google.gson.l, LoaderFactory,
    FetcherFactory, Animations,
    zzr, EventLogListener, OnApplyWindowInsetsListener,
    MenuCallback, SuccessContinuation<Any?, List<*>?>, PopupCallback,
    PositionProvider {
    var target: Any? = null
    val kind: Int;

    constructor(x: LogForwarder) {
        kind = 10;
        // requireNonNull makes a null forwarder fail here rather than at its first use.
        target = Objects.requireNonNull(x)
    }

    constructor(x: EventService) {
        kind = 11;
        target = Objects.requireNonNull(x)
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

}
