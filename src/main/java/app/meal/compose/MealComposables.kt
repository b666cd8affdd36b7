/*
 * Provides the Compose screens and pieces behind a meal card on the plan screen: the card header
 * with macros and item rows, the screen where the card can be moved, scaled and rotated, and a
 * meal-name entry screen. It also holds a scan banner, a wheel pager, a time picker dialog, a
 * zoomable image and small resource, widget and validation helpers. Each composable gets an
 * explicit Composer plus a `changed` bitmask, and drives groups, remembered slots and layout nodes
 * by hand. Every start call must therefore be matched by its end call in the same order.
 * MealPlanContent seeds the card's transform states from the Meal, and MealHeaderBackground calls
 * MealItemRow once per sorted item.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.meal.compose

import Af.K_2
import Af.S_2
import Fg.d0_2
import Fg.e0_2
import Fg.f0_2
import Fg.h0_2
import Fg.l0_2
import Fg.m0_2
import H1.j_2
import Hg.E1_2
import Hg.k1_2
import Hg.k_2
import Hg.o1_2
import Hg.s1_2
import Hi.n0_2
import Ie.A0_2
import P0.A2_2
import P0.P3
import P0.Q2
import P0.R2_2
import P0.e4_2
import Qk.J_2
import U1.X
import am.w_2
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.facebook.appevents.n_2
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import app.plan.recipe.generateNumberForMainPortion
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PopupMenuItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ShareMenuFunctionalities
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.FastingWidget
import e0.k0_2
import h0.D0_2
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale
import l0.M_2
import l0.V_2
import l0.x1_2
import app.healthconnect2.G1_2
import app.healthconnect2.a2_2
import app.misc.C0_2
import app.misc.G0_2
import app.misc.Q0_2
import app.misc.v0_2
import app.misc.z0_2
import q1.A_2
import coach.I_2
import sl.z_2
import paywall.m1_2
import u0.L
import app.callbacks5.Y_2
import y0.Z_2
import androidx.compose.ui.unit.sp
import app.utils.AppUtils
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieCompositionSpec
import coil.request.ImageRequest
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.food.model.CookingState
import modifiers.ClickModifiers
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Process-wide mutable slot kept as a plain static field with no synchronization, so every reader
 * sees whatever the last writer stored.
 */
@JvmField
var current: e_2? = null

/**
 * Process-wide flag kept as a static field; inside MealSwitchRow the parameter of the same name
 * shadows it, so that function reads its argument and not this value.
 */
@JvmField
var enabled: Boolean = false

/**
 * Falls back to `default` only when the lookup through `c` yields null, so a missing entry gives
 * `default` and any stored non-null value wins.
 */
fun MutablePreferences.getOrDefault(key: Preferences.Key<*>, default: Serializable?): Any? {
    return c(key) ?: default
}

/**
 * Maps a kind to an index in 1..4 through the ordinal switch table. Table results 2, 3 and 4 pass
 * through unchanged. A table result of 1, any other value, and a null kind (turned into -1 first)
 * all fall to the else branch and yield 1.
 */
fun toCategoryIndex(kind: z_2?): Int {
    val index = if (kind == null) -1 else Kl.w_2.`$SwitchMap$sl$z_2`[kind.ordinal]
    return when (index) {
        2 -> 2
        3 -> 3
        4 -> 4
        else -> 1
    }
}

/**
 * Wraps the item and its meal in a k1_2 event and hands it to the receiver's `n`. The three
 * helpers below follow the same pattern, so the event class alone selects which action the
 * receiver performs.
 */
fun k_2.dispatchMealItemRemoval(mealItem: MealItem, meal: Meal) {
    n(k1_2(mealItem, meal))
}

fun k_2.dispatchMealItemMove(mealItem: MealItem, meal: Meal) {
    n(o1_2(mealItem, meal))
}

/**
 * The s1_2 event takes the action id first and the meal second, the reverse of this function's
 * parameter order.
 */
fun k_2.dispatchMealActionId(meal: Meal, actionId: String) {
    n(s1_2(actionId, meal))
}

fun k_2.dispatchMealItemChange(mealItem: MealItem, meal: Meal) {
    n(E1_2(mealItem, meal))
}

/**
 * Opens a four-entry share popup for a meal photo; a null `view` makes the call do nothing. When
 * `view` is set, `clickedView` and `params.fragment` must both be non-null, because the `!!`
 * assertions throw otherwise.
 */
fun showMealPhotoSharePopup(view: View?, clickedView: View?, params: ComposeParams) {
    if (view != null) {
        println("view to share")
        // One functionalities object is shared by all four menu actions below. Its four Fg.x_2
        // callbacks are built from params with selectors 4, 5, 6 and 3, and the result screen is
        // named by its class string.
        val functionalities = ShareMenuFunctionalities(
            clickedView!!,
            view,
            li.c_2(15),
            li.c_2(15),
            Fg.x_2(params, 4),
            Fg.x_2(params, 5),
            Fg.x_2(params, 6),
            Fg.x_2(params, 3),
            screenToSendFromResult = "com.dalrivo.technologies.Draleto.refactor.ui.planTab.mealPhoto.MealPhotoActivity"
        )
        val fragment: Fragment = params.fragment!!
        val context = fragment.requireContext()
        // Each PopupMenuItem gets an ne.k_2 action with selectors 4 to 7 over the same fragment
        // and functionalities, and only the edit entry sets hasReverseOrientation. The popup is
        // anchored at functionalities.viewToShowPopup.
        ne.z_2.i(
            fragment,
            context,
            listOf(
                PopupMenuItem(
                    1,
                    fragment.getString(R.string.save_to_device),
                    R.drawable.download_image,
                    ne.k_2(4, fragment, functionalities),
                    hasReverseOrientation = false
                ),
                PopupMenuItem(
                    1,
                    fragment.getString(R.string.share_with),
                    R.drawable.share,
                    ne.k_2(5, fragment, functionalities),
                    hasReverseOrientation = false
                ),
                PopupMenuItem(
                    1,
                    fragment.getString(R.string.send_direct_to),
                    R.drawable.ic_share_all,
                    ne.k_2(6, fragment, functionalities),
                    hasReverseOrientation = false
                ),
                PopupMenuItem(
                    1,
                    fragment.getString(R.string.edit),
                    R.drawable.ic_pencil,
                    ne.k_2(7, fragment, functionalities),
                    hasReverseOrientation = true
                )
            ),
            functionalities.viewToShowPopup,
            true,
            -1
        )
    }
}

/**
 * Reads Resources from the composition local instead of a Context, so it can only run while
 * composing and follows the current configuration. `quantity` picks the plural form and `args`
 * fill its format.
 */
fun getQuantityStringCompose(id: Int, quantity: Int, vararg args: Any?, composer: Composer): String {
    val resources = (composer as Composer).consume(AndroidCompositionLocals_androidKt.c) as Resources
    return resources.getQuantityString(id, quantity, *args)
}

/**
 * Writes to standard error with a fixed "SLF4J: " prefix; nothing is buffered or filtered.
 */
fun reportSlf4j(message: String) {
    System.err.println("SLF4J: $message")
}

/**
 * Same composition-local Resources lookup as getQuantityStringCompose, so it is only callable
 * while composing.
 */
fun getStringArrayRes(composer: Composer, id: Int): Array<String> {
    val resources = (composer as Composer).consume(AndroidCompositionLocals_androidKt.c) as Resources
    return resources.getStringArray(id)
}

fun isEmptyOrNull(value: String?): Boolean {
    return value == null || value.isEmpty()
}

/**
 * Composition-local Resources lookup with format arguments; the vararg is spread into getString
 * unchanged.
 */
fun getStringWithArgs(id: Int, vararg args: Any?, composer: Composer): String {
    val resources = (composer as Composer).consume(AndroidCompositionLocals_androidKt.c) as Resources
    return resources.getString(id, *args)
}

/**
 * Composition-local Resources lookup used for most labels in this file; it must run inside a
 * composition.
 */
fun getStringRes(composer: Composer, id: Int): String {
    val resources = (composer as Composer).consume(AndroidCompositionLocals_androidKt.c) as Resources
    return resources.getString(id)
}

/**
 * Asks every placed FastingWidget to refresh by sending an APPWIDGET_UPDATE broadcast aimed at the
 * widget class and carrying all current widget ids.
 */
fun updateFastingWidgets(context: Context) {
    val intent = Intent(context, FastingWidget::class.java)
    intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
    // The `!!` relies on the manager returning an array; with no placed widgets that array is
    // empty rather than null.
    val appWidgetIds = AppWidgetManager.getInstance(context)
        .getAppWidgetIds(ComponentName(context, FastingWidget::class.java))!!
    // With no widgets placed the broadcast is skipped, so an empty id array never reaches the
    // provider.
    if (appWidgetIds.isEmpty()) {
        return
    }
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
    context.sendBroadcast(intent)
}

/**
 * Draws a switch inside a column whose alpha drops to 0.5 when disabled. The checked track color
 * comes from the caller. The unchecked track color comes from the theme scheme when bit 0x40 of
 * `defaults` is set. `changed` carries per-parameter change bits from the caller and `defaults`
 * marks omitted parameters; both are folded into `dirty` to decide whether the body can be
 * skipped.
 */
fun MealSwitchRow(
    modifier: Modifier?,
    checked: Boolean,
    onCheckedChanged: Function1<Any?, Any?>,
    checkedTrackColor: Long,
    scale: Float,
    enabled: Boolean,
    uncheckedTrackColor: Long,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    val c = composer as Composer
    c.startRestartGroup(2098712432)
    // Bit 1 of `defaults` means `modifier` was omitted; value 6 in its slot marks it static so it
    // is never compared.
    val hasDefaultModifier = defaults and 1
    var currentModifier = modifier
    var dirty: Int
    // Each parameter owns a three-bit slot in `changed`. When the caller left a slot at zero, the
    // composer compares the value and records 4 for changed or 2 for same. Example: `checked`
    // occupies 0x70, so a changed value adds 32 and an equal one adds 16.
    if (hasDefaultModifier != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (c.changed(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (c.changed(checked)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (c.changedInstance(onCheckedChanged)) 256 else 128)
    }
    if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (c.changed(checkedTrackColor)) 2048 else 1024)
    }
    // 0x6000 marks the scale slot as static without comparing it.
    var dirtyAll = dirty or 0x6000
    val hasDefaultEnabled = defaults and 0x20
    if (hasDefaultEnabled != 0) {
        dirtyAll = 0x36000 or dirty
    } else if ((0x70000 and changed) == 0) {
        dirtyAll = dirtyAll or (if (c.changed(enabled)) 131072 else 65536)
    }
    // A defaulted unchecked color is recorded as unchanged here, and its bits are cleared again
    // once the default is resolved.
    if ((0x380000 and changed) == 0) {
        dirtyAll = dirtyAll or (if ((defaults and 0x40) == 0 && c.changed(uncheckedTrackColor)) 1048576 else 524288)
    }
    var currentScale = scale
    var currentEnabled = enabled
    var currentUncheckedColor = uncheckedTrackColor
    // Skips only when every tracked slot reports "same" (pattern 599186 under mask 0x2db6db) and
    // the composer allows skipping; the restart lambda at the end still gets the current values.
    if ((0x2db6db and dirtyAll) == 599186 && c.skipping) {
        c.skipToGroupEnd()
    } else {
        c.startDefaults()
        val empty = Modifier
        // Bit 1 of `changed` means an earlier pass already resolved the defaults, so stored values
        // are kept instead of recomputed.
        if ((changed and 1) != 0 && !c.defaultsInvalid) {
            c.skipToGroupEnd()
            if ((defaults and 0x40) != 0) {
                dirtyAll = dirtyAll and 0x380000.inv()
            }
        } else {
            if (hasDefaultModifier != 0) {
                currentModifier = empty
            }
            if (hasDefaultEnabled != 0) {
                currentEnabled = true
            }
            currentScale = 0.9f
            // h0.y_2.s(c) selects between the two schemes, the same test used elsewhere in this
            // file, and the chosen scheme's k() becomes the unchecked track color.
            if ((defaults and 0x40) != 0) {
                val scheme: Yd.c_2 = if (h0.y_2.s(c)) Yd.d_2.a else Yd.e_2.a
                currentUncheckedColor = scheme.k()
                dirtyAll = dirtyAll and 0x380000.inv()
            }
        }
        c.endDefaults()
        if (h0.y_2.s(c)) Yd.d_2.a else Yd.e_2.a
        // Alpha 0.5 applies to the whole column when disabled, so the switch and anything around
        // it dim together.
        val alphaModifier = n1.i_2.a(currentModifier, if (!currentEnabled) 0.5f else 1.0f)
        val measurePolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, c, 0)
        // Node emission pattern: compute the measure policy, composite key hash, local map and
        // materialized modifier, then create or reuse a node and apply them through the updater
        // calls. The same sequence repeats for every column, row and box in this file, and each
        // one must end with a matching endNode.
        val hash = java.lang.Long.hashCode(c.compositeKeyHashCode)
        val locals = c.currentCompositionLocalMap
        val materialized = j1.a_2.c(c, alphaModifier)
        val constructor = J1.g_2.b
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        T0.t_2.K(J1.g_2.f, c, measurePolicy)
        T0.t_2.K(J1.g_2.e, c, locals)
        T0.t_2.A(c, hash, J1.g_2.g)
        T0.t_2.G(c, J1.g_2.h)
        T0.t_2.K(J1.g_2.d, c, materialized)
        // The switch is scaled uniformly on both axes by currentScale.
        val switchModifier = n1.i_2.k(empty, currentScale, currentScale)
        val thumbColor = Yd.e_2.f
        val dirtyShifted = dirtyAll shr 3
        val colors = A2_2.k(
            thumbColor, checkedTrackColor, thumbColor, currentUncheckedColor, currentUncheckedColor,
            checkedTrackColor, c, 64908
        )
        c.startReplaceGroup(829794976)
        // The wrapped callback is rebuilt only when the onCheckedChanged slot reports a new
        // instance (256) or nothing was remembered yet, so the switch sees a stable lambda across
        // recompositions.
        val callbackChanged = (dirtyAll and 0x380) == 256
        var callback = c.rememberedValue()
        if (callbackChanged || callback === T0.l.a) {
            callback = li.O_2(onCheckedChanged, 18)
            c.updateRememberedValue(callback)
        }
        c.endReplaceGroup()
        // Shifting dirtyAll right by 3 moves the `checked` slot from 0x70 to 0xe and the `enabled`
        // slot from 0x70000 to 0xe000. Masking with 0xe00e keeps just those two for the switch
        // call.
        P3.a(checked, callback as Function1<Any?, Any?>, switchModifier, currentEnabled, colors, c, dirtyShifted and 0xe00e, 72)
        c.endNode()
    }
    // When the group can restart, the lambda stored in `d` re-invokes this function with the
    // resolved values and the original bitmasks, so it can recompose on its own.
    val scope = c.endRestartGroup()
    if (scope != null) {
        scope.d = mg.f_2(
            currentModifier, checked, onCheckedChanged, checkedTrackColor, currentScale, currentEnabled,
            currentUncheckedColor, changed, defaults
        )
    }
}

