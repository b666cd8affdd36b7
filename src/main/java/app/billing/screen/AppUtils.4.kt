package app.billing.screen

import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.Matrix
import android.graphics.Path
import android.os.Bundle
import android.util.TypedValue
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import androidx.collection.MutableScatterMap
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.graphics.PathParser
import app.database.tab.DatabaseViewModel
import app.dialogs.SpinnerDialogFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.dalrivo.technologies.Draleto.R

/**
 * Marked volatile so a write from one thread is seen by reads on other threads.
 */
@Volatile
var enabled: Boolean = true


/**
 * Interleaves two strings [a] and [b].
 *
 * @param a The first String.
 * @param b The second String.
 *
 * Appends the first [a] followed by the second String [b].
 * Loops first String [a].
 *
 * @return Interleaved String.
 */
fun interleave(a: String, b: String): String {
    // The length difference must be 0 or 1, so a is never shorter than b and at most one character
    // longer.
    val shouldInterleave = a.length - b.length

    if (shouldInterleave < 0 || shouldInterleave > 1)
        throw IllegalArgumentException("Invalid input received")

    val interleavedString = StringBuilder(a.length + b.length)
    var index = 0

    // Takes one character from a, then the same index from b while b still has one. For example,
    // "abc" and "xy" give "axbyc".
    while (index < a.length) {
        interleavedString.append(a[index])
        if (b.length > index) {
            interleavedString.append(b[index])
        }
        index++
    }
    return interleavedString.toString()
}


@Composable
fun DatabaseList(
    databaseViewModel: DatabaseViewModel,
    itemsToShow: List<Any>,
    isEnabled: Boolean
) {
    // The page count is effectively unbounded so the pager can keep advancing. Pages map back onto
    // the items by modulo in the page content.
    val pagerState = rememberPagerState(initialPage = 0) { Int.MAX_VALUE }
    val scope = rememberCoroutineScope()
    val hasMultipleItems = databaseViewModel.hasMultipleItems.collectAsState()

    if (itemsToShow.size > 1) {
        // Keying on currentPage restarts the effect after every page change, so the pager advances
        // once every 3000 ms for as long as hasMultipleItems stays true.
        LaunchedEffect(pagerState, hasMultipleItems.value, pagerState.currentPage) {
            if (hasMultipleItems.value) {
                delay(3000)
                scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
            }
        }
    }

    Column {
        Spacer(modifier = Modifier.height(10.dp))
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(1.0f).height(60.dp),
            userScrollEnabled = itemsToShow.size > 1
        ) { page ->
            if (itemsToShow.isNotEmpty()) {
                // Wraps the page index onto the list. With 3 items, page 4 shows item 1.
                DatabaseListItem(itemsToShow[page % itemsToShow.size])
            }
        }
    }
}


fun newInstance(): SpinnerDialogFragment {
    return SpinnerDialogFragment().apply {
        // An empty Bundle is attached, so arguments is non-null from creation.
        arguments = Bundle()
    }
}

@Composable
fun ShowLabel(modifier: Modifier) {
    Surface(
        modifier = modifier.dropShadowMedium(),
        shape = RoundedCornerShape(16),
        color = colorResource(id = 2131102124),
        content = { }
    )
}

@Composable
fun toDp(toDp: Int): Dp = with(LocalDensity.current) { toDp.toDp() }

@Composable
fun LoadingIndicator(
    modifier: Modifier,
    isLoading: Boolean
) {
    if (isLoading) {
        // Back presses and outside taps cannot dismiss the dialog. It only disappears when
        // isLoading becomes false.
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
        ) {
            CircularProgressIndicator()
        }
    }
}


fun removeValue(
    valu: MutableScatterMap<Any, Any>,
    key: Any,
    value: Any
): Boolean {
    // A missing key returns false. A stored value is either a single object or a MutableScatterSet
    // of objects.
    val current = valu[key] ?: return false
    return when (current) {
        is MutableScatterSet<*> -> {
            @Suppress("UNCHECKED_CAST")
            val set = current as MutableScatterSet<Any>
            val removed = set.remove(value)
            // The key is dropped as soon as its set empties, so the map never keeps an empty set.
            if (removed && set.isEmpty()) {
                valu.remove(key)
            }
            removed
        }
        else -> {
            // A single stored value is matched by equality and removes the whole entry.
            if (current == value) {
                valu.remove(key)
                true
            } else {
                false
            }
        }
    }
}


