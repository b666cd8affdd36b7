/*
 * Holds six composable bodies behind one Function3, picked by kind, with the captured values held
 * in primary, flag and secondary and cast per kind inside invoke. Each call gets its composer and
 * change bits from invoke's second and third arguments; kinds 3 and 4 also take a close callback
 * as the first argument. The bodies draw, in turn: a progress banner, animated banner content in a
 * rounded shape, a labelled switch, plan-ending action buttons, a shopping list banner, and an
 * image card. Kinds 3 and 4 keep their sheet action in the composition, keyed on the sheet state.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.progress.widgets

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.components.SwitchWithLabel
import app.plans.ActionButtons
import app.progress.banners.AnimatedBannerContent
import app.progress.dialogs.SheetActionLambda
import app.progress.dialogs.SheetListActionLambda
import app.progress.plan.PlanEndingState
import app.progress.state.ProgressActionLambda
import app.progress.state.ProgressSheetState
import app.nutrition.progress.ProgressTrackerViewModel
import app.shopping.ShoppingListBanner
import app.ui.text.resolveString
import app.ui.theme.resolveColor
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerUiState
import coil.request.ImageRequest

/**
 * Several small composable lambdas sharing one class; [kind] selects which body runs.
 */
class ProgressTrackerSlotLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Kinds 0 through 4 each have their own branch in invoke; any other value runs the image card.
     */
    @JvmField
    val kind: Int

    /**
     * Per kind: a State holding ProgressTrackerUiState (0), a Context (1), the first switch
     * callback (2), a PlanEndingState (3), a ProgressSheetState (4), otherwise ComposeParams. A
     * mismatch throws ClassCastException when invoke casts it.
     */
    @JvmField
    val primary: Any?

    @JvmField
    val flag: Boolean

    /**
     * Per kind: a nullable ProgressTrackerViewModel (0), the dismiss callback (1), the second
     * switch callback (2), the ProgressSheetState (3), a SnapshotStateList (4), otherwise a list
     * of Recipe read only when flag is set.
     */
    @JvmField
    val secondary: Any?

    constructor(primary: Any?, flag: Boolean, secondary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.flag = flag
        this.secondary = secondary
    }

    /**
     * Stores the same four fields as the other constructor; only the parameter order differs.
     */
    constructor(flag: Boolean, primary: Any?, secondary: Any?, kind: Int) {
        this.kind = kind
        this.flag = flag
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Only kinds 3 and 4 read receiver. Kind 1 never reads changedArg. Every path ends by
     * returning Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Nothing changed and the composer may skip this group.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Reading the State's value during composition ties this body to later changes
                    // of that state. The banner receives the negation of
                    // isHealthConnectBannerShow.
                    val showBanner =
                        !((primary as State<*>).value as ProgressTrackerUiState).isHealthConnectBannerShow
                    // The action lambda is built anew on each run of this body; unlike kinds 3 and
                    // 4, it is not remembered.
                    val viewModel = secondary as ProgressTrackerViewModel?
                    ProgressBanner(
                        2132020283, showBanner, 0.0f, 0.0f, ProgressActionLambda(viewModel, 5), flag,
                        composer, 0, 12
                    )
                }
            }

            1 -> {
                // This body has no skip test, so it composes on every call whatever the change
                // bits are.
                val composer = composerArg as Composer
                // The Int overload takes a percentage, so each corner is 24% of the shorter side.
                val shape = RoundedCornerShape(24)
                val onDismiss = secondary as Function0<Unit>
                val isVisible = flag
                val context = primary as Context
                // The visibility flag, context and dismiss callback are captured in
                // AnimatedBannerContent, which goes in, together with the composer, as the content
                // argument.
                com.bumptech.glide.d_2.g(
                    null, false, 0.0f, 0.0f, shape, 2,
                    b1.e_2.e(2033837183, AnimatedBannerContent(isVisible, context, onDismiss), composer),
                    composer, 1769472, 15
                )
            }

            2 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Same skip test as kind 0.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // flag is the switch value; primary and secondary are passed as the two
                    // callbacks, in that order.
                    SwitchWithLabel(
                        null, flag, primary as Function0<Unit>, secondary as Function0<Unit>, composer, 384
                    )
                }
            }

            3 -> {
                val onCloseWithAnimation = receiver as Function0<Unit>
                val composer = composerArg as Composer
                var changed = (changedArg as Number).toInt()
                // When the caller left the callback's change bits unset, they are filled in from
                // changedInstance: 4 if the instance differs from the last call, 2 if it does not.
                if ((changed and 0xe) == 0) {
                    changed = changed or (if (composer.changedInstance(onCloseWithAnimation)) 4 else 2)
                }
                // Bit value 4 falls outside the 0x5b mask. So a changed callback leaves bit 2
                // clear, the masked value cannot be 18, and the body always runs. An unchanged
                // callback (2) plus 16 gives 18 and allows a skip.
                if ((changed and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val daysLeft = (primary as PlanEndingState).daysLeft
                    composer.startReplaceGroup(1471308357)
                    val sheetState = secondary as ProgressSheetState
                    val sheetStateChanged = composer.changed(sheetState)
                    // The stored action is reused until sheetState differs from the previous call
                    // or nothing was stored yet. ActionButtons therefore gets the same lambda
                    // instance across recompositions.
                    var action = composer.rememberedValue()
                    if (sheetStateChanged || action === Composer.Empty) {
                        action = SheetActionLambda(12, sheetState)
                        composer.updateRememberedValue(action)
                    }
                    val onAction = action as Function0<Unit>
                    composer.endReplaceGroup()
                    // Moves the callback's change bits from 0xe up to 0xe000, the slot of
                    // ActionButtons' fifth argument; for example, 2 becomes 0x2000.
                    ActionButtons(
                        daysLeft, null, flag, onAction, onCloseWithAnimation, composer,
                        (changed shl 12) and 0xe000
                    )
                }
            }

            // Same pattern as kind 3, but primary is the sheet state and secondary is the item
            // list. The list is read only when the action is rebuilt.
            4 -> {
                val onCloseWithAnimation = receiver as Function0<Unit>
                val composer = composerArg as Composer
                var changed = (changedArg as Number).toInt()
                if ((changed and 0xe) == 0) {
                    changed = changed or (if (composer.changedInstance(onCloseWithAnimation)) 4 else 2)
                }
                if ((changed and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(1471233443)
                    val sheetState = primary as ProgressSheetState
                    val sheetStateChanged = composer.changed(sheetState)
                    var action = composer.rememberedValue()
                    if (sheetStateChanged || action === Composer.Empty) {
                        val itemList = secondary as SnapshotStateList<*>
                        action = SheetListActionLambda(itemList, sheetState, 8)
                        composer.updateRememberedValue(action)
                    }
                    val onPrimaryAction = action as Function0<Unit>
                    composer.endReplaceGroup()
                    // Shifting by 9 places the callback bits at 0x1c00, the slot of
                    // ShoppingListBanner's fourth argument.
                    ShoppingListBanner(
                        null, flag, onPrimaryAction, onCloseWithAnimation, composer,
                        (changed shl 9) and 0x1c00
                    )
                }
            }

            else -> {
                // Any kind outside 0 to 4 ends here. It draws a card clipped to, and bordered
                // with, a 12 dp rounded shape.
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val cornerRadius = 12.dp
                    val cardModifier = Modifier.fillMaxSize()
                        .clip(RoundedCornerShape(cornerRadius))
                        .border(3.dp, resolveColor(composer, 2131102123), RoundedCornerShape(cornerRadius))
                    Box(cardModifier) {
                        val rechangeViewModel = (primary as ComposeParams).rechangeViewModel
                        // A null rechangeViewModel gives a null bitmap, which routes the card to
                        // the picture-URL branch.
                        val bitmap = rechangeViewModel?.bitmap
                        val contentScale = H1.j_2.a
                        val showsRecipePicture = flag
                        // The bitmap is used only when flag is false. With flag true, the recipe
                        // picture is loaded even when a bitmap exists.
                        if (bitmap != null && !showsRecipePicture) {
                            // The two branches use different replace-group keys, so their slots
                            // stay apart when the choice flips between recompositions.
                            composer.startReplaceGroup(57115196)
                            val context = composer.consume(LocalContext)
                            val request = ImageRequest.Builder(context)
                            request.data(bitmap)
                            request.crossfade(true)
                            o6.n_2.c(
                                request.build(), resolveString(composer, 2132018260),
                                Modifier.fillMaxSize()
                                    .background(resolveColor(composer, 2131102123), RoundedCornerShape(cornerRadius))
                                    .clip(RoundedCornerShape(cornerRadius)),
                                contentScale, null, composer, 1572872, 4024
                            )
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(57799676)
                            // This value stays as initialised unless flag is set and the first
                            // recipe has a non-null pictureUrl.
                            var pictureUrl = ""
                            if (showsRecipePicture) {
                                // first() throws NoSuchElementException on an empty list, so with
                                // flag set, secondary must contain at least one Recipe.
                                val recipe = (secondary as List<*>).first() as Recipe
                                val recipePictureUrl = recipe.pictureUrl
                                if (recipePictureUrl != null) {
                                    pictureUrl = recipePictureUrl
                                }
                            }
                            val context = composer.consume(LocalContext)
                            val request = ImageRequest.Builder(context)
                            request.data(pictureUrl)
                            request.crossfade(true)
                            o6.n_2.c(
                                request.build(), resolveString(composer, 2132018260),
                                Modifier.fillMaxSize()
                                    .background(resolveColor(composer, 2131102123), RoundedCornerShape(cornerRadius))
                                    .clip(RoundedCornerShape(cornerRadius)),
                                contentScale, null, composer, 1572872, 4024
                            )
                            composer.endReplaceGroup()
                        }
                    }
                }
            }
        }
        return Unit
    }
}