/**
 * Builds a new Y1.l from the vararg on every call; the text styles in this file therefore create a
 * new family object on each composition.
 */
fun fontFamilyOf(vararg fonts: Y1.z_2): Y1.l {
    return Y1.l(xk.m_2.a0(fonts))
}

/**
 * Resolves defaults for padding (zero on all sides), vertical arrangement (Top), horizontal
 * arrangement (Start), fling (remembered from the decay spec) and overscroll. It then hands
 * everything to J7.e_2.g along with a slot provider remembered from the state and horizontal
 * arrangement.
 */
fun StaggeredGrid(
    state: s0.a_2?,
    modifier: Modifier?,
    columns: s0.y_2?,
    contentPadding: v0_2?,
    verticalArrangement: p0.h_2?,
    horizontalArrangement: p0.f_2?,
    flingBehavior: FlingBehavior?,
    userScrollEnabled: Boolean,
    overscrollEffect: h0.t_2?,
    content: Function1<Any?, Any?>,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    val c = composer as Composer
    c.startRestartGroup(-2072102870)
    // `state` and `columns` are always compared; `modifier` only when its slot in `changed` is
    // unknown.
    val withState = (if (c.changed(state)) 4 else 2) or changed
    var dirty = (if ((changed and 0x30) == 0) withState or (if (c.changed(modifier)) 32 else 16) else withState) or
        (if (c.changed(columns)) 256 else 128)
    val hasDefaultPadding = defaults and 8
    var padding = contentPadding
    // In `defaults`, bit 8 is padding, 0x20 vertical and 0x40 horizontal arrangement. Defaulted
    // slots are marked static (0xc00, 0x180000) so they are never compared.
    if (hasDefaultPadding != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (c.changed(contentPadding)) 2048 else 1024)
    }
    dirty = dirty or 0x6000
    var vertical = verticalArrangement
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if ((defaults and 0x20) == 0 && c.changed(verticalArrangement)) 131072 else 65536)
    }
    val hasDefaultHorizontal = defaults and 0x40
    var horizontal = horizontalArrangement
    if (hasDefaultHorizontal != 0) {
        dirty = dirty or 0x180000
    } else if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (c.changed(horizontalArrangement)) 1048576 else 524288)
    }
    // 0x16400000 marks the remaining slots as static; the content lambda is compared on its own
    // into contentDirty.
    var dirtyAll = dirty or 0x16400000
    val contentDirty = if (c.changedInstance(content)) 4 else 2
    var scrollEnabled = true
    val fling: FlingBehavior?
    val overscroll: h0.t_2?
    if (c.Z(dirtyAll and 1, (dirtyAll and 0x12492493) != 306783378 || (contentDirty and 3) != 2)) {
        c.startDefaults()
        val empty = T0.l.a
        val dirtyFinal: Int
        // Reusing earlier defaults keeps the caller's fling, overscroll and scroll flag and clears
        // the vertical slot if it was defaulted.
        if ((changed and 1) != 0 && !c.defaultsInvalid) {
            c.skipToGroupEnd()
            dirtyFinal = (if ((defaults and 0x20) != 0) dirtyAll and 0x70000.inv() else dirtyAll) and
                0x8e3fffff.toInt()
            overscroll = overscrollEffect
            fling = flingBehavior
            scrollEnabled = userScrollEnabled
        } else {
            if (hasDefaultPadding != 0) {
                val zero = 0f
                padding = v0_2(zero, zero, zero, zero)
            }
            if ((defaults and 0x20) != 0) {
                vertical = Arrangement.Top
                dirtyAll = dirtyAll and 0x70000.inv()
            }
            if (hasDefaultHorizontal != 0) {
                horizontal = Arrangement.Start
            }
            // The fling behavior is remembered per decay spec: a new decay from k0_2.a creates a
            // new M_2, otherwise the same instance survives recompositions.
            val decay = k0_2.a(c)
            val decayChanged = c.changed(decay)
            var remembered = c.rememberedValue()
            if (decayChanged || remembered === empty) {
                remembered = M_2(decay)
                c.updateRememberedValue(remembered)
            }
            fling = remembered as FlingBehavior
            overscroll = D0_2.a(c)
            dirtyFinal = dirtyAll and 0x8e3fffff.toInt()
        }
        c.endDefaults()
        // Packs the state slot into 0xe and the horizontal-arrangement slot (0x380000 shifted
        // right by 15) into 0x70, so the provider test can read both.
        val stateDirty = (dirtyFinal and 0xe) or ((dirtyFinal shr 15) and 0x70)
        // The provider is rebuilt when an input is known changed (slot 4 or 32) or is unknown and
        // compares unequal. Example: a slot of 6 gives 6 xor 6 = 0, not above 4, so no comparison.
        // A slot of 0 gives 6, which triggers c.changed(state).
        val providerChanged =
            (((stateDirty and 0xe) xor 6) > 4 && c.changed(state) || (stateDirty and 6) == 4) or
                (((stateDirty and 0x70) xor 0x30) > 32 && c.changed(horizontal) || (stateDirty and 0x30) == 32)
        var provider = c.rememberedValue()
        if (providerChanged || provider === empty) {
            provider = s0.c_2(g1.a_2(state, horizontal, 17))
            c.updateRememberedValue(provider)
        }
        val shifted = dirtyFinal shr 3
        // The two trailing ints re-pack dirty slots into the positions J7.e_2.g expects; the
        // constant bits mark arguments this wrapper always passes as static.
        J7.e_2.g(
            modifier, columns, provider as s0.c_2, padding, fling, scrollEnabled, overscroll, vertical, horizontal,
            content, c,
            (shifted and 0x70) or ((shifted and 0xe) or 0x30000) or (dirtyFinal and 0x1c00) or 0xc06000 or
                ((dirtyFinal shl 12) and 0x70000000),
            ((dirtyFinal shr 18) and 0xe) or ((contentDirty shl 3) and 0x70)
        )
    } else {
        // When skipped, the caller's fling, overscroll and scroll flag are copied so the restart
        // lambda composes with them later.
        c.skipToGroupEnd()
        scrollEnabled = userScrollEnabled
        fling = flingBehavior
        overscroll = overscrollEffect
    }
    val scope = c.endRestartGroup()
    if (scope != null) {
        scope.d = s0.e_2(
            state, modifier, columns, padding, vertical, horizontal, fling, scrollEnabled, overscroll, content,
            changed, defaults
        )
    }
}

/**
 * Renders one row of the meal card. The row has a 15dp rounded image, the name with an optional
 * subtitle, and a right-aligned column of portion and calories. A 0.8dp divider follows unless
 * isLastItem is true. The item type decides the image source, calorie source and subtitle. An
 * unknown type leaves image null, which suppresses the whole row.
 */
