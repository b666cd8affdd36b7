/*
 * Holds static helpers in one companion object, in two kinds: plain utilities (argument checks,
 * entry filtering, collection union, parcel writing, rectangle conversion, a least squares
 * polynomial fit) and composable UI pieces written directly against the Composer group API. Most
 * composables follow one sequence: start a restart group, fold the caller's changed bits and the
 * composer's change checks into a dirty mask, skip when nothing tracked differs, remember lambdas
 * keyed on changed slots, emit layout nodes, then end the group and hand the scope a restart block
 * carrying the resolved arguments. Every startRestartGroup, startReplaceGroup and
 * startReusableNode must be matched in the same order by its end call, including on early returns,
 * or slot positions drift. polyFitLeastSquares uses dot, and the check helpers use assertFail.
 * EmojiPicker uses createFailure to mark a parse that threw, and Scrollbar converts its sizes
 * through dpToPx.
 */
@file:Suppress("UNCHECKED_CAST")
@file:OptIn(InternalComposeApi::class)

package com.bumptech.glide

import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.derivedStateOf
import activityresult.ResultHelpers
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.compose.ui.platform.LocalContext
import animation.Animatable
import animation.AnimationSpec
import animation.Easings
import animation.Specs
import backevents.BackEvents
import backhandling.BackHandlers
import basictext.BasicTexts
import basictext.TextOptions
import callbacks.LauncherResultBlock
import checks.Checks
import coachlambdas.ClickBlock
import coachmodels.ReplyHandler
import coachmodels.ReplyItem
import coach.ReplyClickBlock
import colors.ColorResources
import com.facebook.appevents.SpUnits
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.core.bases.ModifierHelpers
import com.dalrivo.technologies.Draleto.refactor.core.bases.compose.trackVisibility
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.ProcessingLevel
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dataclass.ProfileUIState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.BackClickBlock
import composables.CallbackBlock
import composables.ContentBlock
import composables.ReplyRowRestart
import composables.RestartBlock
import composables.SheetContentBlock
import contracts.Contracts
import counters.DoubleCounterEffect
import counters.DoubleCounterRestart
import counters.IntCounterEffect
import counters.IntCounterRestart
import drawmods.DrawModifiers
import effects.AnimationFinishedElement
import emoji.EmojiGroup
import emoji.ScrollToTopEffect
import emojisheet.ContentLambdas
import emojisheet.EmojiPickerEmptyRestart
import entries.EmptyEntry
import entries.Entry
import flowhelpers.FlowHelpers
import fonts.FontResources
import fontstyle.FontFamily
import fontstyle.FontWeight
import foodquality.BackHandlerBlock
import foodquality.FoodComparator
import foodquality.QualityLambdas
import foodquality.QualitySheetRestart
import foodquality.ScrollConnection
import foodquality.SectionTitleRestart
import foodquality.SheetVisibilityEffect
import foundation.Foundation
import foundation.ScrollState
import geometry.Rect
import gestures.Orientation
import graphics.Color
import graphics.ColorTint
import graphics.GradientBrush
import graphics.RectangleShapes
import graphics.Shape
import groupoutlines.GroupOutlines
import headerlambdas.BackButtonContent
import headerui.HeaderRestart
import helpers.UiHelpers
import kotlinx.coroutines.CoroutineScope
import lambdas.ComposableLambda
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.Boxes
import layout.Columns
import layout.LayoutScopes
import layout.Paddings
import layout.RowScopeWeights
import layout.Rows
import layout.Sizes
import layout.VerticalAlignModifier
import layout.WindowInsetsHolder
import lazylist.LazyStates
import markdown.Markdown
import material.BottomSheets
import material.CardContentBlock
import material.Cards
import material.ShapeLocals
import material.ShapeSet
import material.Texts
import menulambdas.MenuRestart
import menus.DropdownContent
import menus.DropdownRestart
import menus.FragmentResults
import menus.MenuContent
import menus.ScopeBlock
import menus.ScrollIndicatorEffect
import menus.ScrollbarDrawBlock
import menus.ScrollbarRestart
import nestedscroll.NestedScrolls
import node.NodeSetters
import nodeoutlines.NodeOutlines
import org.json.JSONArray
import pager.PagerLayoutCache
import pager.PagerState
import painters.PainterResources
import planevents.PlanEvent
import platform.CompositionLocals
import popup.PopupProperties
import popups.Popups
import profilecallbacks.BackNavigationBlock
import profilesettings.ParamsBlock
import profilesettings.SettingsRows
import progress.ProgressRestartBlock
import qualitymodels.QualityFood
import qualitymodels.QualityState
import ranges.RangeLevel
import rememberoutlines.RememberOutlines
import result.Failure
import richtext.RichTexts
import runtime.ComposerCompanion
import runtime.Effects
import scoreui.QualitySummary
import settings.EmojiPickerRestart
import settings.FragmentResultBlock
import settings.TextLayoutBlock
import shape.RoundedCorners
import shapes.ShapePath
import sheetcallbacks.ToggleBlock
import sheetlambdas.DismissBlock
import spacing.Spacers
import statehelpers.StateHelpers
import stateoutlines.StateOutlines
import status.RangeStatus
import strings.StringResources
import tabs.AppTab
import textalign.TextAlign
import textcomponents.AutoSizeStyle
import textcomponents.AutoSizeTextRestart
import textcomponents.Clickables
import textcomponents.NoIndicationFactory
import textcomponents.ShimmerContentBlock
import textcomponents.ShimmerRestart
import textstyle.TextStyle
import textui.OverflowFlagBlock
import theme.AssetReader
import theme.DarkPalette
import theme.Dimensions
import theme.LauncherHandle
import theme.LauncherRef
import theme.LightPalette
import ui.Alignment
import ui.BaseModifier
import ui.Composed
import ui.Modifier
import units.Density
import units.DpOffsets
import units.IntRect
import units.TextUnits
import theme.AppTextStyles
import values.EntryList
import visibility.AnimatedVisibilities
import visibility.Transitions
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

