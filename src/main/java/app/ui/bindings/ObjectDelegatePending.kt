/*
 * Members of app.ui.bindings.ObjectDelegate that are library code R8 merged into the class (the build
 * uses the real library for each), moved here verbatim so that ObjectDelegate can compile. No app code
 * constructs ObjectDelegate with these constructors (app code builds it only from a view/group in
 * bindFrameView/bindGroupView and from BarcodeFragment as its ImageAnalysisAnalyzer), nor calls these members on it:
 * - FidoApiClient/CredentialOptions constructor and accept(zzp, TaskCompletionSource): play-services-fido,
 *   the RemoteCall lambda of com.google.android.gms.fido.fido2.Fido2ApiClient.
 * - QuirkSet constructor, processYuvImage, processJpegImage, apply: CameraX camera-core
 *   androidx.camera.core.imagecapture.Image2JpegBytes (IncorrectJpegMetadataQuirk).
 * - Int constructor kind 4 and produce: Compose UI androidx.compose.ui.input.pointer
 *   PointerInputChangeEventProducer; kind 27, updateState, getState: DataStore
 *   androidx.datastore.core.DataStoreInMemoryCache; other kinds: camera-camera2 ExtraCroppingQuirk lookup.
 * - DeclarationContainer constructor and the visit*Descriptor members: kotlin-reflect
 *   kotlin.reflect.jvm.internal.CreateKCallableVisitor.
 * - convert: Retrofit retrofit2.OptionalConverterFactory.OptionalConverter.
 * - onFailure/onResponse: Retrofit retrofit2.CompletableFutureCallAdapterFactory (BodyCallAdapter's Callback).
 * - attachCompleter: CameraX androidx.camera.core.impl.utils.futures.ListFuture.
 * - parseSettingsJson: Firebase Crashlytics
 *   com.google.firebase.crashlytics.internal.settings.SettingsJsonParser.
 * Not compiled (kept for the record).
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
import android.graphics.Matrix
import android.graphics.Rect
import android.util.Log
import android.util.Size
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import assembly.TripleFactory
import camera.AnalyzedImage
import camera.CameraImage
import camera.ImageAnalyzer
import camera.ImageProcessingException
import camerainternal.QuirkSet
import checks.Preconditions
import collections.LongKeyMap
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.fido.zzp
import com.google.android.gms.internal.fido.zzs
import com.google.android.gms.tasks.TaskCompletionSource
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeFragment
import components.ComponentModule
import coordinates.PositionCalculator
import credentials.CredentialOptions
import datastore.CacheState
import datastore.DataState
import datastore.FinalState
import datastore.InvalidState
import datastore.ReadErrorState
import datastore.UninitializedState
import declarations.ClassDescriptor
import declarations.ConstructorDescriptor
import declarations.ModuleDescriptor
import declarations.PackageFragmentDescriptor
import declarations.PackageViewDescriptor
import declarations.PropertyDescriptor
import declarations.PropertyGetterDescriptor
import declarations.PropertySetterDescriptor
import declarations.ReceiverParameterDescriptor
import declarations.TypeAliasDescriptor
import declarations.TypeParameterDescriptor
import declarations.ValueParameterDescriptor
import descriptors.DescriptorVisitor
import descriptors.FunctionDescriptor
import devicequirks.DeviceQuirks
import encoding.ImageEncodeException
import exifreader.ExifReader
import factories.ModuleFactory
import factories.ScopedFactory
import app.tasks.failure.TaskFailureListener as FailureListener
import fido.FidoApiClient
import fido.FidoResultCallback
import futures.OutputFuture
import imaging.ExifData
import imaging.TransformHelpers
import kotlinx.coroutines.flow.MutableStateFlow
import listeners.CompleteListener
import listeners.FragmentCallback
import listeners.SuccessListener
import modules.IndexedFactory
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import packets.ProcessedImage
import pointer.PointerChange
import pointer.PointerData
import pointer.PreviousPointerData
import pointerevents.PointerEventResult
import pointerinput.PointerEvent
import processing.ProcessingImageData
import providers.ProviderFactory
import reflection.DeclarationContainer
import reflection.MutableProperty0
import reflection.MutableProperty1
import reflection.MutableProperty2
import reflection.Property0
import reflection.Property1
import reflection.Property2
import reflection.ReflectedFunction
import reflection.ReflectionInternalError
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response
import scaninput.ScanImage
import scanoptions.ScanOptions
import settings.SettingsData
import settings.SettingsTransform
import settingsdefaults.DefaultSettingsTransform
import settingsv3.SettingsV3Transform
import singletons.SingletonProviders
import androidx.viewbinding.ViewBindings
import viewstate.ViewStateListener
import wiring.PairFactory
import java.io.ByteArrayInputStream
import java.io.IOException
import java.nio.Buffer
import java.util.Arrays
import java.util.Objects
import java.util.Optional
import java.util.concurrent.CompletableFuture
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.common.reflect.yuvImageToJpeg

open class ObjectDelegatePending public constructor(public val delegate : Any?) : CallbackToFutureAdapter.Resolver<Any?>, Callback<Any?>, Converter<ResponseBody, Optional<Any?>>, DescriptorVisitor<Any?, Unit>, RemoteCall<zzp, Any?> {

	public constructor(client : FidoApiClient, options : CredentialOptions) : this(options as Any?)

	public constructor(container : DeclarationContainer) : this(container as Any?)

	/**
	 * Value 9 stores the quirk itself. Any other value stores a nested delegate built with 9,
	 * which is the shape processJpegImage reads.
	 */
	public constructor(quirks : QuirkSet, i : Int) : this(when (i) {
		9 -> quirks.get(IncorrectJpegMetadataQuirk::class.java) as IncorrectJpegMetadataQuirk?
		else -> ObjectDelegate(quirks, 9)
	})

	/**
	 * 4 gives the pointer map used by produce, and 27 gives the state flow used by updateState and
	 * getState.
	 */
	public constructor(i : Int) : this(when (i) {
		4 -> LongKeyMap(null)
		27 -> MutableStateFlow<Any?>(UninitializedState)
		else -> DeviceQuirks.quirks.get(ExtraCroppingQuirk::class.java) as ExtraCroppingQuirk?
	})

	companion object {

		@JvmStatic
		@Throws(ImageProcessingException::class)
		fun processYuvImage(input : ProcessingImageData) : ProcessedImage {
			val packet = input.packet
			val image = packet.data as CameraImage
			val cropRect = packet.cropRect
			val bytes = try {
				yuvImageToJpeg(image, cropRect, input.jpegQuality, packet.rotationDegrees)
			} catch (e : ImageEncodeException) {
				throw ImageProcessingException("Failed to encode the image to JPEG.", e)
			}
			val exif = try {
				val stream = ByteArrayInputStream(bytes)
				ExifData(ExifReader(stream))
			} catch (e : IOException) {
				throw ImageProcessingException("Failed to extract Exif from YUV-generated JPEG", e)
			}
			val size = Size(cropRect.width(), cropRect.height())
			// The crop rect of the result starts at the origin because the encoded bytes already
			// cover only the crop.
			val rect = Rect(0, 0, cropRect.width(), cropRect.height())
			val transform = packet.sensorToBufferTransform
			val normalizedRect = TransformHelpers.normalizedRect
			val matrix = Matrix(transform)
			// The JPEG is already cropped, so the sensor transform is shifted by the crop origin.
			// With a crop at left 100, top 50, buffer point (100, 50) maps to (0, 0).
			matrix.postTranslate((-cropRect.left).toFloat(), (-cropRect.top).toFloat())
			return ProcessedImage(bytes, exif, 256, size, rect, packet.rotationDegrees, matrix, packet.captureResult)
		}

	}

	open fun processJpegImage(input : ProcessingImageData, format : Int) : ProcessedImage {
		val packet = input.packet
		val image = packet.data as CameraImage
		// Reached only through the QuirkSet constructor with a value other than 9, which wraps a
		// nested delegate holding the quirk. A null quirk means the buffer is copied unchanged.
		val quirk = (delegate as ObjectDelegate).delegate as IncorrectJpegMetadataQuirk?
		var jpegStart = 0
		var bytes : ByteArray
		if (quirk != null) {
			val buffer = image.getPlanes()[0].getBuffer()
			val capacity = buffer.capacity()
			bytes = ByteArray(capacity)
			(buffer as Buffer).rewind()
			buffer.get(bytes)
			// The scan starts at 2 so the start-of-image at offset 0 is never matched again. Only
			// a second one further in counts.
			var searchIndex = 2
			var markerIndex = 2
			while (true) {
				// Walk the marker segments until the start-of-scan marker is reached
				if (markerIndex + 4 <= capacity && bytes[markerIndex].toInt() == -1) {
					if (bytes[markerIndex + 1].toInt() != -38) {
						// Advance past one segment: the two big-endian bytes after the marker hold
						// the segment length, which counts itself but not the two marker bytes.
						// For FF E1 00 10 the length is 16, so the walk moves 18 bytes.
						markerIndex += ((bytes[markerIndex + 2].toInt() and 0xff) shl 8 or (bytes[markerIndex + 3].toInt() and 0xff)) + 2
						continue
					}
				} else {
					// No readable start-of-scan marker: look for a later start-of-image marker
					while (true) {
						val next = searchIndex + 1
						if (next >= capacity) {
							jpegStart = -1
							break
						}
						if (bytes[searchIndex].toInt() == -1 && bytes[next].toInt() == -40) {
							jpegStart = searchIndex
							break
						}
						searchIndex = next
					}
					// No later start-of-image: the bytes stay the full buffer copy, unchanged.
					if (jpegStart == -1) {
						break
					}
				}
				// When start-of-scan is found, jpegStart is still 0, so only the bytes past
				// buffer.limit() are dropped. Otherwise the copy starts at the later
				// start-of-image.
				bytes = Arrays.copyOfRange(bytes, jpegStart, buffer.limit())
				break
			}
		} else {
			val buffer = image.getPlanes()[0].getBuffer()
			bytes = ByteArray(buffer.capacity())
			(buffer as Buffer).rewind()
			buffer.get(bytes)
		}
		val exif = packet.exif
		Objects.requireNonNull(exif)
		val size = packet.size
		val transform = packet.sensorToBufferTransform
		val captureResult = packet.captureResult
		val cropRect = packet.cropRect
		val rotationDegrees = packet.rotationDegrees
		return ProcessedImage(bytes, exif, format, size, cropRect, rotationDegrees, transform, captureResult)
	}

	open fun produce(event : PointerEvent, calculator : PositionCalculator) : PointerEventResult {
		val pointers = event.pointers as ArrayList<*>
		val size = pointers.size
		val changes = LongKeyMap(size)
		val count = pointers.size
		for (i in 0 until count) {
			val pointer = pointers.get(i) as PointerData
			val id = pointer.id
			val previousData = delegate as LongKeyMap
			val previous = previousData.get(id) as PreviousPointerData?
			val previousTime : Long
			val previousDown : Boolean
			val previousPosition : Long
			// First sight of a pointer id: the previous values are the current time and position
			// with down false, so the change reads as a fresh press.
			if (previous == null) {
				previousTime = pointer.uptime
				previousPosition = pointer.position
				previousDown = false
			} else {
				// The previous position is stored in screen coordinates and converted now, so a
				// layout that moved between events still gets local coordinates.
				previousPosition = calculator.screenToLocal(previous.positionOnScreen)
				previousTime = previous.uptime
				previousDown = previous.down
			}
			val historical = pointer.historical
			val scrollDelta = pointer.scrollDelta
			val originalEventPosition = pointer.originalEventPosition
			val pointerId = pointer.id
			val uptime = pointer.uptime
			val position = pointer.position
			val down = pointer.down
			val pressure = pointer.pressure
			val type = pointer.type
			changes.put(PointerChange(pointerId, uptime, position, down, pressure, previousTime, previousPosition, previousDown, type, historical, scrollDelta, originalEventPosition), pointerId)
			val key = pointer.id
			val isDown = pointer.down
			// Only pressed pointers are remembered. A released id is removed, so if the id is
			// reused it starts fresh.
			if (isDown) {
				previousData.put(PreviousPointerData(pointer.uptime, pointer.positionOnScreen, isDown), key)
			} else {
				previousData.remove(key)
			}
		}
		return PointerEventResult(changes, event)
	}

	open fun updateState(newState : CacheState) : Unit {
		var flow : MutableStateFlow<Any?>
		var expected : Any?
		var updated : CacheState
		// Compare-and-set loop. A `continue` jumps to the CAS with the current value, so the state
		// is left as it is. FinalState and a DataState of equal or newer version are kept. For a
		// current version 5, a new version 5 is dropped and a new version 6 replaces it.
		do {
			flow = delegate as MutableStateFlow<Any?>
			expected = flow.value
			updated = expected as CacheState
			if (updated !is ReadErrorState && updated != UninitializedState) {
				if (updated !is DataState) {
					if (updated is FinalState) {
						continue
					}
					// InvalidState is never replaced; it throws instead.
					if (updated is InvalidState) {
						throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
					}
					throw NoWhenBranchMatchedException()
				}
				val version = updated.version
				if (newState.version <= version) {
					continue
				}
			}
			updated = newState
		} while (!flow.compareAndSet(expected, updated))
	}

	override fun visitPackageFragmentDescriptor(descriptor : PackageFragmentDescriptor, data : Unit) : Any? {
		return null
	}

	override fun accept(client : zzp, source : TaskCompletionSource<Any?>) {
		val callback = FidoResultCallback(source)
		(client.getService() as zzs).zzc(callback, delegate as CredentialOptions)
	}

	override fun convert(value : ResponseBody) : Optional<Any?>? {
		// A null from the wrapped converter becomes an empty Optional.
		return Optional.ofNullable((delegate as Converter<ResponseBody, Any?>).convert(value))
	}

	override fun visitConstructorDescriptor(descriptor : ConstructorDescriptor, data : Unit) : Any? {
		return visitFunctionDescriptor(descriptor, data)
	}

	override fun visitModuleDescriptor(descriptor : ModuleDescriptor, data : Unit) : Any? {
		return null
	}

	override fun visitPackageViewDescriptor(descriptor : PackageViewDescriptor, data : Unit) : Any? {
		return null
	}

	override fun visitPropertyGetterDescriptor(descriptor : PropertyGetterDescriptor, data : Unit) : Any? {
		return visitFunctionDescriptor(descriptor, data)
	}

	override fun visitPropertySetterDescriptor(descriptor : PropertySetterDescriptor, data : Unit) : Any? {
		return visitFunctionDescriptor(descriptor, data)
	}

	override fun visitClassDescriptor(descriptor : ClassDescriptor, data : Unit) : Any? {
		return null
	}

	/**
	 * Constructors, getters and setters are routed here as well. All other descriptor kinds yield
	 * null.
	 */
	override fun visitFunctionDescriptor(descriptor : FunctionDescriptor, data : Unit) : Any? {
		return ReflectedFunction(delegate as DeclarationContainer, descriptor)
	}

	override fun visitTypeAliasDescriptor(descriptor : TypeAliasDescriptor, data : Unit) : Any? {
		return null
	}

	override fun visitValueParameterDescriptor(descriptor : ValueParameterDescriptor, data : Unit) : Any? {
		return null
	}

	override fun visitReceiverParameterDescriptor(descriptor : ReceiverParameterDescriptor, data : Unit) : Any? {
		return null
	}

	override fun visitTypeParameterDescriptor(descriptor : TypeParameterDescriptor, data : Unit) : Any? {
		return null
	}

	override fun onFailure(call : Call<Any?>, t : Throwable) : Unit {
		(delegate as CompletableFuture<Any?>).completeExceptionally(t)
	}

	override fun onResponse(call : Call<Any?>, response : Response<Any?>) : Unit {
		val successful = response.raw().isSuccessful
		val future = delegate as CompletableFuture<Any?>
		// A non-success HTTP status completes the future with HttpException. A successful response
		// may still complete with a null body.
		if (successful) {
			future.complete(response.body())
			return
		}
		future.completeExceptionally(HttpException(response))
	}

	override fun visitPropertyDescriptor(descriptor : PropertyDescriptor, data : Unit) : Any? {
		// One count per receiver picks the arity. An extension property declared inside a class
		// has both receivers and gets the two-receiver form.
		val accessorsCount = (if (descriptor.dispatchReceiverParameter != null) 1 else 0) + (if (descriptor.extensionReceiverParameter != null) 1 else 0)
		val mutable = descriptor.isVar
		val container = delegate as DeclarationContainer
		if (mutable) {
			if (accessorsCount == 0) {
				return MutableProperty0(container, descriptor)
			}
			if (accessorsCount == 1) {
				return MutableProperty1(container, descriptor)
			}
			if (accessorsCount == 2) {
				return MutableProperty2(container, descriptor)
			}
		} else {
			if (accessorsCount == 0) {
				return Property0(container, descriptor)
			}
			if (accessorsCount == 1) {
				return Property1(container, descriptor)
			}
			if (accessorsCount == 2) {
				return Property2(container, descriptor)
			}
		}
		throw ReflectionInternalError("Unsupported property: $descriptor")
	}

	@Throws(Exception::class)
	open fun apply(input : Any?) : Any? {
		val data = input as ProcessingImageData
		val packet = data.packet
		// The image is closed on every path: if reading the format fails, if processing fails, and
		// after success. The processors read the planes, so closing must come after they return.
		val format = try {
			packet.format
		} catch (e : Throwable) {
			(packet.data as CameraImage).close()
			throw e
		}
		val image = packet.data
		val result = try {
			// Only 35 takes the YUV path. 256 and 4101 take the JPEG path; any other format
			// throws.
			if (format != 35) {
				if (format != 256 && format != 4101) {
					throw IllegalArgumentException("Unexpected format: " + format)
				}
				processJpegImage(data, format)
			} else {
				processYuvImage(data)
			}
		} catch (e : Throwable) {
			(packet.data as CameraImage).close()
			throw e
		}
		(image as CameraImage).close()
		return result
	}

	override fun attachCompleter(completer : CallbackToFutureAdapter.Completer<Any?>) : Any? {
		val outputFuture = this.delegate as OutputFuture
		// A completer may be attached only once; a second attach fails the state check.
		Preconditions.checkState("The result can only set once!", outputFuture.resultNotifier == null)
		outputFuture.resultNotifier = completer
		// The returned string is only a label for the future.
		return "ListFuture[" + this + "]"
	}

	open fun getState() : CacheState {
		return (this.delegate as MutableStateFlow<Any?>).value as CacheState
	}

	@Throws(JSONException::class)
	open fun parseSettingsJson(json : JSONObject) : SettingsData {
		// Throws JSONException if the version is missing or not an int. Only version 3 gets the v3
		// transform; any other version is logged and handled with defaults.
		val version = json.getInt("settings_version")
		val transform : SettingsTransform
		if (version != 3) {
			Log.e("FirebaseCrashlytics",
				"Could not determine SettingsJsonTransform for settings version " + version
				+ ". Using default settings values.", null)
			transform = DefaultSettingsTransform()
		} else {
			transform = SettingsV3Transform()
		}
		return transform.fromJson(delegate as DefaultSettingsTransform, json)
	}

}
