/*
 * Members of app.auth.signin.SignInAdapter that are library code R8 merged into the class (one
 * class, several interfaces and constructors, `kind` picking the variant), moved here verbatim so
 * that SignInAdapter can compile (the build uses the real libraries; never compiled, it stays on the
 * not-yet-compiling list). The app builds SignInAdapter only as SignInAdapter(fragment, 27), the
 * Facebook login callback (InitialCreateAccountSignInOptionsFragment), and SignInAdapter(17, view,
 * group) (BlankDialogFragment); neither reaches these members. The class header below is the
 * original one; SignInAdapter keeps FloatTransform, OnWheelListener and FacebookCallback.
 *  - constructor(Context), clear(), companion getInstance: Google Sign-In
 *    com.google.android.gms.auth.api.signin.internal.Storage (shared-preferences store).
 *  - constructor(QuirkSet), constructor(kind) ExtraCroppingQuirk branch, getConfig(), onFailure /
 *    onSuccess(Void?) (ResultCallback = Guava FutureCallback): CameraX camera2
 *    (androidx.camera.camera2.internal.compat.workaround, CameraConfigProvider).
 *  - getStartOffset, findItems, getVisibleItems, isReversed, getTotalCount, getViewportSize,
 *    findItem, findFirst, findAll, getOrientation (LayoutInfoSource): Compose foundation lazy list
 *    layout info (androidx.compose.foundation.lazy.LazyListLayoutInfo) as the UI test finders read it.
 *  - add, remove, toString (kind 11) and constructor(kind) kind 11: Compose UI
 *    androidx.compose.ui.node.DepthSortedSet ("DepthSortedSet.add called on an unattached node").
 *  - applyServerTime(): Media3 androidx.media3.exoplayer.dash.DashMediaSource (SntpClient
 *    initialization callback: elapsed-realtime offset, then manifest processing).
 *  - stopTracking(Activity), constructor(kind) kind 3: AndroidX core
 *    androidx.core.app.FrameMetricsAggregator (API 24 impl remove).
 *  - resolveClass(): kotlin-reflect (kotlin.reflect.jvm.internal.impl.load.java, Java class
 *    resolution through package fragments and inner-class scopes).
 *  - provide(): Play Core in-app updates (AppUpdateListenerRegistry provider).
 */
package app.auth.signin

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.graphics.Region
import android.os.Process
import android.text.TextUtils
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import axis.AxisOrientation
import camera.CameraConfig
import camera.QuirkSet
import checks.Errors
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import descriptors.ResolvedClass
import javaclasses.ReflectedJavaClass
import javapackages.JavaPackageFragment
import layout.LayoutItem
import layout.ListLayoutResult
import lazyinfo.ItemFilter
import lazyinfo.ItemMatch
import lazyinfo.ItemQuery
import lazyinfo.VisibleItemInfo
import listeners.FrameMetricsListener
import logging.LogPrefix
import lookup.LookupLocation
import media.PlaybackSource
import metrics.FrameMetricsTracker
import nodes.NodeOrder
import nodes.NodeTreeSet
import nodes.TreeNode
import org.json.JSONException
import packages.PackageFragmentSource
import providers.ModuleHolder
import quirks.DeviceQuirkRegistry
import resources.ClosableResource
import state.StateFactory
import timing.TimeSync
import updates.UpdateListenerRegistry
import updates.UpdateModule
import utils.CommonUtils
import java.lang.ref.Reference
import java.lang.ref.WeakReference

