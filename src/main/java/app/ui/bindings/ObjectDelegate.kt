/*
 * Wraps one object, held in delegate, and lets it act as a camera frame analyzer, a wheel picker
 * listener and a view-binding result. Each method casts delegate to the one type it needs, so an
 * instance only works for the roles its delegate fits, and any other use throws
 * ClassCastException. The secondary constructors build delegate from a module's provider chain,
 * from a set of entries or from preferences. The companion factories check a view's required
 * children before wrapping it, or wrap a platform object.
 */
package app.ui.bindings

import app.wheel.ItemActionListener
import app.wheel.WheelView
import app.wheel.GeneralWheelItem
import app.ui.sheet.InjectedSheet
import app.database.migrations.AppPreferences
import app.support.SupportHelper
import app.healthconnect2.LogEventTracker
import android.app.ActivityOptions
import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import assembly.TripleFactory
import camera.AnalyzedImage
import camera.ImageAnalyzer
import camera.info
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeFragment
import components.ComponentModule
import factories.ModuleFactory
import factories.ScopedFactory
import app.tasks.failure.TaskFailureListener as FailureListener
import listeners.CompleteListener
import listeners.FragmentCallback
import listeners.SuccessListener
import modules.IndexedFactory
import providers.ProviderFactory
import scaninput.ScanImage
import scanoptions.ScanOptions
import singletons.SingletonProviders
import androidx.viewbinding.ViewBindings
import viewstate.ViewStateListener
import wiring.PairFactory
import com.google.mlkit.vision.barcode.BarcodeScanning

open class ObjectDelegate public constructor(public val delegate : Any?) : ImageAnalyzer, ItemActionListener {

	/**
	 * Each cached provider is built from earlier ones, so this order must hold: the paired,
	 * indexed and triple providers take the providers created above them. The last, scoped
	 * provider becomes delegate.
	 */
	public constructor(module : ComponentModule) : this(run {
		val moduleFactory = ModuleFactory(module, 24)
		val firstProvider = SingletonProviders.cached(ProviderFactory(moduleFactory, 29))
		val pairedProvider = SingletonProviders.cached(PairFactory(moduleFactory, firstProvider))
		val indexedProvider = SingletonProviders.cached(IndexedFactory(moduleFactory, 29))
		val combinedProvider = SingletonProviders.cached(TripleFactory(pairedProvider, indexedProvider, moduleFactory))
		SingletonProviders.cached(ScopedFactory(combinedProvider, 26))
	})

	/**
	 * Entries that share a key leave only the last one's value in the map, and an empty set gives
	 * an empty map.
	 */
	public constructor(set : Set<*>) : this(HashMap<Any?, Any?>()) {
		// Every entry is put under its own key, so the map holds one value per entry.
		for (entry in set as Set<ClassEntry>) {
			val map = delegate as HashMap<Any?, Any?>
			map.put(entry.key, entry.value)
		}
	}

	/**
	 * Only the preferences object becomes delegate.
	 */
	public constructor(sharedPreferences: AppPreferences, draletoUtilsRefactor: SupportHelper, context: Context, logger: LogEventTracker) : this(sharedPreferences as Any?)

	companion object {

		@JvmStatic
		fun bindFrameView(view : View) : ObjectDelegate {
			// id always holds the child being checked, so a failed lookup reports the first
			// missing view. With all three present, the root itself is wrapped as a FrameLayout.
			var id = 2131364483
			if (ViewBindings.findChildViewById<LinearLayout>(view, 2131364483) != null) {
				id = 2131365838
				if (ViewBindings.findChildViewById<TextView>(view, 2131365838) != null) {
					id = 2131365841
					if (ViewBindings.findChildViewById<TextView>(view, 2131365841) != null) {
						return ObjectDelegate(view as FrameLayout)
					}
				}
			}
			val resourceName = view.resources.getResourceName(id)
			throw NullPointerException("Missing required view with ID: " + resourceName)
		}

		@JvmStatic
		fun bindGroupView(view : View) : ObjectDelegate {
			// This follows the same check-in-order pattern, but here the found Group is wrapped,
			// not the root.
			var id = 2131363540
			if (ViewBindings.findChildViewById<ImageView>(view, 2131363540) != null) {
				id = 2131363640
				val group = ViewBindings.findChildViewById<Group>(view, 2131363640)
				if (group != null) {
					id = 2131365030
					if (ViewBindings.findChildViewById<ProgressBar>(view, 2131365030) != null) {
						// A root that is not a ConstraintLayout throws here, even with all three
						// children found.
						val layout = view as ConstraintLayout
						return ObjectDelegate(group)
					}
				}
			}
			val resourceName = view.resources.getResourceName(id)
			throw NullPointerException("Missing required view with ID: " + resourceName)
		}

		@JvmStatic
		fun makeCustomAnimation(enterResId : Int, exitResId : Int, context : Context) : ObjectDelegate {
			return ObjectDelegate(ActivityOptions.makeCustomAnimation(context, enterResId, exitResId))
		}

		@JvmStatic
		fun obtainCollectionItemInfo(rowIndex : Int, rowSpan : Int, columnIndex : Int, columnSpan : Int, selected : Boolean) : ObjectDelegate {
			// The heading flag is fixed to false, so only the position, spans and selected vary.
			return ObjectDelegate(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected))
		}
	}

	override fun onSelectionChanged(position : Int) {
	}

	// One scanner client for all frames, not one per frame.
	private val barcodeScanner by lazy { BarcodeScanning.getClient(ScanOptions(0)) }

	/**
	 * Needs a delegate that is a BarcodeFragment. A frame with no media image is closed at once.
	 * Otherwise it is not closed here; it goes to the completion listener, which runs after both
	 * success and failure.
	 */
	override fun analyze(image : AnalyzedImage) : Unit {
		val fragment = delegate as BarcodeFragment
		val mediaImage = image.image
		if (mediaImage != null) {
			// The frame's rotation is passed so the scanner reads it in its upright orientation.
			val inputImage = ScanImage.fromMediaImage(mediaImage, image.info.getRotationDegrees())
			val task = barcodeScanner.process(inputImage)
			val callback = FragmentCallback(fragment, 2)
			task.addOnSuccessListener(SuccessListener(callback, 1)).addOnFailureListener(FailureListener(2))
				.addOnCompleteListener(CompleteListener(image, 1))
		} else {
			image.close()
		}
	}

	override fun onItemSelected(picker : WheelView, position : Int) {
		val sheet = delegate as InjectedSheet
		// The label of the item at position is parsed as a number: "12" sets 12, and a non-numeric
		// label throws NumberFormatException before requireHost runs.
		sheet.currentArrowPosition = Integer.parseInt((sheet.items.get(position) as GeneralWheelItem).text.toString())
		sheet.requireHost()
	}

	override fun onItemCleared(position : Int) {
	}

	/**
	 * Only a view with a parent is hidden, but the listener in delegate is told 0 in every case.
	 */
	open fun hide(view : View) : Unit {
		if (view.parent != null) {
			view.visibility = 8
		}
		(delegate as ViewStateListener).onStateChanged(0)
	}

}