fun MealItemRow(
    mealItem: MealItem,
    context: Context,
    colors: Yd.c_2,
    params: ComposeParams?,
    isLastItem: Boolean,
    isEnglish: Boolean,
    composer: Composer,
    changed: Int
) {
    val c = composer as Composer
    c.startRestartGroup(1992260543)
    // Tested before Food because the PlannerFood branch also casts the item to Food; a PlannerFood
    // would otherwise take the plain Food branch.
    val isPlannerFood = mealItem is PlannerFood
    val rowScope = app.misc.D0_2.a
    val rowAlignment = Alignment.Top
    val startAlignment = Alignment.Start
    val endAlignment = Alignment.End
    val centerAlignment = Alignment.CenterVertically
    val crop = j_2.a
    val empty = Modifier
    var subtitle = ""
    val calories: String
    val portion: String
    val image: ImageRequest?
    val name: String
    // PlannerFood rows load their image from imgURL. The same builder settings (placeholder via
    // `h`, crossfade off, `a`, `j`) are repeated for every image type below.
    if (isPlannerFood) {
        c.startReplaceGroup(2117383587)
        val request = ImageRequest.Builder(context)
        val food = mealItem as PlannerFood
        request.d(food.imgURL)
        request.h(2131232250)
        request.crossfade(false)
        request.a()
        request.j(z6.g_2.c)
        image = request.build()
        name = food.name
        // Calories come from the calculated nutrition label rounded to the nearest whole number;
        // for example 123.6 becomes "124 kcal".
        calories = A3.a_2.k(
            ((mealItem as Food).fetchNutritionLabelCalculated().calories).roundToInt().toString(), " kcal"
        )
        // The main-portion text goes through J_2.E and is flattened with toString, so any styling
        // it carried is dropped.
        val spanned = J_2.E((mealItem as RegularItem).generateNumberForMainPortion(false, false))
        portion = spanned.toString()
        // An empty selectedCokkingState means no override was chosen, so the food's own
        // cookingState decides the label; otherwise the selected state wins.
        if (food.selectedCokkingState.length == 0) {
            c.startReplaceGroup(2118365388)
            val cookingState = food.cookingState
            if (cookingState == CookingState.RAW.value) {
                c.startReplaceGroup(-1317136327)
                // The label is "(" plus two strings plus ")", and isEnglish only swaps the order
                // of the two strings. States other than RAW and BOILED leave the subtitle empty.
                if (isEnglish) {
                    c.startReplaceGroup(-1317135956)
                    subtitle = w.s_2.f("(", getStringRes(c, 2132021097), " ", getStringRes(c, 2132022539), ")")
                } else {
                    c.startReplaceGroup(-1317132948)
                    subtitle = w.s_2.f("(", getStringRes(c, 2132022539), " ", getStringRes(c, 2132021097), ")")
                }
                c.u()
                c.u()
            } else if (cookingState == CookingState.BOILED.value) {
                c.startReplaceGroup(-1317128353)
                if (isEnglish) {
                    c.startReplaceGroup(-1317127985)
                    subtitle = w.s_2.f("(", getStringRes(c, 2132017491), " ", getStringRes(c, 2132022539), ")")
                } else {
                    c.startReplaceGroup(-1317124881)
                    subtitle = w.s_2.f("(", getStringRes(c, 2132022539), " ", getStringRes(c, 2132017491), ")")
                }
                c.u()
                c.u()
            } else {
                c.startReplaceGroup(2118917930)
                c.u()
            }
            c.u()
        } else {
            c.startReplaceGroup(2118974569)
            val selectedCokkingState = food.selectedCokkingState
            if (selectedCokkingState == CookingState.RAW.value) {
                c.startReplaceGroup(-1317116428)
                if (isEnglish) {
                    c.startReplaceGroup(-1317116057)
                    subtitle = w.s_2.f("(", getStringRes(c, 2132021097), " ", getStringRes(c, 2132022539), ")")
                } else {
                    c.startReplaceGroup(-1317113204)
                    subtitle = w.s_2.f("(", getStringRes(c, 2132022539), " ", getStringRes(c, 2132021097), ")")
                }
                c.u()
                c.u()
            } else if (selectedCokkingState == CookingState.BOILED.value) {
                c.startReplaceGroup(-1317108609)
                if (isEnglish) {
                    c.startReplaceGroup(-1317108241)
                    subtitle = w.s_2.f("(", getStringRes(c, 2132017491), " ", getStringRes(c, 2132022539), ")")
                } else {
                    c.startReplaceGroup(-1317105137)
                    subtitle = w.s_2.f("(", getStringRes(c, 2132022539), " ", getStringRes(c, 2132017491), ")")
                }
                c.u()
                c.u()
            } else {
                c.startReplaceGroup(2119529994)
                c.u()
            }
            c.u()
        }
        // Lowercasing covers the whole label, so a PlannerFood subtitle is always the lowercased
        // cooking label or empty, never the brand.
        subtitle = subtitle.lowercase()
        c.u()
    } else if (mealItem is Food) {
        c.startReplaceGroup(2119759303)
        val food = mealItem
        // Plain foods show a category icon resolved from the context instead of a remote picture.
        val iconResource = food.fetchIconResourceCategoryV2(context)
        val request = ImageRequest.Builder(context)
        request.d(iconResource)
        request.h(2131232250)
        request.crossfade(false)
        request.a()
        request.j(z6.g_2.c)
        image = request.build()
        name = food.name
        calories = A3.a_2.k((food.fetchNutritionLabelCalculated().calories).roundToInt().toString(), " kcal")
        val spanned = J_2.E((mealItem as RegularItem).generateNumberForMainPortion(false, false))
        portion = spanned.toString()
        val cookingLabel: String
        // Same cooking-label rules as the PlannerFood branch, but the label is kept in
        // cookingLabel so the brand can take precedence below.
        if (food.selectedCokkingState.length == 0) {
            c.startReplaceGroup(2121066604)
            val cookingState = food.cookingState
            if (cookingState == CookingState.RAW.value) {
                c.startReplaceGroup(-1317049191)
                val first: String
                val secondId: Int
                if (isEnglish) {
                    c.startReplaceGroup(-1317048820)
                    first = getStringRes(c, 2132021097)
                    secondId = 2132022539
                } else {
                    c.startReplaceGroup(-1317045812)
                    first = getStringRes(c, 2132022539)
                    secondId = 2132021097
                }
                cookingLabel = w.s_2.f("(", first, " ", getStringRes(c, secondId), ")")
                c.u()
                c.u()
            } else if (cookingState == CookingState.BOILED.value) {
                c.startReplaceGroup(-1317041217)
                val first: String
                val secondId: Int
                if (isEnglish) {
                    c.startReplaceGroup(-1317040849)
                    first = getStringRes(c, 2132017491)
                    secondId = 2132022539
                } else {
                    c.startReplaceGroup(-1317037745)
                    first = getStringRes(c, 2132022539)
                    secondId = 2132017491
                }
                cookingLabel = w.s_2.f("(", first, " ", getStringRes(c, secondId), ")")
                c.u()
                c.u()
            } else {
                c.startReplaceGroup(2121619146)
                c.u()
                cookingLabel = ""
            }
            c.u()
        } else {
            c.startReplaceGroup(2121675785)
            val selectedCokkingState = food.selectedCokkingState
            if (selectedCokkingState == CookingState.RAW.value) {
                c.startReplaceGroup(-1317029292)
                val first: String
                val secondId: Int
                if (isEnglish) {
                    c.startReplaceGroup(-1317028921)
                    first = getStringRes(c, 2132021097)
                    secondId = 2132022539
                } else {
                    c.startReplaceGroup(-1317026068)
                    first = getStringRes(c, 2132022539)
                    secondId = 2132021097
                }
                cookingLabel = w.s_2.f("(", first, " ", getStringRes(c, secondId), ")")
                c.u()
                c.u()
            } else if (selectedCokkingState == CookingState.BOILED.value) {
                c.startReplaceGroup(-1317021473)
                val first: String
                val secondId: Int
                if (isEnglish) {
                    c.startReplaceGroup(-1317021105)
                    first = getStringRes(c, 2132017491)
                    secondId = 2132022539
                } else {
                    c.startReplaceGroup(-1317018001)
                    first = getStringRes(c, 2132022539)
                    secondId = 2132017491
                }
                cookingLabel = w.s_2.f("(", first, " ", getStringRes(c, secondId), ")")
                c.u()
                c.u()
            } else {
                c.startReplaceGroup(2122231210)
                c.u()
                cookingLabel = ""
            }
            c.u()
        }
        // branded items show their brand, generic ones show the cooking state
        if (food.brand != "Gen\u00e9rico" && Na.e_2.n(food.category) != 1.0) {
            // Branded means the brand differs from the literal "Genérico" and Na.e_2.n(category)
            // is not 1.0. Such items show a non-empty brand, and otherwise keep an empty subtitle
            // even when a cooking label exists.
            val brand = food.brand
            if (brand.length != 0) {
                subtitle = brand
            }
        } else if (cookingLabel.length <= 0) {
            // Unbranded food without a cooking label falls back to its brand text, so an item
            // whose brand is the literal "Genérico" shows that word.
            if (food.brand.length > 0) {
                subtitle = food.brand
            }
        } else {
            // Unbranded food with a RAW or BOILED label shows that label lowercased.
            subtitle = cookingLabel.lowercase()
        }
        c.u()
    } else if (mealItem is Recipe) {
        c.startReplaceGroup(2122899076)
        c.u()
        val request = ImageRequest.Builder(context)
        val recipe = mealItem
        request.d(recipe.pictureUrl)
        request.h(2131232250)
        request.crossfade(false)
        request.a()
        request.j(z6.g_2.c)
        image = request.build()
        name = recipe.name
        calories = A3.a_2.k(
            (recipe.fetchNutritionLabelCalculated(
                    recipe.updatingFoodValuesByRecipeServingAndNumberOfServings()
                ).calories).roundToInt().toString(),
            " kcal"
        )
        val spanned = J_2.E((mealItem as RegularItem).generateNumberForMainPortion(false, false))
        portion = spanned.toString()
    } else {
        // Quick items emit their whole row inside this branch and then set image to null, so the
        // shared layout below is skipped for them. Their right column shows calories only, with no
        // portion.
        if (mealItem is QuickItem) {
            c.startReplaceGroup(2124110153)
            val request = ImageRequest.Builder(context)
            request.d(2131232232)
            request.h(2131232250)
            request.crossfade(false)
            request.a()
            request.j(z6.g_2.c)
            val quickImage = request.build()
            c.startReplaceGroup(-1316946199)
            val item = mealItem
            val itemName = item.name
            // An empty quick-item name falls back to the quick_item string resource.
            name = if (itemName.length == 0) getStringRes(c, R.string.quick_item) else itemName
            c.u()
            // Quick-item calories are stored on the item itself and rounded the same way as the
            // label-based values, e.g. 99.5 becomes "100 kcal".
            calories = A3.a_2.k(item.calories.roundToInt().toString(), " kcal")
            val rowModifier = G0_2.g(empty)
            val top = Arrangement.Top
            val columnPolicy = p0.v_2.a(top, startAlignment, c, 0)
            val hash = java.lang.Long.hashCode(T0.t_2.x(c))
            val locals = c.D()
            val materialized = j1.a_2.c(c, rowModifier)
            val constructor = J1.g_2.b()
            c.startReusableNode()
            if (c.H()) {
                c.createNode(constructor)
            } else {
                c.useNode()
            }
            app.nutrition.progress.E_2.s(c, app.nutrition.progress.E_2.i(c, columnPolicy, c, locals, hash), c, c, materialized)
            val spacing = 5f
            p0.d_2.h(c, empty.height(spacing.dp))
            val contentModifier = G0_2.g(empty)
            val start = Arrangement.Start
            val rowPolicy = z0_2.a(start, rowAlignment, c, 0)
            val rowHash = java.lang.Long.hashCode(T0.t_2.x(c))
            val rowLocals = c.D()
            val rowMaterialized = j1.a_2.c(c, contentModifier)
            val rowConstructor = J1.g_2.b()
            c.startReusableNode()
            if (c.H()) {
                c.createNode(rowConstructor)
            } else {
                c.useNode()
            }
            app.nutrition.progress.E_2.s(c, ud.a_2.g(c, rowPolicy, c, rowLocals, rowHash), c, c, rowMaterialized)
            val imageModifier = n1.i_2.c(rowScope.b(empty.size(15.dp), centerAlignment), RoundedCornerShape(40))
            o6.n_2.c(quickImage, getStringRes(c, 2132018260), imageModifier, crop, null, c, 1572872, 4024)
            p0.d_2.h(c, empty.width(2.6.dp))
            val nameModifier = C0_2.a(rowScope.b(empty, centerAlignment), 1.0f)
            val nameSize = 8.sp
            val nameFont = fontFamilyOf(Font(2131296258))
            val nameColor = colors.e()
            e4_2.b(
                name, nameModifier, 0L, null, 0L, null, null, 0L, null, null, 0L, 2, false, 2, 0, null,
                X(nameColor, nameSize, null, nameFont, 0L, null, 0, 0, 0L, null, null, 16777180), c, 0, 24960, 110588
            )
            p0.d_2.h(c, empty.width(4.dp))
            val caloriesModifier = C0_2.a(G0_2.g(rowScope.b(empty, centerAlignment)), 1.0f)
            val caloriesPolicy = p0.v_2.a(top, endAlignment, c, 48)
            val caloriesHash = java.lang.Long.hashCode(T0.t_2.x(c))
            val caloriesLocals = c.D()
            val caloriesMaterialized = j1.a_2.c(c, caloriesModifier)
            val caloriesConstructor = J1.g_2.b()
            c.startReusableNode()
            if (c.H()) {
                c.createNode(caloriesConstructor)
            } else {
                c.useNode()
            }
            app.nutrition.progress.E_2.s(c, app.nutrition.progress.E_2.i(c, caloriesPolicy, c, caloriesLocals, caloriesHash), c, c, caloriesMaterialized)
            val caloriesSize = 7.5.sp
            val caloriesFont = fontFamilyOf(Font(2131296258))
            val caloriesColor = A_2.e(4288190616L)
            e4_2.b(
                calories, null, 0L, null, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                X(caloriesColor, caloriesSize, null, caloriesFont, 0L, null, 0, 0, 0L, null, null, 16777180), c, 0,
                24960, 110590
            )
            c.t()
            c.t()
            c.startReplaceGroup(-77894049)
            // Divider between rows; the last item omits it so the list ends without a trailing
            // line.
            if (!isLastItem) {
                p0.d_2.h(c, empty.height(spacing.dp))
                val dividerSize = G0_2.g(empty).height(0.8.dp)
                val dividerModifier = h0.y_2.h(colors.s(), dividerSize)
                val dividerPolicy = z0_2.a(start, rowAlignment, c, 0)
                val dividerHash = java.lang.Long.hashCode(T0.t_2.x(c))
                val dividerLocals = c.D()
                val dividerMaterialized = j1.a_2.c(c, dividerModifier)
                val dividerConstructor = J1.g_2.b()
                c.startReusableNode()
                if (c.H()) {
                    c.createNode(dividerConstructor)
                } else {
                    c.useNode()
                }
                T0.t_2.A(c, ud.a_2.g(c, dividerPolicy, c, dividerLocals, dividerHash), J1.g_2.c())
                T0.t_2.G(c, J1.g_2.a())
                T0.t_2.K(J1.g_2.d(), c, dividerMaterialized)
                c.t()
            }
            c.u()
            c.t()
            c.u()
            portion = ""
        } else {
            // Any other item type blanks every text and, with image left null, emits no row at
            // all.
            c.startReplaceGroup(2127197102)
            c.u()
            portion = ""
            calories = ""
            name = ""
        }
        image = null
    }
    // Shared layout for PlannerFood, Food and Recipe rows: a full-width column with a 5dp top
    // spacer, the content row, then the optional divider.
    if (image != null) {
        val rowModifier = G0_2.g(empty)
        val top = Arrangement.Top
        val columnPolicy = p0.v_2.a(top, startAlignment, c, 0)
        val hash = java.lang.Long.hashCode(T0.t_2.x(c))
        val locals = c.D()
        val materialized = j1.a_2.c(c, rowModifier)
        val constructor = J1.g_2.b()
        c.startReusableNode()
        if (c.H()) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        app.nutrition.progress.E_2.s(c, app.nutrition.progress.E_2.i(c, columnPolicy, c, locals, hash), c, c, materialized)
        val spacing = 5f
        p0.d_2.h(c, empty.height(spacing.dp))
        val contentModifier = G0_2.g(empty)
        val start = Arrangement.Start
        val rowPolicy = z0_2.a(start, rowAlignment, c, 0)
        val rowHash = java.lang.Long.hashCode(T0.t_2.x(c))
        val rowLocals = c.D()
        val rowMaterialized = j1.a_2.c(c, contentModifier)
        val rowConstructor = J1.g_2.b()
        c.startReusableNode()
        if (c.H()) {
            c.createNode(rowConstructor)
        } else {
            c.useNode()
        }
        app.nutrition.progress.E_2.s(c, ud.a_2.g(c, rowPolicy, c, rowLocals, rowHash), c, c, rowMaterialized)
        val imageModifier = n1.i_2.c(rowScope.b(empty.size(15.dp), centerAlignment), RoundedCornerShape(40))
        o6.n_2.c(image, getStringRes(c, 2132018260), imageModifier, crop, null, c, 1572872, 4024)
        p0.d_2.h(c, empty.width(2.6.dp))
        // With a subtitle, name and subtitle stack in their own weighted column. Without one, the
        // name alone takes the weighted slot and is centered vertically.
        if (subtitle.length > 0) {
            c.startReplaceGroup(1230078693)
            val titleModifier = C0_2.a(rowScope.b(empty, centerAlignment), 1.0f)
            val titlePolicy = p0.v_2.a(top, startAlignment, c, 0)
            val titleHash = java.lang.Long.hashCode(T0.t_2.x(c))
            val titleLocals = c.D()
            val titleMaterialized = j1.a_2.c(c, titleModifier)
            val titleConstructor = J1.g_2.b()
            c.startReusableNode()
            if (c.H()) {
                c.createNode(titleConstructor)
            } else {
                c.useNode()
            }
            app.nutrition.progress.E_2.s(c, app.nutrition.progress.E_2.i(c, titlePolicy, c, titleLocals, titleHash), c, c, titleMaterialized)
            val nameSize = 8.sp
            val nameFont = fontFamilyOf(Font(2131296258))
            val nameColor = colors.e()
            e4_2.b(
                name, empty, 0L, null, 0L, null, null, 0L, null, null, 0L, 2, false, 2, 0, null,
                X(nameColor, nameSize, null, nameFont, 0L, null, 0, 0, 0L, null, null, 16777180), c, 48, 24960, 110588
            )
            val subtitleSize = 8.sp
            val subtitleFont = fontFamilyOf(Font(2131296258))
            val subtitleColor = A_2.e(4288190616L)
            e4_2.b(
                subtitle, empty, 0L, null, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                X(subtitleColor, subtitleSize, null, subtitleFont, 0L, null, 0, 0, 0L, null, null, 16777180), c, 48,
                24960, 110588
            )
            c.t()
            c.u()
        } else {
            c.startReplaceGroup(1231342749)
            val nameModifier = C0_2.a(rowScope.b(empty, centerAlignment), 1.0f)
            val nameSize = 8.sp
            val nameFont = fontFamilyOf(Font(2131296258))
            val nameColor = colors.e()
            e4_2.b(
                name, nameModifier, 0L, null, 0L, null, null, 0L, null, null, 0L, 2, false, 2, 0, null,
                X(nameColor, nameSize, null, nameFont, 0L, null, 0, 0, 0L, null, null, 16777180), c, 0, 24960, 110588
            )
            c.u()
        }
        // The value column is weighted and aligned to End, so portion and calories line up on the
        // right whatever the name length.
        p0.d_2.h(c, empty.width(2.dp))
        val valuesModifier = C0_2.a(G0_2.g(rowScope.b(empty, centerAlignment)), 1.0f)
        val valuesPolicy = p0.v_2.a(top, endAlignment, c, 48)
        val valuesHash = java.lang.Long.hashCode(T0.t_2.x(c))
        val valuesLocals = c.D()
        val valuesMaterialized = j1.a_2.c(c, valuesModifier)
        val valuesConstructor = J1.g_2.b()
        c.startReusableNode()
        if (c.H()) {
            c.createNode(valuesConstructor)
        } else {
            c.useNode()
        }
        app.nutrition.progress.E_2.s(c, app.nutrition.progress.E_2.i(c, valuesPolicy, c, valuesLocals, valuesHash), c, c, valuesMaterialized)
        val portionSize = 7.5.sp
        val portionFont = fontFamilyOf(Font(2131296258))
        val portionColor = colors.e()
        e4_2.b(
            portion, null, 0L, null, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
            X(portionColor, portionSize, null, portionFont, 0L, null, 0, 0, 0L, null, null, 16777180), c, 0, 24960,
            110590
        )
        val caloriesSize = 7.5.sp
        val caloriesFont = fontFamilyOf(Font(2131296258))
        val caloriesColor = A_2.e(4288190616L)
        e4_2.b(
            calories, null, 0L, null, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
            X(caloriesColor, caloriesSize, null, caloriesFont, 0L, null, 0, 0, 0L, null, null, 16777180), c, 0, 24960,
            110590
        )
        c.t()
        c.t()
        // The replace group key differs from the quick-item divider group, so the two dividers
        // stay separate groups in the slot table.
        c.startReplaceGroup(-159009602)
        if (!isLastItem) {
            p0.d_2.h(c, empty.height(spacing.dp))
            val dividerSize = G0_2.g(empty).height(0.8.dp)
            val dividerModifier = h0.y_2.h(colors.s(), dividerSize)
            val dividerPolicy = z0_2.a(start, rowAlignment, c, 0)
            val dividerHash = java.lang.Long.hashCode(T0.t_2.x(c))
            val dividerLocals = c.D()
            val dividerMaterialized = j1.a_2.c(c, dividerModifier)
            val dividerConstructor = J1.g_2.b()
            c.startReusableNode()
            if (c.H()) {
                c.createNode(dividerConstructor)
            } else {
                c.useNode()
            }
            T0.t_2.A(c, ud.a_2.g(c, dividerPolicy, c, dividerLocals, dividerHash), J1.g_2.c())
            T0.t_2.G(c, J1.g_2.a())
            T0.t_2.K(J1.g_2.d(), c, dividerMaterialized)
            c.t()
        }
        c.u()
        c.t()
    }
    val scope = c.endRestartGroup()
    if (scope != null) {
        // The restart lambda re-invokes this row with the same arguments when only its own reads
        // change.
        scope.f(f0_2(mealItem, context, colors, params, isLastItem, isEnglish, changed))
    }
}