class SignInAdapterPending : ConfigProvider, ResultCallback<Void?>, FloatTransform, OnWheelListener, LayoutInfoSource,
    FacebookCallback<LoginResult>, InstanceProvider {

    val kind: Int
    var target: Any? = null

    /**
     * The storage is loaded before any key is read. Options are looked up only for a non-empty
     * default account id, the parsed result is discarded, and malformed JSON is swallowed, so
     * corrupt stored options never make construction fail.
     */
    constructor(context: Context) {
        kind = 0
        val storage = SignInStorage.getInstance(context)
        target = storage
        storage.load()
        val accountId = storage.getString("defaultGoogleSignInAccount")
        if (!TextUtils.isEmpty(accountId)) {
            val optionsJson = storage.getString(SignInStorage.buildKey("googleSignInOptions", accountId))
            if (optionsJson != null) {
                try {
                    GoogleSignInOptions.g(optionsJson)
                } catch (e: JSONException) {
                }
            }
        }
    }

    /**
     * `target` stays null when the set has no AeFpsRangeLegacyQuirk.
     */
    constructor(quirks: QuirkSet) {
        kind = 1
        val quirk = quirks.get(AeFpsRangeLegacyQuirk::class.java) as AeFpsRangeLegacyQuirk?
        if (quirk == null) {
            target = null
        } else {
            target = quirk.a
        }
    }

    constructor(kind: Int) {
        this.kind = kind
        // Only kinds 3, 6, 11, 22 and 24 get a fresh object. Every other kind falls through to the
        // registry's ExtraCroppingQuirk, which may be null.
        when (kind) {
            3 -> target = FrameMetricsTracker()
            6 -> target = HashSet<Any?>()
            11 -> target = NodeTreeSet(NodeOrder.COMPARATOR)
            22 -> target = StateFactory.create(false)
            24 -> target = Region()
            else -> {
                val quirk = DeviceQuirkRegistry.quirks.get(ExtraCroppingQuirk::class.java) as ExtraCroppingQuirk?
                target = quirk
            }
        }
    }

    override fun getStartOffset(): Int {
        // The offset is negated: a layout offset of 40 gives a start offset of -40.
        return -(target as ListLayoutResult).offset
    }

    override fun findItems(query: ItemQuery): ArrayList<VisibleItemInfo> {
        return CommonUtils.findItems(this, query)
    }

    override fun getVisibleItems(): ArrayList<VisibleItemInfo> {
        val items = (target as ListLayoutResult).visibleItems as Iterable<*>
        // The list is presized exactly when the items form a Collection. Otherwise 10 is only an
        // initial capacity and the list grows as needed.
        val list = ArrayList<VisibleItemInfo>(if (items is Collection<*>) items.size else 10)
        for (item in items) {
            list.add(VisibleItemInfo(item as LayoutItem))
        }
        return list
    }

    fun add(node: TreeNode) {
        if (!node.isAttached()) {
            Errors.report("DepthSortedSet.add called on an unattached node")
        }
        (target as NodeTreeSet).add(node)
    }

    fun applyServerTime() {
        val source = target as PlaybackSource
        // isSynced and offsetMs are read under the same lock, so they form one consistent pair.
        val offset = synchronized(TimeSync.lock) {
            // -9223372036854775807L marks an unset time
            if (TimeSync.isSynced) TimeSync.offsetMs else -9223372036854775807L
        }
        source.serverTimeOffsetMs = offset
        // The refresh runs after the offset is assigned, so it sees the new value.
        source.refresh(true)
    }

    fun stopTracking(activity: Activity) {
        val tracker = target as FrameMetricsTracker
        val activities = tracker.activities as ArrayList<Any?>
        val iterator = activities.iterator()
        // Only the first reference to this activity is removed. The immediate break keeps the list
        // from being iterated again after remove() changes it.
        while (iterator.hasNext()) {
            val reference: Reference<*> = iterator.next() as WeakReference<*>
            if (reference.get() === activity) {
                activities.remove(reference)
                break
            }
        }
        // The listener is removed even when no reference matched.
        activity.window.removeOnFrameMetricsAvailableListener(tracker.listener as FrameMetricsListener)
    }

    fun remove(node: TreeNode): Boolean {
        if (!node.isAttached()) {
            Errors.report("DepthSortedSet.remove called on an unattached node")
        }
        return (target as NodeTreeSet).remove(node)
    }

    /**
     * A nested class is resolved from the outside in. The outermost class comes from a package
     * fragment, then each inner class is looked up in its outer class's inner-classes scope. The
     * result is null when any step finds nothing, or when the classifier found is not a
     * ResolvedClass.
     */
    fun resolveClass(javaClass: ReflectedJavaClass): ResolvedClass? {
        val qualifiedName = javaClass.getQualifiedName()
        val declaringClass = javaClass.klass.declaringClass
        val outerClass: ReflectedJavaClass?
        if (declaringClass != null) {
            outerClass = ReflectedJavaClass(declaringClass)
        } else {
            outerClass = null
        }
        if (outerClass != null) {
            val outer = resolveClass(outerClass)
            val scope = if (outer != null) outer.getInnerClassesScope() else null
            val classifier = if (scope != null) {
                scope.findClassifier(javaClass.getName(), LookupLocation.FROM_JAVA_LOADER)
            } else {
                null
            }
            if (classifier is ResolvedClass) {
                return classifier
            }
        } else {
            val parent = qualifiedName.parent()
            // Only the first fragment for the parent package is consulted.
            val fragment = CommonUtils.toList((target as PackageFragmentSource).getFragments(parent))
                .firstOrNull() as JavaPackageFragment?
            if (fragment != null) {
                val resolver = fragment.context.classResolver
                return resolver.resolveClass(javaClass.getName(), javaClass)
            }
        }
        return null
    }

    @Synchronized
    fun clear() {
        val storage = target as SignInStorage
        val lock = storage.lock
        lock.lock()
        try {
            storage.prefs.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }

    override fun isReversed(): Boolean {
        // The cast still throws for a target that is not a ListLayoutResult. Otherwise the answer
        // is always false.
        target as ListLayoutResult
        return false
    }

    override fun getTotalCount(): Int {
        return CommonUtils.getTotalCount(this)
    }

    override fun getConfig(): CameraConfig {
        return target as CameraConfig
    }

    override fun getViewportSize(): Long {
        return (target as ListLayoutResult).viewportSize()
    }

    override fun onFailure(t: Throwable) {
        (target as ClosableResource).close()
    }

    override fun onSuccess(result: Void?) {}

    override fun findItem(query: ItemQuery): ItemMatch {
        return CommonUtils.findItem(this, query)
    }

    override fun findFirst(filter: ItemFilter): ItemMatch {
        return CommonUtils.findFirst(this, filter)
    }

    override fun toString(): String {
        // Kind 11 shows the tree set's contents. Every other kind uses the default object string.
        when (kind) {
            11 -> return (target as NodeTreeSet).toString()
            else -> return super.toString()
        }
    }

    override fun getOrientation(): AxisOrientation {
        return (target as ListLayoutResult).orientation
    }

    override fun findAll(filter: ItemFilter): List<VisibleItemInfo> {
        return CommonUtils.findAll(this, filter)
    }

    // Builds the update listener registry for the module's context.
    override fun provide(): Any {
        val context = ((target as ModuleHolder).module as UpdateModule).context
        LogPrefix.build("UID: [", Process.myUid(), Process.myPid(), "]  PID: [", "] ")
            .plus("AppUpdateListenerRegistry")
        IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS")
        val registry = UpdateListenerRegistry()
        HashSet<Any?>()
        context.applicationContext
        return registry
    }

    companion object {
        var instance: SignInAdapter? = null

        @JvmStatic
        fun getInstance(context: Context): SignInAdapter {
            // Only the application context is kept, so the singleton never holds an Activity.
            // Creation happens under the class lock, so concurrent first calls build a single
            // instance.
            val applicationContext = context.applicationContext
            synchronized(SignInAdapter::class.java) {
                var current = instance
                if (current == null) {
                    current = SignInAdapter(applicationContext)
                    instance = current
                }
                return current
            }
        }
    }
}
