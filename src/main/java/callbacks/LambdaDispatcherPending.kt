/*
 * Cases of callbacks.LambdaDispatcher moved here verbatim (s11f5): library code R8 merged into the
 * class; the build uses the real library for it, and no app code constructs LambdaDispatcher with
 * these kinds (the only construction, MigrationLoadingActivity, uses kind 27).
 *  8  androidx.compose.foundation.BorderModifierNode: the drawWithCache block of border() (hairline
 *     width 1f else ceil(width.toPx()), stroke limited to half the min dimension, when (outline)).
 *  9  androidx.compose.foundation.gestures.ScrollableContainerNode: traverseAncestors lambda of
 *     hasScrollableContainer (isScrollable = isScrollable || node.enabled; !isScrollable).
 * 10  androidx.compose.foundation.ScrollState: its ScrollableState consumer (value + delta +
 *     accumulator, coerceIn(0, maxValue), roundToInt, accumulator keeps the remainder).
 * 11  androidx.compose.runtime.snapshots.SnapshotStateObserver: the read observer
 *     (synchronized(observedScopeMaps) { currentMap!!.recordRead(value) }).
 * 16  androidx.compose.foundation.gestures.DragGestureDetectorKt.detectVerticalDragGestures:
 *     verticalDrag { onVerticalDrag(it, it.positionChange().y); it.consume() }.
 * 17  androidx.compose.foundation.gestures.ScrollingLogic.performScrollForOverscroll:
 *     { delta -> with(latestScrollScope) { performScroll(delta, latestScrollSource) } }.
 * 24  androidx.navigation3.runtime.EntryProviderBuilder.build(): the entry provider looking up the
 *     class provider by key::class, else the key provider, else the fallback.
 */
package callbacks

import l0.X1_2
import l0.y1_2
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.rive.runtime.kotlin.core.CDNAssetLoader
import app.rive.runtime.kotlin.core.FileAsset
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.RepetitiveMealModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WeightModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.relations.UserWithRelations
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Member
import com.dalrivo.technologies.Draleto.refactor.ui.activities.MigrationLoadingActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.RalveVelWithPhotoActivity
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.dataclass.RalveVelReportedData
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderActivity
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.dataclass.ResponseCheckUserIsLogged
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.ExerciseSearchMenu
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticHistoryFragment
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsSeetings.TeamsSettingsFragment
import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.databinding.MigrationProgressBinding
import exercises.ExerciseListFragment
import exercises.ExerciseSearchFragment
import app.nutrition.ui.ExerciseUiState
import flagged.FlagLambdaDispatcher
import fragments.FragmentUtils
import indexed.IndexedLambdaDispatcher
import java.time.LocalDate
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Objects
import kotlin.math.ceil
import kotlin.math.min
import l0.K2_2
import l0.X1_2
import l0.y1_2
import listactions.ListItemLambdaDispatcher
import com.dalrivo.technologies.Draleto.databinding.LoadingOverlayBinding
import outline.Outlines
import prefs.DailyPreferences
import app.plan.banner.ShortCutUtils
import teams.MembersOptionsDialogFragment
import toggles.BooleanAction
import uploads.UploadProductDialogFragment
import uploads.UploadProductTask
import uploads.UploadProductViewModel
import utils.DialogKeyListener
import utils.ViewUtils
import water.WaterNotificationHourDialog
import kotlin.jvm.internal.Ref
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.progress.chart.DelegatingFunctionRef