/**
 * Applies the card's scale, rotation and offset as a graphics layer on the given modifier and adds
 * gesture handling from transformableState. The card's body goes to k2.k_2.b as a Fg.c0_2 content
 * lambda.
 */
fun MealCardContent(
    meal: Meal,
    isIntake: Boolean,
    kcalToShow: String,
    colors: Yd.c_2,
    context: Context,
    params: ComposeParams,
    scale: Float,
    rotation: Float,
    offset: Long,
    transformableState: V_2,
    offsetPair: wk.l,
    isEnglish: Boolean,
    user: User,
    modifier: Modifier,
    isPhotoMode: Boolean,
    composer: Composer,
    changed: Int
) {
    val c = composer as Composer
    c.startRestartGroup(-1416304139)
    // The composition's local Context is passed alongside the caller's `context`, and both reach
    // the body lambda.
    val localContext = c.consume(AndroidCompositionLocals_androidKt.b) as Context
    // `offset` packs two floats: the high 32 bits hold X and the low 32 bits hold Y as raw float
    // bits, the layout MealPlanContent builds. Example: 0x3F80000000000000 unpacks to X = 1.0 and
    // Y = 0.0.
    val cardModifier = l0.m_2.w(
        A_2.s(
            modifier, scale, scale, 0.0f, Float.fromBits((offset shr 32).toInt()),
            Float.fromBits((offset and 0xffffffffL).toInt()), rotation, 0L, null, 523492
        ),
        transformableState
    )
    k2.k_2.b(
        Fg.c0_2(localContext, colors, context, meal, isIntake, kcalToShow, params, user, isPhotoMode),
        cardModifier, null, c, 0, 4
    )
    val scope = c.endRestartGroup()
    if (scope != null) {
        // The restart lambda carries every argument so the card can recompose alone with unchanged
        // inputs.
        scope.d = d0_2(
            meal, isIntake, kcalToShow, colors, context, params, scale, rotation, offset, transformableState,
            offsetPair, isEnglish, user, modifier, isPhotoMode, changed
        )
    }
}

/**
 * Lays out the top of the meal card. A box holds the date and meal name on the left and a tinted
 * logo at the top end. A macro summary row follows, then one MealItemRow per item. Nodes are
 * closed with endNode in nesting order, and the function ends through ud.a_2.d instead of
 * endRestartGroup.
 */
fun MealHeaderBackground(
    context: Context,
    meal: Meal,
    isIntake: Boolean,
    kcalToShow: String,
    colors: Yd.c_2,
    params: ComposeParams?,
    user: User,
    isEnglish: Boolean,
    composer: Composer,
    changed: Int
) {
    val c = composer as Composer
    c.startRestartGroup(571345142)
    val empty = Modifier
    val columnModifier = empty.fillMaxWidth().padding(8.5.dp)
    val top = Arrangement.Top
    val startAlignment = Alignment.Start
    val columnPolicy = p0.v_2.a(top, startAlignment, c, 0)
    val hash = java.lang.Long.hashCode(c.compositeKeyHashCode)
    val locals = c.currentCompositionLocalMap
    val materialized = j1.a_2.c(c, columnModifier)
    val constructor = J1.g_2.b
    c.startReusableNode()
    if (c.inserting) {
        c.createNode(constructor)
    } else {
        c.useNode()
    }
    val setMeasurePolicy = J1.g_2.f
    T0.t_2.K(setMeasurePolicy, c, columnPolicy)
    val setLocals = J1.g_2.e
    T0.t_2.K(setLocals, c, locals)
    val setHash = J1.g_2.g
    T0.t_2.A(c, hash, setHash)
    val applyHash = J1.g_2.h
    T0.t_2.G(c, applyHash)
    val setModifier = J1.g_2.d
    T0.t_2.K(setModifier, c, materialized)
    // Printed on every composition of this header.
    println("recomposition in column in layout")
    val boxModifier = empty.fillMaxWidth()
    val boxPolicy = p0.p_2.d(Alignment.TopStart, false)
    val boxHash = java.lang.Long.hashCode(c.compositeKeyHashCode)
    val boxLocals = c.currentCompositionLocalMap
    val boxMaterialized = j1.a_2.c(c, boxModifier)
    c.startReusableNode()
    if (c.inserting) {
        c.createNode(constructor)
    } else {
        c.useNode()
    }
    T0.t_2.K(setMeasurePolicy, c, boxPolicy)
    T0.t_2.K(setLocals, c, boxLocals)
    T0.t_2.A(c, boxHash, setHash)
    T0.t_2.G(c, applyHash)
    T0.t_2.K(setModifier, c, boxMaterialized)
    val boxScope = p0.s_2.b
    val titlePolicy = p0.v_2.a(top, startAlignment, c, 0)
    val titleHash = java.lang.Long.hashCode(c.compositeKeyHashCode)
    val titleLocals = c.currentCompositionLocalMap
    val titleMaterialized = j1.a_2.c(c, empty)
    c.startReusableNode()
    if (c.inserting) {
        c.createNode(constructor)
    } else {
        c.useNode()
    }
    T0.t_2.K(setMeasurePolicy, c, titlePolicy)
    T0.t_2.K(setLocals, c, titleLocals)
    T0.t_2.A(c, titleHash, setHash)
    T0.t_2.G(c, applyHash)
    T0.t_2.K(setModifier, c, titleMaterialized)
    val realRegistrationDate = meal.realRegistrationDate
    val country = user.country
    val language = user.language
    language.equals("EN")
    // The locale comes from the user's language and country, so weekday and month names follow the
    // profile rather than the device setting.
    val locale = Locale(language, country)
    // "EEE, dd LLL" gives short weekday, two-digit day and standalone short month. The text then
    // passes through w_2.a1 with "." and an empty replacement, and through d4.b_2.u, before
    // display.
    val formattedDate = SimpleDateFormat("EEE, dd LLL", locale).format(realRegistrationDate)!!
    val dateString = d4.b_2.u(w_2.a1(formattedDate, ".", false, ""))
    val dateSize = 9.sp
    val dateFont = fontFamilyOf(Font(2131296258))
    val dateColor = colors.e()
    e4_2.b(
        dateString, null, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
        X(dateColor, dateSize, null, dateFont, 0L, null, 0, 0, 0L, null, null, 16777180), c, 0, 0, 131070
    )
    p0.d_2.h(c, empty.height(4.dp))
    val mealName = meal.mealTypeModel.fetchMealNameWithSelectedLanguage(
        c.consume(AndroidCompositionLocals_androidKt.b) as Context, user
    )
    val mealNameSize = 11.sp
    val mealNameFont = fontFamilyOf(Font(2131296259))
    val mealNameColor = colors.e()
    e4_2.b(
        mealName, null, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
        X(mealNameColor, mealNameSize, null, mealNameFont, 0L, null, 0, 0, 0L, null, null, 16777180), c, 0, 0, 131070
    )
    c.endNode()
    // The drawable is rasterized to a fixed 288x72 bitmap. A BitmapDrawable of exactly that size
    // is reused, a different size is scaled with filtering, and any other drawable is drawn onto a
    // new ARGB_8888 bitmap.
    val drawable = ContextCompat.getDrawable(context, R.drawable.background_scan_bar)
    val scaledDrawable: BitmapDrawable?
    if (drawable != null) {
        val resources = context.resources
        val bitmap: Bitmap
        if (drawable is BitmapDrawable) {
            // A BitmapDrawable whose bitmap is null throws IllegalArgumentException here.
            if (drawable.bitmap == null) {
                throw IllegalArgumentException("bitmap is null")
            }
            bitmap = if (288 == drawable.bitmap.width && 72 == drawable.bitmap.height) {
                drawable.bitmap
            } else {
                Bitmap.createScaledBitmap(drawable.bitmap, 288, 72, true)
            }
        } else {
            val bounds = drawable.bounds
            val left = bounds.left
            val topBound = bounds.top
            val right = bounds.right
            val bottom = bounds.bottom
            bitmap = Bitmap.createBitmap(288, 72, Bitmap.Config.ARGB_8888)
            // Bounds change only for the draw and are restored afterwards, so the drawable keeps
            // whatever bounds other users set.
            drawable.setBounds(0, 0, 288, 72)
            drawable.draw(Canvas(bitmap))
            drawable.setBounds(left, topBound, right, bottom)
        }
        scaledDrawable = BitmapDrawable(resources, bitmap)
    } else {
        scaledDrawable = null
    }
    val logoModifier = G0_2.q(boxScope.e(empty, Alignment.TopEnd), 42.9f, 15.4f)
    // The drawable must resolve; when ContextCompat returns null, scaledDrawable is null and this
    // assertion throws.
    val logoBitmap = scaledDrawable!!.bitmap
    val imageBitmap = q1.d_2(logoBitmap)
    val contentDescription = getStringRes(c, 2132018260)
    val tint = q1.k_2(colors.e(), 5)
    val logoAlignment = Alignment.Center
    val fit = j_2.b
    // The painter is remembered keyed on imageBitmap, so a bitmap that compares unequal to the
    // stored one produces a new painter.
    val bitmapChanged = c.changed(imageBitmap)
    var painter = c.rememberedValue()
    if (bitmapChanged || painter === T0.l.a) {
        painter = d4.b_2.a(imageBitmap, 1)
        c.updateRememberedValue(painter)
    }
    h0.y_2.c(painter as u1.a_2, contentDescription, logoModifier, logoAlignment, fit, 1.0f, tint, c, 8, 0)
    c.endNode()
    val macrosModifier = com.dalrivo.technologies.Draleto.refactor.core.bases.a_2.i(empty, 3f, c, empty, 1.0f)
    val macrosPolicy = z0_2.a(Arrangement.Start, Alignment.Top, c, 0)
    val macrosHash = java.lang.Long.hashCode(c.compositeKeyHashCode)
    val macrosLocals = c.currentCompositionLocalMap
    val macrosMaterialized = j1.a_2.c(c, macrosModifier)
    c.startReusableNode()
    if (c.inserting) {
        c.createNode(constructor)
    } else {
        c.useNode()
    }
    T0.t_2.K(setMeasurePolicy, c, macrosPolicy)
    T0.t_2.K(setLocals, c, macrosLocals)
    T0.t_2.A(c, macrosHash, setHash)
    T0.t_2.G(c, applyHash)
    T0.t_2.K(setModifier, c, macrosMaterialized)
    val totalCalories = meal.totalCalories
    // With isIntake true the total goes through AppUtils.kcalToKj before rounding. kcalToShow
    // supplies the unit text appended after a space, e.g. a rounded 250 prints as "250 " followed
    // by kcalToShow.
    val shownCalories = if (isIntake) AppUtils.kcalToKj(totalCalories) else totalCalories
    val macroSize = 9.sp
    val macroFont = fontFamilyOf(Font(2131296258))
    val macroColor = colors.e()
    val macroStyle = X(macroColor, macroSize, null, macroFont, 0L, null, 0, 0, 0L, null, null, 16777180)
    e4_2.b(
        P6.b_2.h(shownCalories.roundToInt(), " ", kcalToShow), null, 0L, null, 0L, null, null, 0L, null, null, 0L, 0,
        false, 0, 0, null, macroStyle, c, 0, 0, 131070
    )
    // Separators use 7sp text in an 8dp-high box centered vertically, smaller than the 9sp figures
    // they divide.
    val separatorSize = 7.sp
    val separatorHeight = 8f
    val separatorModifier = empty.height(separatorHeight.dp)
    val centerAlignment = Alignment.CenterVertically
    e4_2.b(
        " | ", separatorModifier.l(Q0_2(centerAlignment)), 0L, null, separatorSize, null, null, 0L, null, null, 0L,
        0, false, 0, 0, null, macroStyle, c, 24582, 0, 131052
    )
    e4_2.b(
        Y6.a_2.i(meal.totalProteins.roundToInt(), " P"), null, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false,
        0, 0, null, macroStyle, c, 0, 0, 131070
    )
    val secondSeparatorSize = 7.sp
    e4_2.b(
        " | ", empty.height(separatorHeight.dp).l(Q0_2(centerAlignment)), 0L, null, secondSeparatorSize, null, null,
        0L, null, null, 0L, 0, false, 0, 0, null, macroStyle, c, 24582, 0, 131052
    )
    // The carbs figure depends on the macro distribution. An exact "Keto" match shows net carbs
    // with the short legend label. Anything else, including a missing preference, shows total
    // carbs with " C".
    val macrosDistributionType = user.preferences?.caloriesAndMacrosPreference?.macrosDistributionType
    if (macrosDistributionType == "Keto") {
        c.startReplaceGroup(1035957008)
        val netCarbsLabel = getStringRes(c, R.string.mealCardLegend1_short)
        e4_2.b(
            P6.b_2.h(meal.totalNetCarbs.roundToInt(), " ", netCarbsLabel), null, 0L, null, 0L, null, null, 0L, null,
            null, 0L, 0, false, 0, 0, null, macroStyle, c, 0, 0, 131070
        )
        c.endReplaceGroup()
    } else {
        c.startReplaceGroup(1036257336)
        e4_2.b(
            Y6.a_2.i(meal.totalCarbs.roundToInt(), " C"), null, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false,
            0, 0, null, macroStyle, c, 0, 0, 131070
        )
        c.endReplaceGroup()
    }
    val thirdSeparatorSize = 7.sp
    e4_2.b(
        " | ", empty.height(separatorHeight.dp).l(Q0_2(centerAlignment)), 0L, null, thirdSeparatorSize, null, null,
        0L, null, null, 0L, 0, false, 0, 0, null, macroStyle, c, 24582, 0, 131052
    )
    e4_2.b(
        Y6.a_2.i(meal.totalFats.roundToInt(), " F"), null, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
        0, null, macroStyle, c, 0, 0, 131070
    )
    c.endNode()
    // Items are sorted with the Fg.k0_2(0) comparator before drawing; only the final index passes
    // isLastItem = true, and an empty meal draws no rows.
    val mealItems = meal.fetchMealItems()
    val sortedItems = mealItems.sortedWith(Fg.k0_2(0)) as List<*>
    c.startReplaceGroup(-987809856)
    sortedItems.forEachIndexed { index, item ->
        MealItemRow(
            item as MealItem, context, colors, params, index == sortedItems.size - 1, isEnglish, c, 17001920
        )
    }
    // ud.a_2.d closes the remaining groups and returns the restart scope, which then gets a lambda
    // carrying the original arguments.
    val scope = ud.a_2.d(c, false, true)
    if (scope != null) {
        scope.d = e0_2(context, meal, isIntake, kcalToShow, colors, params, user, isEnglish, changed)
    }
}

