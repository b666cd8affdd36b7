/*
 * Draws one of three Compose layouts from a single class. Each constructor stores its arguments in
 * generic slots and fixes `variant`, and `invoke` casts those slots back to the types that
 * constructor stored. The same field holds different types in different variants: `first` is plan
 * data in variant 0, a `Density` in variant 1 and a height reference in variant 2. So the
 * constructor that stores a slot and the cast in `invoke` must change together. Variants 1 and 2
 * stack an icon background under an item whose modifier is built from an `Animatable`, the
 * caller's `Modifier` and the shared height and float states.
 */
package app.ui.composables

import H1.B
import P0.e4_2
import T0.j0_2
import U1.X
import Y1.z_2
import coach.chat.ui.ChatItem2
import coach.CoachChatViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import modifiers.ClickModifiers
import app.ui.utils.TextSizes
import h0.y_2
import app.healthconnect2.a2_2
import mealcard.MealItemCards
import app.misc.G0_2
import app.misc.k0_2
import app.misc.z0_2
import app.plan.banner.ObvaBexData
import theme.Dimens
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Ref
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

/**
 * Content of three AnimatedVisibility blocks sharing one class; [variant] picks the block:
 * 0 = plan sync card, 1 = chat item with a delete background, 2 = meal item with a delete background.
 */
class AnimatedContentLambda {
    /**
     * Picks the branch in `invoke`. The constructors set it only to 0, 1 or 2, and any value other
     * than 0 or 1 takes the `else` branch, which draws the variant 2 layout.
     */
    @JvmField val variant: Int
    /**
     * Plan data (`ObvaBexData`) in variant 0, a `Density` in variant 1, a `Ref.ObjectRef` in
     * variant 2.
     */
    @JvmField val first: Any
    /**
     * Prompt click callback in variant 0. In variants 1 and 2 it is the caller's `Modifier`,
     * appended after the `Animatable`-based modifier.
     */
    @JvmField val second: Any
    /**
     * Status text in variant 0, the `Animatable` in variant 1, the `Density` in variant 2.
     */
    @JvmField val third: Any
    /**
     * Detail text in variant 0, and the `MutableFloatState` in variants 1 and 2.
     */
    @JvmField val fourth: Any
    /**
     * Toggle callback in variant 0, the `ChatItem2` in variant 1, the `ComposeParams` in variant
     * 2.
     */
    @JvmField val fifth: Any
    /**
     * In variant 0 it adds the toggle box and a 35dp gap before the action, in variant 1 it picks
     * the card and title colors, and in variant 2 it adds the divider under the meal card.
     */
    @JvmField val flag: Boolean
    /**
     * Action label in variant 0, the `CoachChatViewModel` in variant 1, the `MealItem` in variant
     * 2.
     */
    @JvmField val sixth: Any
    /**
     * Action callback in variant 0, the height `MutableIntState` in variant 1, the `Animatable` in
     * variant 2.
     */
    @JvmField val seventh: Any

    /**
     * Plan card variant; arguments go into the slots in parameter order. The status text is shown
     * as given, while the branch choices in `invoke` read `status` from `data`, not from
     * `statusText`.
     */
    constructor(
        data: ObvaBexData,
        onPromptClick: () -> Unit,
        statusText: String,
        detailText: String,
        onToggle: (Boolean) -> Unit,
        flag: Boolean,
        actionLabel: String,
        onActionClick: () -> Unit
    ) {
        variant = 0
        first = data
        second = onPromptClick
        third = statusText
        fourth = detailText
        fifth = onToggle
        this.flag = flag
        sixth = actionLabel
        seventh = onActionClick
    }

    /**
     * Chat variant. Arguments are stored out of parameter order: `heightState` goes to `seventh`,
     * `animatable` to `third`, `chatItem` to `fifth` and `viewModel` to `sixth`, and the casts in
     * branch 1 rely on exactly this mapping.
     */
    constructor(
        density: Density,
        modifier: Modifier,
        flag: Boolean,
        heightState: MutableIntState,
        animatable: Animatable<*, *>,
        state: MutableFloatState,
        viewModel: CoachChatViewModel,
        chatItem: ChatItem2
    ) {
        variant = 1
        first = density
        second = modifier
        this.flag = flag
        seventh = heightState
        third = animatable
        fourth = state
        sixth = viewModel
        fifth = chatItem
    }