class LambdaDispatcherPending(
    val captured: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            8 -> {
                val drawScope = o as n1.e_2
                val border = captured as h0.D_2
                val width = border.u
                // Draws the border only when the scaled width is not negative and the measured
                // size is positive. Otherwise the branch at the end of this kind hands drawing to
                // StatelessLambdaDispatcher(10).
                if (drawScope.a() * width >= 0f && p1.e_2.c(drawScope.d.g()) > 0f) {
                    // When h2.f_2.c(border.u, 0f) holds, the width is fixed at 1f. Otherwise the
                    // scaled value is rounded up to a whole number.
                    val strokeWidthPx = if (h2.f_2.c(border.u, 0f)) {
                        1f
                    } else {
                        ceil(drawScope.a() * border.u)
                    }
                    val minDimension = p1.e_2.c(drawScope.d.g())
                    // Limits the stroke to half the smaller dimension, rounded up. With
                    // minDimension 7 and a scaled width of 5.2, strokeWidthPx is 6 and the limit
                    // is ceil(3.5) = 4, so strokeWidth is 4 and halfStroke is 2. doubleStroke is
                    // then 8, which is more than 7, so fillArea is true.
                    val strokeWidth = min(strokeWidthPx, ceil(minDimension / 2f))
                    val halfStroke = strokeWidth / 2f
                    // Puts the bits of halfStroke into both the high and the low 32 bits, so both
                    // offsets are equal. For example, 1.5f (bits 0x3FC00000) becomes
                    // 0x3FC000003FC00000.
                    val topLeft = (halfStroke.toRawBits().toLong() shl 32) or
                        (halfStroke.toRawBits().toLong() and 0xffffffffL)
                    // The high 32 bits of drawScope.d.g() hold the first float and the low 32 bits
                    // the second. Taking strokeWidth off once pairs with the halfStroke offset on
                    // each side. A width of 100 with strokeWidth 4 gives 96 at offset 2.
                    val borderWidth = Float.fromBits((drawScope.d.g() shr 32).toInt()) - strokeWidth
                    val borderHeight = Float.fromBits((drawScope.d.g() and 0xffffffffL).toInt()) - strokeWidth
                    val borderSize = (borderWidth.toRawBits().toLong() shl 32) or
                        (borderHeight.toRawBits().toLong() and 0xffffffffL)
                    val doubleStroke = strokeWidth * 2f
                    // The stroke covers the whole shape, so it is filled instead of stroked
                    val fillArea = doubleStroke > p1.e_2.c(drawScope.d.g())

                    val outline = border.w.a(drawScope.d.g(), drawScope.d.getLayoutDirection(), drawScope)

                    when (outline) {
                        is q1.G_2 -> {
                            val brush = border.v
                            if (fillArea) {
                                drawScope.b(dj.l(outline, brush, 14))
                            } else {
                                val tintFilter: BlendModeColorFilter?
                                val config: Int
                                if (brush != null) {
                                    tintFilter = q1.k_2(q1.r_2.c(brush.a, 1f), 5)
                                    config = 1
                                } else {
                                    tintFilter = null
                                    config = 0
                                }

                                val pathBounds = outline.c.f()

                                if (border.t == null) {
                                    border.t = h0.A_2()
                                }
                                val pathCache = border.t!!
                                var maskPath = pathCache.d
                                if (maskPath == null) {
                                    maskPath = q1.i_2.a()
                                    pathCache.d = maskPath
                                }
                                maskPath.j()
                                q1.f_2.b(maskPath, pathBounds)
                                maskPath.i(maskPath, outline.c, 0)

                                val bitmapRef = Ref.ObjectRef<Any?>()
                                val left = pathBounds.a
                                val top = pathBounds.b
                                // Rounds the fractional path bounds up to whole ints so the bitmap
                                // covers them. Bounds from 0.5 to 10.2 give 9.7, which becomes 10.
                                // The 0xffffffffL mask stops a negative height from sign-extending
                                // into the high half.
                                val pathSize = (ceil(pathBounds.c - left).toInt().toLong() shl 32) or
                                    (ceil(pathBounds.d - top).toInt().toLong() and 0xffffffffL)

                                // Reuse the cached bitmap when it is large enough and has a fitting config
                                val bitmapCache = border.t!!
                                var imageBitmap = bitmapCache.a
                                var canvas = bitmapCache.b
                                val currentConfig = if (imageBitmap != null) q1.C_2(imageBitmap.a()) else null
                                // An existing bitmap whose q1.C_2 value is 0 is accepted whatever
                                // config is wanted. Any other value must equal config. With no
                                // bitmap yet, this is false.
                                val configMatches = if (currentConfig == null || currentConfig.a != 0) {
                                    val existingConfig = if (imageBitmap != null) q1.C_2(imageBitmap.a()) else null
                                    existingConfig != null && config == existingConfig.a
                                } else {
                                    true
                                }
                                // The cached bitmap is replaced only when it is missing, smaller
                                // than the draw size, or has the wrong config. A replacement takes
                                // the pathSize dimensions.
                                if (imageBitmap == null || canvas == null ||
                                    Float.fromBits((drawScope.d.g() shr 32).toInt()) > imageBitmap.a.width ||
                                    Float.fromBits((drawScope.d.g() and 0xffffffffL).toInt()) > imageBitmap.a.height ||
                                    !configMatches
                                ) {
                                    imageBitmap = q1.A_2.g((pathSize shr 32).toInt(), (pathSize and 0xffffffffL).toInt(), config)
                                    bitmapCache.a = imageBitmap
                                    canvas = q1.A_2.a(imageBitmap)
                                    bitmapCache.b = canvas
                                }

                                var drawScopeCache = bitmapCache.c
                                if (drawScopeCache == null) {
                                    drawScopeCache = s1.b_2()
                                    bitmapCache.c = drawScopeCache
                                }
                                val drawSize = com.facebook.appevents.g_2.h1(pathSize)
                                val layoutDirection = drawScope.d.getLayoutDirection()
                                val drawParams = drawScopeCache.d
                                // These four fields are saved here and put back after drawing, so
                                // drawScopeCache does not keep this drawScope, canvas or size for
                                // the next use.
                                val prevDensity = drawParams.a
                                val prevLayoutDirection = drawParams.b
                                val prevCanvas = drawParams.c
                                val prevSize = drawParams.d
                                drawParams.a = drawScope
                                drawParams.b = layoutDirection
                                drawParams.c = canvas
                                drawParams.d = drawSize
                                canvas.e()
                                s1.g_2.L0(drawScopeCache, q1.r_2.b, 0L, drawSize, 0f, 58)
                                // Moves the origin to the path's top-left corner so the path
                                // starts at the bitmap origin. The finally below reverses the move
                                // even when drawing throws.
                                val translateLeft = -left
                                val translateTop = -top
                                val drawContext = drawScopeCache.e
                                (drawContext.e as s1.c_2).I(translateLeft, translateTop)
                                try {
                                    val path = outline.c
                                    val stroke = s1.k_2(doubleStroke, 0f, 0, 0, null, 30)
                                    val scope: DrawScope = drawScopeCache
                                    s1.g_2.p(scope, path, brush, 0f, stroke, 52)
                                    val one = 1f
                                    // Each scale factor adds one unit to its dimension: a width of
                                    // 100 gives 1.01. A zero dimension gives an infinite or NaN
                                    // float scale rather than an exception.
                                    val scaleX = (Float.fromBits((scope.g() shr 32).toInt()) + one) /
                                        Float.fromBits((scope.g() shr 32).toInt())
                                    val scaleY = (Float.fromBits((scope.g() and 0xffffffffL).toInt()) + one) /
                                        Float.fromBits((scope.g() and 0xffffffffL).toInt())
                                    val pivot = scope.E0()
                                    // The size and canvas state are saved before scaling and
                                    // restored in finally, so the scale does not carry into later
                                    // drawing.
                                    val savedSize = drawContext.u()
                                    drawContext.i().e()
                                    try {
                                        (drawContext.e as s1.c_2).H(pivot, scaleX, scaleY)
                                        s1.g_2.p(scope, maskPath, brush, 0f, null, 28)
                                    } finally {
                                        drawContext.i().restore()
                                        drawContext.I(savedSize)
                                    }
                                } finally {
                                    (drawContext.e as s1.c_2).I(-translateLeft, -translateTop)
                                }
                                canvas.restore()
                                drawParams.a = prevDensity
                                drawParams.b = prevLayoutDirection
                                drawParams.c = prevCanvas
                                drawParams.d = prevSize
                                imageBitmap.a.prepareToDraw()
                                bitmapRef.element = imageBitmap
                                drawScope.b(U1.w_2(pathBounds, bitmapRef, pathSize, tintFilter))
                            }
                        }
                        is q1.I_2 -> {
                            val brush = border.v
                            val isSimple = V7.b_2.t0(outline.c)
                            val roundRect = outline.c
                            if (isSimple) {
                                val stroke = s1.k_2(strokeWidth, 0f, 0, 0, null, 30)
                                val cornerRadius = roundRect.e
                                drawScope.b(h0.C_2(fillArea, brush, cornerRadius, halfStroke, strokeWidth, topLeft, borderSize, stroke))
                            } else {
                                if (border.t == null) {
                                    border.t = h0.A_2()
                                }
                                val pathCache = border.t!!
                                var borderPath = pathCache.d
                                if (borderPath == null) {
                                    borderPath = q1.i_2.a()
                                    pathCache.d = borderPath
                                }
                                borderPath.j()
                                q1.f_2.c(borderPath, roundRect)
                                if (!fillArea) {
                                    val innerPath = q1.i_2.a()
                                    val innerRight = roundRect.b() - strokeWidth
                                    val innerBottom = roundRect.a() - strokeWidth
                                    val topLeftRadius = h0.y_2.v(roundRect.e, strokeWidth)
                                    val topRightRadius = h0.y_2.v(roundRect.f, strokeWidth)
                                    val bottomLeftRadius = h0.y_2.v(roundRect.h, strokeWidth)
                                    val bottomRightRadius = h0.y_2.v(roundRect.g, strokeWidth)
                                    q1.f_2.c(
                                        innerPath,
                                        p1.d_2(
                                            strokeWidth,
                                            strokeWidth,
                                            innerRight,
                                            innerBottom,
                                            topLeftRadius,
                                            topRightRadius,
                                            bottomRightRadius,
                                            bottomLeftRadius
                                        )
                                    )
                                    borderPath.i(borderPath, innerPath, 0)
                                }
                                drawScope.b(dj.l(borderPath, brush, 13))
                            }
                        }
                        is q1.H_2 -> {
                            val brush = border.v
                            // A filling draw starts at offset 0 with the full size and fill style.
                            // A stroked draw is inset by topLeft, uses borderSize, and strokes at
                            // strokeWidth.
                            val offset = if (fillArea) 0L else topLeft
                            val size = if (fillArea) drawScope.d.g() else borderSize
                            val style: s1.h_2 = if (fillArea) s1.j_2.a else s1.k_2(strokeWidth, 0f, 0, 0, null, 30)
                            drawScope.b(h0.B(brush, offset, size, style))
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    drawScope.b(StatelessLambdaDispatcher(10))
                }
            }
            9 -> {
                val node = o as J1.E0_2
                val found = captured as kotlin.jvm.internal.u_2
                var hasScrollable = false
                // found.d never goes back to false. Once it is set, every later node leaves it set
                // without reading node.r.
                if (!found.d) {
                    if ((node as y1_2).r) {
                        hasScrollable = true
                    }
                } else {
                    hasScrollable = true
                }
                found.d = hasScrollable
                // Returns false once a match is recorded, and true while none has been found.
                !hasScrollable
            }
            10 -> {
                val delta = o as Float
                val state = captured as h0.I0_2
                // Adds the fraction carried over in state.f from the last call. For example,
                // current 10 with delta 2.7 and f 0.2 gives 12.9.
                val absoluteDelta = state.a.g() + delta + state.f
                val coercedDelta = absoluteDelta.coerceIn(0f, state.e.g())
                val unclamped = absoluteDelta == coercedDelta
                val value = state.a
                val consumedDelta = coercedDelta - value.g()
                // Only whole steps are applied to the value. With 12.9 left unchanged by q,
                // consumedDelta is 2.9, it rounds to 3, and the value becomes 13.
                val roundedDelta = Math.round(consumedDelta)
                value.j(value.g() + roundedDelta)
                // Keeps what rounding dropped for the next call: 2.9 − 3 leaves f at −0.1.
                state.f = consumedDelta - roundedDelta
                // When q changed the sum, only the part actually consumed is returned. Otherwise
                // the caller gets back its full delta.
                if (!unclamped) consumedDelta else delta
            }
            11 -> {
                val observer = captured as h1.u_2
                // The batch is read and changed only while holding observer.g. batch.i and batch.b
                // must be set before this runs, or !! throws.
                synchronized(observer.g) {
                    val batch = observer.i!!
                    val currentScope = batch.b!!
                    val token = batch.d
                    var scopeSet = batch.c
                    // The set is created lazily and registered under currentScope in batch.f
                    // before its first use.
                    if (scopeSet == null) {
                        scopeSet = c0.E_2()
                        batch.c = scopeSet
                        batch.f.m(currentScope, scopeSet)
                    }
                    batch.b(o, token, currentScope, scopeSet)
                }
                Unit
            }
            16 -> {
                val change = o as PointerInputChange
                // Takes the second float, from the low 32 bits of the packed value.
                val verticalDelta = Float.fromBits((D1.s_2.h(change, false) and 0xffffffffL).toInt())
                (captured as Ai.r_2).invoke(change, verticalDelta)
                change.a()
                Unit
            }
            17 -> {
                val offset = o as Offset
                val state = captured as X1_2
                val result = state.c(state.k, offset.a, state.j)
                p1.b_2(result)
            }
            24 -> {
                val registry = captured as j6.a_2
                @Suppress("UNCHECKED_CAST")
                val factories = registry.f as LinkedHashMap<Any?, Any?>
                // The factory is looked up by the Kotlin class of the argument. A null argument
                // throws here.
                val instanceClass = o!!.javaClass
                val entry = factories[instanceClass.kotlin]
                val factory = entry as? n5.d_2
                @Suppress("UNCHECKED_CAST")
                (registry.g as LinkedHashMap<Any?, Any?>)[o]
                if (factory != null) {
                    val content = factory.b.invoke(o)
                    val extra = factory.c
                    n5.h_2(o, content, extra)
                } else {
                    // With no n5.d_2 factory for the class, registry.e builds the result instead,
                    // and that result must be an n5.h_2.
                    @Suppress("UNCHECKED_CAST")
                    (registry.e as (Any?) -> Any?).invoke(o) as n5.h_2
                }
            }
            else -> throw IllegalArgumentException("LambdaDispatcherPending: kind $kind is in LambdaDispatcher.kt")
        }
    }
}