/**
 * Builds the plan screen for one meal: a button row on top and a clipped card below. The card
 * content gets the photo state, visibility, drag and transform states, the size refs and the
 * permission launcher. Scale, rotation and offset are seeded once from the meal's stored card
 * values and then live in remembered state that the transform callback updates. A reset flag from
 * the view model puts the meal's card fields back to identity.
 */
fun MealPlanContent(
    params: ComposeParams,
    mealId: String?,
    todayId: String?,
    meal: Meal,
    isIntake: Boolean,
    kcalToShow: String,
    onAction: li.c_2?,
    user: User,
    currentDailyRecord: DailyRecord,
    composer: Composer,
    changed: Int
) {
    val c = composer as Composer
    c.startRestartGroup(-2110756133)
    val context = c.consume(AndroidCompositionLocals_androidKt.b) as Context
    val colors: Yd.c_2 = if (h0.y_2.s(c)) Yd.d_2.a else Yd.e_2.a
    // The coroutine scope is created once for this slot and reused, so coroutines launched from
    // the card survive single recompositions.
    var rememberedScope = c.rememberedValue()
    val empty = T0.l.a
    if (rememberedScope === empty) {
        rememberedScope = T0.t_2.r(c)
        c.updateRememberedValue(rememberedScope)
    }
    val coroutineScope = rememberedScope as CoroutineScope
    // planViewModel is asserted non-null several times here; a null view model throws at the first
    // assertion.
    val planViewModel = params.planViewModel!!
    // P2 and S2 are observed as composition state, so a new value recomposes this function; S2
    // drives the reset below.
    val photoState = K7.e_2.Z(planViewModel.P2, c)
    val resetState = K7.e_2.Z(params.planViewModel!!.S2, c)
    c.startReplaceGroup(1384697853)
    // Each transform state is created only when its slot is empty, so the meal's values are read
    // just on first composition. Later edits to the meal's card fields do not reach these states.
    val rememberedScale = c.rememberedValue()
    val scaleState = (if (rememberedScale === empty) ic.o_2.h(meal.cardScale, c) else rememberedScale) as MutableFloatState
    val rememberedRotation = A3.a_2.f(c, false, 1384700064)
    val rotationState =
        (if (rememberedRotation === empty) ic.o_2.h(meal.cardRotation, c) else rememberedRotation) as MutableFloatState
    var rememberedOffset = A3.a_2.f(c, false, 1384702324)
    if (rememberedOffset === empty) {
        val cardOffsetX = meal.cardOffsetX
        val cardOffsetY = meal.cardOffsetY
        // X goes into the high 32 bits and Y into the low 32 bits as raw float bits. Example: X =
        // 2.0f (0x40000000) and Y = -1.0f (0xBF800000) give 0x40000000BF800000. The mask stops Y's
        // sign extension from overwriting X's half.
        val packed = (cardOffsetX.toRawBits().toLong() shl 32) or (cardOffsetY.toRawBits().toLong() and 0xffffffffL)
        rememberedOffset = mutableStateOf(p1.b_2(packed))
        c.updateRememberedValue(rememberedOffset)
    }
    val offsetState = rememberedOffset as MutableState<*>
    c.endReplaceGroup()
    val planData = params.planViewModel!!.E.a
    val language = user.language
    val isEnglish = language == "EN"
    c.startReplaceGroup(1384715970)
    var rememberedStartOffset = c.rememberedValue()
    // The start offset is captured once from the initial packed offset, unpacked the same way into
    // a pair, and does not follow later drags.
    if (rememberedStartOffset === empty) {
        rememberedStartOffset = T0.t_2.E(
            wk.l(
                Float.fromBits(((offsetState.value as Offset).a shr 32).toInt()),
                Float.fromBits(((offsetState.value as Offset).a and 0xffffffffL).toInt())
            )
        )
        c.updateRememberedValue(rememberedStartOffset)
    }
    val startOffsetState = rememberedStartOffset as MutableState<*>
    var rememberedDragging = A3.a_2.f(c, false, 1384718543)
    if (rememberedDragging === empty) {
        rememberedDragging = mutableStateOf(false)
        c.updateRememberedValue(rememberedDragging)
    }
    val draggingState = rememberedDragging as MutableState<*>
    c.endReplaceGroup()
    c.startReplaceGroup(1384721505)
    // The transform callback is rebuilt whenever the meal object changes, so it always writes to
    // the current meal together with the three states.
    val mealChanged = c.changed(meal)
    var transformCallback = c.rememberedValue()
    if (mealChanged || transformCallback === empty) {
        transformCallback = Fg.b0_2(meal, scaleState, rotationState, offsetState, 0)
        c.updateRememberedValue(transformCallback)
    }
    c.endReplaceGroup()
    // The transformable state wraps the remembered callback; the same state object is passed to
    // the card so gestures there feed back into these states.
    val transformableState = l0.m_2.u(transformCallback as Function3<Any?, Any?, Any?, Any?>, c)
    c.startReplaceGroup(1384736058)
    var rememberedVisible = c.rememberedValue()
    if (rememberedVisible === empty) {
        rememberedVisible = mutableStateOf(true)
        c.updateRememberedValue(rememberedVisible)
    }
    val visibleState = rememberedVisible as MutableState<*>
    c.endReplaceGroup()
    // Fresh refs are made on every composition. The permission callback and both content lambdas
    // share the same two refs, so a size written by one is visible to the others.
    val cardWidth = Ref.ObjectRef<Any?>()
    val cardHeight = Ref.ObjectRef<Any?>()
    // While the reset flag is true, the meal's offset, rotation, scale and picture are cleared and
    // R2 receives true.
    if (resetState.value == true) {
        meal.cardOffsetX = 0.0f
        meal.cardOffsetY = 0.0f
        meal.cardRotation = 0.0f
        meal.cardScale = 1.0f
        meal.pictureURL = null
        params.planViewModel!!.R2.postValue(true)
    }
    // The permission launcher's result callback receives the card size refs and params.
    val launcher = Lk.a_2.G(ActivityResultContracts.RequestPermission(), S_2(cardWidth, cardHeight, params, 5), c, 8)
    val modifierBase = Modifier
    val fillMaxSize = Modifier.fillMaxSize()
    val columnPolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, c, 0)
    val hash = java.lang.Long.hashCode(c.compositeKeyHashCode)
    val locals = c.currentCompositionLocalMap
    val materialized = j1.a_2.c(c, fillMaxSize)
    val constructor = J1.g_2.b
    c.startReusableNode()
    if (c.inserting) {
        c.createNode(constructor)
    } else {
        c.useNode()
    }
    val setMeasurePolicy = J1.g_2.f
    T0.t_2.K(setMeasurePolicy, c, columnPolicy)
    val setLocals = J1.g_2.e
    T0.t_2.K(setLocals, c, locals)
    val setHash = J1.g_2.g
    T0.t_2.A(c, hash, setHash)
    val applyHash = J1.g_2.h
    T0.t_2.G(c, applyHash)
    val setModifier = J1.g_2.d
    T0.t_2.K(setModifier, c, materialized)
    val rowBase = modifierBase.fillMaxWidth()
    val horizontalPadding = 15f
    val rowModifier = rowBase.padding(horizontal = horizontalPadding.dp)
    val rowPolicy = z0_2.a(Arrangement.Start, Alignment.Top, c, 0)
    val rowHash = java.lang.Long.hashCode(c.compositeKeyHashCode)
    val rowLocals = c.currentCompositionLocalMap
    val rowMaterialized = j1.a_2.c(c, rowModifier)
    c.startReusableNode()
    if (c.inserting) {
        c.createNode(constructor)
    } else {
        c.useNode()
    }
    T0.t_2.K(setMeasurePolicy, c, rowPolicy)
    T0.t_2.K(setLocals, c, rowLocals)
    T0.t_2.A(c, rowHash, setHash)
    T0.t_2.G(c, applyHash)
    T0.t_2.K(setModifier, c, rowMaterialized)
    val firstButtonColors = P0.q_2.a(colors.i(), 0L, 0L, c, 14)
    val shapesLocal = R2_2.a
    val firstShape = (c.consume(shapesLocal) as Q2).b
    val buttonHorizontalPadding = 10.5f
    val buttonVerticalPadding = 10f
    val firstPadding = v0_2(buttonHorizontalPadding, buttonVerticalPadding, buttonHorizontalPadding, buttonVerticalPadding)
    // The first button runs Af.Q_2 with params, meal and the current daily record; the weighted
    // spacer after it pushes the second button to the right.
    A2_2.a(
        Af.Q_2(params, meal, currentDailyRecord, 6), null, false, firstShape, firstButtonColors, null, null,
        firstPadding, b1.e_2.e(1330580689, l0_2(colors, 0), c), c, 817889280, 358
    )
    if (!(1.0f > 0.0)) {
        q0.a_2.a("invalid weight; must be greater than zero")
    }
    p0.d_2.h(c, p0.k0_2(1.0f, true))
    val secondButtonColors = P0.q_2.a(colors.h(), 0L, 0L, c, 14)
    val secondShape = (c.consume(shapesLocal) as Q2).b
    val secondPadding = v0_2(buttonHorizontalPadding, buttonVerticalPadding, buttonHorizontalPadding, buttonVerticalPadding)
    // The visibility toggle is remembered once and bound to visibleState, which the card content
    // also reads.
    c.startReplaceGroup(243236249)
    var toggleVisible = c.rememberedValue()
    if (toggleVisible === empty) {
        toggleVisible = K_2(visibleState, 8)
        c.updateRememberedValue(toggleVisible)
    }
    c.endReplaceGroup()
    A2_2.a(
        toggleVisible as Function0<Any?>, null, false, secondShape, secondButtonColors, null, null, secondPadding,
        b1.e_2.e(890438010, Af.e0_2(colors, visibleState, 2), c), c, 817889286, 358
    )
    // A 10dp gap reuses the vertical button padding value as a width before the ComposeView-backed
    // content.
    p0.d_2.h(c, modifierBase.width(buttonVerticalPadding.dp))
    // A new ComposeView is created on every composition and passed to the content lambda with the
    // size refs and launcher.
    val view = ComposeView(context)
    k2.k_2.b(Fg.g0_2(view, colors, context, cardWidth, cardHeight, params, launcher, 0), null, null, c, 0, 6)
    c.endNode()
    p0.d_2.h(c, modifierBase.height(20.dp))
    // The card is clipped to 4.45dp rounded corners inside 15dp side padding and 50dp bottom
    // padding.
    val cardModifier = n1.i_2.c(
        modifierBase.padding(start = horizontalPadding.dp, end = horizontalPadding.dp, bottom = 50.dp), RoundedCornerShape(4.45.dp)
    )
    k2.k_2.b(
        h0_2(
            photoState, visibleState, offsetState, startOffsetState, draggingState, scaleState, rotationState, colors,
            context, params, user, meal, planData.t, coroutineScope, mealId, todayId, kcalToShow, cardWidth,
            transformableState, isIntake, isEnglish
        ),
        cardModifier, null, c, 0, 4
    )
    c.endNode()
    val scope = c.endRestartGroup()
    if (scope != null) {
        scope.d = Fg.i0_2(
            params, mealId, todayId, meal, isIntake, kcalToShow, onAction, user, currentDailyRecord, changed
        )
    }
}