abstract class ComposeUtils {
    companion object {
        @JvmStatic
        fun getMessagingPreferences(context: Context): SharedPreferences {
            // applicationContext can be null on some Context objects, so the call falls back to
            // the given context rather than failing.
            val applicationContext = context.applicationContext
            // Mode 0 is Context.MODE_PRIVATE; because the name is fixed, every caller of this
            // method reads and writes one shared preferences file.
            return (applicationContext ?: context).getSharedPreferences("com.google.firebase.messaging", 0)
        }

        @JvmStatic
        fun checkArgument(condition: Boolean, message: String, vararg args: Any?) {
            if (!condition) {
                assertFail(message, *args)
            }
        }

        @JvmStatic
        fun checkNotNull(value: Any?, message: String, vararg args: Any?) {
            if (value == null) {
                assertFail(message, *args)
            }
        }

        @JvmStatic
        fun filterNonNull(list: ArrayList<*>): EntryList {
            val result = EntryList()
            for (item in list) {
                val entry = item as Entry?
                if (entry != null && entry !== EmptyEntry.instance) {
                    result.add(item)
                }
            }
            return result
        }

        @JvmStatic
        fun rememberLayoutCache(pagerState: PagerState, orientation: Orientation, composer: Composer, changed: Int): PagerLayoutCache {
            // Reads pagerState's 3-bit slot (bits 1 to 3) of changed. Slot 0 gives 0 xor 6 = 6 >
            // 4, so the composer is asked. Slot 2 gives 4, which fails both tests, so the cache is
            // kept. Slot 4 skips the composer query, and 4 and 6 == 4 makes it invalid. Slot 6
            // gives 0 and then 6, so it is kept as well.
            val invalid = ((changed and 0xe) xor 6) > 4 && (composer as Composer).changed(pagerState) || (changed and 6) == 4
            val composerImpl = composer as Composer
            var value = composerImpl.rememberedValue()
            // ComposerCompanion.empty marks a slot that has never been written, so the first
            // composition always creates the cache.
            if (invalid || value === ComposerCompanion.empty) {
                value = PagerLayoutCache(pagerState, orientation)
                composerImpl.updateRememberedValue(value)
            }
            return value as PagerLayoutCache
        }

        @JvmStatic
        fun polyFitLeastSquares(x: FloatArray, y: FloatArray, sampleCount: Int, coefficients: FloatArray) {
            if (sampleCount == 0) {
                // With no samples there is nothing to fit, and size would still be 1, so the call
                // is rejected before any array is built.
                Checks.throwIllegalArgument("At least one point must be provided")
            }
            // The degree is capped at 2 and lowered to sampleCount − 1 so the system is never
            // underdetermined: one point fits a constant, two fit a line, three or more fit a
            // quadratic.
            var degree = 2
            if (2 >= sampleCount) {
                degree = sampleCount - 1
            }
            val size = degree + 1
            // Row i of a holds x[h]^i for every sample h, built by multiplying the previous row by
            // x[h]; row 0 is all ones for the constant term.
            val a = Array(size) { FloatArray(sampleCount) }
            for (h in 0 until sampleCount) {
                a[0][h] = 1.0f
                for (i in 1 until size) {
                    a[i][h] = a[i - 1][h] * x[h]
                }
            }
            val q = Array(size) { FloatArray(sampleCount) }
            val r = Array(size) { FloatArray(size) }
            // For each column j, q[j] starts as a copy of a[j] and is then made orthogonal to all
            // earlier q rows and normalised, which yields the orthonormal Q used in back
            // substitution.
            for (j in 0 until size) {
                val qj = q[j]
                a[j].copyInto(qj, 0, 0, sampleCount)
                // Each projection uses the partly reduced q[j] (the modified Gram-Schmidt form),
                // so later subtractions see the result of earlier ones; the order of h matters for
                // rounding.
                for (h in 0 until j) {
                    val qh = q[h]
                    val dotValue = dot(qj, qh)
                    for (i in 0 until sampleCount) {
                        qj[i] -= qh[i] * dotValue
                    }
                }
                // The norm is floored at 1e-6 so repeated x values, which make a column dependent,
                // don't divide by zero; the fit for that power then becomes unreliable instead of
                // producing NaN.
                var norm = Math.sqrt(dot(qj, qj).toDouble()).toFloat()
                if (norm < 1e-06f) {
                    norm = 1e-06f
                }
                val inverseNorm = 1.0f / norm
                for (i in 0 until sampleCount) {
                    qj[i] *= inverseNorm
                }
                val rj = r[j]
                // Row j of r is zero left of the diagonal and holds q[j]·a[i] from the diagonal
                // on, giving the upper triangular R with A = Q·R.
                for (i in 0 until size) {
                    rj[i] = if (i < j) 0.0f else dot(qj, a[i])
                }
            }
            // Back substitution over the upper triangular matrix
            for (i in degree downTo 0) {
                // Starts from q[i]·y, the i-th entry of Qᵀy, before subtracting the terms for
                // coefficients already solved.
                var value = dot(q[i], y)
                val ri = r[i]
                val next = i + 1
                // When i is the last index (degree) there are no later coefficients, so the loop
                // is bypassed; otherwise j runs from degree down to i + 1, subtracting
                // r[i][j]·c[j].
                if (next <= degree) {
                    var j = degree
                    while (true) {
                        value -= ri[j] * coefficients[j]
                        if (j == next) {
                            break
                        }
                        j--
                    }
                }
                // Divides by the diagonal entry; it is positive but can be as small as the 1e-6
                // norm floor when columns are nearly dependent, which can make the coefficient
                // very large.
                coefficients[i] = value / ri[i]
            }
        }

        @JvmStatic
        fun rememberLauncherHandle(composer: Composer): LauncherHandle {
            val composerImpl = composer as Composer
            composerImpl.startReplaceGroup(-790958332)
            val context = composerImpl.consume(LocalContext) as Context
            // The contract is created on every composition and is passed straight to
            // rememberLauncher.
            val contract = Contracts.pickContract()
            composerImpl.startReplaceGroup(-1551071962)
            composerImpl.startReplaceGroup(-1355505270)
            // The LauncherRef is remembered before the launcher exists so that the result callback
            // (LauncherResultBlock) can hold the same ref it is stored in.
            var ref = composerImpl.rememberedValue()
            val empty = ComposerCompanion.empty
            if (ref === empty) {
                val newRef = LauncherRef()
                ref = newRef
                // The launcher starts as null; it is assigned right after this group closes, in
                // the same composition.
                newRef.launcher = null
                composerImpl.updateRememberedValue(ref)
            }
            val launcherRef = ref as LauncherRef
            composerImpl.endReplaceGroup()
            // Reassigned on every composition, so the handle, which holds the ref and not the
            // launcher, always reaches the launcher from the latest composition.
            launcherRef.launcher = ResultHelpers.rememberLauncher(contract, LauncherResultBlock(launcherRef, 13), composerImpl, 8)
            // The handle is remembered without keys; later changes of Context do not rebuild it,
            // and the context captured at first composition stays in use.
            var handle = GroupOutlines.endGroupAndRemember(composerImpl, false, 525501910)
            if (handle === empty) {
                handle = LauncherHandle(context, launcherRef)
                composerImpl.updateRememberedValue(handle)
            }
            // The two endReplaceGroup calls that follow close the remaining open groups; removing
            // either one would unbalance the composer's group stack.
            val result = handle as LauncherHandle
            composerImpl.endReplaceGroup()
            composerImpl.endReplaceGroup()
            return result
        }

        @JvmStatic
        fun roundToIntRect(rect: Rect): IntRect {
            return IntRect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom))
        }

        @JvmStatic
        fun animationFinishedListener(modifier: Modifier, enabled: Boolean, onAnimationFinished: () -> Unit): Modifier {
            return Composed.composed(modifier, AnimationFinishedElement(enabled, onAnimationFinished, 1))
        }

        @JvmStatic
        fun pxToDp(composer: Composer, px: Int): Float {
            val composerImpl = composer as Composer
            composerImpl.startReplaceGroup(1747001372)
            val dp = (composerImpl.consume(CompositionLocals.localDensity) as Density).toDp(px)
            composerImpl.endReplaceGroup()
            return dp
        }

        @JvmStatic
        fun toRangeStatus(level: RangeLevel): RangeStatus {
            // Maps by ordinal, so the order of RangeLevel's constants is part of the contract: the
            // first maps to IN_RANGE, the second to HIGH and the third to TOO_HIGH. Reordering or
            // adding constants changes or breaks the mapping, and any further ordinal throws
            // NoWhenBranchMatchedException.
            return when (level.ordinal) {
                0 -> RangeStatus.IN_RANGE
                1 -> RangeStatus.HIGH
                2 -> RangeStatus.TOO_HIGH
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun dpToPx(dp: Float, composer: Composer): Float {
            val composerImpl = composer as Composer
            composerImpl.startReplaceGroup(1494838265)
            val px = (composerImpl.consume(CompositionLocals.localDensity) as Density).toPx(dp)
            composerImpl.endReplaceGroup()
            return px
        }

        @JvmStatic
        fun AutoSizeText(
            text: String,
            style: AutoSizeStyle,
            modifier: Modifier?,
            color: Long,
            fontFamily: FontFamily?,
            letterSpacing: Long,
            lineHeight: Long,
            overflow: Int,
            softWrap: Boolean,
            maxLines: Int,
            textStyle: TextStyle?,
            shrinkEnabled: Boolean,
            composer: Composer,
            changed: Int,
            changed1: Int,
            defaults: Int
        ) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(1659879065)
            // Each parameter gets a 3-bit slot: when the caller left it at 0 the composer is
            // asked, writing 4 for changed and 2 for the same; a nonzero caller slot is trusted as
            // given. For text this fills bits 1 to 3.
            var dirty = if ((changed and 0xe) == 0) {
                (if (composerImpl.changed(text)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.changed(style)) 32 else 16)
            }
            // Bit 4 of defaults means modifier was omitted; its slot is then forced to 0x180
            // (value 3 in bits 7 to 9) without asking the composer.
            val modifierDefault = defaults and 4
            var modifierValue = modifier
            if (modifierDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.changed(modifier)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composerImpl.changed(color)) 2048 else 1024)
            }
            // Parameters without a default bit and without a composer check (letterSpacing,
            // lineHeight and similar) get fixed slot values ORed in here, so they never count as
            // different.
            var dirtyWithDefaults = 0x36000 or dirty
            val fontFamilyDefault = defaults and 0x40
            var fontFamilyValue = fontFamily
            if (fontFamilyDefault != 0) {
                dirtyWithDefaults = 0x1b6000 or dirty
            } else if ((changed and 0x380000) == 0) {
                dirtyWithDefaults = dirtyWithDefaults or (if (composerImpl.changed(fontFamily)) 1048576 else 524288)
            }
            // 0x36c00000 fills the slots of later parameters with fixed values in the same way,
            // leaving only text, style, modifier, color and fontFamily compared in the first word.
            val dirty0 = dirtyWithDefaults or 0x36c00000
            // changed1 carries the slots for the parameters after the tenth; overflow, maxLines
            // and shrinkEnabled are compared or defaulted in the same 3-bit pattern.
            var dirty1 = changed1 or 6
            val overflowDefault = defaults and 0x800
            if (overflowDefault != 0) {
                dirty1 = changed1 or 0x36
            } else if ((changed1 and 0x70) == 0) {
                dirty1 = dirty1 or (if (composerImpl.changed(overflow)) 32 else 16)
            }
            var dirty2 = dirty1 or 0x180
            val maxLinesDefault = defaults and 0x2000
            if (maxLinesDefault != 0) {
                dirty2 = dirty1 or 0xd80
            } else if ((changed1 and 0x1c00) == 0) {
                dirty2 = dirty2 or (if (composerImpl.changed(maxLines)) 2048 else 1024)
            }
            val shrinkDefault = defaults and 0x8000
            var dirty3 = dirty2 or 0x2000
            if (shrinkDefault != 0) {
                dirty3 = dirty2 or 0x32000
            } else if ((changed1 and 0x70000) == 0) {
                dirty3 = dirty3 or (if (composerImpl.changed(shrinkEnabled)) 131072 else 65536)
            }
            var letterSpacingValue = letterSpacing
            var lineHeightValue = lineHeight
            var overflowValue = overflow
            var softWrapValue = softWrap
            var maxLinesValue = maxLines
            var shrinkValue = shrinkEnabled
            val textStyleValue: TextStyle?
            if ((dirty0 and 0x5b6db6db) == 306783378 && (dirty3 and 0x5b6db) == 74898 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
                textStyleValue = textStyle
            } else {
                composerImpl.startDefaults()
                val dirty4: Int
                // Bit 0 of changed, while the defaults are still valid, means the previous
                // composition already resolved the defaults, so the caller's values are used as
                // passed.
                if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
                    composerImpl.skipToGroupEnd()
                    textStyleValue = textStyle
                    dirty4 = dirty3 and 0xe000.inv()
                } else {
                    // In this branch letterSpacing, lineHeight, softWrap and textStyle are
                    // replaced on every pass (unspecified, unspecified, true and LocalTextStyle),
                    // whereas modifier, fontFamily, overflow, maxLines and shrinkEnabled are
                    // replaced only when their default bit is set.
                    if (modifierDefault != 0) {
                        modifierValue = BaseModifier.instance
                    }
                    if (fontFamilyDefault != 0) {
                        fontFamilyValue = null
                    }
                    letterSpacingValue = TextUnits.unspecified
                    if (overflowDefault != 0) {
                        overflowValue = 1
                    }
                    if (maxLinesDefault != 0) {
                        maxLinesValue = Int.MAX_VALUE
                    }
                    textStyleValue = composerImpl.consume(Texts.localTextStyle) as TextStyle
                    dirty4 = dirty3 and 0xe000.inv()
                    softWrapValue = true
                    lineHeightValue = letterSpacingValue
                    if (shrinkDefault != 0) {
                        shrinkValue = false
                    }
                }
                // The starting size is taken from style.fontSize only when the state is first
                // created; a later change of style does not reset a size that the layout block has
                // already changed.
                val remembered = RememberOutlines.startAndGetRemembered(501106909, composerImpl)
                val empty = ComposerCompanion.empty
                val fontSizeState = (if (remembered === empty) {
                    StateHelpers.rememberFloatState(TextUnits.valueOf(style.fontSize), composerImpl)
                } else {
                    remembered
                }) as MutableFloatState
                var overflowState = GroupOutlines.endGroupAndRemember(composerImpl, false, 501109478)
                if (overflowState === empty) {
                    // The overflow flag starts false and lives in the same remembered chain as the
                    // font size state, so both survive recomposition together.
                    overflowState = Effects.mutableStateOf(false)
                    composerImpl.updateRememberedValue(overflowState)
                }
                val overflowed = overflowState as MutableState<*>
                composerImpl.endReplaceGroup()
                // 4294967296L is the packed sp unit type
                val fontSize = SpUnits.pack(4294967296L, fontSizeState.getFloatValue())
                // The draw block is remembered without keys; it only needs the overflow state
                // object, which never changes identity.
                composerImpl.startReplaceGroup(501154918)
                var drawBlock = composerImpl.rememberedValue()
                if (drawBlock === empty) {
                    drawBlock = OverflowFlagBlock(overflowed, 15)
                    composerImpl.updateRememberedValue(drawBlock)
                }
                val onDraw = drawBlock as (Any?) -> Unit
                composerImpl.endReplaceGroup()
                // drawWithContent attaches the draw block to the resolved modifier, so every
                // drawing pass of the text runs through it.
                val drawnModifier = DrawModifiers.drawWithContent(modifierValue, onDraw)
                composerImpl.startReplaceGroup(501126349)
                // 131072 in bits 16 to 18 is the "different" value of shrinkEnabled's slot and 32
                // in bits 4 to 6 is style's; a change in either rebuilds the layout block so it
                // doesn't keep a stale shrink flag or base style.
                val invalid = (dirty4 and 0x70000) == 131072 || (dirty0 and 0x70) == 32
                var layoutBlock = composerImpl.rememberedValue()
                if (invalid || layoutBlock === empty) {
                    // The block gets fontSizeState, so its writes to the size state drive the size
                    // passed to Text on the next composition.
                    layoutBlock = TextLayoutBlock(shrinkValue, style, overflowed, fontSizeState, 6)
                    composerImpl.updateRememberedValue(layoutBlock)
                }
                val onTextLayout = layoutBlock as (Any?) -> Unit
                composerImpl.endReplaceGroup()
                // The dirty slots are shifted and masked into Text's own slot layout so that Text
                // can skip work for arguments already known to be unchanged.
                val shifted0 = dirty0 shl 3
                val shifted4 = dirty4 shl 3
                Texts.Text(
                    text, drawnModifier, color, null, fontSize, null, fontFamilyValue, letterSpacingValue, null, null,
                    lineHeightValue, overflowValue, softWrapValue, maxLinesValue, 0, onTextLayout, textStyleValue, composerImpl,
                    (dirty0 and 0xe) or ((dirty0 shr 3) and 0x380) or (shifted0 and 0x70000) or (shifted0 and 0x380000)
                        or (0x1c00000 and shifted0) or (0xe000000 and shifted0) or (shifted0 and 0x70000000),
                    ((dirty0 shr 27) and 0xe) or 0x30 or (shifted4 and 0x380) or 0xc00 or (shifted4 and 0xe000),
                    32776
                )
            }
            // The restart block gets the resolved values rather than the raw arguments, plus the
            // original changed and defaults words, so a recomposition started by this scope
            // repeats the same choices.
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = AutoSizeTextRestart(
                    text, style, modifierValue, color, fontFamilyValue, letterSpacingValue, lineHeightValue,
                    overflowValue, softWrapValue, maxLinesValue, textStyleValue, shrinkValue, changed, changed1, defaults
                )
            }
        }

        @JvmStatic
        fun writeOptionalParcelable(parcel: Parcel, parcelable: Parcelable?) {
            if (parcelable != null) {
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, 0)
                return
            }
            parcel.writeInt(0)
        }

        @JvmStatic
        fun EmojiPicker(
            visible: Boolean,
            onClose: () -> Unit,
            modifier: Modifier?,
            gridPadding: Int,
            gridSpacing: Int,
            onEmojiClick: (Any?) -> Unit,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(-787653720)
            // Only visible is compared here; 0x6d80 writes fixed slot values for modifier,
            // gridPadding and gridSpacing, and onClose's slot comes only from changed.
            val dirty = changed or (if (composerImpl.changed(visible)) 4 else 2) or 0x6d80
            // onEmojiClick is compared by instance in bits 16 to 18: 131072 when a new lambda is
            // passed, 65536 otherwise.
            val dirty1 = (if (composerImpl.changedInstance(onEmojiClick)) 131072 else 65536) or dirty
            var modifierValue: Modifier?
            var paddingValue = gridPadding
            var spacingValue = gridSpacing
            // 74898 is the value 2 in each of the six 3-bit slots; the body is skipped only when
            // all of them read "same".
            if ((0x5b6db and dirty1) == 74898 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
                modifierValue = modifier
            } else {
                val baseModifier = BaseModifier.instance
                val context = composerImpl.consume(LocalContext) as Context
                val insetsCache = WindowInsetsHolder.cache
                // Reading the IME visibility state here subscribes this scope to it, so showing or
                // hiding the keyboard recomposes the picker and switches the transitions below.
                val imeVisible = LayoutScopes.currentInsets(composerImpl).ime.visibility.value as Boolean
                val listState = LazyStates.rememberLazyListState(0, composerImpl, 3)
                composerImpl.startReplaceGroup(1983907633)
                // The parsed groups are cached against the context: the asset is read again only
                // on first composition or when a different Context arrives.
                val contextChanged = composerImpl.changed(context)
                var groups = composerImpl.rememberedValue()
                val empty = ComposerCompanion.empty
                if (contextChanged || groups === empty) {
                    groups = emptyList<EmojiGroup>()
                    run {
                        val parsed: Any? = try {
                            // A null read is turned into an empty string, which the blank check
                            // just below stops before JSON parsing starts.
                            var json = AssetReader(context).readText("emojis.json")
                            if (json == null) {
                                json = ""
                            }
                            // A blank file keeps the empty list
                            if (json.isBlank()) {
                                return@run
                            }
                            val array = JSONArray(json)
                            // Expects a top-level array of objects, each with a "group" string and
                            // an "emojis" array; elements that aren't objects are skipped and
                            // don't end the loop.
                            buildList {
                                for (index in 0 until array.length()) {
                                    val item = array.optJSONObject(index) ?: continue
                                    var groupName = item.optString("group")
                                    if (groupName == null) {
                                        groupName = ""
                                    }
                                    // Group names are trimmed before the blank check, so a group
                                    // named with only whitespace is dropped together with its
                                    // emoji.
                                    val name = groupName.trim()
                                    if (name.isBlank()) {
                                        continue
                                    }
                                    var emojis = item.optJSONArray("emojis")
                                    if (emojis == null) {
                                        emojis = JSONArray()
                                    }
                                    val list = ArrayList<String>()
                                    // Each emoji string is trimmed and kept only if something is
                                    // left; a missing "emojis" array is read as an empty one.
                                    for (i in 0 until emojis.length()) {
                                        var emoji = emojis.optString(i)
                                        if (emoji == null) {
                                            emoji = ""
                                        }
                                        val trimmed = emoji.trim()
                                        if (!trimmed.isBlank()) {
                                            list.add(trimmed)
                                        }
                                    }
                                    // A group keeps its place only if at least one emoji survived,
                                    // so the list never holds an empty group and first() below has
                                    // items to pick from.
                                    if (!list.isEmpty()) {
                                        add(EmojiGroup(name, list))
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            // Any throwable from reading or parsing, including malformed JSON,
                            // becomes a Failure, which is then discarded so that groups stays as
                            // the empty list.
                            createFailure(e)
                        }
                        if (parsed !is Failure) {
                            groups = parsed
                        }
                    }
                    // Both the parsed list and the empty-list fallback are stored, so a failed
                    // parse is not retried until the context changes.
                    composerImpl.updateRememberedValue(groups)
                }
                val emojiGroups = groups as List<*>
                composerImpl.endReplaceGroup()
                // With no groups, the restart group is closed and the function returns at once; no
                // back handler, effect or animated content is composed in that case.
                if (emojiGroups.isEmpty()) {
                    val scope = composerImpl.endRestartGroup()
                    if (scope != null) {
                        scope.block = EmojiPickerEmptyRestart(visible, onClose, onEmojiClick, changed, 2)
                    }
                    return
                }
                composerImpl.startReplaceGroup(1983911602)
                val groupsChanged = composerImpl.changed(emojiGroups)
                var selectedState = composerImpl.rememberedValue()
                // The selection is reset to the first group whenever the groups list differs, so a
                // stale selection from an earlier list is never shown.
                if (groupsChanged || selectedState === empty) {
                    selectedState = Effects.mutableStateOf(emojiGroups.first())
                    composerImpl.updateRememberedValue(selectedState)
                }
                val selectedGroup = selectedState as MutableState<*>
                var closeBlock = GroupOutlines.endGroupAndRemember(composerImpl, false, 1983914704)
                if (closeBlock === empty) {
                    // The close block is remembered without keys and captures the first onClose
                    // passed; later onClose lambdas are not picked up by the back handler.
                    closeBlock = DismissBlock(11, onClose)
                    composerImpl.updateRememberedValue(closeBlock)
                }
                val onBack = closeBlock as () -> Unit
                composerImpl.endReplaceGroup()
                val visibleFlags = dirty1 and 0xe
                // Passing visible as the enabled flag means the back press is intercepted only
                // while the picker is shown; the slot bits of visible are forwarded as the
                // handler's first changed slot.
                BackHandlers.BackHandler(visible, onBack, composerImpl, visibleFlags, 0)
                val selected = selectedGroup.value as EmojiGroup
                composerImpl.startReplaceGroup(1983916779)
                val listStateChanged = composerImpl.changed(listState)
                var scrollBlock = composerImpl.rememberedValue()
                if (listStateChanged || scrollBlock === empty) {
                    // The effect is rebuilt only when the list state object changes;
                    // launchedEffect keys it on the selected group, so choosing another group
                    // restarts it.
                    scrollBlock = ScrollToTopEffect(listState, null)
                    composerImpl.updateRememberedValue(scrollBlock)
                }
                val scrollEffect = scrollBlock as (Any?, Any?) -> Any?
                composerImpl.endReplaceGroup()
                Effects.launchedEffect(scrollEffect, composerImpl, selected)
                // When the IME is visible, entry and exit use only a fade built from Specs.tween;
                // otherwise the fade is combined with expandIn on entry and shrinkOut on exit.
                AnimatedVisibilities.AnimatedVisibility(
                    visible,
                    baseModifier,
                    if (imeVisible) {
                        Transitions.fadeIn(Specs.tween(0, 0, null, 6), 2)
                    } else {
                        Transitions.fadeIn(null, 3).plus(Transitions.expandIn(null, null, 15))
                    },
                    if (imeVisible) {
                        Transitions.fadeOut(Specs.tween(0, 0, null, 6), 2)
                    } else {
                        Transitions.shrinkOut(null, null, 15).plus(Transitions.fadeOut(null, 3))
                    },
                    null,
                    ComposableLambdas.rememberComposableLambda(
                        -2001332096,
                        ContentBlock(listState, emojiGroups, selectedGroup, context, onEmojiClick, 5),
                        composerImpl
                    ),
                    composerImpl,
                    visibleFlags or 0x30030,
                    16
                )
                // After composing the content, the restart block is handed 8, 8 and the base
                // modifier in place of the passed padding, spacing and modifier.
                paddingValue = 8
                spacingValue = 8
                modifierValue = baseModifier
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = EmojiPickerRestart(visible, onClose, modifierValue, paddingValue, spacingValue, onEmojiClick, changed)
            }
        }

        @JvmStatic
        fun ReplyRow(
            reply: ReplyItem?,
            handler: ReplyHandler,
            onReplyClick: (Any?) -> Unit,
            onLinkClick: () -> Unit,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(-203372671)
            // Only reply, handler and onLinkClick are compared; onReplyClick's slot comes only
            // from changed.
            val dirty = changed or (if (composerImpl.changed(reply)) 4 else 2) or
                (if (composerImpl.changed(handler)) 32 else 16) or
                (if (composerImpl.changedInstance(onLinkClick)) 2048 else 1024)
            // 1170 is the value 2 in each of the first four slots; the row is skipped only when
            // reply, handler, onReplyClick and onLinkClick all read "same".
            if ((dirty and 0x16db) == 1170 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                val baseModifier = BaseModifier.instance
                val padded = Paddings.horizontalPadding(baseModifier, 16f, 0.0f, 2)
                val measurePolicy = Columns.columnMeasurePolicy(Arrangements.top, Alignment.start, composerImpl, 0)
                val keyHash = composerImpl.compoundKeyHash.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap()
                val materialized = Composed.materialize(composerImpl, padded)
                val factory = NodeSetters.nodeFactory
                // Reusable node protocol: create the layout node on first insertion, otherwise
                // reuse the existing one, then apply measure policy, locals, key hash, init hook
                // and modifier in that order on every pass.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                Effects.updateNode(NodeSetters.setMeasurePolicy, composerImpl, measurePolicy)
                Effects.updateNode(NodeSetters.setCompositionLocalMap, composerImpl, localMap)
                Effects.setCompositeKeyHash(composerImpl, keyHash, NodeSetters.setCompositeKeyHash)
                Effects.applyOnInit(composerImpl, NodeSetters.onInit)
                Effects.updateNode(NodeSetters.setModifier, composerImpl, materialized)
                val baseStyle = composerImpl.consume(Texts.localTextStyle) as TextStyle
                val fontSize = SpUnits.sp(16)
                val lineHeight = SpUnits.sp(22)
                // The style keeps everything from LocalTextStyle except size 16 sp, line height 22
                // sp and a font family from a font resource; the final int tells copy which
                // arguments to keep from the base style.
                val style = TextStyle.copy(
                    baseStyle, 0L, fontSize, null,
                    StringResources.fontFamilyOf(FontResources.font(2131296257)),
                    0L, null, 0, lineHeight, null, null, 16646109
                )
                // A null reply shows as not highlighted with empty content, so the row still lays
                // out rather than failing.
                val highlighted = reply?.highlighted ?: false
                val content = reply?.reply?.content ?: ""
                // The Markdown is parsed again on every composition of the row; it is not
                // remembered.
                val annotated = Markdown.parse(content, null)
                composerImpl.startReplaceGroup(1642685530)
                // 4 in reply's slot or 32 in handler's slot means "different", which rebuilds the
                // click block; a change of onReplyClick alone keeps the block already remembered.
                val invalid = (dirty and 0xe) == 4 || (dirty and 0x70) == 32
                var clickBlock = composerImpl.rememberedValue()
                val empty = ComposerCompanion.empty
                if (invalid || clickBlock === empty) {
                    clickBlock = ReplyClickBlock(handler, reply, onReplyClick, 14)
                    composerImpl.updateRememberedValue(clickBlock)
                }
                val onClick = clickBlock as (Any?) -> Unit
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(1642706949)
                // 2048 in bits 10 to 12 is the "different" value of onLinkClick's slot, so a new
                // link lambda replaces the remembered block.
                val linkChanged = (dirty and 0x1c00) == 2048
                var linkBlock = composerImpl.rememberedValue()
                if (linkChanged || linkBlock === empty) {
                    linkBlock = ClickBlock(7, onLinkClick)
                    composerImpl.updateRememberedValue(linkBlock)
                }
                val onLink = linkBlock as () -> Unit
                composerImpl.endReplaceGroup()
                // highlighted and the two blocks are passed through; the final 50 sets default
                // bits for the parameters given as null or zero here.
                RichTexts.ClickableText(annotated, null, style, highlighted, 0.0f, 0.0f, onClick, onLink, composerImpl, 0, 50)
                // The trailing true is passed along with the spacer height of 10 on the base
                // modifier.
                Spacers.bottomSpacer(baseModifier, 10f, composerImpl, true)
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = ReplyRowRestart(reply, handler, onReplyClick, onLinkClick, changed, 23)
            }
        }

        @JvmStatic
        fun Dropdown(
            modifier: Modifier?,
            expanded: Boolean,
            list: List<*>?,
            focusable: Boolean,
            offset: Long,
            color: Long,
            content: ComposableLambda?,
            onDismissRequest: () -> Unit,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(59029734)
            // Defaults bit 8 makes the popup focusable regardless of the argument.
            val focusableValue = if ((defaults and 8) != 0) true else focusable
            var offsetValue = offset
            if ((defaults and 0x10) != 0) {
                val zero = 0f
                // Packs two 0f values the same way as offsets: x in the high 32 bits and y in the
                // low 32 bits, giving a zero offset.
                offsetValue = (zero.toRawBits().toLong() shl 32) or (zero.toRawBits().toLong() and 0xffffffffL)
            }
            // The resource colour is read only when defaults bit 0x20 is set; otherwise the
            // caller's colour is used.
            val backgroundColor = if ((defaults and 0x20) != 0) ColorResources.colorResource(composerImpl, 2131101682) else color
            val properties = PopupProperties()
            // The shadow is built on the base modifier and not on the caller's modifier; the
            // caller's modifier goes only to the popup content.
            val shadowModifier = DrawModifiers.shadow(BaseModifier.instance, 8f, null, 0L, 0L, 30)
            val measurePolicy = Columns.columnMeasurePolicy(Arrangements.top, Alignment.start, composerImpl, 0)
            val keyHash = composerImpl.compoundKeyHash.hashCode()
            val localMap = composerImpl.currentCompositionLocalMap()
            val materialized = Composed.materialize(composerImpl, shadowModifier)
            val factory = NodeSetters.nodeFactory
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            Effects.updateNode(NodeSetters.setMeasurePolicy, composerImpl, measurePolicy)
            Effects.updateNode(NodeSetters.setCompositionLocalMap, composerImpl, localMap)
            Effects.setCompositeKeyHash(composerImpl, keyHash, NodeSetters.setCompositeKeyHash)
            Effects.applyOnInit(composerImpl, NodeSetters.onInit)
            Effects.updateNode(NodeSetters.setModifier, composerImpl, materialized)
            composerImpl.startReplaceGroup(2016804952)
            val remembered = composerImpl.rememberedValue()
            // The width state starts at 0 and is remembered for this slot; with 0 the x offset is
            // left unchanged.
            val widthState = (if (remembered === ComposerCompanion.empty) {
                StateOutlines.rememberIntState(0, composerImpl)
            } else {
                remembered
            }) as MutableIntState
            composerImpl.endReplaceGroup()
            val density = composerImpl.consume(CompositionLocals.localDensity) as Density
            // Center the popup horizontally on the requested offset
            val x = DpOffsets.x(offsetValue) - density.toDp(widthState.getIntValue() / 2)
            val y = DpOffsets.y(offsetValue)
            // Re-packs the adjusted offset with x's raw float bits in the high word and y's in the
            // low word, the same layout that DpOffsets.x and DpOffsets.y read from.
            val shiftedOffset = (y.toRawBits().toLong() and 0xffffffffL) or (x.toRawBits().toLong() shl 32)
            // The content lambda is remembered under a fixed key; the popup gets 48 as its changed
            // bits and false as its first argument.
            Popups.Popup(
                false,
                ComposableLambdas.rememberComposableLambda(
                    963761282,
                    DropdownContent(
                        focusableValue, shiftedOffset, offsetValue, modifier, backgroundColor, expanded,
                        onDismissRequest, properties, list, content
                    ),
                    composerImpl
                ),
                composerImpl,
                48
            )
            // Closes the column node opened above; the popup call sits inside that node.
            composerImpl.endNode()
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                // The restart block receives the resolved focusable, offset and colour, so a
                // restart keeps using them rather than the original default bits' inputs.
                scope.block = DropdownRestart(
                    modifier, expanded, list, focusableValue, offsetValue, backgroundColor, properties, content,
                    onDismissRequest, changed, defaults
                )
            }
        }

        @JvmStatic
        fun ScrollableMenu(modifier: Modifier?, visible: Boolean, list: ArrayList<*>, offset: Long, composer: Composer, changed: Int) {
            val menuContent = ContentLambdas.menuContent
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(-1973159066)
            // All height arithmetic below uses this fixed per-item height, so items of any other
            // height would make contentHeight wrong.
            val itemHeight = 46f
            val backgroundColor = ColorResources.colorResource(composerImpl, 2131101682)
            val shape = RoundedCorners.roundedPercent(20)
            // Allows six items plus 8 of padding: 6 × 46 + 8 = 284.
            val maxHeight = 6 * itemHeight + 8
            // For comparison with maxHeight: 3 items give 138, which fits under 284, while 10
            // items give 460, which exceeds it.
            val contentHeight = list.size * itemHeight
            // The scroll state is remembered at this slot, so the scroll position survives
            // recomposition while the menu is hidden and shown again.
            val scrollState = Foundation.rememberScrollState(composerImpl)
            val scrollbarColor = ColorResources.colorResource(composerImpl, 2131100508)
            composerImpl.startReplaceGroup(-798801485)
            var flagState = composerImpl.rememberedValue()
            val empty = ComposerCompanion.empty
            // The scrolling flag starts false and is remembered once; the effect below and the
            // content lambda share this one state object.
            if (flagState === empty) {
                flagState = Effects.mutableStateOf(false)
                composerImpl.updateRememberedValue(flagState)
            }
            val scrolling = flagState as MutableState<*>
            composerImpl.endReplaceGroup()
            composerImpl.startReplaceGroup(-798799101)
            val scrollChanged = composerImpl.changed(scrollState)
            var effectBlock = composerImpl.rememberedValue()
            // The effect block is rebuilt only when the scroll state object changes; the launched
            // effect is also keyed on it, so it restarts in step.
            if (scrollChanged || effectBlock === empty) {
                effectBlock = ScrollIndicatorEffect(scrollState, scrolling, null)
                composerImpl.updateRememberedValue(effectBlock)
            }
            val scrollEffect = effectBlock as (Any?, Any?) -> Any?
            composerImpl.endReplaceGroup()
            Effects.launchedEffect(scrollEffect, composerImpl, scrollState)
            // The menu fades in and out with default specs; the final 18 marks the arguments left
            // as null as defaulted.
            AnimatedVisibilities.AnimatedVisibility(
                visible,
                null,
                Transitions.fadeIn(null, 3),
                Transitions.fadeOut(null, 3),
                null,
                ComposableLambdas.rememberComposableLambda(
                    1318074766,
                    MenuContent(
                        modifier, offset, shape, backgroundColor, maxHeight, scrollState, contentHeight, list,
                        itemHeight, scrolling, scrollbarColor
                    ),
                    composerImpl
                ),
                composerImpl,
                200064,
                18
            )
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = MenuRestart(modifier, visible, list, itemHeight, offset, backgroundColor, shape, changed)
            }
        }

        @JvmStatic
        fun OptionsCard(
            visible: Boolean,
            onDismiss: () -> Unit,
            list: List<*>?,
            onItemClick: (Any?) -> Unit,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(1985944752)
            // The palette follows the system dark theme setting at composition time; switching
            // theme recomposes with the other palette.
            val colors = if (Foundation.isSystemInDarkTheme(composerImpl)) DarkPalette.colors else LightPalette.colors
            // The card itself is always composed; visible is only passed on to the content lambda.
            Cards.Card(
                null,
                ShapeSet.copyWith(composerImpl.consume(ShapeLocals.localShapes) as ShapeSet, RoundedCorners.roundedPercent(16)),
                null,
                ComposableLambdas.rememberComposableLambda(
                    669098844,
                    CardContentBlock(colors, visible, onDismiss, list, onItemClick),
                    composerImpl
                ),
                composerImpl,
                3072,
                5
            )
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = RestartBlock(visible, onDismiss, list, onItemClick, changed, 14)
            }
        }

        @JvmStatic
        fun GlowBox(
            modifier: Modifier?,
            enabled: Boolean,
            alpha: Float,
            blurRadius: Float,
            shape: Shape?,
            shadowType: Int,
            content: ComposableLambda,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(242261500)
            val modifierDefault = defaults and 1
            var dirty: Int
            var modifierValue = modifier
            // Defaults bit 1 stands for an omitted modifier; its slot is forced to 6 so it is not
            // compared.
            if (modifierDefault != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (composerImpl.changed(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            val enabledDefault = defaults and 2
            if (enabledDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.changed(enabled)) 32 else 16)
            }
            val alphaDefault = defaults and 4
            if (alphaDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.changed(alpha)) 256 else 128)
            }
            val blurDefault = defaults and 8
            if (blurDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composerImpl.changed(blurRadius)) 2048 else 1024)
            }
            // shape and shadowType have no default bits and are always compared unless the
            // caller's slot is already set.
            if ((0xe000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changed(shape)) 16384 else 8192)
            }
            if ((0x70000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changed(shadowType)) 131072 else 65536)
            }
            // content is compared by instance in bits 19 to 21; a new lambda instance gives
            // 1048576.
            val dirty1 = if ((0x380000 and changed) == 0) {
                dirty or (if (composerImpl.changedInstance(content)) 1048576 else 524288)
            } else {
                dirty
            }
            var enabledValue = enabled
            var alphaValue = alpha
            var blurValue = blurRadius
            // 599186 is the value 2 in each of the seven slots; the whole box is skipped only when
            // every argument reads "same".
            if ((0x2db6db and dirty1) == 599186 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                composerImpl.startDefaults()
                val baseModifier = BaseModifier.instance
                // When bit 0 of changed is set and defaults are still valid, the caller's values
                // are kept as passed; otherwise only the defaulted ones are replaced below.
                if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
                    composerImpl.skipToGroupEnd()
                } else {
                    // Defaults: base modifier, enabled true, alpha 1 and blur 1.
                    if (modifierDefault != 0) {
                        modifierValue = baseModifier
                    }
                    if (enabledDefault != 0) {
                        enabledValue = true
                    }
                    if (alphaDefault != 0) {
                        alphaValue = 1.0f
                    }
                    if (blurDefault != 0) {
                        blurValue = 1f
                    }
                }
                composerImpl.endDefaults()
                // The blurred glow is only drawn above API 31; older versions fall back to a shadow
                val legacy = Build.VERSION.SDK_INT <= 31
                // Below the version threshold, blur is zeroed and the glow forced off, which
                // routes those devices into the shadow branch.
                val blur = if (legacy) 0f else blurValue
                val glow = if (legacy) false else enabledValue
                composerImpl.startReplaceGroup(2129545864)
                val shadowed: Modifier?
                if (!glow && shadowType > 0) {
                    val shadow: Modifier
                    if (shadowType != 1) {
                        if (shadowType != 2) {
                            composerImpl.startReplaceGroup(-2080854377)
                            shadow = UiHelpers.innerShadow(baseModifier, shape, composerImpl, 2)
                            composerImpl.endReplaceGroup()
                        } else {
                            composerImpl.startReplaceGroup(-2081024970)
                            shadow = UiHelpers.dropShadow(baseModifier, shape, 0.0f, composerImpl, 14)
                            composerImpl.endReplaceGroup()
                        }
                    } else {
                        composerImpl.startReplaceGroup(-2080940681)
                        shadow = UiHelpers.innerShadow(baseModifier, shape, composerImpl, 2)
                        composerImpl.endReplaceGroup()
                    }
                    // The caller's modifier must be non-null here; when it is defaulted it has
                    // already been replaced by the base modifier.
                    shadowed = modifierValue!!.then(shadow)
                } else {
                    shadowed = modifierValue
                }
                composerImpl.endReplaceGroup()
                val topStart = Alignment.topStart
                // The outer box aligns children at top start and doesn't propagate minimum
                // constraints, so the glow layer and content overlap.
                val boxPolicy = Boxes.boxMeasurePolicy(topStart, false)
                val keyHash = composerImpl.compoundKeyHash.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap()
                val materialized = Composed.materialize(composerImpl, shadowed)
                val factory = NodeSetters.nodeFactory
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = NodeSetters.setMeasurePolicy
                Effects.updateNode(setMeasurePolicy, composerImpl, boxPolicy)
                val setLocalMap = NodeSetters.setCompositionLocalMap
                Effects.updateNode(setLocalMap, composerImpl, localMap)
                val setKeyHash = NodeSetters.setCompositeKeyHash
                Effects.setCompositeKeyHash(composerImpl, keyHash, setKeyHash)
                val onInit = NodeSetters.onInit
                Effects.applyOnInit(composerImpl, onInit)
                val setModifier = NodeSetters.setModifier
                Effects.updateNode(setModifier, composerImpl, materialized)
                val boxScope = LayoutScopes.boxScope
                composerImpl.startReplaceGroup(1872543358)
                // The glow layer is the first child, so content composed afterwards draws over it.
                if (glow) {
                    // The glow box matches the parent's size and blurs it by a fixed 10,
                    // independent of blurValue.
                    val blurred = DrawModifiers.blur(boxScope.matchParentSize(baseModifier), 10f, null)
                    val innerPolicy = Boxes.boxMeasurePolicy(topStart, false)
                    val innerKeyHash = composerImpl.compoundKeyHash.hashCode()
                    val innerLocalMap = composerImpl.currentCompositionLocalMap()
                    val innerMaterialized = Composed.materialize(composerImpl, blurred)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    Effects.updateNode(setMeasurePolicy, composerImpl, innerPolicy)
                    Effects.updateNode(setLocalMap, composerImpl, innerLocalMap)
                    NodeOutlines.setHashAndInit(innerKeyHash, composerImpl, setKeyHash, composerImpl, onInit)
                    Effects.updateNode(setModifier, composerImpl, innerMaterialized)
                    // The padding uses blur, which is 0 on devices without the glow, so the border
                    // sits inset by blurValue only where the glow is drawn.
                    val glowModifier = Paddings.padding(boxScope.matchParentSize(baseModifier), blur)
                    // Eight resource colours, with three of them repeated, are each given the
                    // caller's alpha before building the gradient; alpha 1 keeps their own
                    // opacity.
                    val glowColors = arrayOf(
                        Color(Color.copyAlpha(ColorResources.colorResource(composerImpl, 2131100469), alphaValue)),
                        Color(Color.copyAlpha(ColorResources.colorResource(composerImpl, 2131100467), alphaValue)),
                        Color(Color.copyAlpha(ColorResources.colorResource(composerImpl, 2131100468), alphaValue)),
                        Color(Color.copyAlpha(ColorResources.colorResource(composerImpl, 2131100469), alphaValue)),
                        Color(Color.copyAlpha(ColorResources.colorResource(composerImpl, 2131100466), alphaValue)),
                        Color(Color.copyAlpha(ColorResources.colorResource(composerImpl, 2131100469), alphaValue)),
                        Color(Color.copyAlpha(ColorResources.colorResource(composerImpl, 2131100468), alphaValue)),
                        Color(Color.copyAlpha(ColorResources.colorResource(composerImpl, 2131100467), alphaValue))
                    )
                    val colorList = listOf(*glowColors)
                    // Shifting dirty1 right by 9 moves shape's slot (bits 13 to 15) into bits 4 to
                    // 6, its position as the second argument of gradientBorder.
                    ColorResources.gradientBorder(
                        glowModifier, shape, 0.0f, GradientBrush(colorList), 4000, true,
                        ComposableLambdas.rememberComposableLambda(-59102971, ShimmerContentBlock(), composerImpl),
                        composerImpl,
                        ((dirty1 shr 9) and 0x70) or 0x1b6000
                    )
                    composerImpl.endNode()
                }
                composerImpl.endReplaceGroup()
                // Shifting right by 18 and masking with 0xe moves content's slot from bits 19 to
                // 21 down to bits 1 to 3, the first slot of the content lambda's own changed bits.
                content.invoke(composerImpl, (dirty1 shr 18) and 0xe)
                composerImpl.endNode()
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = ShimmerRestart(modifierValue, enabledValue, alphaValue, blurValue, shape, shadowType, content, changed, defaults)
            }
        }

        @JvmStatic
        fun ProfileSettingsScreen(params: ComposeParams, composer: Composer, changed: Int) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(-1777251407)
            val menuSharedViewModel = params.menuSharedViewModel!!
            // Collecting the user as state subscribes this scope, so the screen composes its
            // content once the user arrives.
            val userState = FlowHelpers.collectState(menuSharedViewModel.currentUser, composerImpl)
            // Without a user, no layout is emitted and only a restart block is registered; later
            // values from the user flow drive recomposition.
            if ((userState.value as User?) == null) {
                val scope = composerImpl.endRestartGroup()
                if (scope != null) {
                    scope.block = ProgressRestartBlock(params, changed, 12)
                    return
                }
            } else {
                var scopeValue = composerImpl.rememberedValue()
                val empty = ComposerCompanion.empty
                // The coroutine scope is created once and reused, so jobs launched from the sheet
                // or the result listener keep running across recompositions.
                if (scopeValue === empty) {
                    scopeValue = Effects.rememberCoroutineScope(composerImpl)
                    composerImpl.updateRememberedValue(scopeValue)
                }
                val coroutineScope = scopeValue as CoroutineScope
                val profileViewModel = params.profileViewModel!!
                val uiState = Effects.collectAsState(profileViewModel.uiState, composerImpl, 8)
                val colors = if (Foundation.isSystemInDarkTheme(composerImpl)) DarkPalette.colors else LightPalette.colors
                composerImpl.startReplaceGroup(-1247787336)
                // The goal sheet flag starts false; the first settings row, the dismiss block and
                // the openView handling below all write this one state.
                var sheetFlag = composerImpl.rememberedValue()
                if (sheetFlag === empty) {
                    sheetFlag = Effects.mutableStateOf(false)
                    composerImpl.updateRememberedValue(sheetFlag)
                }
                val showGoalSheet = sheetFlag as MutableState<*>
                composerImpl.endReplaceGroup()
                // The sheet state is remembered outside the visibility branch, so its position in
                // the slot table does not depend on whether the sheet is shown.
                val sheetState = BottomSheets.rememberSheetState(true, composerImpl, 6, 2)
                // derivedStateOf is built with ParamsBlock each composition and read at once; its
                // value is the pending openView request.
                val openView = derivedStateOf(ParamsBlock(params, 2)).value as String
                // Only a non-empty request triggers any action; an empty string is the no-request
                // value compared here.
                if (openView != "") {
                    val fragment = params.fragment!!
                    val arguments = fragment.arguments
                    // The argument is overwritten with "" before the action runs and again after
                    // it, so the same request is not repeated on the next composition.
                    arguments?.putString("openView", "")
                    val planTab = AppTab.PLAN_TAB
                    // goalWeightSettings, caloriesSettings and goalAndCaloriesSettings all open
                    // the same goal sheet; any other value changes nothing beyond clearing the
                    // argument.
                    if (openView == "goalWeightSettings") {
                        showGoalSheet.value = true
                    } else if (openView == "caloriesSettings") {
                        showGoalSheet.value = true
                    } else if (openView == "dietTypeAndMacrosSettings") {
                        // The configuration view model is optional; when it is null, the diet and
                        // macros request is dropped without effect.
                        val configurationPlanViewModel = params.configurationPlanViewModel
                        configurationPlanViewModel?.onEvent(PlanEvent(6))
                    } else if (openView == "smartFeatures") {
                        val bundle = Bundle()
                        val smartFragment = params.fragment!!
                        // Navigates with an empty Bundle to a fixed destination id through the
                        // fragment's navigation controller.
                        UiHelpers.findNavController(smartFragment).navigate(2131362071, bundle, null)
                    } else if (openView == "goalAndCaloriesSettings") {
                        showGoalSheet.value = true
                    }
                    val currentFragment = params.fragment!!
                    val currentArguments = currentFragment.arguments
                    currentArguments?.putString("openView", "")
                }
                val baseModifier = BaseModifier.instance
                val sidePadding = 15f
                val noPadding = 0f
                // The outer column gets side padding of 15 on both sides and no vertical padding.
                val padded = Paddings.paddingWithDefaults(baseModifier, sidePadding, noPadding, sidePadding, 0.0f, 8)
                val top = Arrangements.top
                val start = Alignment.start
                val measurePolicy = Columns.columnMeasurePolicy(top, start, composerImpl, 0)
                val keyHash = composerImpl.compoundKeyHash.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap()
                val materialized = Composed.materialize(composerImpl, padded)
                val factory = NodeSetters.nodeFactory
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = NodeSetters.setMeasurePolicy
                Effects.updateNode(setMeasurePolicy, composerImpl, measurePolicy)
                val setLocalMap = NodeSetters.setCompositionLocalMap
                Effects.updateNode(setLocalMap, composerImpl, localMap)
                val setKeyHash = NodeSetters.setCompositeKeyHash
                Effects.setCompositeKeyHash(composerImpl, keyHash, setKeyHash)
                val onInit = NodeSetters.onInit
                Effects.applyOnInit(composerImpl, onInit)
                val setModifier = NodeSetters.setModifier
                Effects.updateNode(setModifier, composerImpl, materialized)
                // The back arrow is shown unless the UI state says the screen was opened from the
                // coach; the back block receives params and uiState.
                SettingsHeader(
                    params,
                    StringResources.stringResource(composerImpl, 2132021539),
                    !(uiState.value as ProfileUIState).openFromDraletoCoach,
                    BackNavigationBlock(params, uiState, 6),
                    composerImpl,
                    8,
                    0
                )
                // The settings column scrolls vertically with its own remembered scroll state,
                // while the header above stays fixed.
                val scrollModifier = Paddings.paddingWithDefaults(
                    Foundation.verticalScroll(baseModifier, Foundation.rememberScrollState(composerImpl)),
                    noPadding, noPadding, noPadding, 0.0f, 8
                )
                val scrollPolicy = Columns.columnMeasurePolicy(top, start, composerImpl, 0)
                val scrollKeyHash = composerImpl.compoundKeyHash.hashCode()
                val scrollLocalMap = composerImpl.currentCompositionLocalMap()
                val scrollMaterialized = Composed.materialize(composerImpl, scrollModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                Effects.updateNode(setMeasurePolicy, composerImpl, scrollPolicy)
                Effects.updateNode(setLocalMap, composerImpl, scrollLocalMap)
                NodeOutlines.setHashAndInit(scrollKeyHash, composerImpl, setKeyHash, composerImpl, onInit)
                Effects.updateNode(setModifier, composerImpl, scrollMaterialized)
                // The card fills the width with the card background and all four corners rounded
                // by 15.
                val cardModifier = Foundation.background(
                    Sizes.fillMaxWidth(baseModifier, 1.0f),
                    colors.cardBackground(),
                    RoundedCorners.roundedCorners(sidePadding, sidePadding, sidePadding, sidePadding)
                )
                val cardPolicy = Columns.columnMeasurePolicy(top, start, composerImpl, 0)
                val cardKeyHash = composerImpl.compoundKeyHash.hashCode()
                val cardLocalMap = composerImpl.currentCompositionLocalMap()
                val cardMaterialized = Composed.materialize(composerImpl, cardModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                Effects.updateNode(setMeasurePolicy, composerImpl, cardPolicy)
                Effects.updateNode(setLocalMap, composerImpl, cardLocalMap)
                NodeOutlines.setHashAndInit(cardKeyHash, composerImpl, setKeyHash, composerImpl, onInit)
                Effects.updateNode(setModifier, composerImpl, cardMaterialized)
                val goalTitle = StringResources.stringResource(composerImpl, 2132021803)
                composerImpl.startReplaceGroup(-155845043)
                var goalBlock = composerImpl.rememberedValue()
                if (goalBlock === empty) {
                    // The goal row's block is remembered once; ToggleBlock captures the shared
                    // sheet flag, so it doesn't need a key.
                    goalBlock = ToggleBlock(showGoalSheet, 25)
                    composerImpl.updateRememberedValue(goalBlock)
                }
                val onGoalClick = goalBlock as () -> Unit
                composerImpl.endReplaceGroup()
                // The remaining two rows use ParamsBlock with different selectors and are created
                // anew on each composition.
                SettingsRows.SettingsRow(goalTitle, 2131233659, false, false, false, false, onGoalClick, composerImpl, 1572864, 60)
                SettingsRows.SettingsRow(
                    StringResources.stringResource(composerImpl, 2132021804), 2131233666, false, false, false, false,
                    ParamsBlock(params, 3), composerImpl, 0, 60
                )
                SettingsRows.SettingsRow(
                    StringResources.stringResource(composerImpl, 2132021807), 2131233603, false, false, false, false,
                    ParamsBlock(params, 4), composerImpl, 384, 56
                )
                // Nodes close innermost first: the card here, then after the spacer the scroll
                // column, then the outer column.
                composerImpl.endNode()
                val insetsCache = WindowInsetsHolder.cache
                // A navigation bar spacer of 50 is added at the end of the scrolling content so
                // that the last row clears the system bar.
                Spacers.navigationBarSpacer(LayoutScopes.currentInsets(composerImpl).navigationBars, composerImpl, 50f, baseModifier, composerImpl)
                composerImpl.endNode()
                composerImpl.endNode()
                composerImpl.startReplaceGroup(-1247646596)
                // The sheet exists in composition only while the flag is true; dismissing it
                // clears the flag through the remembered ToggleBlock.
                if (showGoalSheet.value as Boolean) {
                    val sheetColor = colors.sheetBackground()
                    composerImpl.startReplaceGroup(-1247645511)
                    var dismissBlock = composerImpl.rememberedValue()
                    if (dismissBlock === empty) {
                        dismissBlock = ToggleBlock(showGoalSheet, 26)
                        composerImpl.updateRememberedValue(dismissBlock)
                    }
                    val onDismiss = dismissBlock as () -> Unit
                    composerImpl.endReplaceGroup()
                    // The sheet content receives params, the openView value from this composition,
                    // the user state, the coroutine scope and the sheet flag.
                    BottomSheets.ModalBottomSheet(
                        onDismiss, baseModifier, sheetState, 0.0f, false, null, sheetColor, 0L, 0.0f, 0L, null, null, null,
                        ComposableLambdas.rememberComposableLambda(
                            577207650,
                            ContentBlock(params, openView, userState, coroutineScope, showGoalSheet),
                            composerImpl
                        ),
                        composerImpl,
                        54,
                        3078,
                        7096
                    )
                }
                composerImpl.endReplaceGroup()
                // The result listener is registered on every full composition of the screen, with
                // a block for the result and one holding the coroutine scope.
                FragmentResults.FragmentResultListener(
                    params.fragment,
                    FragmentResultBlock(params, 6),
                    ScopeBlock(coroutineScope, params, 1),
                    composerImpl,
                    8
                )
                val scope = composerImpl.endRestartGroup()
                if (scope != null) {
                    scope.block = ProgressRestartBlock(params, changed, 13)
                }
            }
        }

        @JvmStatic
        fun intRectOf(offset: Long, size: Long): IntRect {
            val left = (offset shr 32).toInt()
            val top = (offset and 0xffffffffL).toInt()
            return IntRect(left, top, (size shr 32).toInt() + left, (size and 0xffffffffL).toInt() + top)
        }

        @JvmStatic
        fun SectionTitle(title: String, colorRes: Int, composer: Composer, changed: Int) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(782412199)
            // Only title is compared; colorRes's slot comes only from changed, so a caller that
            // changes colorRes without setting its slot may see the row skipped.
            val dirty = (if (composerImpl.changed(title)) 4 else 2) or changed
            // 18 is the value 2 in both slots; the row is skipped only when title and colorRes
            // both read "same".
            if ((dirty and 0x5b) == 18 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                val baseModifier = BaseModifier.instance
                // fillMaxWidth is applied before the padding, so the padding of 18 sits inside the
                // full width.
                val padded = Paddings.horizontalPadding(Sizes.fillMaxWidth(baseModifier, 1.0f), 18f, 0.0f, 2)
                val centerVertically = Alignment.centerVertically
                val rowPolicy = Rows.rowMeasurePolicy(Arrangements.start, centerVertically, composerImpl, 48)
                val keyHash = composerImpl.compoundKeyHash.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap()
                val materialized = Composed.materialize(composerImpl, padded)
                val factory = NodeSetters.nodeFactory
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = NodeSetters.setMeasurePolicy
                Effects.updateNode(setMeasurePolicy, composerImpl, rowPolicy)
                val setLocalMap = NodeSetters.setCompositionLocalMap
                Effects.updateNode(setLocalMap, composerImpl, localMap)
                val setKeyHash = NodeSetters.setCompositeKeyHash
                Effects.setCompositeKeyHash(composerImpl, keyHash, setKeyHash)
                val onInit = NodeSetters.onInit
                Effects.applyOnInit(composerImpl, onInit)
                val setModifier = NodeSetters.setModifier
                Effects.updateNode(setModifier, composerImpl, materialized)
                // roundedPercent(100) turns the square of size 6 into a circle.
                val dotModifier = Foundation.background(
                    Sizes.size(baseModifier, 6f),
                    ColorResources.colorResource(composerImpl, colorRes),
                    RoundedCorners.roundedPercent(100)
                )
                val boxPolicy = Boxes.boxMeasurePolicy(Alignment.topStart, false)
                val dotKeyHash = composerImpl.compoundKeyHash.hashCode()
                val dotLocalMap = composerImpl.currentCompositionLocalMap()
                val dotMaterialized = Composed.materialize(composerImpl, dotModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                Effects.updateNode(setMeasurePolicy, composerImpl, boxPolicy)
                Effects.updateNode(setLocalMap, composerImpl, dotLocalMap)
                NodeOutlines.setHashAndInit(dotKeyHash, composerImpl, setKeyHash, composerImpl, onInit)
                Effects.updateNode(setModifier, composerImpl, dotMaterialized)
                composerImpl.endNode()
                Paddings.Spacer(composerImpl, Sizes.width(baseModifier, 8f))
                val defaultStyle = TextStyle.default
                // Only title's slot (dirty and 0xe) is passed to BasicText; the last argument
                // marks the parameters left as null or zero as defaulted.
                BasicTexts.BasicText(
                    title,
                    null,
                    TextStyle.copy(
                        AppTextStyles.titleStyle(), ColorResources.colorResource(composerImpl, 2131099951), SpUnits.sp(14),
                        null, null, 0L, null, 0, 0L, null, null, 16777212
                    ),
                    null, 0, false, 0, 0, null, null, composerImpl, dirty and 0xe, 1018
                )
                composerImpl.endNode()
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = SectionTitleRestart(title, colorRes, changed, 0)
            }
        }

        @JvmStatic
        fun FoodQualityContent(
            onBack: () -> Unit,
            state: QualityState,
            isVisible: Boolean,
            onItemClick: (Any?) -> Unit,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(-1512281663)
            // Only onBack is compared, and no skip check follows, so every call composes the whole
            // body.
            val dirty = changed or (if (composerImpl.changedInstance(onBack)) 4 else 2)
            // There are no defaulted parameters, so the defaults group only honours the skip
            // request from bit 0.
            composerImpl.startDefaults()
            if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
                composerImpl.skipToGroupEnd()
            }
            composerImpl.endDefaults()
            val scrollState = Foundation.rememberScrollState(composerImpl)
            composerImpl.startReplaceGroup(-1253634421)
            var connectionValue = composerImpl.rememberedValue()
            val empty = ComposerCompanion.empty
            // The connection is built once around the first scroll state and is never rebuilt; the
            // scroll state is itself remembered at this slot, so both stay paired.
            if (connectionValue === empty) {
                connectionValue = ScrollConnection(scrollState)
                composerImpl.updateRememberedValue(connectionValue)
            }
            val connection = connectionValue as ScrollConnection
            composerImpl.endReplaceGroup()
            val baseModifier = BaseModifier.instance
            // The outer column fills the width with a rectangular background taken from a colour
            // resource.
            val background = Foundation.background(
                Sizes.fillMaxWidth(baseModifier, 1.0f),
                ColorResources.colorResource(composerImpl, 2131102124),
                RectangleShapes.rectangle
            )
            val top = Arrangements.top
            val start = Alignment.start
            val measurePolicy = Columns.columnMeasurePolicy(top, start, composerImpl, 0)
            val keyHash = composerImpl.compoundKeyHash.hashCode()
            val localMap = composerImpl.currentCompositionLocalMap()
            val materialized = Composed.materialize(composerImpl, background)
            val factory = NodeSetters.nodeFactory
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            val setMeasurePolicy = NodeSetters.setMeasurePolicy
            Effects.updateNode(setMeasurePolicy, composerImpl, measurePolicy)
            val setLocalMap = NodeSetters.setCompositionLocalMap
            Effects.updateNode(setLocalMap, composerImpl, localMap)
            val setKeyHash = NodeSetters.setCompositeKeyHash
            Effects.setCompositeKeyHash(composerImpl, keyHash, setKeyHash)
            val onInit = NodeSetters.onInit
            Effects.applyOnInit(composerImpl, onInit)
            val setModifier = NodeSetters.setModifier
            Effects.updateNode(setModifier, composerImpl, materialized)
            composerImpl.startReplaceGroup(1019857825)
            val backChanged = (dirty and 0xe) == 4
            var backBlock = composerImpl.rememberedValue()
            // 4 in onBack's slot means a different lambda, which rebuilds the back block so it
            // calls the newest onBack.
            if (backChanged || backBlock === empty) {
                backBlock = BackHandlerBlock(0, onBack)
                composerImpl.updateRememberedValue(backBlock)
            }
            val onBackEvent = backBlock as (Any?) -> Unit
            composerImpl.endReplaceGroup()
            BackEvents.OnBack(onBackEvent, null, null, composerImpl, 0, 6)
            // nestedScroll is applied before verticalScroll, so the connection sees scroll deltas
            // from this column.
            val scrollModifier = Foundation.verticalScroll(
                NestedScrolls.nestedScroll(Sizes.fillMaxWidth(baseModifier, 1.0f), connection, null),
                scrollState
            )
            val scrollPolicy = Columns.columnMeasurePolicy(top, start, composerImpl, 0)
            val scrollKeyHash = composerImpl.compoundKeyHash.hashCode()
            val scrollLocalMap = composerImpl.currentCompositionLocalMap()
            val scrollMaterialized = Composed.materialize(composerImpl, scrollModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            Effects.updateNode(setMeasurePolicy, composerImpl, scrollPolicy)
            Effects.updateNode(setLocalMap, composerImpl, scrollLocalMap)
            NodeOutlines.setHashAndInit(scrollKeyHash, composerImpl, setKeyHash, composerImpl, onInit)
            Effects.updateNode(setModifier, composerImpl, scrollMaterialized)
            Log.d("TESTING", "NutritionScoreDetailUIState $state")
            Paddings.Spacer(composerImpl, Sizes.height(baseModifier, 5f))
            // The summary header receives the whole groups object, not one section.
            QualitySummary.SummaryHeader(state.groups, composerImpl, 8)
            val sectionSpacing = 30f
            Paddings.Spacer(composerImpl, Sizes.height(baseModifier, sectionSpacing))
            val groups = state.groups
            val unprocessed = groups.unprocessed
            val unprocessedLevel = ProcessingLevel.UNPROCESSED
            // Section titles take their text and dot colour from the ProcessingLevel constants, so
            // renaming or recolouring a level changes the screen without touching this method.
            SectionTitle(StringResources.stringResource(composerImpl, unprocessedLevel.proceesingName), unprocessedLevel.color, composerImpl, 48)
            // An empty section gets the empty-state branch rather than an empty list, and the two
            // branches use different replace group keys so the slot table swaps cleanly between
            // them.
            if (!(unprocessed as Collection<*>).isEmpty()) {
                composerImpl.startReplaceGroup(952686942)
                (groups.unprocessed as Iterable<*>).sortedWith(FoodComparator(0)).forEachIndexed { index, item ->
                    val food = item as QualityFood
                    val image = food.image
                    // The amount is the formatted quantity, a space, and the unit; for example, if
                    // formatQuantity returns "150" and the unit is "g", the row shows "150 g".
                    val amount = ResultHelpers.formatQuantity(food.quantity) + " " + food.unit
                    // The index is the position within the sorted section, so it restarts at 0 in
                    // every section; each section sorts with its own FoodComparator selector (0, 1
                    // or 2).
                    ComposeHelpers.FoodItemRow(image, food.name, food.detail, food.score, amount, 0L, 0L, 0L, index, composerImpl, 8)
                }
                composerImpl.endReplaceGroup()
            } else {
                // The empty-state text is the same string resource in all three sections, indented
                // by 33 below a spacer of 14.
                composerImpl.startReplaceGroup(953527104)
                Paddings.Spacer(composerImpl, Sizes.height(baseModifier, 14f))
                val padded = Paddings.horizontalPadding(baseModifier, 33f, 0.0f, 2)
                val emptyText = StringResources.stringResource(composerImpl, 2132018993)
                val defaultStyle = TextStyle.default
                BasicTexts.BasicText(
                    emptyText,
                    padded,
                    TextStyle.copy(
                        AppTextStyles.bodyStyle(), ColorResources.colorResource(composerImpl, 2131100527), SpUnits.sp(13),
                        null, null, 0L, null, 0, 0L, null, null, 16777212
                    ),
                    null, 0, false, 0, 0, null, null, composerImpl, 48, 1016
                )
                composerImpl.endReplaceGroup()
            }
            // The sections are separated by the same spacing of 30, also used between the summary
            // and the first section.
            Paddings.Spacer(composerImpl, Sizes.height(baseModifier, sectionSpacing))
            val processedLevel = ProcessingLevel.PROCESSED
            SectionTitle(StringResources.stringResource(composerImpl, processedLevel.proceesingName), processedLevel.color, composerImpl, 48)
            val processed = groups.processed
            if (!(processed as Collection<*>).isEmpty()) {
                composerImpl.startReplaceGroup(954332546)
                (processed as Iterable<*>).sortedWith(FoodComparator(1)).forEachIndexed { index, item ->
                    val food = item as QualityFood
                    val image = food.image
                    val amount = ResultHelpers.formatQuantity(food.quantity) + " " + food.unit
                    ComposeHelpers.FoodItemRow(image, food.name, food.detail, food.score, amount, 0L, 0L, 0L, index, composerImpl, 8)
                }
                composerImpl.endReplaceGroup()
            } else {
                composerImpl.startReplaceGroup(955156960)
                Paddings.Spacer(composerImpl, Sizes.height(baseModifier, 14f))
                val padded = Paddings.horizontalPadding(baseModifier, 33f, 0.0f, 2)
                val emptyText = StringResources.stringResource(composerImpl, 2132018993)
                val defaultStyle = TextStyle.default
                BasicTexts.BasicText(
                    emptyText,
                    padded,
                    TextStyle.copy(
                        AppTextStyles.bodyStyle(), ColorResources.colorResource(composerImpl, 2131100527), SpUnits.sp(13),
                        null, null, 0L, null, 0, 0L, null, null, 16777212
                    ),
                    null, 0, false, 0, 0, null, null, composerImpl, 48, 1016
                )
                composerImpl.endReplaceGroup()
            }
            Paddings.Spacer(composerImpl, Sizes.height(baseModifier, sectionSpacing))
            val ultraProcessedLevel = ProcessingLevel.ULTRA_PROCESSED
            SectionTitle(StringResources.stringResource(composerImpl, ultraProcessedLevel.proceesingName), ultraProcessedLevel.color, composerImpl, 48)
            val ultraProcessed = groups.ultraProcessed
            if (!(ultraProcessed as Collection<*>).isEmpty()) {
                composerImpl.startReplaceGroup(955979452)
                (ultraProcessed as Iterable<*>).sortedWith(FoodComparator(2)).forEachIndexed { index, item ->
                    val food = item as QualityFood
                    val image = food.image
                    val amount = ResultHelpers.formatQuantity(food.quantity) + " " + food.unit
                    ComposeHelpers.FoodItemRow(image, food.name, food.detail, food.score, amount, 0L, 0L, 0L, index, composerImpl, 8)
                }
                composerImpl.endReplaceGroup()
            } else {
                composerImpl.startReplaceGroup(956809632)
                Paddings.Spacer(composerImpl, Sizes.height(baseModifier, 14f))
                val padded = Paddings.horizontalPadding(baseModifier, 33f, 0.0f, 2)
                val emptyText = StringResources.stringResource(composerImpl, 2132018993)
                val defaultStyle = TextStyle.default
                BasicTexts.BasicText(
                    emptyText,
                    padded,
                    TextStyle.copy(
                        AppTextStyles.bodyStyle(), ColorResources.colorResource(composerImpl, 2131100527), SpUnits.sp(13),
                        null, null, 0L, null, 0, 0L, null, null, 16777212
                    ),
                    null, 0, false, 0, 0, null, null, composerImpl, 48, 1016
                )
                composerImpl.endReplaceGroup()
            }
            val bottomSpacing = 20f
            val insetsCache = WindowInsetsHolder.cache
            // A navigation bar spacer of 20 ends the scrolling content so that the last row clears
            // the system bar.
            Spacers.navigationBarSpacer(LayoutScopes.currentInsets(composerImpl).navigationBars, composerImpl, bottomSpacing, baseModifier, composerImpl)
            // This call ends the open nodes and the restart group; its returned scope gets the
            // restart block.
            val scope = StateOutlines.endNodesAndRestartGroup(composerImpl, true, true)
            if (scope != null) {
                scope.block = RestartBlock(onBack, state, isVisible, onItemClick, changed)
            }
        }

        @JvmStatic
        fun FoodQualityBottomSheet(state: QualityState?, visible: Boolean, onDismiss: () -> Unit, composer: Composer, changed: Int) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(-556923081)
            // The sheet state is remembered before the branches, so it keeps its place in the slot
            // table whether or not the sheet is shown.
            val sheetState = BottomSheets.rememberSheetState(true, composerImpl, 6, 2)
            // A null state draws nothing; the restart block keeps the same arguments so a later
            // call with a state can compose the sheet.
            if (state == null) {
                val scope = composerImpl.endRestartGroup()
                if (scope != null) {
                    scope.block = QualitySheetRestart(state, visible, onDismiss, changed, 0)
                    return
                }
            } else if (!visible) {
                val scope = composerImpl.endRestartGroup()
                if (scope != null) {
                    scope.block = QualitySheetRestart(state, visible, onDismiss, changed, 1)
                    return
                }
            } else {
                var scopeValue = composerImpl.rememberedValue()
                val empty = ComposerCompanion.empty
                if (scopeValue === empty) {
                    scopeValue = Effects.rememberCoroutineScope(composerImpl)
                    composerImpl.updateRememberedValue(scopeValue)
                }
                val coroutineScope = scopeValue as CoroutineScope
                composerImpl.startReplaceGroup(-480740891)
                var expandedValue = composerImpl.rememberedValue()
                if (expandedValue === empty) {
                    // The expanded flag starts true each time the visible branch is first
                    // composed.
                    expandedValue = Effects.mutableStateOf(true)
                    composerImpl.updateRememberedValue(expandedValue)
                }
                val expandedState = expandedValue as MutableState<*>
                composerImpl.endReplaceGroup()
                val visibleKey: Boolean = visible
                composerImpl.startReplaceGroup(-480738691)
                // Both the visibility and the sheet state are compared, and either change rebuilds
                // the effect block so it never holds a stale sheet state.
                val invalid = composerImpl.changed(visible) or composerImpl.changed(sheetState)
                var effectBlock = composerImpl.rememberedValue()
                if (invalid || effectBlock === empty) {
                    effectBlock = SheetVisibilityEffect(visible, sheetState, null)
                    composerImpl.updateRememberedValue(effectBlock)
                }
                val visibilityEffect = effectBlock as (Any?, Any?) -> Any?
                composerImpl.endReplaceGroup()
                // The effect restarts when visible changes; inside this branch that happens only
                // when the sheet is composed again after being hidden.
                Effects.launchedEffect(visibilityEffect, composerImpl, visibleKey)
                // systemBarsPadding is applied before the tracking modifier, which receives the
                // fixed tag.
                val tracked = Paddings.systemBarsPadding(BaseModifier.instance)
                    .trackVisibility("NutritionScoreFoodQualityBottomsheet")
                val radius = Dimensions.cornerRadius
                // Only the top corners take the radius from Dimensions; the bottom two are 0.
                val shape = RoundedCorners.roundedCornersWithDefaults(radius, radius, 0.0f, 0.0f, 12)
                composerImpl.startReplaceGroup(-480726873)
                val dismissChanged = composerImpl.changed(onDismiss)
                var dismissBlock = composerImpl.rememberedValue()
                // The dismiss block is rebuilt when onDismiss changes, so the sheet always calls
                // the current callback.
                if (dismissChanged || dismissBlock === empty) {
                    dismissBlock = CallbackBlock(14, onDismiss)
                    composerImpl.updateRememberedValue(dismissBlock)
                }
                val onDismissRequest = dismissBlock as () -> Unit
                composerImpl.endReplaceGroup()
                // The sheet content gets onDismiss, the state and the expanded flag; the drag
                // handle comes from QualityLambdas.
                BottomSheets.ModalBottomSheet(
                    onDismissRequest, tracked, sheetState, 0.0f, true, shape, 0L, 0L, 0.0f, 0L, null,
                    QualityLambdas.dragHandle, null,
                    ComposableLambdas.rememberComposableLambda(
                        -1044633451,
                        SheetContentBlock(onDismiss, state, expandedState, 2),
                        composerImpl
                    ),
                    composerImpl,
                    24576,
                    3078,
                    5064
                )
                val scope = composerImpl.endRestartGroup()
                if (scope != null) {
                    scope.block = QualitySheetRestart(state, visible, onDismiss, changed, 2)
                }
            }
        }

        @JvmStatic
        fun AnimatedNumberText(
            value: Double,
            modifier: BaseModifier?,
            style: TextStyle?,
            color: Long,
            animate: Boolean,
            maxLines: Int,
            overflow: Int,
            options: TextOptions?,
            mode: Int,
            spec: AnimationSpec?,
            formatter: (Double) -> String,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(1022118807)
            // The style slot is compared, but no skip check follows, so every call composes the
            // text.
            val dirty = changed or (if (composerImpl.changed(value)) 4 else 2) or 0x30 or
                (if (composerImpl.changed(style)) 256 else 128) or
                (if (composerImpl.changed(color)) 2048 else 1024) or 0x36000
            composerImpl.startDefaults()
            val specValue: AnimationSpec?
            val modifierValue: BaseModifier?
            var animateValue = animate
            var modeValue = mode
            // Outside the keep-defaults path, the passed modifier, spec, animate and mode are all
            // replaced: base modifier, Specs.tween(650, 0, Easings.linear, 2), true and 1.
            if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
                composerImpl.skipToGroupEnd()
                modifierValue = modifier
                specValue = spec
            } else {
                modifierValue = BaseModifier.instance
                specValue = Specs.tween(650, 0, Easings.linear, 2)
                animateValue = true
                modeValue = 1
            }
            // The first value seeds the animation; later values reach it only through the launched
            // effect.
            var animatableValue = RememberOutlines.startAndGetRemembered(2017363660, composerImpl)
            if (animatableValue === ComposerCompanion.empty) {
                animatableValue = Specs.animatable(value.toFloat())
                composerImpl.updateRememberedValue(animatableValue)
            }
            val animatable = animatableValue as Animatable
            composerImpl.endReplaceGroup()
            // Keyed on both value and animate, so toggling animate or changing the value cancels
            // the running effect and starts a new one.
            Effects.launchedEffectWithKeys(value, animateValue, DoubleCounterEffect(animateValue, animatable, value, specValue, null), composerImpl)
            // The animated value passes through Float, so large or fine-grained values lose
            // precision before formatting; 1234567.89, for example, becomes 1234567.875.
            Texts.Text(
                formatter(if (animateValue) (animatable.value as Number).toFloat().toDouble() else value),
                modifierValue, color, options, 0L, null, null, 0L, null, null, 0L, overflow, false, maxLines, 0, null,
                style, composerImpl,
                0x1030 or ((dirty shr 3) and 0x380),
                0x6186 or ((dirty shl 15) and 0x1c00000),
                109552
            )
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = DoubleCounterRestart(
                    value, modifierValue, style, color, animateValue, maxLines, overflow, options, modeValue,
                    specValue, formatter, changed
                )
            }
        }

        @JvmStatic
        fun AnimatedIntText(
            value: Int,
            modifier: BaseModifier?,
            style: TextStyle?,
            color: Long,
            animate: Boolean,
            maxLines: Int,
            options: TextOptions?,
            overflow: Int,
            spec: AnimationSpec?,
            formatter: (Int) -> String,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(-44137596)
            val dirty = changed or (if (composerImpl.changed(value)) 4 else 2) or 0x30 or
                (if (composerImpl.changed(style)) 256 else 128) or
                (if (composerImpl.changed(color)) 2048 else 1024) or 0x10036000
            composerImpl.changedInstance(formatter)
            composerImpl.startDefaults()
            val modifierValue: BaseModifier?
            val specValue: AnimationSpec?
            val dirtyMasked: Int
            var animateValue = animate
            if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
                composerImpl.skipToGroupEnd()
                // Masking with 0x8fffffff clears bits 28 to 30 of dirty before its bits are
                // forwarded to Text; the same mask is used on both paths.
                dirtyMasked = dirty and 0x8fffffff.toInt()
                modifierValue = modifier
                specValue = spec
            } else {
                modifierValue = BaseModifier.instance
                specValue = Specs.tween(650, 0, Easings.linear, 2)
                dirtyMasked = dirty and 0x8fffffff.toInt()
                animateValue = true
            }
            var animatableValue = RememberOutlines.startAndGetRemembered(2017320236, composerImpl)
            if (animatableValue === ComposerCompanion.empty) {
                animatableValue = Specs.animatable(value.toFloat())
                composerImpl.updateRememberedValue(animatableValue)
            }
            val animatable = animatableValue as Animatable
            composerImpl.endReplaceGroup()
            // The effect receives the current value and spec; a new value restarts it from
            // wherever the Animatable currently is.
            Effects.launchedEffectWithKeys(value, animateValue, IntCounterEffect(animateValue, animatable, value, specValue, null), composerImpl)
            // Animatable holds a Float, so the integer shown while animating is derived from it
            // and not from value.
            Texts.Text(
                formatter(if (animateValue) ResultHelpers.roundToInt((animatable.value as Number).toFloat()) else value),
                modifierValue, color, options, 0L, null, null, 0L, null, null, 0L, overflow, false, maxLines, 0, null,
                style, composerImpl,
                0x1030 or ((dirtyMasked shr 3) and 0x380),
                0x6186 or ((dirtyMasked shl 15) and 0x1c00000),
                109552
            )
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = IntCounterRestart(
                    value, modifierValue, style, color, animateValue, maxLines, options, overflow, specValue,
                    formatter, changed
                )
            }
        }

        @JvmStatic
        fun SettingsHeader(
            composeParams: ComposeParams,
            title: String,
            showBack: Boolean,
            onBack: (() -> Unit)?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(-1932451947)
            var showBackValue = showBack
            // Defaults bit 4 forces the back button on regardless of the argument.
            if ((defaults and 4) != 0) {
                showBackValue = true
            }
            // Defaults bit 8 drops any passed onBack and uses null.
            val onBackValue: (() -> Unit)? = if ((defaults and 8) != 0) null else onBack
            val colors = if (Foundation.isSystemInDarkTheme(composerImpl)) DarkPalette.colors else LightPalette.colors
            val baseModifier = BaseModifier.instance
            val fillWidth = Sizes.fillMaxWidth(baseModifier, 1.0f)
            val measurePolicy = Columns.columnMeasurePolicy(Arrangements.top, Alignment.start, composerImpl, 0)
            val keyHash = composerImpl.compoundKeyHash.hashCode()
            val localMap = composerImpl.currentCompositionLocalMap()
            val materialized = Composed.materialize(composerImpl, fillWidth)
            val factory = NodeSetters.nodeFactory
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            val setMeasurePolicy = NodeSetters.setMeasurePolicy
            Effects.updateNode(setMeasurePolicy, composerImpl, measurePolicy)
            val setLocalMap = NodeSetters.setCompositionLocalMap
            Effects.updateNode(setLocalMap, composerImpl, localMap)
            val setKeyHash = NodeSetters.setCompositeKeyHash
            Effects.setCompositeKeyHash(composerImpl, keyHash, setKeyHash)
            val onInit = NodeSetters.onInit
            Effects.applyOnInit(composerImpl, onInit)
            val setModifier = NodeSetters.setModifier
            Effects.updateNode(setModifier, composerImpl, materialized)
            // paddedFillMaxWidth gets 3 when the back button is shown and 15 otherwise.
            val rowModifier = ModifierHelpers.paddedFillMaxWidth(baseModifier, if (!showBackValue) 15f else 3f, composerImpl, baseModifier, 1.0f)
            val rowPolicy = Rows.rowMeasurePolicy(Arrangements.start, Alignment.top, composerImpl, 0)
            val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
            val rowLocalMap = composerImpl.currentCompositionLocalMap()
            val rowMaterialized = Composed.materialize(composerImpl, rowModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            Effects.updateNode(setMeasurePolicy, composerImpl, rowPolicy)
            Effects.updateNode(setLocalMap, composerImpl, rowLocalMap)
            NodeOutlines.setHashAndInit(rowKeyHash, composerImpl, setKeyHash, composerImpl, onInit)
            Effects.updateNode(setModifier, composerImpl, rowMaterialized)
            // The two branches use different replace group keys so switching showBack swaps their
            // slot content cleanly.
            if (showBackValue) {
                composerImpl.startReplaceGroup(-1234848366)
                FlowHelpers.BackButton(null, false, BackButtonContent(onBackValue, composeParams), composerImpl, 0, 3)
                composerImpl.endReplaceGroup()
            } else {
                // Without a back button, an image from a drawable resource is shown with a tint,
                // clickable with no indication; its click block is rebuilt when onBackValue
                // changes.
                composerImpl.startReplaceGroup(-1234549588)
                composerImpl.startReplaceGroup(-1840937845)
                val backChanged = composerImpl.changed(onBackValue)
                var clickBlock = composerImpl.rememberedValue()
                if (backChanged || clickBlock === ComposerCompanion.empty) {
                    clickBlock = BackClickBlock(8, onBackValue)
                    composerImpl.updateRememberedValue(clickBlock)
                }
                val onClick = clickBlock as () -> Unit
                composerImpl.endReplaceGroup()
                // noRippleClickable gives the icon a click area without ripple feedback.
                val clickable = Clickables.noRippleClickable(baseModifier, onClick)
                val painter = PainterResources.painterResource(2131232442, composerImpl, 0)
                val tint = ColorResources.colorResource(composerImpl, 2131099951)
                Foundation.Image(painter, "", clickable, null, null, 0.0f, ColorTint(tint, 5), composerImpl, 56, 56)
                composerImpl.endReplaceGroup()
            }
            // The leading spacer has weight 1; together with the trailing one it positions the
            // title between the two weighted gaps.
            Paddings.Spacer(composerImpl, RowScopeWeights.weight(baseModifier, 1.0f))
            val centerVertically = Alignment.centerVertically
            val alignModifier = VerticalAlignModifier(centerVertically)
            val textColor = colors.primaryText()
            val fontFamily = StringResources.fontFamilyOf(FontResources.font(2131296258))
            Texts.Text(
                title, alignModifier, textColor, null, SpUnits.sp(18), FontWeight(510), fontFamily, 0L, null,
                TextAlign(3), 0L, 0, false, 0, 0, null, null, composerImpl, 1597440, 0, 260904
            )
            // With a back button the trailing weight is 1.25, so the free space splits 1 : 1.25
            // and the title sits slightly left of the middle; without it both sides get 1.
            Paddings.Spacer(composerImpl, RowScopeWeights.weight(baseModifier, if (showBackValue) 1.25f else 1.0f))
            composerImpl.endNode()
            // The spacer of 20 is added after the row closes, inside the outer column, so it
            // spaces the header from what follows.
            Paddings.Spacer(composerImpl, Sizes.height(baseModifier, 20f))
            composerImpl.endNode()
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                // The restart block receives the resolved showBack and onBack together with the
                // original defaults word.
                scope.block = HeaderRestart(composeParams, title, showBackValue, onBackValue, changed, defaults)
            }
        }

        @JvmStatic
        fun Scrollbar(
            modifier: Modifier,
            scrollState: ScrollState,
            width: Float,
            minThumbHeight: Float,
            thumbHeight: Float,
            color: Long,
            isVisible: Boolean,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(146728081)
            // scrollState, minThumbHeight, thumbHeight and color are compared; the slots of the
            // other parameters come only from changed.
            val dirty = changed or (if (composerImpl.changed(scrollState)) 32 else 16) or
                (if (composerImpl.changed(minThumbHeight)) 2048 else 1024) or
                (if (composerImpl.changed(thumbHeight)) 16384 else 8192) or
                (if (composerImpl.changed(color)) 131072 else 65536)
            // 599186 is the value 2 in each of the seven slots; only then, and if the composer
            // allows it, is the drawing skipped.
            if ((0x2db6db and dirty) == 599186 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                // Pixel values follow the current density, so a density change alters them and
                // rebuilds the draw block through the changed checks below.
                val thumbPx = dpToPx(thumbHeight, composerImpl)
                val minThumbPx = dpToPx(minThumbHeight, composerImpl)
                // fillMaxHeight is applied before width, so the bar spans the full height at
                // exactly the given width.
                val sized = Sizes.width(Sizes.fillMaxHeight(modifier, 1.0f), width)
                composerImpl.startReplaceGroup(-649154147)
                // The block is rebuilt when the colour slot (131072 in bits 16 to 18) or the
                // scroll state slot (32 in bits 4 to 6) reads "different", or when the composer
                // reports a change in either pixel value.
                val invalid = ((dirty and 0x70000) == 131072) or
                    (((dirty and 0x70) == 32) or (composerImpl.changed(thumbPx) or composerImpl.changed(minThumbPx)))
                var drawBlock = composerImpl.rememberedValue()
                if (invalid || drawBlock === ComposerCompanion.empty) {
                    val block = ScrollbarDrawBlock(thumbPx, minThumbPx, scrollState, isVisible, color)
                    composerImpl.updateRememberedValue(block)
                    drawBlock = block
                }
                val onDraw = drawBlock as (Any?) -> Unit
                composerImpl.endReplaceGroup()
                Foundation.Canvas(sized, onDraw, composerImpl, 0)
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = ScrollbarRestart(modifier, scrollState, width, minThumbHeight, thumbHeight, color, isVisible, changed)
            }
        }

        @JvmStatic
        fun withoutIndication(modifier: Modifier): Modifier {
            return Composed.composed(modifier, NoIndicationFactory.instance)
        }

        @JvmStatic
        fun unionCollections(collection1: Collection<Any?>?, collection: Collection<Any?>): Collection<Any?>? {
            // An empty second collection returns collection1 untouched, which may be null.
            if (collection.isEmpty()) {
                return collection1
            }
            // A null first collection returns the second as is, without copying.
            if (collection1 == null) {
                return collection
            }
            // A LinkedHashSet is extended in place, so every other holder of collection1 sees the
            // added elements.
            if (collection1 is LinkedHashSet<*>) {
                (collection1 as LinkedHashSet<Any?>).addAll(collection)
                return collection1
            }
            // Otherwise a new LinkedHashSet is built: for example, [a, b] with [b, c] gives {a, b,
            // c} in that order.
            val union = LinkedHashSet<Any?>(collection1)
            union.addAll(collection)
            return union
        }

        @JvmStatic
        fun createFailure(exception: Throwable): Failure {
            return Failure(exception)
        }

        @JvmStatic
        fun dot(a: FloatArray, b: FloatArray): Float {
            val length = a.size
            var sum = 0.0f
            for (i in 0 until length) {
                sum += a[i] * b[i]
            }
            return sum
        }

        @JvmStatic
        fun assertFail(message: String, vararg args: Any?): Nothing {
            throw AssertionError("INTERNAL ASSERTION FAILED: ".concat(String.format(message, *args)))
        }

    }

    /**
     * Abstract instance members that subclasses implement; none of the companion helpers above
     * call them.
     */
    abstract fun onMeasure(path: ShapePath, x: Float, y: Float)

    abstract fun release()

    abstract fun isActive(): Boolean

    abstract fun setLimit(limit: Int)

    abstract fun setTypeface(typeface: Typeface, normalize: Boolean)

    abstract fun setEnabledFlag(enabled: Boolean)

    abstract fun setSecondaryFlag(enabled: Boolean)

    abstract fun refresh()
}
