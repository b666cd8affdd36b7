package app.ui.compose3

import Af.T_2
import Af.y0_2
import Fg.V1_2
import Ge.P1_2
import H7.u_2
import Hg.d0_2
import J1.g_2
import K1.k0_2
import Le.s1_2
import Le.t1_2
import Le.u1_2
import Le.w1_2
import P0.A2_2
import P0.E3_2
import P0.J3_2
import P0.V0_2
import P0.X1_2
import P0.Y1_2
import P0.e4_2
import Pe.g0_2
import T0.D_2
import T0.t_2
import Tm.Q_2
import Tm.S_2
import Tm.U_2
import sh.calvin.reorderable.ReorderableLazyListState
import Tm.v_2
import Tm.y_2
import U1.X
import We.x_2
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.facebook.appevents.j_2
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseLambdas
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeHelpers
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.foodScan.FoodScanEstimateResponse
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.AnimatedProgressContent
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.ProgressTextStyles
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.SectionHeaderRecompose
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.FullScreenChartUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.FullScreenHistoryHelperData
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerExtraUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import e0.C_2
import e0.P_2
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale
import l0.x1_2
import app.misc.G0_2
import app.misc.d_2
import app.misc.v0_2
import app.misc.z0_2
import app.nutrition.progress.E_2
import app.nutrition.progress.ProgressTrackerViewModel as F0_2
import q1.k_2
import app.zalretec.J_2
import ui.O_2
import app.weight.data.DateUtils
import androidx.compose.ui.unit.sp
import app.utils.AppUtils
import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieCompositionSpec
import androidx.navigation.NavBackStackEntry
import app.data.enums.DataSource
import app.progress.types.ProgressWidgetType
import modifiers.ClickModifiers
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material3.Surface
import sh.calvin.reorderable.ReorderableCollectionItemScope
import sh.calvin.reorderable.ReorderableItem
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.ModalBottomSheet
import androidx.navigation.compose.DialogHost
import androidx.navigation.compose.DialogNavigator
import app.chart3.ChartEntryLegacy
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.ui.unit.Dp
import sh.calvin.reorderable.ReorderableLazyCollectionDefaults
import sh.calvin.reorderable.rememberReorderableLazyListState
import com.google.android.material.resources.MaterialAttributes
import com.google.firebase.components.Component
import com.google.firebase.components.DependencyException
import com.google.firebase.components.Qualified
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.platform.LocalContext

// A graph node of validateDependencyGraph: the component (a), what it depends on (b) and what
// depends on it (c).
private class ComponentNode(val a: Component<*>) {
    /**
     * Filled in the second pass of validateDependencyGraph with every provider of each
     * direct-injection dependency; the sort later walks from a finished node into this set.
     */
    val b = HashSet<ComponentNode>()
    /**
     * Shrinks during the sort as each dependent is finished; a node becomes ready once this set is
     * empty, and a set still non-empty at the end marks a node that is still reached from a cycle.
     */
    val c = HashSet<ComponentNode>()
}

// A provided type paired with whether it is provided into a set.
private data class DependencyKey(val anInterface: Qualified<*>, val set: Boolean)

object UiHelpers {

    // Reused X, Y, Z buffer of isColorLight, one per thread.
    private val xyzBuffer = ThreadLocal<DoubleArray>()

    // The body-measure widgets (lean body mass and the tape measures), shown in the length unit.
    private val bodyMeasureWidgets = listOf(
        ProgressWidgetType.MEASURE_LEAN_BODY_MASS, ProgressWidgetType.MEASURE_WAIST, ProgressWidgetType.MEASURE_NECK,
        ProgressWidgetType.MEASURE_HIP, ProgressWidgetType.MEASURE_CHEST, ProgressWidgetType.MEASURE_ARM,
        ProgressWidgetType.MEASURE_THIGH, ProgressWidgetType.MEASURE_FOREARM, ProgressWidgetType.MEASURE_CALF
    )

    /**
     * Application context that goes with instantAppFlag; isInstantApp2 reuses the flag only when
     * the incoming application context is this very instance.
     */
    @JvmField
    var appContext: Context? = null

    /**
     * Cached answer of isInstantApp2; null means there is nothing to reuse and the package manager
     * is asked again.
     */
    @JvmField
    var instantAppFlag: Boolean? = null

    @JvmField
    var thread: Thread? = null

    // Builds the component dependency graph and checks it for duplicate providers and cycles.
    @JvmStatic
    fun validateDependencyGraph(components: ArrayList<*>) {
        // Maps each provided type, split into single value versus set contribution, to the nodes
        // that provide it; one node can appear under several keys when its component provides
        // several interfaces.
        val dependencyMap = HashMap<DependencyKey, MutableSet<ComponentNode>>(components.size)
        // Counts nodes removed by the sort below; it is compared with the number of input
        // components to decide whether a cycle remains.
        var visitedNodes = 0
        for (element in components) {
            // Every element must be a Component; anything else fails this cast with a
            // ClassCastException before any check runs.
            val component = element as Component<*>
            val node = ComponentNode(component)
            for (provided in component.providedInterfaces) {
                val isValue = component.isValue
                // A value component is keyed with set false and a set-element component with set
                // true, so a single-value provider and set contributions of the same interface
                // never meet under one key.
                val dependency = DependencyKey(provided, !isValue)
                if (!dependencyMap.containsKey(dependency)) {
                    dependencyMap[dependency] = HashSet()
                }
                val providers = dependencyMap[dependency]!!
                // Only value components must be unique. Example: two value components both
                // providing Foo make the second one find a non-empty set and throw, while two set
                // components providing Foo are both added; a value component listing the same
                // interface twice also throws, since its own node is already there.
                if (providers.isNotEmpty() && isValue) {
                    val message = "Multiple components provide $provided."
                    throw IllegalArgumentException(message)
                }
                providers.add(node)
            }
        }

        // Second pass: each node's dependencies become edges, so b points at providers and c at
        // dependents.
        for (nodes in dependencyMap.values) {
            for (node in nodes) {
                for (dependency in node.a.dependencies) {
                    // Dependencies that are not direct injection add no edge, so they can never
                    // take part in a reported cycle.
                    if (dependency.isDirectInjection) {
                        val isSet = dependency.isSet
                        val type = dependency.`interface`
                        // A dependency whose type and set flag have no registered provider is
                        // skipped here rather than reported.
                        val providers = dependencyMap[DependencyKey(type, isSet)] ?: continue
                        for (provider in providers) {
                            node.b.add(provider)
                            provider.c.add(node)
                        }
                    }
                }
            }
        }

        // The same node can sit under several keys; the set keeps one entry per node, compared by
        // identity, since ComponentNode does not override equals.
        val allNodes = HashSet<ComponentNode>()
        for (nodes in dependencyMap.values) {
            allNodes.addAll(nodes)
        }

        // The sort starts from nodes nothing depends on; these can be removed first without
        // breaking any remaining edge.
        val independentNodes = HashSet<ComponentNode>()
        for (componentNode in allNodes) {
            if (componentNode.c.isEmpty()) {
                independentNodes.add(componentNode)
            }
        }

        // Kahn-style removal: each finished node is taken out of its dependencies' dependent sets,
        // and a dependency left with no dependents joins the ready set. Nodes on a cycle never
        // reach an empty dependent set, so they are never visited.
        while (independentNodes.isNotEmpty()) {
            // Any ready node may be taken; the order among ready nodes does not change the final
            // count.
            val node = independentNodes.iterator().next()
            independentNodes.remove(node)
            ++visitedNodes
            for (componentNode in node.b) {
                componentNode.c.remove(node)
                if (componentNode.c.isEmpty()) {
                    independentNodes.add(componentNode)
                }
            }
        }
        // When every component was visited the graph has no cycle and the method returns normally.
        if (visitedNodes == components.size) {
            return
        }

        // Reports nodes that still have both dependents and dependencies. Example: A depends on B
        // and C, and B depends on A; no node starts ready, and A and B are reported while C, which
        // has no dependencies of its own, is left out.
        val cyclicComponents = ArrayList<Any?>()
        for (componentNode in allNodes) {
            if (componentNode.c.isNotEmpty() && componentNode.b.isNotEmpty()) {
                cyclicComponents.add(componentNode.a)
            }
        }

        // Arrays.toString prints each Component through its toString, comma separated inside
        // square brackets.
        val throwMessage = "Dependency cycle detected: " + Arrays.toString(cyclicComponents.toArray())
        throw DependencyException(throwMessage)
    }