/**
 * Shows a rounded card inviting the user to send a meal to the planner. It holds title text, a
 * tappable pill with a hint, a circle with a banner image at the end, and a close button at the
 * top end. Both callbacks are remembered and rebuilt only when their change bits report a new
 * instance.
 */
fun MealScanBanner(
    modifier: Modifier?,
    isCompact: Boolean,
    onClick: Function0<Any?>,
    onClose: Function0<Any?>,
    composer: Composer,
    changed: Int
) {
    val c = composer as Composer
    c.startRestartGroup(1948373995)
    // The modifier slot is forced to 6 (static), so only isCompact, onClick and onClose take part
    // in the skip test.
    var dirty = changed or 6
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (c.changed(isCompact)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (c.changedInstance(onClick)) 256 else 128)
    }
    if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (c.changedInstance(onClose)) 2048 else 1024)
    }
    val currentModifier: Modifier?
    if ((dirty and 0x16db) == 1170 && c.skipping) {
        c.skipToGroupEnd()
        currentModifier = modifier
    } else {
        val empty = Modifier
        currentModifier = empty
        // The close button alpha is 0.6 when h0.y_2.s(c) is true and 0.8 otherwise.
        val closeButtonAlpha = if (h0.y_2.s(c)) 0.6f else 0.8f
        // isCompact selects Yg.a_2.b as the end padding instead of Yg.a_2.a; the start padding
        // stays Yg.a_2.a.
        val endPadding = if (isCompact) Yg.a_2.b else Yg.a_2.a
        val sized = G0_2.u(empty, 300f, 500f).fillMaxWidth()
        val topPadding = Yg.a_2.k
        val cardModifier = A_2.q(
            h0.y_2.g(
                sized.padding(start = Yg.a_2.a.dp, top = topPadding.dp, end = endPadding.dp), G.n_2.T(c, 2131101642), RoundedCornerShape(24.dp)
            ),
            Ig.f_2(7)
        )
        val cardPolicy = p0.p_2.d(Alignment.TopStart, false)
        val hash = java.lang.Long.hashCode(c.compositeKeyHashCode)
        val locals = c.currentCompositionLocalMap
        val materialized = j1.a_2.c(c, cardModifier)
        val constructor = J1.g_2.b
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        val setMeasurePolicy = J1.g_2.f
        T0.t_2.K(setMeasurePolicy, c, cardPolicy)
        val setLocals = J1.g_2.e
        T0.t_2.K(setLocals, c, locals)
        val setHash = J1.g_2.g
        T0.t_2.A(c, hash, setHash)
        val applyHash = J1.g_2.h
        T0.t_2.G(c, applyHash)
        val setModifier = J1.g_2.d
        T0.t_2.K(setModifier, c, materialized)
        val boxScope = p0.s_2.b
        val largePadding = 20f
        val mediumPadding = 16f
        val textColumnModifier = empty.padding(start = 18.dp, top = mediumPadding.dp, end = largePadding.dp, bottom = mediumPadding.dp)
        val columnPolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, c, 0)
        val columnHash = java.lang.Long.hashCode(c.compositeKeyHashCode)
        val columnLocals = c.currentCompositionLocalMap
        val columnMaterialized = j1.a_2.c(c, textColumnModifier)
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        T0.t_2.K(setMeasurePolicy, c, columnPolicy)
        T0.t_2.K(setLocals, c, columnLocals)
        T0.t_2.A(c, columnHash, setHash)
        T0.t_2.G(c, applyHash)
        T0.t_2.K(setModifier, c, columnMaterialized)
        val title = getStringRes(c, R.string.send_meal_to_planner)
        val titleStyle = unnamed.k_2.t()
        val titleSize = ne.A_2.e(c, 16)
        e4_2.b(
            title, null, G.n_2.T(c, 2131101650), null, titleSize, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, titleStyle, c, 0, 0, 131050
        )
        com.dalrivo.technologies.Draleto.refactor.core.bases.a_2.u(empty, 10f, c, -1119579926)
        // onClick is wrapped by A0_2 with selector 22, and onClose below with 23. Each wrapper is
        // rebuilt only when its slot reports a new instance: 256 for onClick, 2048 for onClose.
        val clickChanged = (dirty and 0x380) == 256
        var clickCallback = c.rememberedValue()
        val emptyValue = T0.l.a
        if (clickChanged || clickCallback === emptyValue) {
            clickCallback = A0_2(22, onClick)
            c.updateRememberedValue(clickCallback)
        }
        // Closes the replace group whose key was passed to the spacer helper just above.
        c.endReplaceGroup()
        val chipModifier = p0.d_2.F(
            h0.y_2.g(ClickModifiers.noRippleClickable(empty, clickCallback as Function0<Any?>), G.n_2.T(c, 2131101644), RoundedCornerShape(100.dp)),
            mediumPadding, 7f
        )
        val chipPolicy = p0.p_2.d(Alignment.Center, false)
        val chipHash = java.lang.Long.hashCode(c.compositeKeyHashCode)
        val chipLocals = c.currentCompositionLocalMap
        val chipMaterialized = j1.a_2.c(c, chipModifier)
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        T0.t_2.K(setMeasurePolicy, c, chipPolicy)
        T0.t_2.K(setLocals, c, chipLocals)
        T0.t_2.A(c, chipHash, setHash)
        T0.t_2.G(c, applyHash)
        T0.t_2.K(setModifier, c, chipMaterialized)
        val hint = getStringRes(c, R.string.send_meal_to_planner_hint)
        val hintStyle = unnamed.k_2.n()
        val hintSize = ne.A_2.e(c, 14)
        e4_2.b(
            hint, null, G.n_2.T(c, 2131101646), null, hintSize, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            hintStyle, c, 0, 0, 131050
        )
        c.endNode()
        c.endNode()
        val imageBoxModifier = boxScope.h(empty).padding(end = largePadding.dp)
        val imageBoxPolicy = p0.p_2.d(Alignment.CenterEnd, false)
        val imageBoxHash = java.lang.Long.hashCode(c.compositeKeyHashCode)
        val imageBoxLocals = c.currentCompositionLocalMap
        val imageBoxMaterialized = j1.a_2.c(c, imageBoxModifier)
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        T0.t_2.K(setMeasurePolicy, c, imageBoxPolicy)
        T0.t_2.K(setLocals, c, imageBoxLocals)
        T0.t_2.A(c, imageBoxHash, setHash)
        T0.t_2.G(c, applyHash)
        T0.t_2.K(setModifier, c, imageBoxMaterialized)
        // The 120dp circle sits behind the 156dp banner image in the same CenterEnd box, so the
        // image overlaps its edges.
        p0.p_2.a(
            h0.y_2.g(p0.d_2.k(empty.size(120.dp), 1.0f), G.n_2.T(c, 2131101648), CircleShape), c, 0
        )
        val bannerImageModifier = empty.size(156.dp).padding(start = 36.dp)
        h0.y_2.c(
            H7.u_2.k0(2131231272, c, 0), "Meal Plan Scan Meal Banner Image", bannerImageModifier, null, null, 0.0f,
            null, c, 440, 120
        )
        c.endNode()
        val closeModifier = boxScope.e(empty, Alignment.TopEnd).padding(4.dp)
        c.startReplaceGroup(-676813953)
        val closeChanged = (dirty and 0x1c00) == 2048
        var closeCallback = c.rememberedValue()
        if (closeChanged || closeCallback === emptyValue) {
            closeCallback = A0_2(23, onClose)
            c.updateRememberedValue(closeCallback)
        }
        c.endReplaceGroup()
        // n_2.a draws the close control with the alpha computed at the start.
        n_2.a(closeModifier, closeButtonAlpha, closeCallback as Function0<Any?>, c, 0)
        c.endNode()
    }
    val scope = c.endRestartGroup()
    if (scope != null) {
        scope.d = Ig.g_2(changed, 3, onClick, onClose, currentModifier, isCompact)
    }
}

/**
 * Screen for entering a meal name: a title, a field row with a send button, a status row from
 * MealStatusIcon and a bottom button from Lk.a_2.c. The name lives in remembered state that starts
 * empty. Button colors and the bottom label switch on whether it is empty. An upload state from
 * viewModel.r0 adds a border when it is ve.l.
 */
fun MealNameField(
    viewModel: m1_2?,
    fragment: Fragment?,
    navigator: Xg.t_2?,
    onBack: Function0<Any?>?,
    mealViewModel: G1_2?,
    composer: Composer,
    changed: Int
) {
    val c = composer as Composer
    c.startRestartGroup(-1220235567)
    c.changedInstance(onBack)
    // A null view model gives a null upload state, and both the border and MealStatusIcon then
    // treat the state as absent.
    val stateFlow = viewModel?.r0
    c.startReplaceGroup(-1689674792)
    val uploadState = if (stateFlow == null) null else T0.t_2.p(stateFlow, c, 8)
    var rememberedName = A3.a_2.f(c, false, -1689673465)
    val empty = T0.l.a
    if (rememberedName === empty) {
        rememberedName = mutableStateOf("")
        c.updateRememberedValue(rememberedName)
    }
    val nameState = rememberedName as MutableState<*>
    c.endReplaceGroup()
    val modifierBase = Modifier
    val columnModifier = Modifier.fillMaxSize().padding(horizontal = 20.dp)
    val columnPolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, c, 0)
    val hash = java.lang.Long.hashCode(c.compositeKeyHashCode)
    val locals = c.currentCompositionLocalMap
    val materialized = j1.a_2.c(c, columnModifier)
    val constructor = J1.g_2.b
    c.startReusableNode()
    if (c.inserting) {
        c.createNode(constructor)
    } else {
        c.useNode()
    }
    val setMeasurePolicy = J1.g_2.f
    T0.t_2.K(setMeasurePolicy, c, columnPolicy)
    val setLocals = J1.g_2.e
    T0.t_2.K(setLocals, c, locals)
    val setHash = J1.g_2.g
    T0.t_2.A(c, hash, setHash)
    val applyHash = J1.g_2.h
    T0.t_2.G(c, applyHash)
    val setModifier = J1.g_2.d
    T0.t_2.K(setModifier, c, materialized)
    val statusBarTop = p0.d_2.j(p0.s_2.f(c).f, c).c()
    val headerSpacing = 30f
    // The top spacer is the status bar inset plus 30.
    p0.d_2.h(c, modifierBase.height((statusBarTop + headerSpacing).dp))
    val titleModifier = modifierBase.fillMaxWidth()
    val title = getStringRes(c, 2132020999)
    val titleSize = 22.sp
    val titleLineHeight = 26.sp
    e4_2.b(
        title, titleModifier, G.n_2.T(c, 2131099951), null, titleSize, null, fontFamilyOf(Font(2131296259)),
        0L, null, null, titleLineHeight, 0, false, 0, 0, null, null, c, 24624, 48, 259944
    )
    com.dalrivo.technologies.Draleto.refactor.core.bases.a_2.u(modifierBase, headerSpacing, c, -1628406111)
    val fieldBase = G0_2.w(modifierBase.fillMaxWidth(), 3)
    val fieldBackground = G.n_2.T(c, 2131101594)
    val cornerRadius = 10f
    val fieldModifier = h0.y_2.g(fieldBase, fieldBackground, RoundedCornerShape(cornerRadius.dp))
    // The border uses the same color resource as MealStatusIcon's text and appears only while the
    // upload state is ve.l.
    val rowModifier =
        if ((if (uploadState != null) uploadState.value as ve.n_2? else null) != null &&
            (if (uploadState != null) uploadState.value as ve.n_2? else null) is ve.l
        ) {
            fieldModifier.l(h0.y_2.i(modifierBase, 1f, G.n_2.T(c, 2131101771), RoundedCornerShape(cornerRadius.dp)))
        } else {
            fieldModifier
        }
    c.endReplaceGroup()
    val centerAlignment = Alignment.CenterVertically
    val rowPolicy = z0_2.a(Arrangement.Start, centerAlignment, c, 48)
    val rowHash = java.lang.Long.hashCode(c.compositeKeyHashCode)
    val rowLocals = c.currentCompositionLocalMap
    val rowMaterialized = j1.a_2.c(c, rowModifier)
    c.startReusableNode()
    if (c.inserting) {
        c.createNode(constructor)
    } else {
        c.useNode()
    }
    T0.t_2.K(setMeasurePolicy, c, rowPolicy)
    T0.t_2.K(setLocals, c, rowLocals)
    T0.t_2.A(c, rowHash, setHash)
    T0.t_2.G(c, applyHash)
    T0.t_2.K(setModifier, c, rowMaterialized)
    val value = nameState.value as String
    val cursorBrush = q1.T_2(G.n_2.T(c, 2131099951))
    val keyboardOptions = Z_2(1, 0, 123)
    if (!(0.8f > 0.0)) {
        q0.a_2.a("invalid weight; must be greater than zero")
    }
    val textFieldModifier = ClickModifiers.noRippleClickable(p0.k0_2(0.8f, true), li.c_2(15))
    val textSize = 16.sp
    val textColor = G.n_2.T(c, 2131099951)
    val textFont = fontFamilyOf(Font(2131296258))
    val textStyle = X(textColor, textSize, null, textFont, 0L, null, 5, 0, 0L, null, null, 16744412)
    // onValueChange is remembered once and writes typed text into nameState, which also drives the
    // buttons below.
    c.startReplaceGroup(-804048353)
    var onValueChange = c.rememberedValue()
    if (onValueChange === empty) {
        onValueChange = ti.q_2(nameState, 13)
        c.updateRememberedValue(onValueChange)
    }
    c.endReplaceGroup()
    y0.q_2.d(
        value, onValueChange as Function1<Any?, Any?>, textFieldModifier, true, textStyle, keyboardOptions, null, false, 1, 0, null,
        null, null, cursorBrush, b1.e_2.e(1683522280, Ei.w_2(nameState, 15), c), c, 806882352, 196608, 15760
    )
    val buttonPadding = 6f
    val buttonModifier = modifierBase.padding(top = buttonPadding.dp, end = buttonPadding.dp, bottom = buttonPadding.dp)
    val buttonShape = RoundedCornerShape(8.dp)
    val buttonColors: P0.p_2
    // An empty name picks one container color and a non-empty name another; Fg.o_2 receives
    // nameState and reads the text itself.
    if ((nameState.value as String).length == 0) {
        c.startReplaceGroup(-803988999)
        buttonColors = P0.q_2.a(G.n_2.T(c, 2131101592), 0L, 0L, c, 14)
        c.endReplaceGroup()
    } else {
        c.startReplaceGroup(-803984536)
        buttonColors = P0.q_2.a(G.n_2.T(c, 2131099968), 0L, 0L, c, 14)
        c.endReplaceGroup()
    }
    // The send button's action gets fragment, both view models, nameState and navigator, so it
    // reads the name at click time rather than at composition.
    A2_2.a(
        Fg.o_2(fragment, mealViewModel, viewModel, nameState, navigator, 24), buttonModifier, false, buttonShape,
        buttonColors, null, null, null, b1.e_2.e(-557240677, Ei.w_2(nameState, 16), c), c, 805306368, 484
    )
    c.endNode()
    // The status row sits between the field row and the weighted spacer that pushes the bottom
    // button down.
    MealStatusIcon(if (uploadState != null) uploadState.value as ve.n_2? else null, c, 0)
    if (!(1.0f > 0.0)) {
        q0.a_2.a("invalid weight; must be greater than zero")
    }
    p0.d_2.h(c, p0.k0_2(1.0f, true))
    val groupKey: Int
    val labelId: Int
    // Label resource and group key change together, so the empty and non-empty labels occupy
    // separate groups.
    if ((nameState.value as String).length == 0) {
        groupKey = -1628287206
        labelId = 2132020698
    } else {
        groupKey = -1628285381
        labelId = 2132020696
    }
    val buttonLabel = P6.b_2.i(c, groupKey, labelId, c, false)
    val labelSizes = ne.j_2(15.sp, 16.sp)
    Lk.a_2.c(
        null, false, false, buttonLabel, fontFamilyOf(Font(2131296259)), 0L, labelSizes, false, 0, 0.0f,
        Fg.z0_2(mealViewModel, onBack, fragment, viewModel, nameState, navigator), c, 0, 0, 935
    )
    val insets = p0.s_2.f(c)
    // The bottom spacer converts an inset value to dp through the current Density and adds the
    // corner radius value of 10.
    p0.d_2.h(c, modifierBase.height(((c.consume(K1.k0_2.h) as Density).X(insets.e.e().d) + cornerRadius).dp))
    c.endNode()
    val scope = c.endRestartGroup()
    if (scope != null) {
        scope.d = D0.u_2(viewModel, fragment, navigator, onBack, mealViewModel, changed, 25)
    }
}

