package app.auth.signin

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.graphics.Region
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.lifecycle.viewModelScope
import axis.AxisOrientation
import camera.CameraConfig
import camera.ConfigProvider
import camera.QuirkSet
import checks.Errors
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.facebook.FacebookCallback
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialCreateAccountSignInOptionsFragment
import curves.Curve
import descriptors.ResolvedClass
import factories.InstanceProvider
import futures.ResultCallback
import javaclasses.ReflectedJavaClass
import javapackages.JavaPackageFragment
import kotlinx.coroutines.launch
import layout.LayoutItem
import layout.ListLayoutResult
import lazyinfo.ItemFilter
import lazyinfo.ItemMatch
import lazyinfo.ItemQuery
import lazyinfo.LayoutInfoSource
import lazyinfo.VisibleItemInfo
import listeners.FrameMetricsListener
import logging.LogPrefix
import lookup.LookupLocation
import media.PlaybackSource
import metrics.FrameMetricsTracker
import motion.FloatTransform
import nodes.NodeOrder
import nodes.NodeTreeSet
import nodes.TreeNode
import org.json.JSONException
import packages.PackageFragmentSource
import picker.PickerFragment
import providers.ModuleHolder
import quirks.DeviceQuirkRegistry
import resources.ClosableResource
import state.StateFactory
import state.StateHolder
import timing.TimeSync
import updates.UpdateListenerRegistry
import updates.UpdateModule
import utils.CommonUtils
import wheel.OnWheelListener
import wheel.WheelItem
import wheel.WheelPicker
import java.lang.ref.Reference
import java.lang.ref.WeakReference

/**
 * Which constructor ran decides what this object is: `kind` records the variant and `target` holds
 * its one collaborator. Each method casts `target` to the type it needs, so a method meant for
 * another variant throws ClassCastException.
 */
class SignInAdapter : ConfigProvider, ResultCallback<Void?>, FloatTransform, OnWheelListener, LayoutInfoSource,
    FacebookCallback<LoginResult>, InstanceProvider {

    val kind: Int
    var target: Any? = null

    constructor(kind: Int, view: View, group: ViewGroup) {
        this.kind = kind
        target = view
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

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

    override fun onPositionChanged(position: Int) {}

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

    fun requireStateHolder() {
        // This is only a cast. It throws when `target` is not a StateHolder and has no other
        // effect.
        target as StateHolder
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

    override fun map(start: Float, end: Float): Float {
        return 0.0f
    }

    override fun onItemSelected(picker: WheelPicker, index: Int) {
        val fragment = target as PickerFragment
        try {
            // The primary value comes from the selected index and the secondary value from the
            // secondary picker's current index. A non-numeric value, an index out of range or a
            // null binding is caught and only printed.
            val parseDouble = ((fragment.primaryItems as List<*>)[index] as WheelItem).value.toDouble()
            val list = fragment.secondaryItems
            val binding = fragment.binding!!
            fragment.updateValue(
                parseDouble,
                (list[binding.secondaryPicker.selectedIndex] as WheelItem).value.toDouble(),
            )
            // applySelection runs only while the fragment's state is live. Otherwise only the
            // updateValue change stands.
            if (fragment.currentState().isLive) {
                fragment.applySelection(fragment.selectedUnit, fragment.selectedValue)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCancel() {
        println("Canceled")
        val fragment = target as InitialCreateAccountSignInOptionsFragment
        // The dialog is dismissed only when the dialog fragment is added and its dialog exists.
        if (fragment.progressDialog.isAdded) {
            val dialog = fragment.progressDialog.dialog
            if (dialog != null) {
                dialog.dismiss()
            }
        }
    }

    override fun onFailure(t: Throwable) {
        (target as ClosableResource).close()
    }

    override fun onSuccess(result: Void?) {}

    override fun findItem(query: ItemQuery): ItemMatch {
        return CommonUtils.findItem(this, query)
    }

    override fun onStateChanged(state: Int) {}

    override fun transform(value: Float): Float {
        return (target as Curve).evaluate(value)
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

    override fun onError(error: FacebookException) {
        println("onError")
        val message = error.message.toString()
        println(message)
        // Handled the same way as onCancel: dismiss only an added, existing dialog.
        val dialogFragment = (target as InitialCreateAccountSignInOptionsFragment).progressDialog
        if (dialogFragment.isAdded) {
            val dialog = dialogFragment.dialog
            if (dialog != null) {
                dialog.dismiss()
            }
        }
    }

    override fun getOrientation(): AxisOrientation {
        return (target as ListLayoutResult).orientation
    }

    override fun findAll(filter: ItemFilter): List<VisibleItemInfo> {
        return CommonUtils.findAll(this, filter)
    }

    override fun onSuccess(result: LoginResult) {
        val accessToken = result.accessToken
        println("onSuccess")
        val fragment = target as InitialCreateAccountSignInOptionsFragment
        val dialogFragment = fragment.progressDialog
        // A repeated success does not show the progress dialog a second time.
        if (!dialogFragment.isAdded) {
            dialogFragment.show(fragment.parentFragmentManager, "signUp")
        }
        val viewModel = fragment.viewModel
        val token = accessToken.token
        // Sign-in runs in viewModelScope, so it is cancelled when the view model is cleared, not
        // when this adapter goes away.
        viewModel.viewModelScope.launch {
            viewModel.signInWithFacebook(accessToken, token)
        }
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
