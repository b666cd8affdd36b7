/*
 * Runs one small deferred job chosen by taskId, casting target and payload to the pair of types
 * that branch expects; an unknown id throws IllegalArgumentException. The jobs cover several
 * tasks: refreshing plan meals and reloading a daily record, and wiring listeners on a food row.
 * Others pass states to consumers, release resources, or bind camera use cases once a provider
 * result is available. The rest navigate, route capture failures, or turn a captured frame into a
 * scaled, rotated bitmap for photo analysis. Each branch returns on its own, and a mismatched
 * target or payload fails its cast with ClassCastException.
 */
package app.draleto.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.util.Size
import android.view.inputmethod.EditorInfo


import banners.BannerFragment

import camera.CameraStatus
import camera.CaptureFailure
import camera.ImageFrame
import camera.LensSelector
import camera.ReleasableResource
import camera.StillCapture
import camera.UseCaseBuilder

import cameraconfig.CaptureConfig
import cameraconfig.ImmutableOptions
import cameraconfig.LensFacingFilter
import cameraconfig.OutputConfig
import cameraconfig.StateConsumer

import cameraprovider.CameraProviderHandle

import capture.CaptureCallbacks

import checks.Conditions

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.cameraDefault.CameraDefaultFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.HeaderMeal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.RegularItemResults




import flow.ValueFlow


import fragments.FragmentChecks

import futures.PendingResult







import plan.PlanFragment

import app.analytics.AnalyticsLogger as DailyRecordMeals


import texttofood.QuantityClickListener
import texttofood.RegularFoodClickListener
import texttofood.RegularFoodViewHolder

import updates.PendingState

import java.util.Objects

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Runs one of several small deferred tasks, selected by [taskId], on [target] and [payload].
 */