/**
 * Draws an icon and a message only when the state is ve.l; null and every other state draw
 * nothing.
 */
fun MealStatusIcon(state: ve.n_2?, composer: Composer, changed: Int) {
    val c = composer as Composer
    c.startRestartGroup(1373595262)
    // Skips when the state slot reports unchanged (2 under mask 0xb) and the composer allows
    // skipping.
    if ((((if (c.changed(state)) 4 else 2) or changed) and 0xb) == 2 && c.skipping) {
        c.skipToGroupEnd()
    } else {
        // Early exits still close the restart group and register a restart lambda (Y_2 variants 0
        // and 1), so a later ve.l state recomposes this function.
        if (state == null) {
            val scope = c.endRestartGroup()
            if (scope != null) {
                scope.d = Y_2(state, changed, 0)
                return
            }
            return
        }
        if (state !is ve.l) {
            val scope = c.endRestartGroup()
            if (scope != null) {
                scope.d = Y_2(state, changed, 1)
                return
            }
            return
        }
        val arrangement = Arrangement.Center
        val modifierBase = Modifier
        val columnPolicy = p0.v_2.a(arrangement, Alignment.Start, c, 6)
        val hash = java.lang.Long.hashCode(c.compositeKeyHashCode)
        val locals = c.currentCompositionLocalMap
        val materialized = j1.a_2.c(c, modifierBase)
        val constructor = J1.g_2.b
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        val setMeasurePolicy = J1.g_2.f
        T0.t_2.K(setMeasurePolicy, c, columnPolicy)
        val setLocals = J1.g_2.e
        T0.t_2.K(setLocals, c, locals)
        val setHash = J1.g_2.g
        T0.t_2.A(c, hash, setHash)
        val applyHash = J1.g_2.h
        T0.t_2.G(c, applyHash)
        val setModifier = J1.g_2.d
        T0.t_2.K(setModifier, c, materialized)
        val rowModifier = com.dalrivo.technologies.Draleto.refactor.core.bases.a_2.i(modifierBase, 10f, c, modifierBase, 1.0f)
        val centerAlignment = Alignment.CenterVertically
        val rowPolicy = z0_2.a(Arrangement.Start, centerAlignment, c, 48)
        val rowHash = java.lang.Long.hashCode(c.compositeKeyHashCode)
        val rowLocals = c.currentCompositionLocalMap
        val rowMaterialized = j1.a_2.c(c, rowModifier)
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        T0.t_2.K(setMeasurePolicy, c, rowPolicy)
        T0.t_2.K(setLocals, c, rowLocals)
        T0.t_2.A(c, rowHash, setHash)
        T0.t_2.G(c, applyHash)
        T0.t_2.K(setModifier, c, rowMaterialized)
        h0.y_2.c(H7.u_2.k0(2131232812, c, 0), "", modifierBase, null, null, 0.0f, null, c, 440, 120)
        e4_2.b(
            getStringRes(c, 2132020997), null, G.n_2.T(c, 2131101771), null, 0L, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, null, c, 0, 0, 262138
        )
        c.endNode()
        c.endNode()
    }
    val scope = c.endRestartGroup()
    if (scope != null) {
        scope.d = Y_2(state, changed, 2)
    }
}

/**
 * Plays a raw Lottie composition with a hint below it. While progress is below 1 the column is
 * shown, and each such composition writes false to the SHOW_MOVE_ANIMATION_IN_MEAL_PHOTO
 * preference. When progress reaches exactly 1.0 nothing is emitted.
 */
fun MoveAnimationLottie(
    modifier: Modifier,
    sharedPreferencesDraleto: de.h_2,
    colors: Yd.c_2?,
    composer: Composer,
    changed: Int
) {
    val c = composer as Composer
    c.startRestartGroup(-1999194586)
    val composition = G.n_2.j0(LottieCompositionSpec.RawRes(2131951641), c)
    val progress = qd.c_2.I(composition.value as LottieComposition, true, 3, c, 956)
    if ((progress.value as Number).toFloat() != 1.0f) {
        println("finish lottie")
        val columnPolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, c, 0)
        val hash = java.lang.Long.hashCode(c.compositeKeyHashCode)
        val locals = c.currentCompositionLocalMap
        val materialized = j1.a_2.c(c, modifier)
        val constructor = J1.g_2.b
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        T0.t_2.K(J1.g_2.f, c, columnPolicy)
        T0.t_2.K(J1.g_2.e, c, locals)
        T0.t_2.A(c, hash, J1.g_2.g)
        T0.t_2.G(c, J1.g_2.h)
        T0.t_2.K(J1.g_2.d, c, materialized)
        val lottieComposition = composition.value as LottieComposition
        val currentProgress = (progress.value as Number).toFloat()
        val modifierBase = Modifier
        val animationModifier = modifierBase.size(200.dp)
        val centerHorizontally = Alignment.CenterHorizontally
        D.c_2.h(lottieComposition, currentProgress, animationModifier.l(p0.V_2(centerHorizontally)), c, 8)
        val hint = P6.b_2.j(modifierBase, 5f, c, 2132020812, c)
        val hintSize = 18.sp
        val hintFont = fontFamilyOf(Font(2131296258))
        val hintColor = q1.r_2.e
        val shadow = q1.O_2(A_2.e(4278190080L), 6)
        val hintStyle = X(hintColor, hintSize, null, hintFont, 0L, shadow, 3, 0, 0L, null, null, 16736220)
        e4_2.b(
            hint, p0.V_2(centerHorizontally), 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            hintStyle, c, 0, 0, 131068
        )
        c.endNode()
        // Written on every composition while the animation shows, not once; the preference is
        // keyed by this fixed string.
        ud.a_2.l(sharedPreferencesDraleto.a, "SHOW_MOVE_ANIMATION_IN_MEAL_PHOTO", false)
    }
    val scope = c.endRestartGroup()
    if (scope != null) {
        scope.d = Ai.r_2(changed, 5, modifier, sharedPreferencesDraleto, colors)
    }
}

/**
 * Wheel-style pager showing three 52dp rows with the selected one in the middle band. Fade
 * overlays sit above and below, and two thin dividers frame the band. In infinite mode pages
 * repeat the list so the user can keep scrolling in both directions.
 */
fun MealPager(
    items: List<Any?>,
    selectedItem: Any?,
    isInfinite: Boolean,
    onItemClick: Function1<Any?, Any?>?,
    onItemSelected: Function1<Any?, Any?>?,
    modifier: Modifier?,
    composer: Composer,
    changed: Int
) {
    val c = composer as Composer
    c.startRestartGroup(1902310592)
    // Infinite mode uses Int.MAX_VALUE pages; an empty list falls back to 0 pages even when
    // isInfinite is true.
    val pageCount = if (isInfinite && items.isNotEmpty()) Int.MAX_VALUE else items.size
    c.startReplaceGroup(-1838855610)
    // The start page is recomputed only when items or selectedItem change; scrolling alone does
    // not reset it.
    val keysChanged = c.changed(items) or c.changed(selectedItem)
    var rememberedPage = c.rememberedValue()
    val empty = T0.l.a
    if (keysChanged || rememberedPage === empty) {
        val initialPage: Int
        if (isInfinite && items.isNotEmpty()) {
            val size = items.size
            // start near the middle, aligned to the first item
            val middle = 1073741823 - (1073741823 % size + size) % size
            val indexOf = items.indexOf(selectedItem)
            // A missing selection (index -1) starts exactly at middle, the page aligned with the
            // first item.
            initialPage = middle + (if (indexOf < 0) 0 else indexOf)
        } else {
            // In finite mode a missing selection starts at page 0.
            val indexOf = items.indexOf(selectedItem)
            initialPage = if (indexOf < 0) 0 else indexOf
        }
        rememberedPage = initialPage
        c.updateRememberedValue(rememberedPage)
    }
    val startPage = (rememberedPage as Number).toInt()
    c.endReplaceGroup()
    c.startReplaceGroup(-1838842202)
    val countChanged = c.changed(pageCount)
    var pageCountProvider = c.rememberedValue()
    if (countChanged || pageCountProvider === empty) {
        // The page-count provider is rebuilt only when the count changes.
        pageCountProvider = r0.A_2(pageCount, 2)
        c.updateRememberedValue(pageCountProvider)
    }
    c.endReplaceGroup()
    val pagerState = L.b(startPage, pageCountProvider as Function0<Any?>, c, 0, 2)
    val itemHeight = 52f
    // T0.t_2.i is keyed on pagerState, items and isInfinite and receives the Vf.c_2 block that
    // carries onItemSelected.
    T0.t_2.i(pagerState, items, isInfinite, Vf.c_2(pagerState, isInfinite, items, selectedItem, onItemSelected, null), c)
    // The height is three rows, 3 × 52 = 156dp; a null modifier falls back to the plain Modifier.
    val boxModifier = (modifier ?: Modifier).height((3 * itemHeight).dp)
    val boxPolicy = p0.p_2.d(Alignment.TopStart, false)
    val hash = java.lang.Long.hashCode(c.compositeKeyHashCode)
    val locals = c.currentCompositionLocalMap
    val materialized = j1.a_2.c(c, boxModifier)
    val constructor = J1.g_2.b
    c.startReusableNode()
    if (c.inserting) {
        c.createNode(constructor)
    } else {
        c.useNode()
    }
    T0.t_2.K(J1.g_2.f, c, boxPolicy)
    T0.t_2.K(J1.g_2.e, c, locals)
    T0.t_2.A(c, hash, J1.g_2.g)
    T0.t_2.G(c, J1.g_2.h)
    T0.t_2.K(J1.g_2.d, c, materialized)
    val boxScope = p0.s_2.b
    val modifierBase = Modifier
    val pagerModifier = modifierBase.fillMaxWidth()
    // Each page is 52 high; snapping uses u0.A_2(20) and the f0.e_2.r spec built with 1.0 and
    // 400.0.
    val pageSize = u0.j_2(itemHeight)
    val snapDistance = u0.A_2(20)
    val animationSpec = f0.e_2.r(1.0f, 400.0f, null, 4)
    val flingBehavior = com.bumptech.glide.d_2.z(pagerState, snapDistance, animationSpec, c, 24576, 4)
    com.facebook.appevents.g_2.u(
        pagerState, pagerModifier, p0.d_2.e(0.0f, itemHeight, 1), pageSize, 1, 0.0f, flingBehavior, false, null, null,
        b1.e_2.e(323649653, Vf.d_2(isInfinite, items, itemHeight, onItemClick), c), c, 1597872
    )
    // Top and bottom 52dp overlays fade between the background color and transparent, so the rows
    // outside the middle band look dimmed.
    val topFadeModifier = boxScope.e(modifierBase, Alignment.TopCenter).fillMaxWidth().height(itemHeight.dp)
    val topFadeColor = G.n_2.T(c, 2131099739)
    val transparent = q1.r_2.j
    p0.p_2.a(
        h0.y_2.f(
            topFadeModifier, x1_2.l(listOf(q1.r_2(topFadeColor), q1.r_2(transparent)), 0.0f, 0.0f, 14), null, 6
        ),
        c, 0
    )
    val bottomFadeModifier = boxScope.e(modifierBase, Alignment.BottomCenter).fillMaxWidth().height(itemHeight.dp)
    val bottomFadeColor = G.n_2.T(c, 2131099739)
    p0.p_2.a(
        h0.y_2.f(
            bottomFadeModifier, x1_2.l(listOf(q1.r_2(transparent), q1.r_2(bottomFadeColor)), 0.0f, 0.0f, 14), null, 6
        ),
        c, 0
    )
    val center = Alignment.Center
    val centered = boxScope.e(modifierBase, center)
    val dividerPadding = 2f
    val paddedDivider = centered.padding(horizontal = dividerPadding.dp)
    // halfHeight = 52 / 2 = 26, since the divisor reuses the 2f divider padding. The dividers are
    // offset by +26 and -26 from the center, framing a 52dp band.
    val halfHeight = itemHeight / dividerPadding
    val upperDivider = p0.d_2.B(paddedDivider, 0.0f, halfHeight, 1)
    val dividerThickness = 0.5f
    A2_2.c(upperDivider, dividerThickness, G.n_2.T(c, 2131102119), c, 48, 0)
    A2_2.c(
        p0.d_2.B(boxScope.e(modifierBase, center).padding(horizontal = dividerPadding.dp), 0.0f, -halfHeight, 1),
        dividerThickness, G.n_2.T(c, 2131102119), c, 48, 0
    )
    c.endNode()
    val scope = c.endRestartGroup()
    if (scope != null) {
        scope.d = Hi.D_2(items, selectedItem, isInfinite, onItemClick, onItemSelected, modifier, changed)
    }
}