@Composable
fun IconToggle(
    checked: Boolean,
    enabled: Boolean,
    actionState: ScreenActionRunner,
    lambda: LambdaDispatcher
) {
    val checkedIcon = if (checked) {
        painterResource(id = R.drawable.menu_ic_bookmark_24dp)
    } else {
        painterResource(id = R.drawable.menu_ic_bookmark_border_24dp)
    }
    val enabledIcon = if (enabled) {
        painterResource(id = R.drawable.rounded_oval_outline_tight)
    } else {
        painterResource(id = R.drawable.scrim_on_bottom_view_animation)
    }

    Row {
        Spacer(modifier = Modifier.width(6.dp))
        // Keyed on lambda, so the click handler stays the same object across recompositions until
        // the dispatcher changes.
        val onCheckedClick = remember(lambda) { { lambda.dispatch() } }
        Image(
            painter = checkedIcon,
            contentDescription = "",
            modifier = Modifier.onClickAction(onCheckedClick)
        )
        Spacer(modifier = Modifier.width(12.dp))
        // Keyed on actionState, for the same reason as the handler above.
        val onEnabledClick = remember(actionState) { { actionState.run() } }
        Image(
            painter = enabledIcon,
            contentDescription = "",
            modifier = Modifier.onClickAction(onEnabledClick)
        )
    }
}

fun removeScope(
    key: MutableScatterMap<Any, Any>,
    scope: Any
) {
    // Drops the scope from every entry; entries left without scopes are removed.
    key.removeIf { _, value ->
        if (value is MutableScatterSet<*>) {
            @Suppress("UNCHECKED_CAST")
            val set = value as MutableScatterSet<Any>
            set.remove(scope)
            set.isEmpty()
        } else {
            // A single stored value is matched by identity here, while removeValue matches by
            // equality.
            value === scope
        }
    }
}


@Composable
fun LinearProgress(
    composition: AnimationState?,
    progress: Float,
    fields: Modifier
) {
    // Rebuilt when progress changes, so ProgressContent reads the current value.
    val progressProvider = remember(progress) { { progress } }
    ProgressContent(
        composition,
        progressProvider,
        fields,
        outlineMasks = false,
        applyOpacity = false,
        applyShadows = true,
        mergePaths = false,
        mode = AnimationMode.AUTOMATIC,
        keepOriginalBounds = false,
        alignment = Alignment.Center,
        contentScale = ContentScale.Fit,
        isIndeterminate = true,
        policy = AnimationPolicy.AUTOMATIC,
        safeMode = false
    )
}



fun resolveThemeInt(attr: Int, value: Int, context: Context): Int {
    val typedValue = resolveAttr(attr, context)
    // Only a decimal integer attribute yields its data; anything else falls back to the default.
    return if (typedValue != null && typedValue.type == TypedValue.TYPE_INT_DEC) typedValue.data else value
}

@Composable
fun ProgressContent(
    composition: AnimationState?,
    progress: () -> Float,
    fields: Modifier,
    outlineMasks: Boolean = false,
    applyOpacity: Boolean = false,
    applyShadows: Boolean = true,
    mergePaths: Boolean = false,
    mode: AnimationMode = AnimationMode.AUTOMATIC,
    keepOriginalBounds: Boolean = false,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    isIndeterminate: Boolean = true,
    policy: AnimationPolicy = AnimationPolicy.AUTOMATIC,
    safeMode: Boolean = false
) {
    val canvas = remember { DrawState() }
    val matrix = remember { Matrix() }
    // Resets to null whenever the composition changes.
    val showProgressIndicators = remember(
        composition
    ) {
        mutableStateOf<Any?>(null)
    }
    // A null composition or a zero duration draws nothing, but an empty Box still applies the
    // modifier so the layout keeps its place.
    if (composition != null && composition.duration != 0f) {
        val bounds = composition.bounds
        val context = LocalContext.current
        val width = bounds.width()
        val height = bounds.height()
        Canvas(
            modifier = fields.then(SizeHolder(width, height)),
            onDraw = ProgressDrawer(
                bounds,
                contentScale,
                alignment,
                matrix,
                canvas,
                mergePaths,
                safeMode,
                mode,
                policy,
                composition,
                outlineMasks,
                applyOpacity,
                applyShadows,
                keepOriginalBounds,
                isIndeterminate,
                context,
                progress,
                showProgressIndicators
            )
        )
    } else {
        Box(modifier = fields)
    }
}

