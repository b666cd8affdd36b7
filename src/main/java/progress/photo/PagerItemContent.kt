/*
 * Draws one item of a list in one of two ways, chosen by kind. Kind 0 is a pager page: it
 * remembers a state holding the page's weight entry, then a second state holding the entry stored
 * under that weight's date in the map held by userState. It passes both, with the user from
 * secondary, to BillingTitle.weightPhotoCard inside a clipped, padded column node. Kind 1 is a
 * lazy list item: it works out what changed and, unless it may skip, draws the member row for the
 * index in an animated column, followed by a divider.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package progress.photo

import androidx.compose.animation.core.tween
import app.animation.AnimatedModifiers
import app.nutrition.progress.CommonHelpers
import app.divider.ProgressDivider
import app.draw.ClipModifiers
import app.lambdas.Function1Holder
import app.misc.AlignmentHelpers
import app.layout.Arrangements
import app.misc.LayoutFns
import app.lazy.LazyItemContext
import countries.CountryCodes
import app.node.ComposeLayoutFactory
import app.nutrient.NutrientCalculator
import app.pager.PagerContext
import app.resources.ComposeUtils
import app.runtime.ComposeContext
import app.runtime.ComposeContextImpl
import app.runtime.MutableValueState
import app.runtime.RuntimeHelpers
import app.runtime.end
import app.shapes.DpConverter
import app.state.DateSet
import app.ui.Alignments
import app.ui.Modifier2
import app.ui.ModifierCompanion
import app.ui.screens.FamilyPlanMembersKt
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.family.FamilyPlanMember
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dataclass.FamilyPlanUIState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.LinkedHashMap
import androidx.compose.runtime.Composer

/**
 * Kind 0 renders one page of the weight photo pager, kind 1 renders one
 * family plan member row followed by a divider.
 */