/**
 * Shows a dialog through qd.c_2.e whose content gets the title, onAccept, onDismiss and remembered
 * hour, minute and title states. The states are seeded from the initial values only on first
 * composition.
 */
fun TimePickerDialog(
    title: String,
    onAccept: Function3<Any?, Any?, Any?, Any?>,
    onDismiss: Function0<Any?>,
    modifier: Modifier.Companion?,
    initialHour: Int,
    initialMinute: Int,
    timePickerTitle: String?,
    composer: Composer,
    changed: Int
) {
    val c = composer as Composer
    c.startRestartGroup(-826859587)
    // Each argument's slot is compared only when unknown in `changed`; the modifier slot is forced
    // static (0xc00).
    var dirty = if ((changed and 0xe) == 0) (if (c.changed(title)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (c.changedInstance(onAccept)) 32 else 16)
    }
    dirty = (if ((changed and 0x380) == 0) dirty or (if (c.changedInstance(onDismiss)) 256 else 128) else dirty) or 0xc00
    if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (c.changed(initialHour)) 16384 else 8192)
    }
    if ((0x70000 and changed) == 0) {
        dirty = dirty or (if (c.changed(initialMinute)) 131072 else 65536)
    }
    if ((0x380000 and changed) == 0) {
        dirty = dirty or (if (c.changed(timePickerTitle)) 1048576 else 524288)
    }
    val currentModifier: Modifier.Companion?
    if ((0x2db6db and dirty) == 599186 && c.skipping) {
        c.skipToGroupEnd()
        currentModifier = modifier
    } else {
        currentModifier = Modifier
        c.startReplaceGroup(-58681272)
        // The hour is clamped to 1..12 and the minute to 0..59 when first remembered; e.g. an
        // initial hour of 15 starts at 12 and 0 starts at 1. Later changes to the initial values
        // do not reset these states.
        val rememberedHour = c.rememberedValue()
        val empty = T0.l.a
        val hourState =
            (if (rememberedHour === empty) ud.a_2.c(initialHour.coerceIn(1, 12), c) else rememberedHour) as MutableIntState
        val rememberedMinute = A3.a_2.f(c, false, -58678774)
        val minuteState =
            (if (rememberedMinute === empty) ud.a_2.c(initialMinute.coerceIn(0, 59), c) else rememberedMinute) as MutableIntState
        // The title state is seeded once from timePickerTitle and may hold null.
        var rememberedTitle = A3.a_2.f(c, false, -58676233)
        if (rememberedTitle === empty) {
            rememberedTitle = mutableStateOf(timePickerTitle)
            c.updateRememberedValue(rememberedTitle)
        }
        val titleState = rememberedTitle as MutableState<*>
        c.endReplaceGroup()
        // (dirty shr 6) and 0xe moves the onDismiss slot from 0x380 into the first argument's slot
        // for the dialog call.
        qd.c_2.e(
            onDismiss, null,
            b1.e_2.e(-53079212, m0_2(onDismiss, title, onAccept, hourState, minuteState, titleState), c), c,
            ((dirty shr 6) and 0xe) or 0x180, 2
        )
    }
    val scope = c.endRestartGroup()
    if (scope != null) {
        scope.d = Vf.a_2(
            title, onAccept, onDismiss, currentModifier, initialHour, initialMinute, timePickerTitle, changed
        )
    }
}

/**
 * Shows an image inside a clipped box whose scale and X/Y offsets are Animatables. When zoomable,
 * pinch and drag go through a transformable state and a pointer handler adds double-tap zoom. Both
 * handlers get the screen size and an aspect-ratio state that the image state callback fills.
 */
fun ZoomableImage(
    modifier: Modifier?,
    request: ImageRequest?,
    contentDescription: String?,
    isZoomable: Boolean,
    minScale: Float,
    maxScale: Float,
    doubleTapScale: Float,
    onSizeChanged: I_2?,
    onState: li.c_2?,
    fillWidth: Boolean,
    composer: Composer,
    changed: Int
) {
    val c = composer as Composer
    c.startRestartGroup(-171557904)
    c.changed(fillWidth)
    c.startDefaults()
    val empty: Modifier = Modifier
    var zoomable = isZoomable
    var currentMinScale = minScale
    var currentMaxScale = maxScale
    var currentDoubleTapScale = doubleTapScale
    val sizeListener: I_2?
    val stateListener: li.c_2?
    val currentModifier: Modifier?
    if ((changed and 1) != 0 && !c.defaultsInvalid) {
        // Reusing stored defaults keeps the caller's modifier and both listeners along with the
        // passed scale values and zoom flag.
        c.skipToGroupEnd()
        currentModifier = modifier
        sizeListener = onSizeChanged
        stateListener = onState
    } else {
        sizeListener = I_2(22)
        stateListener = li.c_2(15)
        currentMaxScale = 3.0f
        currentDoubleTapScale = 2.5f
        currentModifier = empty
        currentMinScale = 1.0f
        zoomable = true
    }
    c.endDefaults()
    var rememberedScope = c.rememberedValue()
    val emptyValue = T0.l.a
    if (rememberedScope === emptyValue) {
        rememberedScope = T0.t_2.r(c)
        c.updateRememberedValue(rememberedScope)
    }
    val coroutineScope = rememberedScope as CoroutineScope
    val configuration = c.consume(AndroidCompositionLocals_androidKt.a) as Configuration
    c.startReplaceGroup(799677088)
    // Scale starts at 1 and both offsets at 0; as Animatables they can be animated by the gesture
    // handlers launched in coroutineScope.
    var rememberedScale = c.rememberedValue()
    if (rememberedScale === emptyValue) {
        rememberedScale = f0.e_2.a(1.0f)
        c.updateRememberedValue(rememberedScale)
    }
    val scale = rememberedScale as Animatable
    var rememberedOffsetX = A3.a_2.f(c, false, 799678560)
    if (rememberedOffsetX === emptyValue) {
        rememberedOffsetX = f0.e_2.a(0.0f)
        c.updateRememberedValue(rememberedOffsetX)
    }
    val offsetX = rememberedOffsetX as Animatable
    var rememberedOffsetY = A3.a_2.f(c, false, 799680032)
    if (rememberedOffsetY === emptyValue) {
        rememberedOffsetY = f0.e_2.a(0.0f)
        c.updateRememberedValue(rememberedOffsetY)
    }
    val offsetY = rememberedOffsetY as Animatable
    c.endReplaceGroup()
    val screenWidth = com.bumptech.glide.d_2.Y(configuration.screenWidthDp, c)
    val screenHeight = com.bumptech.glide.d_2.Y(configuration.screenHeightDp, c)
    c.startReplaceGroup(799685774)
    // The aspect-ratio state starts null and is handed to the image state callback and both
    // gesture handlers.
    var rememberedRatio = c.rememberedValue()
    if (rememberedRatio === emptyValue) {
        rememberedRatio = mutableStateOf(null)
        c.updateRememberedValue(rememberedRatio)
    }
    val ratioState = rememberedRatio as MutableState<*>
    c.endReplaceGroup()
    // The transform handler receives the scope, scale limits, both offsets, the screen width and
    // height from the configuration, and the ratio state.
    val transformableState = l0.m_2.u(
        app.animation.N_2(
            coroutineScope, scale, currentMinScale, currentMaxScale, offsetX, offsetY, screenWidth, screenHeight,
            ratioState
        ),
        c
    )
    c.startReplaceGroup(799731542)
    // The size callback is remembered once, so it keeps the sizeListener from the first
    // composition.
    var rememberedSizeCallback = c.rememberedValue()
    if (rememberedSizeCallback === emptyValue) {
        rememberedSizeCallback = p0.M_2(sizeListener, 13)
        c.updateRememberedValue(rememberedSizeCallback)
    }
    c.endReplaceGroup()
    var boxModifier = H1.B.o(currentModifier, rememberedSizeCallback as Function1<Any?, Any?>)
    // Double-tap handling keyed on Unit is added only when zoomable, with the current double-tap
    // scale and screen size.
    if (zoomable) {
        boxModifier = boxModifier.l(
            D1.M_2.b(
                empty, Unit,
                sf.S_2(
                    coroutineScope, scale, offsetX, offsetY, currentDoubleTapScale, screenWidth, screenHeight,
                    ratioState
                )
            )
        )
    }
    val clipped = n1.i_2.d(boxModifier)
    val boxPolicy = p0.p_2.d(Alignment.Center, false)
    val hash = java.lang.Long.hashCode(c.compositeKeyHashCode)
    val locals = c.currentCompositionLocalMap
    val materialized = j1.a_2.c(c, clipped)
    val constructor = J1.g_2.b
    c.startReusableNode()
    if (c.inserting) {
        c.createNode(constructor)
    } else {
        c.useNode()
    }
    T0.t_2.K(J1.g_2.f, c, boxPolicy)
    T0.t_2.K(J1.g_2.e, c, locals)
    T0.t_2.A(c, hash, J1.g_2.g)
    T0.t_2.G(c, J1.g_2.h)
    T0.t_2.K(J1.g_2.d, c, materialized)
    val fit = j_2.b
    // With fillWidth the image fills the width and its height follows the content; otherwise it
    // fills the whole box.
    val sizeModifier: Modifier = if (!fillWidth) Modifier.fillMaxSize() else empty
    val layerModifier = A_2.q(
        if (fillWidth) sizeModifier.l(empty.fillMaxWidth()) else sizeModifier,
        n0_2(scale, offsetX, offsetY, 1)
    )
    // The transformable gesture modifier is attached only when zoomable; otherwise the image keeps
    // its layer transform but ignores pinch and drag.
    val imageModifier = if (zoomable) layerModifier.l(l0.m_2.w(empty, transformableState)) else layerModifier
    c.startReplaceGroup(348018399)
    var rememberedStateCallback = c.rememberedValue()
    if (rememberedStateCallback === emptyValue) {
        rememberedStateCallback = a2_2(stateListener, ratioState, 17)
        c.updateRememberedValue(rememberedStateCallback)
    }
    c.endReplaceGroup()
    o6.n_2.b(
        request, contentDescription, imageModifier, null, null, rememberedStateCallback as Function1<Any?, Any?>, null, fit, c, 56,
        64376
    )
    c.endNode()
    val scope = c.endRestartGroup()
    if (scope != null) {
        scope.d = sf.O_2(
            currentModifier, request, contentDescription, zoomable, currentMinScale, currentMaxScale,
            currentDoubleTapScale, sizeListener, stateListener, fillWidth, changed
        )
    }
}

/**
 * Computes how far content may pan on each axis: half of the scaled content's overflow beyond the
 * viewport, never below zero. Example: width 100, height 200, ratio null, scale 2 gives (50, 100).
 * With ratio 2 the height is 50, scaled to 100, under 200, so the vertical result is 0.
 */
fun computeCardOffset(width: Float, height: Float, ratioState: MutableState<Float>, scale: Float): Pair<Float, Float> {
    // A null ratio keeps the viewport's own height as the content height; otherwise height is
    // width divided by ratio.
    val ratio = ratioState.value as Float?
    val size = if (ratio != null) Pair(width, width / ratio) else Pair(width, height)
    val scaledWidth = (size.first as Number).toFloat()
    // Height is multiplied by scale here, while width is multiplied in the next line, so both axes
    // use the same scale.
    val scaledHeight = (size.second as Number).toFloat() * scale
    val horizontalScroll = (scaledWidth * scale - width) / 2
    val verticalScroll = (scaledHeight - height) / 2
    // Negative overflow means the content is smaller than the viewport on that axis, so panning is
    // clamped to 0.
    val vertical = if (verticalScroll < 0.0f) 0.0f else verticalScroll
    val horizontal = if (horizontalScroll < 0.0f) 0.0f else horizontalScroll
    return Pair(horizontal, vertical)
}

/** Throws an exception if this value is less than zero. */
fun checkNonNegative(value: Long, name: String) {
    // Example: value -1 with name "count" throws IllegalArgumentException with "count (-1) must be
    // >= 0"; zero passes.
    require(value >= 0L) { "$name ($value) must be >= 0" }
}

/** Throws an exception when rounding was necessary. */
fun checkRoundingUnnecessary(condition: Boolean) {
    // A true condition returns normally; false throws ArithmeticException with a fixed message.
    if (!condition) {
        throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
    }
}

/** Throws an exception if these zoom thresholds are invalid. */
fun validateZoomLevels(minimumZoom: Float, mediumZoom: Float, maximumZoom: Float) {
    // The order is strict, so equal values fail: (1, 1, 3) throws IllegalArgumentException here
    // with the medium-zoom message.
    require(minimumZoom < mediumZoom) {
        "Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value"
    }

    // (1, 2, 2) passes the first check and throws here, because medium must be strictly below
    // maximum.
    require(mediumZoom < maximumZoom) {
        "Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value"
    }
}