    /**
     * Meal variant, also stored out of order: `animatable` goes to `seventh`, `density` to
     * `third`, `params` to `fifth` and `item` to `sixth`, matching the casts in the `else` branch.
     */
    constructor(
        heightRef: Ref.ObjectRef<*>,
        modifier: Modifier,
        animatable: Animatable<*, *>,
        density: Density,
        state: MutableFloatState,
        item: MealItem,
        params: ComposeParams,
        flag: Boolean
    ) {
        variant = 2
        first = heightRef
        second = modifier
        seventh = animatable
        third = density
        fourth = state
        sixth = item
        fifth = params
        this.flag = flag
    }

    /**
     * scope is never read, and every branch returns Unit.
     */
    @Composable
    operator fun invoke(scope: Any?): Any? {
        val flag = this.flag
        // Used as the clip shape in variant 1 and as the background and divider shape in variant
        // 2.
        val shape = RectangleShape
        val emptyModifier = Modifier
        when (variant) {
            0 -> {
                val centerVertically = Alignment.CenterVertically
                val base = Modifier
                val fillWidth = base.fillMaxWidth()
                val screenPadding = Dimens.screenPadding
                // Card modifier: full width, `screenPadding` on both sides with `cardTopPadding`
                // on top, then a background color with 20dp rounded corners, and the result is
                // passed to `p0.d_2.F` with 18f and 14f.
                val cardModifier = p0.d_2.F(
                    y_2.g(
                        fillWidth.padding(start = screenPadding.dp, top = Dimens.cardTopPadding.dp, end = screenPadding.dp),
                        colorResource(2131101684),
                        RoundedCornerShape(20.dp)
                    ),
                    18f,
                    14f
                )
                val top = Arrangement.Top
                val start = Alignment.Start
                Column(cardModifier, verticalArrangement = top, horizontalAlignment = start) {
                // Read inside the `Column` so every row below shares one `data`. `showsPrompt`
                // chooses between the prompt row and the status row.
                val data = first as ObvaBexData
                val showsPrompt = data.showsPrompt
                val centerVerticallyRow = Alignment.CenterVertically
                val status = data.status
                val onPromptClick = second as () -> Unit
                // The prompt text has weight 1, so it takes whatever width the 8dp spacer and the
                // `G.n_2.A` call leave, wrapping to at most two lines.
                if (showsPrompt) {
                    val rowModifier = base.fillMaxWidth()
                    Row(rowModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = centerVertically) {
                        val promptText = stringResource(2132020870)
                        val weight = Modifier.weight(1.0f, true)
                        Text(promptText, weight, maxLines = 2, style = unnamed.k_2.g().copy(color = colorResource(2131099951), fontSize = TextSizes.scaledSp(16), textAlign = TextAlign.Start))
                        Spacer(base.width(8.dp))
                        G.n_2.A(onPromptClick)
                    }
                } else {
                    val rowModifier = base.fillMaxWidth()
                    val spaceBetween = Arrangement.SpaceBetween
                    Row(rowModifier, horizontalArrangement = spaceBetween, verticalAlignment = centerVertically) {
                        val weight = Modifier.weight(1.0f, true)
                        Column(weight, verticalArrangement = Arrangement.Center, horizontalAlignment = start) {
                            // `status` is compared with `==` and a constant, so a null status
                            // matches neither "error" nor "failed" and gets plain text. Only those
                            // two values add the icon, tinted with the same color as the text.
                            val isError = "error" == status
                            val statusText = third as String
                            if (!isError && "failed" != status) {
                                Text(statusText, base, maxLines = 2, style = unnamed.k_2.g().copy(color = colorResource(2131099951), fontSize = TextSizes.scaledSp(14), textAlign = TextAlign.Start))
                            } else {
                                Row(base, horizontalArrangement = Arrangement.Start, verticalAlignment = centerVerticallyRow) {
                                    val errorIcon = painterResource(2131233448)
                                    val tint = colorResource(2131099951)
                                    Image(errorIcon, null, colorFilter = q1.k_2(tint, 5))
                                    Spacer(base.width(5.dp))
                                    Text(statusText, base, maxLines = 2, style = unnamed.k_2.g().copy(color = colorResource(2131099951), fontSize = TextSizes.scaledSp(14), textAlign = TextAlign.Start))
                                }
                            }
                            // The detail line appears for every status except exactly "synced",
                            // including a null status.
                            if ("synced" != status) {
                                Spacer(base.height(2f.dp))
                                val detailModifier = base.fillMaxWidth(1.0f)
                                val detailStyle = unnamed.k_2.e().copy(color = colorResource(2131101686), fontSize = TextSizes.scaledSp(13), textAlign = TextAlign.Start)
                                Text(fourth as String, detailModifier, maxLines = 2, style = detailStyle)
                            }
                        }
                        Spacer(base.width(8.dp))
                        G.n_2.A(onPromptClick)
                    }
                }
                // Gap before the bottom row: 0dp when synced, otherwise 4dp if the prompt shows,
                // else 12dp. For example, status "failed" with `showsPrompt` false gives 12dp.
                val isSynced = status == "synced"
                val showsPromptNow = data.showsPrompt
                if (isSynced) {
                    Spacer(base.height(0f.dp))
                } else if (showsPromptNow) {
                    Spacer(base.height(4f.dp))
                } else {
                    Spacer(base.height(12f.dp))
                }
                val isChecked = data.isChecked
                val onToggle = fifth as (Boolean) -> Unit
                // With the prompt showing, the bottom row holds only `G.n_2.y(isChecked,
                // onToggle)`. Otherwise `flag` decides whether the `G.n_2.x` box and a 35dp gap
                // come before the action box built from `sixth` and `seventh`.
                if (showsPromptNow) {
                    val rowModifier = base.fillMaxWidth()
                    Row(rowModifier, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = centerVerticallyRow) {
                        G.n_2.y(isChecked, onToggle)
                    }
                } else {
                    val rowModifier = base.fillMaxWidth()
                    val bottomAlignment = Alignment.Bottom
                    Row(rowModifier, horizontalArrangement = Arrangement.Center, verticalAlignment = bottomAlignment) {
                        if (flag) {
                            Box(base, contentAlignment = Alignment.CenterEnd, propagateMinConstraints = false) {
                                G.n_2.x(isChecked, onToggle)
                            }
                            Spacer(base.width(35.dp))
                        }
                        Box(base, contentAlignment = Alignment.CenterStart, propagateMinConstraints = false) {
                            G.n_2.z(sixth as String, seventh as () -> Unit)
                        }
                    }
                }
                }
                return Unit
            }
                1 -> {
                    // Background and card are both children of this `TopStart` box, so the card is
                    // drawn over the background. The box modifier comes from `n1.i_2.c` with the
                    // rectangle shape.
                    val clipped = n1.i_2.c(emptyModifier, shape)
                    val topStart = Alignment.TopStart
                    Box(clipped, contentAlignment = topStart, propagateMinConstraints = false) {
                        val fillWidth = emptyModifier.fillMaxWidth()
                        val heightState = seventh as MutableIntState
                        // Reading `intValue` during composition makes this block recompose
                        // whenever `heightState` changes. The value is passed through `density.X`
                        // before becoming dp, so the background height follows it.
                        val heightPx = heightState.intValue
                        val density = first as Density
                        val sidePadding = 5f
                        // Insets the background by 5 on each side and 0 on top and bottom, with 10
                        // as the last argument.
                        val backgroundArea = p0.d_2.I(
                            fillWidth.height(density.X(heightPx).dp), sidePadding, 0.0f, sidePadding, 0.0f, 10
                        )
                        val backgroundColor = q1.r_2.f
                        val standardSpacing = 10f
                        val roundedBackground = y_2.g(backgroundArea, backgroundColor, RoundedCornerShape(standardSpacing.dp))
                        // `CenterEnd` puts the icon row at the right edge of the background, and
                        // the 25dp end padding keeps the icon off that edge.
                        Box(roundedBackground, contentAlignment = Alignment.CenterEnd, propagateMinConstraints = false) {
                            val iconRowModifier = G0_2.c(emptyModifier, 1.0f).padding(start = standardSpacing.dp, end = 25.dp)
                            val centerVertically = Alignment.CenterVertically
                            Row(iconRowModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = centerVertically) {
                                val iconModifier = n1.i_2.k(emptyModifier, 0.65f, 0.65f)
                                Image(painterResource(2131232314), "Eliminar", iconModifier)
                            }
                        }
                        // Full width, then the modifier that `Hi.r_2` builds from the
                        // `Animatable`, then the caller's `Modifier` appended through `l`.
                        val itemModifier = p0.d_2.z(emptyModifier.fillMaxWidth(), Hi.r_2(third as Animatable<*, *>, 1)).l(second as Modifier)
                        // Remembered once per composition slot
                        val onPositioned: (Any?) -> Unit = remember {
                            Al.i_2(fourth as MutableFloatState, heightState, 29)
                        }
                        val chatItem = fifth as ChatItem2
                        // The click handler comes from `Ei.x_2` with the view model and chat item,
                        // and is passed to `debouncedClickable` with 1000L. The card color, like
                        // the title color below, depends on `flag`.
                        val cardModifier = p0.d_2.F(
                            ClickModifiers.debouncedClickable(
                                y_2.g(
                                    B.o(itemModifier, onPositioned),
                                    if (flag) colorResource(2131100456)
                                    else colorResource(2131102124),
                                    RoundedCornerShape(8.dp)
                                ),
                                1000L,
                                Ei.x_2(sixth as CoachChatViewModel, chatItem, 8)
                            ),
                            standardSpacing,
                            12f
                        )
                        Box(cardModifier, contentAlignment = topStart, propagateMinConstraints = false) {
                            val title = chatItem.content.title
                            val fontSize = 14.sp
                            val fontWeight = FontWeight(590)
                            val fonts = arrayOf<z_2>(Font(2131296257))
                            // Both branches build the same family from one font resource, so
                            // `flag` does not change the font.
                            val fontFamily = if (flag) FontFamily(*fonts) else FontFamily(*fonts)
                            val colorGroupKey: Int
                            val colorRes: Int
                            // Each flag state has its own color resource.
                            if (flag) {
                                colorGroupKey = -558448859
                                colorRes = 2131100457
                            } else {
                                colorGroupKey = -558447020
                                colorRes = 2131099847
                            }
                            // The title is cut to one line; size 14sp and weight 590 are the same
                            // in both `flag` states.
                            Text(
                                title, color = colorResource(colorRes), fontSize = fontSize,
                                fontWeight = fontWeight, fontFamily = fontFamily, maxLines = 1
                            )
                        }
                    }
                    return Unit
                }
                else -> {
                    // The background is the first child and the meal column the second, so the
                    // column is drawn over the background.
                    val fillWidth = emptyModifier.fillMaxWidth()
                    Box(fillWidth, contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
                        val fillMaxWidth = Modifier.fillMaxSize()
                        val gapSize = 20f
                        // first must be an Ref.ObjectRef whose d holds a j0_2. Its value sets the background height
                        // and is read again on every composition.
                        val heightRef = first as Ref.ObjectRef<*>
                        // `element` is cast to `MutableIntState` and its `intValue` becomes dp
                        // directly, with no density conversion as in variant 1. For example, 120
                        // gives a 120.dp background.
                        val background = y_2.g(
                            fillMaxWidth.height(((heightRef.element as MutableIntState).intValue.toFloat()).dp), q1.r_2.f, shape
                        )
                        Box(background, contentAlignment = Alignment.CenterEnd, propagateMinConstraints = false) {
                            val iconRowModifier = G0_2.c(emptyModifier, 1.0f)
                            val centerVertically = Alignment.CenterVertically
                            Row(iconRowModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = centerVertically) {
                                // The icon is scaled to 0.65 on both axes and gets `zIndex` 1, so
                                // it draws above its siblings in this `Row`. The 20dp spacer after
                                // it keeps it off the right edge.
                                val iconModifier = n1.i_2.a(n1.i_2.k(emptyModifier, 0.65f, 0.65f).zIndex(1.0f), 1.0f)
                                Image(painterResource(2131232314), "", iconModifier)
                                Spacer(emptyModifier.width(gapSize.dp))
                            }
                        }
                        // The `Animatable`-based modifier from `Ei.G_2` plus the caller's
                        // `Modifier` goes to `B.o` together with the callback that
                        // `app.callbacks2.V_2` builds from `heightRef`, the `Density` and the
                        // float state, the same pairing variant 1 makes with `onPositioned`.
                        val itemModifier = B.o(
                            p0.d_2.z(emptyModifier, Ei.G_2(seventh as Animatable<*, *>, 9)).l(second as Modifier),
                            app.callbacks2.V_2(heightRef, third as Density, fourth as MutableFloatState, 8)
                        )
                        Column(itemModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                            val params = fifth as ComposeParams
                            // `menuSharedViewModel` and the current user state must be non-null
                            // here, or `!!` throws during composition. The cast on the next line
                            // throws if the state holds anything other than a `User`.
                            val menuSharedViewModel = params.menuSharedViewModel!!
                            val value = menuSharedViewModel.userState.value!!
                            val user = value as User
                            val item = sixth as MealItem
                            val onItemClick = a2_2(params, item, 11)
                            // When true, the meal card gets a 20dp full-width colored box under it
                            // as a divider.
                            val showsDivider = this@AnimatedContentLambda.flag
                            MealItemCards.mealItemCard(item, user, showsDivider, onItemClick)
                            if (showsDivider) {
                                Box(
                                    y_2.g(emptyModifier.fillMaxWidth().height(gapSize.dp), colorResource(2131101878), shape)
                                )
                            }
                        }
                    }
                    return Unit
                }
            }
        }
    }