class PagerItemContent private constructor(
    @JvmField val kind: Int,
    @JvmField val weights: Any?,
    @JvmField val primary: Any?,
    @JvmField val userState: MutableValueState?,
    @JvmField val secondary: MutableValueState?,
) : Function4<Any?, Any?, Any?, Any?, Unit> {

    /**
     * Kind 0. primary is a List used here only as a remember key. userState holds the map of
     * entries keyed by formatted date, and secondary holds the User.
     */
    constructor(weights: DateSet, primary: List<*>, userState: MutableValueState?, secondary: MutableValueState?) :
        this(0, weights, primary, userState, secondary)

    /**
     * Kind 1. The parameters are stored in a different order than they arrive, so the last one
     * becomes primary. weights is the member list, userState holds the User, secondary holds the
     * FamilyPlanUIState, and primary is the state handed to each row's action.
     */
    constructor(weights: List<*>, userState: MutableValueState?, secondary: MutableValueState?, primary: MutableValueState?) :
        this(1, weights, primary, userState, secondary)

    /**
     * All four arguments arrive untyped. Every group opened in either branch is closed before the
     * call returns, innermost first.
     */
    override fun invoke(pagerScope: Any?, page: Any?, composer: Any?, flags: Any?) {
        when (kind) {
            0 -> {
                pagerScope as PagerContext;
                val pageIndex = (page as Number).toInt();
                val composer2 = composer as ComposeContextImpl;
                (flags as Number).toInt();
                // Kind 0 reads its flags only to check their type and has no skip path, so the
                // page is drawn whenever this lambda runs.
                composer2.startReplaceGroup(1916424794)
                val weights = this.weights as DateSet;
                val changed = composer2.changed(weights) or composer2.changed(this.primary as List<*>)
                var nextSlot = composer2.rememberedValue();
                // The page state is built on first composition, or again when the DateSet or the
                // primary list changes. Otherwise the remembered state is kept.
                if (changed || nextSlot == Composer.Empty) {
                    nextSlot = RuntimeHelpers.mutableStateOf(weights[pageIndex])
                    composer2.updateRememberedValue(nextSlot)
                }
                val mutableState = nextSlot as MutableValueState;
                composer2.end(false)
                val datesValue = mutableState.value as WeightImmutable?
                val currentUser = this.userState.let { it?.value } as LinkedHashMap<*, *>?
                composer2.startReplaceGroup(1916429437)
                // The date lookup is redone when either the page's weight entry or the map itself
                // changes.
                val changed2 = composer2.changed(datesValue) or composer2.changed(currentUser)
                var uSlot = composer2.rememberedValue();
                if (changed2 || uSlot == Composer.Empty) {
                    val weights = mutableState.value as WeightImmutable?
                    var supplier = if (weights != null) { weights.fetchRealRegistrationDate() } else { null }
                    // A null weight entry, or a null registration date, falls back to the current
                    // time. The lookup then uses today's key.
                    if (supplier == null) {
                        supplier = Date()
                    }
                    // The key is the date as a two-digit day, two-digit month and four-digit year
                    // joined by dashes, formatted for the current app language. The map must use
                    // the same form for a match.
                    val format = CommonHelpers.formatDate(
                        supplier,
                        DateTimeFormatter.ofPattern("dd-MM-yyyy", CountryCodes.localeFor(NutrientCalculator.currentLanguage)),
                        "format(...)"
                    );
                    // The map is read again here. A null map or a missing key leaves the new state
                    // holding null.
                    val measures = this.userState.let { it?.value } as LinkedHashMap<String, *>?
                    uSlot = if (measures != null) { measures[format] as ZalreTecImmutable? } else { null }
                    uSlot = RuntimeHelpers.mutableStateOf(uSlot)
                    composer2.updateRememberedValue(uSlot)
                }
                val mutableState2 = uSlot as MutableValueState
                composer2.end(false)
                val baseModifier = ModifierCompanion.INSTANCE;
                val horizontalSpacing = 18f;
                // The column gets 18 of padding on the left and right and none above or below,
                // then a rounded clip of 22.
                val modifier = ClipModifiers.clip(
                    LayoutFns.padding(baseModifier, horizontalSpacing, 0f, horizontalSpacing, 0f, 10),
                    DpConverter.roundedShape(22)
                )
                val columnBox = AlignmentHelpers.columnMeasurePolicy(
                    Arrangements.TOP,
                    Alignments.START,
                    composer2,
                    0
                );
                // The key hash and the composition locals are read before the node starts. They
                // are then written into the node together with the measure policy and the
                // modifier.
                val keyHash = composer2.compoundKeyHash.hashCode();
                val currentCompositionLocalMap = composer2.currentCompositionLocalMap();
                val group = Modifier2.materialize(composer2, modifier)
                composer2.startReusableNode()
                // A new layout node is created only while inserting. On recomposition the existing
                // node is reused.
                if (composer2.inserting) {
                    composer2.createNode(ComposeLayoutFactory.CONSTRUCTOR)
                } else {
                    composer2.useNode()
                }
                RuntimeHelpers.setNodeValue(ComposeLayoutFactory.SET_MEASURE_POLICY, composer2, columnBox);
                RuntimeHelpers.setNodeValue(ComposeLayoutFactory.SET_COMPOSITION_LOCALS, composer2, currentCompositionLocalMap);
                RuntimeHelpers.updateCompositeKeyHash(composer2, keyHash, ComposeLayoutFactory.SET_COMPOSITE_KEY_HASH)
                RuntimeHelpers.initNode(composer2, ComposeLayoutFactory.INIT_NODE)
                RuntimeHelpers.setNodeValue(ComposeLayoutFactory.SET_MODIFIER, composer2, group)
                // The card receives the current values of both remembered states and the User held
                // by secondary. A null secondary passes null.
                BillingTitle.weightPhotoCard(
                    mutableState.value as WeightImmutable?,
                    mutableState2.value as ZalreTecImmutable?,
                    null,
                    null,
                    this.secondary.let { it?.value } as User?,
                    false,
                    false,
                    false,
                    null,
                    composer2,
                    100884534,
                    832
                )
                // end(true) closes the node group started by startReusableNode.
                composer2.end(true)
            }
            else -> {
                val familyPlanMemberItem = pagerScope as LazyItemContext;
                val index = (page as Number).toInt();
                val composer3 = composer as ComposeContext;
                var intValue2 = (flags as Number).toInt();
                // Add the "changed" bits of the item scope and of the index to the flags
                if ((intValue2 and 6) == 0) {
                    // When the caller has set neither bit 2 nor bit 4, bit 4 is added if the
                    // composer reports the item scope changed, and bit 2 otherwise. Bits 32 and 16
                    // do the same for the index.
                    intValue2 = intValue2 or if ((composer as ComposeContextImpl).changed(familyPlanMemberItem)) 4 else 2
                }
                if ((intValue2 and 48) == 0) {
                    intValue2 = intValue2 or if ((composer as ComposeContextImpl).changed(index)) 32 else 16
                }
                // Only bits 1, 2, 16 and 128 are kept. The item counts as unchanged only when
                // exactly bits 2, 16 and 128 remain, which is 146; for example, incoming 128 with
                // both inputs unchanged gives 146. Bit 1 then goes to shouldExecute.
                val changed3 = intValue2 and 147
                val anyChanged = changed3 != 146
                val changed4 = changed3 and 1
                composer3 as ComposeContextImpl
                // When the composer reports no work is needed, the whole item is skipped with
                // skipToGroupEnd.
                if (composer3.shouldExecute(changed4, anyChanged)) {
                    // The index must lie within the member list. A null entry still gets the
                    // column and the divider, but no row.
                    val familyPlanMember = (weights as List<*>)[index] as FamilyPlanMember?
                    composer3.startReplaceGroup(-1411018919)
                    val fillMaxSpace = ModifierCompanion.INSTANCE;
                    // Size changes of the column animate over 500 ms.
                    val aSpecs = AnimatedModifiers.animateContentSize(fillMaxSpace, tween(500), 2);
                    val columnBox2 = AlignmentHelpers.columnMeasurePolicy(Arrangements.TOP, Alignments.START, composer3, 0);
                    val keyHash2 = composer3.compoundKeyHash.hashCode();
                    val currentCompositionLocalMap2 = composer3.currentCompositionLocalMap();
                    val group2 = Modifier2.materialize(composer3, aSpecs)
                    composer3.startReusableNode()
                    if (composer3.inserting) {
                        composer3.createNode(ComposeLayoutFactory.CONSTRUCTOR)
                    } else {
                        composer3.useNode()
                    }
                    RuntimeHelpers.setNodeValue(ComposeLayoutFactory.SET_MEASURE_POLICY, composer3, columnBox2);
                    RuntimeHelpers.setNodeValue(ComposeLayoutFactory.SET_COMPOSITION_LOCALS, composer3, currentCompositionLocalMap2);
                    RuntimeHelpers.updateCompositeKeyHash(composer3, keyHash2, ComposeLayoutFactory.SET_COMPOSITE_KEY_HASH)
                    RuntimeHelpers.initNode(composer3, ComposeLayoutFactory.INIT_NODE)
                    RuntimeHelpers.setNodeValue(ComposeLayoutFactory.SET_MODIFIER, composer3, group2)
                    composer3.startReplaceGroup(-505537094)
                    if (familyPlanMember != null) {
                        // currentUser2 is the User held by userState. Editing is on only when
                        // secondary exists and holds a FamilyPlanUIState whose isEditing is true.
                        val currentUser2 = this.userState.let { it?.value } as User?
                        val isEditing = this.secondary.let { mutableState ->
                            val nestedState = mutableState?.value as FamilyPlanUIState?
                            if (mutableState != null) {
                                if (nestedState != null) {
                                    nestedState.isEditing
                                } else {
                                    false
                                }
                            } else {
                                false
                            }
                        }
                        composer3.startReplaceGroup(463390036)
                        val changed5 = composer3.changed(familyPlanMember)
                        var nextSlot4 = composer3.rememberedValue();
                        // The row action is rebuilt only when the member changes. It captures the
                        // member and the state held in primary.
                        if (changed5 || nextSlot4 == Composer.Empty) {
                            nextSlot4 = Function1Holder(familyPlanMember, this.primary as MutableValueState?, 24)
                            composer3.updateRememberedValue(nextSlot4)
                        }
                        val memberAction = nextSlot4 as Function1<*, *>;
                        composer3.end(false)
                        FamilyPlanMembersKt.familyPlanMemberRow(currentUser2, familyPlanMember, isEditing, memberAction, composer3, 0)
                    }
                    composer3.end(false)
                    // The divider follows the row inside the same column, in slate_300, with 20 of
                    // padding on each side and a thickness of 1.
                    val currentColor = ComposeUtils.colorResource(composer3, R.color.slate_300);
                    val horizontalSpacing2 = 20f;
                    val modifier5 = LayoutFns.padding(
                        fillMaxSpace,
                        horizontalSpacing2,
                        0f,
                        horizontalSpacing2,
                        0f,
                        10
                    );
                    val thickness = 1;
                    ProgressDivider.divider(modifier5, thickness, currentColor, composer3, 54, 0)
                    // end(true) closes the column node, then end(false) closes the replace group
                    // opened just before that node.
                    composer3.end(true)
                    composer3.end(false)
                } else {
                    composer3.skipToGroupEnd()
                }
            }
        }
    }
}