    /**
     * Form-encodes the string as UTF-8 with URLEncoder and then rewrites the result toward
     * percent-encoding: spaces become %20, and !, ', (, ) and ~ are left literal. Example: "a b!"
     * encodes to "a+b%21" and ends as "a%20b!". A literal plus in the input was already turned
     * into %2B, so the plus replacement only touches encoded spaces.
     */
    @JvmStatic
    fun urlEncode(s: String): String {
        return try {
            URLEncoder.encode(s, "UTF-8")
                .replace("+", "%20")
                .replace("%21", "!")
                .replace("%27", "'")
                .replace("%28", "(")
                .replace("%29", ")")
                .replace("%7E", "~")
        } catch (e: UnsupportedEncodingException) {
            // UTF-8 is a charset every Java platform must support, so this branch only wraps the
            // checked exception.
            throw RuntimeException(e)
        }
    }

    /**
     * Builds the result in two steps: a first g0_2 holding only the meal's foods list, then a copy
     * through g0_2.b that adds a main-portion number and a nutrition label, both computed from a
     * recipe with the same foods. The user's unit preference affects only the portion number.
     */
    @JvmStatic
    fun createMealForUser(originalMeal: Meal, user: User, context: Context): g0_2 {
        val useImperial = user.isImperialMassVolume()
        val regularFoods: ArrayList<Food> = originalMeal.foodsAndPlannerFoodsAndRecipesLikeFoods(context)
        val newRegularItem = g0_2(
            false, false, false, false, false, false, null, null, null, null, null, null, null, null,
            null, regularFoods, null, null, 267386877
        )
        // The recipe is a copy of the first instance's y with its foods replaced by the meal's
        // foods, so both the portion number and the nutrition label come from exactly the list
        // read above.
        val updatedMealForRecipe: Recipe = newRegularItem.y.copy(foods = regularFoods)
        return g0_2.b(
            newRegularItem, false, false, false, null, null, null, null,
            updatedMealForRecipe.generateNumberForMainPortion(useImperial),
            updatedMealForRecipe.fetchNutritionLabelCalculated(a.a_2.c0(updatedMealForRecipe.foods)),
            null, null, false, null, updatedMealForRecipe, null, null, null, 250871807
        )
    }

    /**
     * Resolves a theme attribute to a color int. A reference to a color resource is loaded through
     * ContextCompat.getColor; otherwise the attribute's raw data is taken as the color. If the
     * theme does not define the attribute at all, defValue is returned.
     */
    @JvmStatic
    fun resolveThemeColor(attr: Int, defValue: Int, context: Context): Int {
        val colorTypedValue = MaterialAttributes.resolve(context, attr)
        val color: Int? = if (colorTypedValue != null) {
            // A non-zero resourceId means the attribute points to a resource, so data would not
            // hold the color itself.
            if (colorTypedValue.resourceId != 0) {
                ContextCompat.getColor(context, colorTypedValue.resourceId)
            } else {
                colorTypedValue.data
            }
        } else {
            null
        }
        return color ?: defValue
    }

    /**
     * Works like resolveThemeColor but has no fallback: a missing attribute throws from
     * resolveTypedValueOrThrow, whose message names the view's class.
     */
    @JvmStatic
    fun resolveViewThemeColor(view: View, attr: Int): Int {
        val context = view.context
        val typedValue = MaterialAttributes.resolveTypedValueOrThrow(view.context, attr, view.javaClass.canonicalName)
        return if (typedValue.resourceId != 0) ContextCompat.getColor(
            context,
            typedValue.resourceId
        ) else typedValue.data
    }