class TaskRunnable(
	@JvmField val target: Any?,
	@JvmField val payload: Any?,
	@JvmField val taskId: Int
) : Runnable {

	/**
	 * Callers must pair each id with the exact target and payload types its branch casts to.
	 */
	override fun run() {
		when (taskId) {
			9 -> {
				val dataRecord = target as DailyRecord
				val res = payload as PlanFragment

				// Each meal goes to the adapter as a HeaderMeal flagged true, paired with the
				// record currently held in the view model's state flow; the !! throws if that flow
				// holds no value yet.
				val meals = DailyRecordMeals.mealIterator(dataRecord)
				while (meals.hasNext()) {
					val meal = meals.next() as Meal
					Log.d("meal_name", meal.toString())
					res.mealAdapter?.updateMeal(
						HeaderMeal(meal, true),
						(res.planViewModel().dailyRecordState.flow as ValueFlow<*>).value!! as DailyRecord
					)
				}
				// The record is loaded and then emitted only after every meal has been pushed to
				// the adapter.
				res.planViewModel().loadDailyRecord(dataRecord, true)
				res.planViewModel().dailyRecordEvent.emit(dataRecord)

				return
			}
			10 -> {
				val holder = target as RegularFoodViewHolder
				val item = payload as RegularItemResults

				val binding = holder.binding
				val listener = holder.listener
				// The same listener is wrapped with index 0 for the button, 1 for the layout and 2
				// for the quantity field, so each view gets its own instance.
				binding.buttonUs.setOnClickListener(RegularFoodClickListener(listener, item, holder, 0))
				binding.layoutUS.setOnClickListener(RegularFoodClickListener(listener, item, holder, 1))
				binding.quantity.apply {
					imeOptions = EditorInfo.IME_ACTION_DONE
					// Removing the watcher before adding it keeps a rebound holder from stacking
					// duplicate watchers on the quantity field.
					removeTextChangedListener(holder.quantityWatcher)
					addTextChangedListener(holder.quantityWatcher)
					setOnClickListener(
						QuantityClickListener(listener, item, 2)
					)
				}

				return
			}
			11 -> {
				// The consumer comes from payload and the state from target, the same roles as id
				// 13.
				val receiver = target as PendingState
				val state = payload as StateConsumer
				state.accept(receiver)
				return
			}
			// Target is always released first; a null payload is allowed and simply skipped.
			12 -> {
				val state = target as ReleasableResource
				val this_observer = payload as ReleasableResource?
				state.release()
				this_observer?.release()
				return
			}
			13 -> {
				val state = target as CameraStatus
				val receiver = payload as StateConsumer
				receiver.accept(state)
				return
			}
			16 -> {
				val this_startCamera = target as CameraDefaultFragment
				val cameraProviderFuture = payload as PendingResult<*>
				// The provider handle is stored even when no suitable camera is found below.
				val providerHandle = cameraProviderFuture.get() as CameraProviderHandle?
				this_startCamera.cameraProvider = providerHandle
				// Mode 0 needs the default front camera and every other mode the default back one;
				// a null handle or a missing camera returns before any use case is built.
				when (this_startCamera.cameraMode) {
					0 -> {
						val cameraInfo = LensSelector.DEFAULT_FRONT
						if (providerHandle?.hasCamera(cameraInfo) == true) {
							this_startCamera.lensFacing = 0
						} else {
							return
						}
					}
					1 -> {
						val cameraInfo = LensSelector.DEFAULT_BACK
						if (providerHandle?.hasCamera(cameraInfo) == true) {
							this_startCamera.lensFacing = 1
						} else {
							return
						}
					}
					else -> {
						val cameraInfo = LensSelector.DEFAULT_BACK
						if (providerHandle?.hasCamera(cameraInfo) == true) {
							this_startCamera.lensFacing = 1
						} else {
							return
						}
					}
				}
				// Without a preview view nothing is built or bound, though the provider and lens
				// facing are already set.
				if (this_startCamera.previewView != null) {
					val metrics = DisplayMetrics()
					@Suppress("DEPRECATION")
					this_startCamera.previewView?.display?.getRealMetrics(metrics)
					Log.d(
						"pruebaFoto",
						"Screen metrics: ${metrics.widthPixels} x ${metrics.heightPixels}"
					)
					// Long side over short side, e.g. 1080x2340 gives about 2.17, nearer 16/9
					// (0.39 away) than 4/3 (0.83), so 1; 1080x1440 gives 1.33, so 0. A tie picks
					// 0.
					val previewRatio = max(
						metrics.widthPixels,
						metrics.heightPixels
					) / min(
						metrics.widthPixels,
						metrics.heightPixels
					).toDouble()
					val aspectRatio: Int
					aspectRatio = if (abs(previewRatio - 4.0 / 3.0) <= abs(previewRatio - 16.0 / 9.0)) {
						0
					} else {
						1
					}
					Log.d("pruebaFoto", "Preview aspect ratio: $aspectRatio")

					val rotation = this_startCamera.previewView?.display?.rotation
					val cameraProvider =
						this_startCamera.cameraProvider ?: throw IllegalStateException("Camera initialization failed.")
					val lensFilters = LinkedHashSet<LensFacingFilter>()
					val lensFacing = this_startCamera.lensFacing
					// Rejects -1 as an invalid facing before the selector is built from it.
					Conditions.check("The specified lens facing is invalid.", lensFacing != -1)
					lensFilters.add(LensFacingFilter(lensFacing))
					val cameraSelector = LensSelector(lensFilters)

					val previewBuilder = UseCaseBuilder(2)
					val previewOptions = previewBuilder.options
					previewOptions.insert(
						OutputConfig.OPTION_TARGET_ASPECT_RATIO,
						if (aspectRatio == -1) 0 else aspectRatio
					)
					// With no display the rotation is null and falls back to 0; the same value
					// sets both target and app rotation.
					val targetRotation = rotation ?: 0
					previewOptions.insert(OutputConfig.OPTION_TARGET_ROTATION, targetRotation)
					previewOptions.insert(OutputConfig.OPTION_APP_ROTATION, targetRotation)
					this_startCamera.preview = previewBuilder.buildPreview()

					// The screen-resolution branch asks analysis for a fixed size of display width
					// by targetHeight(); the other branches use the aspect ratio chosen above.
					if (this_startCamera.useScreenResolution) {
						val analysisBuilder = UseCaseBuilder(1)
						analysisBuilder.applyDefaults()
						analysisBuilder.options.insert(
							OutputConfig.OPTION_TARGET_RESOLUTION,
							Size(
								metrics.widthPixels,
								this_startCamera.targetHeight()
							)
						)
						analysisBuilder.setRotation(rotation ?: 0)
						this_startCamera.imageAnalysis = analysisBuilder.buildAnalysis()
					} else if (this_startCamera.isSecondaryMode()) {
						val analysisBuilder = UseCaseBuilder(1)
						analysisBuilder.applyDefaults()
						analysisBuilder.setAspectRatio(aspectRatio)
						analysisBuilder.setRotation(rotation ?: 0)
						this_startCamera.imageAnalysis = analysisBuilder.buildAnalysis()
					} else {
						val analysisBuilder = UseCaseBuilder(1)
						analysisBuilder.applyDefaults()
						analysisBuilder.setAspectRatio(aspectRatio)
						analysisBuilder.setRotation(rotation ?: 0)
						this_startCamera.imageAnalysis = analysisBuilder.buildAnalysis()
					}
					this_startCamera.imageAnalysis?.setMode(2)

					val captureBuilder = UseCaseBuilder(0)
					val captureOptions = captureBuilder.options
					captureOptions.insert(
						OutputConfig.OPTION_TARGET_RESOLUTION,
						Size(
							metrics.widthPixels,
							this_startCamera.targetHeight()
						)
					)
					captureOptions.insert(OutputConfig.OPTION_TARGET_ROTATION, rotation ?: 0)
					// The capture options are wrapped and validated before StillCapture is built
					// from them, so an invalid configuration throws here, outside the try below.
					val captureConfig = CaptureConfig(ImmutableOptions.copyOf(captureOptions))
					OutputConfig.validate(captureConfig)
					this_startCamera.imageCapture = StillCapture(captureConfig)
					// Unbinding first drops use cases bound by an earlier start; if binding then
					// fails, the error is only logged, and the fragment keeps the new use cases
					// while camera is left unassigned.
					cameraProvider.unbindAll()

					try {
						val lifecycleOwner = this_startCamera
						val cameraSelector2 = cameraSelector
						val preview2 = this_startCamera.preview
						val imageAnalysis2 = this_startCamera.imageAnalysis
						val imageCapture2 =
							this_startCamera.imageCapture
						this_startCamera.camera = cameraProvider.bindToLifecycle(
							lifecycleOwner,
							cameraSelector2, preview2, imageAnalysis2, imageCapture2
						)
						// The preview gets its surface only after binding succeeds.
						this_startCamera.preview?.setSurfaceSupplier(this_startCamera.previewView?.surfaceProvider)
					} catch (th: Exception) {
						Log.e(
							"pruebaFoto",
							"Use case binding failed",
							th
						)
					}
				}
				return
			}
			17 -> {
				val this_configureAndShowQrTabs =
					target as CameraDefaultFragment
				val bundle = payload as Bundle
				// Navigates from the fragment's controller to a fixed destination id with the
				// bundle and null as the last argument.
				NavLookup.findController(this_configureAndShowQrTabs).navigate(
					2131361935,
					bundle,
					null
				)
				return
			}
			// Exactly one of the two callbacks may be set; both or neither throws
			// IllegalStateException.
			23 -> {
				val imageSavedCallback =
					target as CaptureCallbacks
				val forCallback =
					if (imageSavedCallback.inMemoryCallback != null) true else false
				val forMediaStoreOptions =
					if (imageSavedCallback.savedCallback != null) true else false
				val capException = payload as CaptureFailure
				// With only the in-memory callback, the failure is just logged and not forwarded.
				if (forCallback && !forMediaStoreOptions) {
					Objects.requireNonNull(imageSavedCallback.inMemoryCallback)
					Log.e("DraletoBelderiaPhoto", "Photo capture failed: ${capException.message}", capException)
				} else {
					if (forMediaStoreOptions && !forCallback) {
						val callback = Objects.requireNonNull(imageSavedCallback.savedCallback)
						callback.onError(capException)
					} else {
						throw IllegalStateException("One and only one callback is allowed.")
					}
				}
				return
			}
			24 -> {
				val imageSavedCallback =
					target as CaptureCallbacks
				// Throws NullPointerException if no in-memory callback is set, before the frame
				// can be closed.
				val inMemoryCallback = Objects.requireNonNull(imageSavedCallback.inMemoryCallback)
				val capturedFragment =
					inMemoryCallback.fragment as BarcodeAndDraletoBelderiaFragment
				val savedImage = payload as ImageFrame
				Objects.requireNonNull(savedImage)
				try {
					val imageProxy = savedImage
					val rotationDegrees = imageProxy.frameInfo().rotationDegrees()
					Log.d("BarcodeAndDraletoBelderia", "rotation -> $rotationDegrees")
					val currentFragment =
						capturedFragment

					// All remaining bytes of the first plane are copied out, which advances the
					// buffer position; if they don't decode, the null bitmap fails on width, and
					// the catch closes the frame.
					val buffer = imageProxy.planes()[0].buffer()
					val remaining = buffer.remaining()

					val originalBitmap =
						BitmapFactory.decodeByteArray(
							ByteArray(remaining).apply(
								buffer::get
							),
							0,
							remaining
						)


					currentFragment.run {
						val maxDim = 1024f
						// Fits the longer side to 1024 without upscaling: 4000x3000 gives
						// min(0.256, 0.341, 1) = 0.256, so 1024x768; 800x600 keeps scale 1.
						val scale =
							minOf(
								maxDim / originalBitmap.width,
								maxDim / originalBitmap.height,
								1f
							)
						// The scale is applied first and the rotation second, and createBitmap
						// filters the result; rotation is skipped when the frame reports 0
						// degrees.
						Matrix().apply {
							postScale(scale, scale)
							if (rotationDegrees != 0)
								postRotate(rotationDegrees.toFloat())
						}.let { matrix ->
							Bitmap.createBitmap(
								originalBitmap,
								0,
								0,
								originalBitmap.width,
								originalBitmap.height,
								matrix,
								true
							)
						}
					}.let { bitmap ->
						imageProxy.close()
						Log.d("BarcodeAndDraletoBelderia", "PHOTO TAKEN IN MEMORY")
						// The frame is closed before this check, so a detached fragment just drops
						// the bitmap without analysis.
						if (FragmentChecks.isAttached(
								currentFragment,
								currentFragment
							)
						) {
							currentFragment.photoViewModel()
								.analyzePhoto(
									com.bumptech.glide.c_2.g0(bitmap),
									currentFragment.requireContext(),
									currentFragment.selectedMeal()?.mealTypeModel?.id,
									currentFragment.sharedViewModel().analysisMode,
									currentFragment.photoSource
								)
							Log.d("BarcodeAndDraletoBelderia", "PHOTO TAKEN")
						}
					}
				} catch (e: Exception) {
					// Closes the frame on any failure after decoding starts, so it is not left
					// open.
					Log.e("DraletoBelderiaPhoto", "Error processing image proxy", e)
					savedImage.close()
				}
				return
			}
			26 -> {
				val itemSize = target as ArrayList<*>
				val binding = payload as BannerFragment
				// Nothing happens for zero or one item; otherwise f is called with the next index
				// and then the current one, both with false.
				if (itemSize.size > 1) {
					binding.viewBinding.layoutOne.apply {
						val current =
							currentItem
						f(
							current + 1,
							false
						)
						f(current, false)
					}
				}
				return
			}
			else -> throw IllegalArgumentException("TaskRunnable: kind $taskId is in TaskRunnablePending.kt")
		}
	}
}