fun resolveMotionEasing(context: Context, defaultAttrResId: Int, defaultInterpolator: Interpolator): TimeInterpolator {
    val motionEasingAttrValue = TypedValue()
    // An attribute the theme does not define falls back to the given interpolator.
    if (!context.theme.resolveAttribute(defaultAttrResId, motionEasingAttrValue, true)) {
        return defaultInterpolator
    }

    // With resolveRefs set to true, an @interpolator reference also resolves to a string value.
    // Any other type fails here.
    require(motionEasingAttrValue.type == TypedValue.TYPE_STRING) {
        ("Motion easing theme attribute must be an @interpolator resource for "
                + "?attr/motionEasing*Interpolator attributes or a string for "
                + "?attr/motionEasing* attributes.")
    }

    val motionEasingAttrString = motionEasingAttrValue.string.toString()
    return if (isFunctionCall(motionEasingAttrString, "cubic-bezier")
        || isFunctionCall(motionEasingAttrString, "path")
    ) {
        if (isFunctionCall(motionEasingAttrString, "cubic-bezier")) {
            // Strips "cubic-bezier(" and the trailing ")" and splits on commas. For example,
            // "cubic-bezier(0.3,0,0.8,0.15)" gives the four points 0.3, 0, 0.8 and 0.15.
            val controlPoints =
                motionEasingAttrString.substring(
                    "cubic-bezier(".length,
                    motionEasingAttrString.length - 1)
                    .split(",")
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()

            require(controlPoints.size == 4) {
                ("Motion easing theme attribute must have 4 control points if using bezier curve"
                        + " format; instead got: "
                        + controlPoints.size)
            }

            val x1 = parseControlPoint(0, controlPoints)
            val y1 = parseControlPoint(1, controlPoints)
            val x2 = parseControlPoint(2, controlPoints)
            val y2 = parseControlPoint(3, controlPoints)
            PathInterpolator(x1, y1, x2, y2)
        } else {
            require(isFunctionCall(motionEasingAttrString, "path")) {
                "Invalid motion easing type: $motionEasingAttrString"
            }

            // Strips "path(" and the trailing ")", leaving only the path data.
            val pathString = motionEasingAttrString.substring(
                "path(".length,
                motionEasingAttrString.length - 1)
            val path = Path()
            val nodes: Array<PathParser.PathDataNode> = PathParser.createNodesFromPathData(pathString)
            try {
                PathParser.PathDataNode.nodesToPath(nodes, path)
            } catch (e: RuntimeException) {
                throw RuntimeException("Error in parsing $pathString", e)
            }
            PathInterpolator(path)
        }
    } else {
        // Any string that is neither cubic-bezier nor path is loaded as an interpolator resource
        // by its resource id.
        AnimationUtils.loadInterpolator(context, motionEasingAttrValue.resourceId)
    }
}

@Composable
fun DatabaseListContent(
    listOwner: ListOwner,
    items: List<Any>,
    isEnabled: Boolean,
    onAction: () -> Unit = {},
    onItemSwiped: () -> Unit,
) {
    installBackHandler(
        listOwner, items,
        isScrolledToEnd = false,
        {}, {}, isEnabled, onAction,
        onItemSwiped
    )
}

fun toInt(value: Int): Int {
    // Kinds 0 to 5 map to themselves, and any other kind throws.
    return when (kindOf(value)) {
        0 -> 0
        1 -> 1
        2 -> 2
        3 -> 3
        4 -> 4
        5 -> 5
        else -> throw IllegalArgumentException(
            "Could not convert ${describe(value)} to int"
        )
    }
}