    /**
     * Returns the parcelable under key only if it is an instance of clazz, and null for a missing
     * key. From Android 14 (UPSIDE_DOWN_CAKE) on, the typed getter is used; older versions read
     * the value untyped.
     */
    @JvmStatic
    fun getParcelableCompat(bundle: Bundle, key: String, clazz: Class<*>): Any? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            bundle.getParcelable(key, clazz)
        } else {
            @Suppress("DEPRECATION")
            val parcelable: Parcelable? = bundle.getParcelable(key)
            // The instance check turns a value of the wrong class into null, so callers can cast
            // the result without a ClassCastException.
            if (clazz.isInstance(parcelable)) {
                parcelable
            } else {
                null
            }
        }
    }

    // True when the relative luminance (Y of the sRGB D65 XYZ representation) is above 0.5.
    @JvmStatic
    fun isColorLight(color: Int): Boolean {
        // A zero color, which is transparent black, counts as dark without any computation.
        if (color != 0) {
            val cache = xyzBuffer
            // The three-element buffer is created once and stored back into ColorUtils.a, and later
            // calls reuse it instead of allocating.
            var xyz = cache.get() as DoubleArray?
            if (xyz == null) {
                xyz = DoubleArray(3)
                cache.set(xyz)
            }
            // Alpha is ignored; only the red, green and blue channels affect the result.
            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)
            if (xyz.size != 3) {
                throw IllegalArgumentException("outXyz must have a length of 3.")
            }
            // Linearize the R, G, and B components
            val rd = red / 255.0
            // Standard sRGB decoding: channel values below 0.04045 lie on the linear segment, and
            // larger ones follow the 2.4 power curve.
            val r = if (rd < 0.04045) rd / 12.92 else Math.pow((rd + 0.055) / 1.055, 2.4)
            val gd = green / 255.0
            val g = if (gd < 0.04045) gd / 12.92 else Math.pow((gd + 0.055) / 1.055, 2.4)
            val bd = blue / 255.0
            val b = if (bd < 0.04045) bd / 12.92 else Math.pow((bd + 0.055) / 1.055, 2.4)
            xyz[0] = (0.1805 * b + (0.3576 * g + 0.4124 * r)) * 100.0
            // Only this Y row decides the result. Examples: white gives Y 100, so 1.0 is above 0.5
            // and the color is light; pure green gives 71.52 and is light; pure red gives 21.26
            // and is dark; mid gray with channels of 128 linearizes to about 0.216, giving Y near
            // 21.6, so it is dark too.
            xyz[1] = (0.0722 * b + (0.7152 * g + 0.2126 * r)) * 100.0
            xyz[2] = (b * 0.9505 + (g * 0.1192 + r * 0.0193)) * 100.0
            if (xyz[1] / 100.0 > 0.5) {
                return true
            }
        }
        return false
    }

    /**
     * Check whether our app is running in instant app mode.
     * @param context - The context for the request
     * @return `True` if running within the context of an Instant App.
     */
    @Synchronized
    @JvmStatic
    fun isInstantApp2(context: Context): Boolean {
        // The cache is keyed by the application context, so any context of the same application
        // can hit it. The method is synchronized on UiHelpers, so concurrent callers read and
        // write both cache fields as one step.
        val baseContext: Context = context.applicationContext
        // Cache the result
        val cachedContext = appContext
        if (cachedContext != null) {
            val cachedFlag = instantAppFlag
            // A hit needs a stored flag and the identical application context object; a different
            // context object falls through to a fresh query.
            if (cachedFlag != null && cachedContext === baseContext) {
                return cachedFlag
            }
        }
        // Cleared before the query, so that if the package manager call throws, no flag is left
        // paired with the old context for reuse.
        instantAppFlag = null
        val flag = baseContext.packageManager.isInstantApp
        instantAppFlag = flag
        appContext = baseContext
        return flag
    }

    /**
     * Composites `overlayColor`, with its alpha scaled by `overlayAlpha`, on top of `backgroundColor`.
     */
    @JvmStatic
    fun applyAlphaOverlay(overlayAlpha: Float, backgroundColor: Int, overlayColor: Int): Int {
        // The overlay's own alpha is scaled and rounded before compositing. Example: an overlay
        // with alpha 128 and overlayAlpha 0.5 gets alpha round(64.0) = 64, and that color is then
        // blended over backgroundColor. An overlayAlpha outside 0..1 can push the alpha out of
        // 0..255, which setAlphaComponent rejects.
        val overlayWithAlpha = ColorUtils.setAlphaComponent(overlayColor, Math.round(Color.alpha(overlayColor) * overlayAlpha))
        return ColorUtils.compositeColors(overlayWithAlpha, backgroundColor)
    }

    @JvmStatic
    @Composable
    fun rememberScrollerState(
        lazyListState: LazyListState,
        // Without a padding, zero padding on all four sides is used.
        contentPadding: PaddingValues = PaddingValues(0.dp),
        scrollThreshold: Dp = ReorderableLazyCollectionDefaults.ScrollThreshold,
        onMove: suspend CoroutineScope.(from: LazyListItemInfo, to: LazyListItemInfo) -> Unit
    ): ReorderableLazyListState {
        // The reorder state is remembered for the list; it scrolls the list when an item is
        // dragged within scrollThreshold of an edge, and onMove is called for each swap.
        return rememberReorderableLazyListState(lazyListState, contentPadding, scrollThreshold, onMove = onMove)
    }

    /**
     * Turns an integer overflow code into its name. The match is not in numeric order, so 5 is
     * MiddleEllipsis and 3 is Visible; any other value, such as 0 or 6, gives "Invalid".
     */
    @JvmStatic
    fun textOverflowName(overflow: Int): String =
        when (overflow) {
            1 -> "Clip"
            2 -> "Ellipsis"
            5 -> "MiddleEllipsis"
            3 -> "Visible"
            4 -> "StartEllipsis"
            else -> "Invalid"
        }

    /**
     * Draws one history row: a full-width row with the entry's date on the left and, on the right,
     * its formatted value and an optional detail icon. The value's unit is chosen from widgetId,
     * and the date text from the entry's month and the user's language.
     */
    @JvmStatic
    @Composable
    fun drawProgressEntry(
        entry: ChartEntryLegacy,
        state: ProgressTrackerExtraUiState,
        widgetId: String?,
        onClick: Function0<Any?>,
        showDetailIcon: Boolean,
        viewModel: F0_2?
    ) {
        val baseModifier = Modifier
        val horizontalPadding = 20f
        // Padding is 20 dp on both sides and 16 dp on top, with none at the bottom, so consecutive
        // rows are separated only by the top padding.
        val rowModifier = (baseModifier.background(colorResource(2131100541), RectangleShape).fillMaxWidth()).padding(start = horizontalPadding.dp, top = 16.dp, end = horizontalPadding.dp)
        // Remembered with both inputs as keys, so the click lambda stays stable across
        // recompositions; when showDetailIcon is false a tap does nothing.
        val onRowClick: () -> Unit = remember(showDetailIcon, onClick) {
            { if (showDetailIcon) onClick() }
        }
        val clickableModifier = ClickModifiers.noRippleClickable(rowModifier, onRowClick)
        Row(clickableModifier, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {

        // Without a view model the value is formatted with isDecimal false.
        val isDecimal = if (viewModel != null) F0_2.h0(widgetId) else false
        val amount = entry.value
        val weightTypes = listOf(ProgressWidgetType.TRUE_WEIGHT, ProgressWidgetType.WEIGHT)
        // widgetId picks the unit. Weight types and "leanBodyMass" use the user's mass unit,
        // "fatPercentage" appends " %", "steps" has no unit, "sleep" is split into hours and
        // minutes, and body measures use the length unit. Any other id gives null, and the value
        // falls back to AppUtils.formatDecimals(amount, 1) when drawn.
        val valueText: String? = if (weightTypes.any { it.id == widgetId }) {
            AppUtils.formatNumber(amount, isDecimal) + " " + state.massUnit
        } else if ("leanBodyMass" == widgetId) {
            AppUtils.formatNumber(amount, isDecimal) + " " + state.massUnit
        } else if (widgetId == "fatPercentage") {
            AppUtils.formatNumber(amount, isDecimal) + " %"
        } else if (widgetId == "steps") {
            AppUtils.formatNumber(amount, isDecimal)
        } else if (widgetId == "sleep") {
            // The amount is multiplied by 60 before the seconds split, so it is read as minutes.
            // If the split gives 8 hours and 0 minutes the text is "8 h"; 7 hours and 30 minutes
            // gives "7 h 30 min".
            val hoursAndMinutes = AppUtils.secondsToHoursMinutes(60.0 * amount)
            val hours = hoursAndMinutes.first
            val minutes = hoursAndMinutes.second
            if (minutes == 0) {
                "$hours" + " h"
            } else {
                "$hours h $minutes min"
            }
        } else if (bodyMeasureWidgets.any { it.id == widgetId }) {
            AppUtils.formatNumber(amount, isDecimal) + " " + state.lenghtUnit
        } else {
            null
        }

        val date = DateUtils.toDate(entry.date)
        val language = state.userLanguage
        // Only the exact code "EN" selects English; any other language, including null, uses
        // Locale.ROOT for the fallback formatter.
        val locale = if (language == "EN") Locale.ENGLISH else Locale.ROOT
        val dateFormat: DateFormat = SimpleDateFormat("LLL d", locale)
        // Calendar.getInstance uses the default time zone and locale, so month and day are those
        // of the device's zone.
        val calendar = Calendar.getInstance()
        calendar.time = date
        val month = calendar.get(Calendar.MONTH)
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        println(ic.o_2.q(month, "monthDay "))
        // The day comes first and the month abbreviation follows, so day 5 of March gives "5 Mar".
        // For a language other than "EN" only January, April and August change, to Ene, Abr and
        // Ago; every other month reads the same in both.
        val dateText = when (month) {
            0 -> "$dayOfMonth" + (if (language == "EN") " Jan" else " Ene")
            1 -> "$dayOfMonth" + " Feb"
            2 -> "$dayOfMonth" + " Mar"
            3 -> "$dayOfMonth" + (if (language == "EN") " Apr" else " Abr")
            4 -> "$dayOfMonth" + " May"
            5 -> "$dayOfMonth" + " Jun"
            6 -> "$dayOfMonth" + " Jul"
            7 -> "$dayOfMonth" + (if (language == "EN") " Aug" else " Ago")
            8 -> "$dayOfMonth" + " Sep"
            9 -> "$dayOfMonth" + " Oct"
            10 -> "$dayOfMonth" + " Nov"
            11 -> "$dayOfMonth" + " Dec"
            else -> dateFormat.format(date)
        }

        val textStyle = ProgressTextStyles.body
        Text(dateText, style = textStyle.copy(color = colorResource(2131101727)))
        Row(baseModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // Without the icon the value gets 9 dp of end padding; with the icon, the icon's own size
        // and padding provide the space.
        val verticalModifier: Modifier = if (!showDetailIcon) {
            baseModifier.padding(end = 9.dp)
        } else {
            baseModifier
        }
        // Any widgetId not matched above yields null, so the raw amount is shown with one decimal.
        Text(valueText ?: AppUtils.formatDecimals(amount, 1), modifier = verticalModifier, style = textStyle.copy(color = colorResource(2131099951)))
        if (showDetailIcon) {
            // A 27 dp box with 7 dp of padding on each side leaves a 13 dp icon, tinted with the
            // same color as the value text.
            val iconModifier = baseModifier.size(27.dp).padding(7.dp)
            val painter = painterResource(2131232486)
            val tint = colorResource(2131099951)
            Image(painter, contentDescription = null, modifier = iconModifier, colorFilter = ColorFilter.tint(tint))
        }
        }
        }
    }

    /**
     * Shows the history list for one widget and three dialogs over it. Three remembered flags and
     * a selected date are shared between the list content built by activitylevel.E_2 and the
     * dialog blocks below. Each dialog block is composed only while its own flag is true, so more
     * than one can be open at once.
     */
    @JvmStatic
    @Composable
    fun fullScreenHistory(
        weightModifier: Modifier,
        viewModel: F0_2?,
        historyData: Map<*, *>,
        state: ProgressTrackerExtraUiState,
        widgetId: String?,
        isWeightOrMeasure: Boolean,
        language: String?
    ) {
        val context = LocalContext.current
        val showWeightDialog: MutableState<*> = remember {
            mutableStateOf(false)
        }
        val showZalreTecDialog = remember { mutableStateOf(false) } as MutableState<*>
        val showZalreTecEditDialog = remember { mutableStateOf(false) } as MutableState<*>
        val selectedDateState = remember {
            mutableStateOf(Date())
        } as MutableState<*>
        val pendingHolder = remember { mutableStateOf(null) }
        val weightsFlow = viewModel?.weightsByDate
        // Without a view model both states stay null, and every lookup below yields null.
        val weightsState = if (weightsFlow == null) null else weightsFlow.collectAsState()
        val measuresFlow = viewModel?.bodyMeasuresByDate
        val measuresState = if (measuresFlow == null) null else measuresFlow.collectAsState()

        val selectedDate = selectedDateState.value as Date
        val weightDialogVisible = showWeightDialog.value as Boolean
        // Keyed on the selected date, the collected weights and the dialog flag, so the weight is
        // looked up again, in a fresh MutableState, whenever the date changes, new weights arrive
        // or the dialog opens or closes.
        val selectedWeight: MutableState<*> = remember(selectedDate, weightsState, weightDialogVisible) {
            val date = selectedDateState.value as Date
            // The map key is the date as a two-digit day, a two-digit month and a four-digit year
            // joined by dashes; a map built with any other key format finds nothing and gives
            // null.
            val dateKey = DateUtils.toLocalDate(date).format(DateTimeFormatter.ofPattern("dd-MM-yyyy", Bc.b_2.j(Ud.e_2.g)))
            val weights = weightsState?.value as LinkedHashMap<*, *>?
            val weight = if (weights != null) weights[dateKey] as WeightImmutable? else null
            mutableStateOf(weight)
        }

        val measureDate = selectedDateState.value as Date
        val measureEditVisible = showZalreTecEditDialog.value as Boolean
        // Does the same lookup for body measures, refreshed on new measures, a date change or the
        // edit dialog toggling. It is not keyed on showZalreTecDialog, so the view dialog reuses
        // the value from the last of these changes.
        val selectedZalreTec: MutableState<*> = remember(measuresState, measureDate, measureEditVisible) {
            val date = selectedDateState.value as Date
            val dateKey = DateUtils.toLocalDate(date).format(DateTimeFormatter.ofPattern("dd-MM-yyyy", Bc.b_2.j(Ud.e_2.g)))
            val measures = measuresState?.value as LinkedHashMap<*, *>?
            val measure = if (measures != null) measures[dateKey] as ZalreTecImmutable? else null
            mutableStateOf(measure)
        }

        // The list content receives the history data, the view model, the state, every dialog flag
        // and the selected date holder, which ties it to the dialogs below.
        V7.b_2.S(
            weightModifier, null, PaddingValues(vertical = 16.dp), false, null, null, null, false, null,
            activitylevel.E_2(
                historyData, context, language, weightModifier, widgetId, isWeightOrMeasure, viewModel, state,
                weightsState, selectedDateState, showWeightDialog, showZalreTecEditDialog, showZalreTecDialog
            )
        )
        if (showWeightDialog.value as Boolean) {
            val weight = selectedWeight.value as WeightImmutable?
            val registrationDate = weight?.fetchRealRegistrationDate()
            val currentWeight = selectedWeight.value as WeightImmutable?
            val visible = showWeightDialog.value as Boolean
            // The dismiss callbacks are remembered without keys, so each is created once while its
            // block stays in composition and keeps the same flag instance.
            val onDismiss: Function0<Any?> = remember {
                Rg.k_2(showWeightDialog, 20)
            }
            O_2.a(registrationDate, currentWeight, visible, onDismiss)
        }
        if (showZalreTecDialog.value as Boolean) {
            val measure = selectedZalreTec.value as ZalreTecImmutable?
            val registrationDate = measure?.fetchRealRegistrationDate()
            val currentMeasure = selectedZalreTec.value as ZalreTecImmutable?
            val visible = showZalreTecDialog.value as Boolean
            val onDismiss: Function0<Any?> = remember {
                Rg.k_2(showZalreTecDialog, 21)
            }
            val onEdit = remember {
                // The view dialog's edit callback and the edit dialog's back callback come from
                // the same constructor over the same two flags, with codes 2 and 3.
                Ei.d_2(2, showZalreTecDialog, showZalreTecEditDialog)
            } as Function0<Any?>
            J_2.b(registrationDate, currentMeasure, visible, onDismiss, onEdit, null)
        }
        if (showZalreTecEditDialog.value as Boolean) {
            val visible = showZalreTecEditDialog.value as Boolean
            val measure = selectedZalreTec.value as ZalreTecImmutable?
            val currentMeasure = selectedZalreTec.value as ZalreTecImmutable?
            val registrationDate = currentMeasure?.fetchRealRegistrationDate()
            val onDismiss: Function0<Any?> = remember {
                Rg.k_2(showZalreTecEditDialog, 22)
            }
            val onBack = remember {
                Ei.d_2(3, showZalreTecDialog, showZalreTecEditDialog)
            } as Function0<Any?>
            // The edit dialog gets the selected measure both as its value and through its
            // registration date.
            ti.n_2.a(onDismiss, onBack, measure, registrationDate, visible)
        }
    }

    @JvmStatic
    @Composable
    fun transitionEffects(dialogNavigator: DialogNavigator) {
        // Shows each dialog destination on the back stack whose entry is at least STARTED, and
        // pops it when the dialog is dismissed.
        DialogHost(dialogNavigator)
    }

    /**
     * Shows the food scan estimate bottom sheet while isVisible is true. The P1_2 view model is
     * first taken from the local ViewModelStoreOwner, then replaced by the activity-scoped
     * instance whenever the lookup on the local context returns an activity, so the sheet then
     * shares that instance with the activity.
     */
    @JvmStatic
    @Composable
    fun foodScanEstimateSheet(isVisible: Boolean, onDismiss: Function0<Any?>) {
            val coroutineScope: CoroutineScope = rememberCoroutineScope()
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            val activity = D.c_2.N(LocalContext.current)
            // Composing this outside any ViewModelStoreOwner fails here with an
            // IllegalStateException.
            val owner = LocalViewModelStoreOwner.current
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val factory = T3.a_2.a(owner)
            // Owners with a default factory supply their own creation extras; others use empty
            // extras.
            val extras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
            var model: ViewModel = viewModel(P1_2::class.java, owner, null, factory, extras)
            if (activity != null) {
                model = viewModel(
                    P1_2::class.java, activity, null,
                    E_2.d(activity),
                    activity.defaultViewModelCreationExtras
                )
            }
            // Recreated when sheetState or isVisible changes; the launched effect is keyed on the
            // same isVisible and on the new lambda, so a visibility change restarts it.
            val visibilityEffect: Function2<Any?, Any?, Any?> = remember(sheetState, isVisible) {
                u1_2(isVisible, sheetState, null)
            }
            LaunchedEffect(isVisible, visibilityEffect)
            // The visibility effect is launched before this return, so it still runs while the
            // sheet is being hidden; nothing after this point is composed while hidden.
            if (!isVisible) {
                return
            }
            val uiState = (model as P1_2).j2.collectAsState()
            // Captured on the first visible composition and kept while the sheet stays visible.
            // The early return drops this slot while hidden, so each new showing captures the
            // response current at that time.
            val initialResponse: FoodScanEstimateResponse? = remember {
                (uiState.value as s1_2).L_2
            }
            val currentResponse = (uiState.value as s1_2).L_2
            // Restarts whenever the response in the UI state changes, and is given the response
            // captured at opening together with the live state, the scope, onDismiss and the sheet
            // state.
            LaunchedEffect(currentResponse, w1_2(initialResponse, coroutineScope, onDismiss, uiState, sheetState, null))
            val shape = RoundedCornerShape(0.dp)
            val containerColor = colorResource(2131100541)
            // Both bar appearance flags follow the system theme: true in light mode, false in dark
            // mode.
            val properties = ModalBottomSheetProperties(isAppearanceLightStatusBars = !isSystemInDarkTheme(), isAppearanceLightNavigationBars = !isSystemInDarkTheme())
            // The sheet uses the same sheetState the effects above receive, a square shape and the
            // same background color resource as the history rows and the loading screen.
            X1_2.a(
                Hi.g0_2(7), null, sheetState, 0.0f, false, shape, containerColor, 0L, 0.0f, 0L, null, Le.a_2.k,
                properties, Le.e_2.a
            )
    }

    /**
     * Full-screen loading view: a looping Lottie animation centered above a title and a subtitle,
     * both with centered text.
     */
    @JvmStatic
    @Composable
    fun loadingScreen() {
            val compositionResult = rememberLottieComposition(LottieCompositionSpec.RawRes(2131951643))
            // Integer.MAX_VALUE iterations is the value Lottie treats as repeating forever, and
            // isPlaying stays true.
            val progress = animateLottieCompositionAsState(compositionResult.value as LottieComposition?, isPlaying = true, iterations = Integer.MAX_VALUE)
            val baseModifier = Modifier
            val boxModifier = Modifier.fillMaxSize().background(colorResource(2131100541), RectangleShape)
            Box(boxModifier, contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
            // The column takes 80 percent of the width and is centered in the full-size box.
            val columnModifier = baseModifier.align(Alignment.Center).fillMaxWidth(0.8f)
            Column(columnModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            val animationModifier = baseModifier.width(138.dp).height(122.dp).align(Alignment.CenterHorizontally)
            val composition = compositionResult.value as LottieComposition?
            val progressProvider: () -> Float = remember(progress) {
                { progress.value }
            }
            LottieAnimation(composition, progressProvider, animationModifier)
            val titleModifier = baseModifier.fillMaxWidth()
            val title = stringResource(2132018438)
            BasicText(title, modifier = titleModifier, style = unnamed.k_2.t().copy(color = colorResource(2131099951), fontSize = 20.sp, textAlign = TextAlign.Center))
            val subtitleModifier = baseModifier.fillMaxWidth().padding(top = 2.dp)
            BasicText(stringResource(2132020895), modifier = subtitleModifier, style = unnamed.k_2.e().copy(color = colorResource(2131099951), textAlign = TextAlign.Center))
            }
            }
    }

    /**
     * Text that collapses to four lines and expands on tap, with a faded "more" label over the
     * bottom end while collapsed text is cut off. The expanded and overflow flags are remembered
     * per text, the overflow flag is handed to the layout callback, and both toggle callbacks are
     * built by sf.l over the same listener and flags, with codes 0 and 1.
     */
    @JvmStatic
    @Composable
    fun expandableText(
        text: AnnotatedString,
        initiallyExpanded: Boolean,
        modifier: Modifier = Modifier,
        // When not given, fadeColor and textColor are replaced by theme colors chosen by
        // isSystemInDarkTheme.
        fadeColor: ComposeColor = colorResource(if (isSystemInDarkTheme()) 2131100573 else 2131102123),
        textColor: ComposeColor = if (isSystemInDarkTheme()) {
            colorResource(2131100563)
        } else {
            colorResource(2131100568)
        },
        onExpandedListener: Function1<Any?, Any?>
    ) {
            val gradientColor = fadeColor
            val contentColor = textColor
            val baseModifier = Modifier
            val resolvedModifier = modifier
            // Keyed on text, so a new text resets to initiallyExpanded and clears the overflow
            // flag.
            val expandedState: MutableState<*> = remember(text) { mutableStateOf(initiallyExpanded) }
            val hasOverflow: MutableState<*> = remember(text) {
                mutableStateOf(false)
            }
            val onTextLayout: Function1<Any?, Any?> = remember(hasOverflow) {
                app.calendar.gesture.E_2(hasOverflow, 28)
            }
            val fillModifier = resolvedModifier.fillMaxWidth()
            val onToggle: Function0<Any?> = remember(hasOverflow, expandedState) {
                sf.l(onExpandedListener, hasOverflow, expandedState, 0)
            }
            val clickableModifier = ClickModifiers.noRippleClickable(fillModifier, onToggle)
            val topStart = Alignment.TopStart
            Box(clickableModifier, contentAlignment = topStart, propagateMinConstraints = false) {
            // Height changes between the collapsed and expanded line counts animate with a spring
            // of damping ratio 0.75 and stiffness 400.
            val animatedModifier = baseModifier.fillMaxWidth().animateContentSize(spring(0.75f, 400.0f))
            Box(animatedModifier, contentAlignment = topStart, propagateMinConstraints = false) {
            // Integer.MAX_VALUE lines means no limit when expanded.
            val maxLines = if (expandedState.value as Boolean) Integer.MAX_VALUE else 4
            val fontSize = 15.sp
            val lineHeight = 20.sp
            Text(
                text, color = contentColor, fontSize = fontSize, fontFamily = FontFamily(Font(2131296258)), textAlign = TextAlign.Start,
                lineHeight = lineHeight, maxLines = maxLines, onTextLayout = onTextLayout
            )
            // Show the "more" label with a fade while the collapsed text overflows.
            if (hasOverflow.value as Boolean && !(expandedState.value as Boolean)) {
                val onExpand: Function0<Any?> = remember(hasOverflow, expandedState) {
                    sf.l(onExpandedListener, hasOverflow, expandedState, 1)
                }
                val labelBoxModifier = ClickModifiers.noRippleClickable(baseModifier, onExpand).align(Alignment.BottomEnd)
                // The gradient runs from 65 percent of fadeColor to full fadeColor across the
                // first 100 pixels of the label box, so the text underneath fades toward the
                // label.
                val fadedColor = gradientColor.copy(alpha = 0.65f)
                val gradientColors = arrayOf(fadedColor, gradientColor)
                val fadeModifier = labelBoxModifier.background(Brush.horizontalGradient(gradientColors.toList(), 0.0f, 100.0f))
                Box(fadeModifier, contentAlignment = topStart, propagateMinConstraints = false) {
                val moreLabel = stringResource(2132021617)
                val labelFont = FontFamily(Font(2131296259))
                val labelColor = colorResource(2131099847)
                // The 30 dp start padding leaves a stretch of gradient in front of the label text,
                // and the 1 dp offset moves the text down.
                Text(moreLabel, modifier = baseModifier.offset(y = 1.dp).padding(start = 30.dp, top = 4.dp), color = labelColor, fontSize = 15.sp, fontFamily = labelFont, lineHeight = 20.sp)
                }
            }
            }
        }
    }

    @JvmStatic
    @Composable
    fun simpleTextDialog(
        modifier: Modifier = Modifier,
        textColor: ComposeColor = colorResource(2131099740),
        text: String,
        // When onDismiss is not supplied, dismissing does nothing besides closing.
        onDismiss: Function0<Any?> = {}
    ) {
        val color = textColor
        val dismissAction = onDismiss
            // Remembered per onDismiss, so the dismiss lambda passed down changes only when the
            // caller passes a different callback.
            val onDismissRequest: () -> Unit = remember(dismissAction) {
                { dismissAction() }
            }
            qd.c_2.e(
                onDismissRequest, l2.v_2(4, false, false),
                { Hi.F_2(color, text, 1)() }
            )
    }

    @JvmStatic
    @Composable
    fun messageCard(
        containerColor: ComposeColor,
        // When not given, textColor is a theme color.
        textColor: ComposeColor = colorResource(2131100631),
        text: String
    ) {
        val contentColor = textColor
            // The card is at least 255 wide.
            val cardModifier = Modifier.widthIn(min = 255.dp)
            // The same 16 dp serves as outer padding and corner radius. The padding sits inside
            // the 255 dp minimum width, so the card surface itself can be as narrow as 223 dp;
            // elevation is 8 dp.
            val padding = 16f
            Card(
                cardModifier.padding(padding.dp), RoundedCornerShape(padding.dp), CardDefaults.cardColors(containerColor),
                CardDefaults.cardElevation(8.dp), null, { Ef.f_2(text, contentColor, 1)() }
            )
    }

    @JvmStatic
    @Composable
    fun sectionHeader(isVisible: Boolean, title: String) {
            // A hidden header emits nothing and returns early.
            if (!isVisible) {
                return
            }
            val baseModifier = Modifier
            val columnModifier = baseModifier.fillMaxWidth()
            // Lays out, top to bottom, 13 dp of space, the title inset 20 dp on each side, 13 dp
            // of space, a 1 dp divider line with the same inset, and 6 dp below.
            Column(columnModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            val spacing = 13f
            Spacer(baseModifier.height(spacing.dp))
            val titleBase = baseModifier.fillMaxWidth(1.0f)
            val horizontalPadding = 20f
            val titleModifier = titleBase.padding(horizontal = horizontalPadding.dp)
            val titleStyle = ProgressTextStyles.title
            val fontSize = 16.sp
            BasicText(title, modifier = titleModifier, style = titleStyle.copy(color = colorResource(2131099951), fontSize = fontSize))
            Spacer(baseModifier.height(spacing.dp))
            Box(
                (baseModifier.fillMaxWidth(1.0f).padding(horizontal = horizontalPadding.dp).height(1.dp)).background(colorResource(2131101853), RectangleShape)
            )
            Spacer(baseModifier.height(6.dp))
            }
    }

    /**
     * Wraps one swipeable history entry in an exit animation: when isItemVisible becomes false the
     * content fades out and shrinks vertically. The dismiss state, coroutine scope, visibility
     * flag and onDelete are all handed to AnimatedProgressContent.
     */
    @JvmStatic
    @Composable
    fun swipeableHistoryItem(
        modifier: Modifier,
        entry: ri.e_2,
        widgetId: String,
        isWeightOrMeasure: Boolean,
        viewModel: F0_2?,
        state: ProgressTrackerExtraUiState,
        onDelete: Function1<Any?, Any?>
    ) {
        val coroutineScope: CoroutineScope = rememberCoroutineScope()
        val dismissState = rememberSwipeToDismissBoxState(confirmValueChange = BaseLambdas(20))
        // Remembered without keys, so once false the item stays hidden for as long as this call
        // stays in composition.
        val isItemVisible: MutableState<*> = remember {
            mutableStateOf(true)
        }
        AnimatedVisibility(
            isItemVisible.value as Boolean, exit = fadeOut().plus(shrinkVertically())
        ) {
            AnimatedProgressContent(
                    dismissState, isWeightOrMeasure, viewModel, widgetId, entry, coroutineScope, isItemVisible,
                    state, onDelete
                )
        }
    }

    /**
     * Keeps visibleEntries in step with the lifecycles of the back stack entries in
     * transitionsInProgress, with one observer per entry.
     */
    @JvmStatic
    @Composable
    fun populateVisibleList(
        visibleEntries: SnapshotStateList<Any?>,
        transitionsInProgress: Collection<*>
    ) {
        // Effects called in a loop are matched by position, so if the list reorders, an effect
        // sees a different lifecycle key and registers again.
        for (transition in transitionsInProgress) {
            val backStackEntry = transition as NavBackStackEntry
            // An entry joins the visible list when it starts and leaves it when it stops.
            DisposableEffect(backStackEntry.lifecycle) {
                val observer = LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_START && !visibleEntries.contains(backStackEntry)) {
                        visibleEntries.add(backStackEntry)
                    }
                    if (event == Lifecycle.Event.ON_STOP) {
                        visibleEntries.remove(backStackEntry)
                    }
                }
                // addObserver replays the events up to the lifecycle's current state, so an entry
                // that is already started is added at once.
                backStackEntry.lifecycle.addObserver(observer)
                // Removing the observer on dispose keeps an entry that left the list, or a
                // replaced lifecycle, from updating visibleEntries later.
                onDispose { backStackEntry.lifecycle.removeObserver(observer) }
            }
        }
    }

    /**
     * For each visible entry, registers its b in bindByViewModelStoreNavEntry and attaches a
     * disposable effect built by Fg.y_2 from the entry, both sets and the latest visible and
     * dismissed lists.
     */
    @JvmStatic
    @Composable
    fun bindTransitions(
        visibleEntries: ArrayList<*>,
        dismissedEntries: ArrayList<*>,
        bindByViewModelStoreNavEntry: MutableSet<Any?>,
        lifecycleStateByNavEntry: MutableSet<Any?>
    ) {
            // rememberUpdatedState gives the remembered effect builder the newest lists on each
            // recomposition without adding them as keys.
            val visibleState = rememberUpdatedState(visibleEntries)
            val dismissedState = rememberUpdatedState(dismissedEntries)
            val size = visibleEntries.size
            for (index in 0 until size) {
                val navBackStackEntry = (visibleEntries[index] as n5.h_2).b
                // Entries are added on every composition, and the set ignores repeats.
                bindByViewModelStoreNavEntry.add(navBackStackEntry)
                // A copy of the list taken now; as an effect key it restarts the effect whenever
                // the contents differ from the previous composition, since list equality compares
                // elements.
                val entriesSnapshot = visibleEntries.toList()
                val effectHolder = remember(
                    visibleState, navBackStackEntry, bindByViewModelStoreNavEntry, lifecycleStateByNavEntry, dismissedState
                ) {
                    Fg.y_2(
                        navBackStackEntry, bindByViewModelStoreNavEntry, lifecycleStateByNavEntry, visibleState,
                        dismissedState, 23
                    )
                }
                DisposableEffect(navBackStackEntry, entriesSnapshot, effectHolder as DisposableEffectScope.() -> DisposableEffectResult)
            }
    }

    /**
     * Full-screen chart page: a column with room for the status bar, a top bar titled from the
     * chart state and the history list filling the rest, followed by up to three dialogs driven by
     * fields of the chart state.
     */
    @JvmStatic
    @Composable
    fun fullScreenChart(viewModel: F0_2?, onBack: Function0<Any?>) {
        val chartFlow = viewModel?.fullScreenChartState
        val chartState = if (chartFlow == null) null else chartFlow.collectAsState()
        val extraFlow = viewModel?.extraUiState
        val extraState = if (extraFlow == null) null else extraFlow.collectAsState()
        val baseModifier = Modifier
        val fillMaxSize = Modifier.fillMaxSize()
        Box(fillMaxSize, contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
        Column(fillMaxSize, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The status bar inset is applied as a spacer, followed by 11 dp more before the top bar.
        Spacer(baseModifier.height(WindowInsets.statusBars.asPaddingValues().calculateTopPadding()))
        Spacer(baseModifier.height(11.dp))

        val titleRes = (chartState?.value as FullScreenChartUiState?)?.title
        // The title is held as a number and used as a string resource id; a missing title shows as
        // an empty string.
        val title: String? = if (titleRes == null) null else stringResource(titleRes.toInt())
        val titleText = title ?: ""
        val fontSize = 18.sp
        val navigationIcon = fi.o_2.EMPTY
        val onBackClick: () -> Unit = remember(onBack) {
            { onBack() }
        }
        ee.r_2.a(
            null, null, navigationIcon, null, onBackClick, null, titleText, 0.0f, 0.0f, 2131296259, fontSize
        )
        // Without a view model there is no chart state, and the history list is not shown.
        if (chartState != null) {
            val selectedWidgetId = (chartState.value as FullScreenChartUiState).selectedWidgetId
            val weightTypes = listOf(ProgressWidgetType.TRUE_WEIGHT, ProgressWidgetType.WEIGHT)
            // Weight types count, and so does every body-measure widget except the one whose id is
            // "leanBodyMass"; lean body mass is excluded only through that id.
            val isWeightOrMeasure = if (weightTypes.any { it.id == selectedWidgetId }) {
                true
            } else {
                bodyMeasureWidgets.any { it.id == selectedWidgetId && it.id != "leanBodyMass" }
            }
            // weight(1f, fill = true) inside the column gives the history all the height left
            // after the spacers and the top bar.
            val weightModifier = Modifier.weight(1.0f, true)
            val historyData: Map<String, FullScreenHistoryHelperData> =
                (chartState.value as FullScreenChartUiState).historyData
            // Without collected extra state a default ProgressTrackerExtraUiState is used, while
            // language stays null.
            val userUiState = extraState?.value as ProgressTrackerExtraUiState? ?: ProgressTrackerExtraUiState()
            val widgetId = (chartState.value as FullScreenChartUiState).selectedWidgetId
            val language = (extraState?.value as ProgressTrackerExtraUiState?)?.userLanguage
            fullScreenHistory(
                weightModifier, viewModel, historyData, userUiState, widgetId, isWeightOrMeasure, language
            )
        }
        }
        }

        // Explains that a body fat record comes from another source.
        val bodyFatFromOtherSource = (chartState?.value as FullScreenChartUiState?)?.showHistoryBodyFatFromAnotherSource
        if (bodyFatFromOtherSource != null) {
            val bodyFat = (chartState!!.value as FullScreenChartUiState).showHistoryBodyFatFromAnotherSource
            if (bodyFat == null) {
                return
            }
            val fatPercentageType = bodyFat.fatPercentageType
            // fatPercentageType 2 maps to Health Connect and 3 to HealthKit, both flagged true.
            // Null or any other value maps to DRALETO, flagged false.
            val source = if (fatPercentageType == null || fatPercentageType != 2) {
                if (fatPercentageType == null || fatPercentageType != 3) {
                    Pair(false, DataSource.DRALETO)
                } else {
                    Pair(true, DataSource.HEALTH_KIT)
                }
            } else {
                Pair(true, DataSource.HEALTH_CONNECT)
            }
            val service = source.second
            val dialogTitle = stringResource(2132020189)
            // The chosen source's name fills the argument of the message string.
            val formatArgs = arrayOf<Any?>(service.sourceName)
            // The button callbacks are d0_2 over the view model with codes 18 and 19; the
            // weight-source dialog below uses 16 and 17, and the delete-error dialog uses 20, 21
            // and 15.
            Qk.J_2.f(
                dialogTitle, stringResource(2132020188, *formatArgs), stringResource(2132019176), null,
                d0_2(viewModel, 18), null, d0_2(viewModel, 19), false, false, 0L, 0L, 0L, 0L, 0L, null
            )
        }

        // Shown when deleting would leave no weight record.
        // This dialog shows whenever showWeightDeleteErrorMinOne is non-null, whatever its value.
        val deleteErrorWeight = (chartState?.value as FullScreenChartUiState?)?.showWeightDeleteErrorMinOne
        if (deleteErrorWeight != null) {
            Qk.J_2.f(
                stringResource(2132018416), stringResource(2132017362), stringResource(2132019176),
                null, d0_2(viewModel, 20), d0_2(viewModel, 21), d0_2(viewModel, 15), false, false, 0L, 0L, 0L, 0L,
                0L, null
            )
        }

        // Explains that a weight record comes from another source.
        val weightFromOtherSource = (chartState?.value as FullScreenChartUiState?)?.showHistoryWeightFromAnotherSource
        if (weightFromOtherSource != null) {
            val weight = (chartState!!.value as FullScreenChartUiState).showHistoryWeightFromAnotherSource
            if (weight == null) {
                return
            }
            val sourceName = weight.source
            // Sources are matched by exact string: "healthConnect" and "healthKit". Any other
            // value, including a different case, maps to DRALETO.
            val source = if (sourceName == "healthConnect") {
                Pair(true, DataSource.HEALTH_CONNECT)
            } else if (sourceName == "healthKit") {
                Pair(true, DataSource.HEALTH_KIT)
            } else {
                Pair(false, DataSource.DRALETO)
            }
            val service = source.second
            val dialogTitle = stringResource(2132020189)
            val formatArgs = arrayOf<Any?>(service.sourceName)
            Qk.J_2.f(
                dialogTitle, stringResource(2132020188, *formatArgs), stringResource(2132019176), null,
                d0_2(viewModel, 16), null, d0_2(viewModel, 17), false, false, 0L, 0L, 0L, 0L, 0L, null
            )
        }
    }

    // Both longs pack two floats: the high 32 bits hold x, the low 32 bits hold y.
    @JvmStatic
    fun unpackRect(a: Long, b: Long): Rect {
        // Bits are reinterpreted, not converted. Example: a = 0x3F80000040000000 gives left 1.0
        // and top 2.0. The arithmetic shift copies the sign bit, but toInt keeps only the low 32
        // bits, so the high word comes out intact.
        return Rect(
            java.lang.Float.intBitsToFloat((a shr 32).toInt()),
            java.lang.Float.intBitsToFloat((a and 0xffffffffL).toInt()),
            java.lang.Float.intBitsToFloat((b shr 32).toInt()),
            java.lang.Float.intBitsToFloat((b and 0xffffffffL).toInt())
        )
    }

    /**
     * The second long holds a width and a height that are added to the offset in the first.
     * Example: an offset of (1.0, 2.0) and a size of (3.0, 4.0) give Rect(1.0, 2.0, 4.0, 6.0).
     */
    @JvmStatic
    fun unpackRectWithSize(a: Long, b: Long): Rect {
        val xBits = (a shr 32).toInt()
        val aX = java.lang.Float.intBitsToFloat(xBits)
        val yBits = (a and 0xffffffffL).toInt()
        val aY = java.lang.Float.intBitsToFloat(yBits)
        val right = java.lang.Float.intBitsToFloat((b shr 32).toInt()) + java.lang.Float.intBitsToFloat(xBits)
        val bottom = java.lang.Float.intBitsToFloat((b and 0xffffffffL).toInt()) + java.lang.Float.intBitsToFloat(yBits)
        return Rect(aX, aY, right, bottom)
    }

    @JvmStatic
    @Composable
    fun reorderableItem(
        itemScope: LazyItemScope,
        state: ReorderableLazyListState,
        key: Any,
        // Without a modifier, Modifier is used.
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        // Without a placement modifier, the item's placement comes from itemScope.
        animateItemModifier: Modifier? = null,
        content: @Composable ReorderableCollectionItemScope.(isDragging: Boolean) -> Unit
    ) {
        // The scope is entered so that Modifier.animateItem, an extension available only inside a
        // LazyItemScope, can serve as the default placement.
        with(itemScope) {
            // The dragged item (and the one settling after a drop) is drawn above the others and
            // moved by the drag offset; other items get the normal placement modifier.
            ReorderableItem(state, key, modifier, enabled, animateItemModifier ?: Modifier.animateItem(), content)
        }
    }

    @JvmStatic
    @Composable
    fun pillLabel(text: String, isSelected: Boolean = false, modifier: Modifier) {
        var selected = isSelected
            // A selection that is not passed is false.
            val containerColor = colorResource(2131102101)
            // RoundedCornerShape(50) takes an Int percent, so the corners span half the height and
            // the ends are fully round.
            Surface(
                modifier, RoundedCornerShape(50), containerColor,
                content = { Ci.c_2(selected, text)() }
            )
    }

    /**
     * Shows a 200 dp tall section for a non-empty list. Its alpha animation starts from the
     * visible or hidden value and is handed, with onShown, to an effect built by Ci.d_2.
     */
    @JvmStatic
    @Composable
    fun animatedListSection(
        entries: List<*>,
        firstLabel: String?,
        secondLabel: String?,
        thirdLabel: String?,
        startVisible: Boolean,
        onShown: Function0<Any?>
    ) {
        // An empty list emits nothing.
        if (entries.isNotEmpty()) {
            // Remembered without keys, so a later list keeps the current alpha instead of
            // resetting to the starting value.
            val alpha: Animatable = remember {
                Animatable(if (startVisible) 1.0f else 0.0f)
            }
            // Keyed on entries, so the effect restarts whenever a different list arrives.
            LaunchedEffect(entries, Ci.d_2(alpha, onShown, null))
            val verticalPadding = 16f
            // The 200 dp height is set before the 16 dp top and bottom padding, so the content
            // gets 168 dp.
            BoxWithConstraints(
                (Modifier.fillMaxWidth().height(200.dp)).padding(top = verticalPadding.dp, bottom = verticalPadding.dp),
                content = { T_2(entries, thirdLabel, alpha, firstLabel, secondLabel, 2)() }
            )
        }
    }

    /**
     * Wraps cause in a new IOException whose message adds the file's canonical path and free
     * space; cause stays attached as the cause.
     */
    @JvmStatic
    fun wrapFileError(file: File, cause: IOException): IOException {
        val builder = StringBuilder("Inoperable file:")
        try {
            // Free space is in bytes, and File.getFreeSpace gives 0 for a path that does not
            // exist. Resolving the canonical path can itself throw; the string is built before
            // append runs, so nothing partial is added, and only the note about missing metadata
            // follows.
            builder.append(
                " canonical[" + file.canonicalPath + "]" +
                    " freeSpace[" + file.freeSpace + "]"
            )
        } catch (ignored: IOException) {
            builder.append(" failed to attach additional metadata")
        }
        return IOException(builder.toString(), cause)
    }

    @JvmStatic
    fun wrapFileAccessError(file: File, cause: IOException): IOException {
        // A file with no parent path is wrapped at once, without any checks on the file system.
        val parent = file.parentFile ?: return wrapFileError(file, cause)
        if (parent.exists()) {
            if (parent.isFile) {
                if (parent.canRead()) {
                    if (parent.canWrite()) {
                        return wrapFileError(file, cause)
                    }
                    return wrapFileError(file, cause)
                }
                if (parent.canWrite()) {
                    return wrapFileError(file, cause)
                }
                return wrapFileError(file, cause)
            }
            if (parent.canRead()) {
                if (parent.canWrite()) {
                    return wrapFileError(file, cause)
                }
                return wrapFileError(file, cause)
            }
            if (parent.canWrite()) {
                return wrapFileError(file, cause)
            }
            return wrapFileError(file, cause)
        }
        return wrapFileError(file, cause)
    }

    @JvmStatic
    fun multiplyAlpha(color: Int, alpha: Int): Int {
        // The existing alpha is scaled by alpha/255 with integer division. Example: a color alpha
        // of 200 with alpha 128 gives 25600 / 255 = 100.
        return ColorUtils.setAlphaComponent(color, Color.alpha(color) * alpha / 255)
    }

    /**
     * Builds a goal period from the id given by F3.I_2.l and both dates formatted as a four-digit
     * year, month and day joined by dashes, using the default time zone and the locale from
     * Bc.b_2.j.
     */
    @JvmStatic
    fun createGoalPeriod(
        startDate: Date,
        endDate: Date,
        goal: Ud.n_2,
        initialValue: Double,
        goalValue: Double,
        progressValue: Double
    ): Fi.a_2 {
        val locale = Bc.b_2.j(Ud.e_2.g)
        // A new formatter per call means no SimpleDateFormat instance is shared between threads.
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", locale)
        val id = F3.I_2.l("toString(...)")
        val start = format.format(startDate)
        val end = format.format(endDate)
        return Fi.a_2(id, start, end, goal, initialValue, goalValue, progressValue)
    }
}
