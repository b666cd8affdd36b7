/*
 * Renders one of three composable bodies chosen by variant, reading its inputs from eight untyped
 * constructor slots that each body casts to its own types. Variant 0 draws a rounded card with a
 * title, a message and up to three optional tappable labels. Variant 1 draws a brush-painted,
 * clipped card around a photo comparison. Any other variant lays out Health Connect sync settings
 * as two sync cards and a steps card, separated by dividers. Each body first checks whether it may
 * skip, then caches its click and toggle lambdas in the composer's slot table so they survive
 * recomposition until their captured inputs change.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.compose

import app.callbacks.HealthConnectComposablesKt
import app.callbacks.HealthConnectLambda
import app.callbacks.HealthPermissionHandler
import app.lambdas.LambdaDispatcher
import app.progress.actions.ProgressActionHandler
import progress.photo.DrawWithContentLambda
import progress.photo.PhotoViewUIState
import progress.photo.ProgressUi
import app.settings.SettingsLambda
import color.ColorValues
import units.TextUnits
import com.dalrivo.technologies.Draleto.refactor.data.dataStore.dataClass.HealthConnectPrefs
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import draw.DrawModifiers
import foundation.Background
import graphics.BackgroundBrush
import java.io.Serializable
import kotlin.jvm.internal.FunctionReferenceImpl
import layout.Arrangements
import layout.ColumnPolicies
import app.misc.LayoutFns
import layout.Sizes
import material.TextComposables
import modifiers.ClickModifiers
import modifiers.FontScaling
import navigation.RouteController
import node.ComposeUiNodeFns
import resources.ColorResources
import runtime.ComposerDefaults
import runtime.State
import runtime.Updater
import shape.RoundedCorners
import spacing.SpacerHelpers
import strings.StringResources
import text.TextStyle
import ui.Alignments
import ui.ComposedModifiers
import ui.ModifierCompanion
import theme.AppTextStyles as AppTypography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/**
 * Composable content lambdas for the progress and Health Connect screens; [variant] selects the body.
 */
class ProgressLambda(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Serializable?,
    val fourthArg: Any?,
    val fifthArg: Any?,
    val sixthArg: Any?,
    val seventhArg: Any?,
    val eighthArg: Any?,
    val variant: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Called with the composer as slot and the change flags as changed, and returns Unit on every
     * path. The constructor slots must hold the types the chosen variant casts them to, or the
     * cast throws ClassCastException.
     */
    override fun invoke(slot: Any?, changed: Any?): Any? {
        // companion is the base modifier every chain starts from, and empty is the sentinel that
        // marks a slot with no remembered value yet.
        val companion = ModifierCompanion.instance
        val empty = ComposerDefaults.empty
        val unit = Unit
        return when (variant) {
            0 -> {
                val composer = slot as Composer
                // Masking the change flags with 0xb and comparing the result to 2 detects that no
                // input was reported changed. If the composer is also skipping, the earlier output
                // is kept and the body returns at once. All three variants open with this same
                // check.
                if (((changed as Number).toInt() and 0xb) == 2) {
                    val skippable = composer as Composer
                    if (skippable.skipping) {
                        skippable.skipToGroupEnd()
                        return unit
                    }
                }
                // The card fills 90% of the parent width and paints a color resource behind a
                // rounded shape, then adds padding of 14. Because the padding comes after the
                // background, it falls inside the painted area.
                val cardModifier = LayoutFns.paddingAll(
                    Background.background(
                        Sizes.fillMaxWidth(companion, 0.9F),
                        ColorResources.colorResource(composer, 2131099740),
                        RoundedCorners.roundedCornerShape(25),
                    ),
                    14,
                )
                // A column measure policy with top arrangement and start alignment, installed on
                // the node opened below.
                val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0)
                val impl = composer as Composer
                // The key hash, the current composition locals and the materialized modifier are
                // gathered before the node opens, so that the Updater calls can write them into
                // it.
                val keyHash = impl.compoundKeyHash.hashCode()
                val localMap = impl.currentCompositionLocalMap()
                val materialized = ComposedModifiers.materialize(composer, cardModifier)
                val factory = ComposeUiNodeFns.nodeFactory
                // Opens a reusable layout node. A new node is built from the factory while the
                // composer is inserting new content, and the existing node is reused otherwise. It
                // stays open until endNode after the children.
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                // Writes the measure policy, composition locals, key hash and modifier into the
                // open node. The children emitted afterwards are laid out by this column.
                Updater.set(ComposeUiNodeFns.setMeasurePolicy, composer, measurePolicy)
                Updater.set(ComposeUiNodeFns.setCompositionLocals, composer, localMap)
                Updater.updateKeyHash(composer, keyHash, ComposeUiNodeFns.setCompositeKeyHash)
                Updater.updateNode(composer, ComposeUiNodeFns.applyUpdate)
                Updater.set(ComposeUiNodeFns.setModifier, composer, materialized)
                val fullWidth = Sizes.fillMaxWidth(companion, 1.0F)
                val horizontalPadding = 6f
                // The title fills the width with 6 of horizontal padding and none vertically. The
                // message below uses the same horizontal padding, so both texts line up.
                val titleModifier = LayoutFns.paddingSymmetric(fullWidth, horizontalPadding, 0.0F, 2)
                val defaultStyle = TextStyle.default
                // The title style copies the title typography, with a color resource and a size of
                // 17sp. The remaining arguments are passed as given.
                val titleStyle = TextStyle.copyDefault(
                    AppTypography.titleStyle(), ColorResources.colorResource(composer, 2131099951),
                    TextUnits.sp(17), null, null, 0L, null, 0, 0L, null, null, 16777212,
                )
                // firstArg must be a String holding the title.
                TextComposables.text(
                    firstArg as String, titleModifier, titleStyle, null, 0, false, 0, 0, null, null, composer, 48, 1016,
                )
                val spacing = 10f
                // The message modifier starts from spacerThenFillWidth with the 10 spacing and
                // adds the same 6 of horizontal padding as the title.
                val messageModifier = LayoutFns.paddingSymmetric(
                    SpacerHelpers.spacerThenFillWidth(companion, spacing, composer, companion, 1.0F),
                    horizontalPadding,
                    0.0F,
                    2,
                )
                // The message has the same color and size as the title but uses body typography.
                // secondArg must be a String.
                val messageStyle = TextStyle.copyDefault(
                    AppTypography.bodyStyle(), ColorResources.colorResource(composer, 2131099951),
                    TextUnits.sp(17), null, null, 0L, null, 0, 0L, null, null, 16777212,
                )
                TextComposables.text(
                    secondArg as String, messageModifier, messageStyle, null, 0, false, 0, 0, null, null, composer, 48, 1016,
                )
                // A spacer of height 10 separates the message from the action labels.
                LayoutFns.spacer(composer, Sizes.height(companion, spacing))
                // Each optional label sits in its own replace group. Showing or hiding one label
                // therefore does not shift the remembered click lambdas of the others. With
                // thirdArg null, this group is still opened and closed but left empty.
                impl.startReplaceGroup(194375278)
                // A null label hides the first action. sixthArg is cast only when the label is
                // present, so it may hold anything when thirdArg is null.
                val firstAction = thirdArg as String?
                if (firstAction != null) {
                    // A pill-shaped background, using rounded shape 100 and its own color
                    // resource, with top padding added afterwards.
                    val actionModifier = LayoutFns.paddingTop(
                        Background.background(
                            SpacerHelpers.spacerThenFillWidth(companion, spacing, composer, companion, 1.0F),
                            ColorResources.colorResource(composer, 2131099968),
                            RoundedCorners.roundedCornerShape(100),
                        ),
                        5,
                        13,
                    )
                    impl.startReplaceGroup(1352002258)
                    val onFirstAction = sixthArg as Function0<*>
                    val actionChanged = impl.changed(onFirstAction)
                    var remembered = impl.rememberedValue()
                    // The click lambda is rebuilt only when the callback instance has changed or
                    // the slot still holds the empty sentinel, as on first composition. Otherwise
                    // the stored lambda is reused, so the click modifier sees the same instance
                    // across recompositions.
                    if (actionChanged || remembered === empty) {
                        remembered = ProgressClickLambda(6, onFirstAction)
                        impl.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0<*>
                    impl.endReplaceGroup()
                    // White text with body typography, sized by FontScaling.scaledSp for 17 rather
                    // than a fixed sp value.
                    TextComposables.text(
                        firstAction,
                        ClickModifiers.onClick(actionModifier, onClick),
                        TextStyle.copyDefault(
                            AppTypography.bodyStyle(), ColorValues.white, FontScaling.scaledSp(composer, 17), null, null,
                            0L, null, 3, 0L, null, null, 16744444,
                        ),
                        null, 0, false, 0, 0, null, null, composer, 0, 1016,
                    )
                }
                impl.endReplaceGroup()
                impl.startReplaceGroup(194401751)
                // The second label mirrors the first. fourthArg is the label, seventhArg is the
                // callback, and a different background color resource is used.
                val secondAction = fourthArg as String?
                if (secondAction != null) {
                    val actionModifier = LayoutFns.paddingTop(
                        Background.background(
                            SpacerHelpers.spacerThenFillWidth(companion, spacing, composer, companion, 1.0F),
                            ColorResources.colorResource(composer, 2131100015),
                            RoundedCorners.roundedCornerShape(100),
                        ),
                        5,
                        13,
                    )
                    impl.startReplaceGroup(1352029042)
                    val onSecondAction = seventhArg as Function0<*>
                    val actionChanged = impl.changed(onSecondAction)
                    var remembered = impl.rememberedValue()
                    // The lambda is cached under its own group key with selector 7, so it stays
                    // separate from the first label's lambda.
                    if (actionChanged || remembered === empty) {
                        remembered = ProgressClickLambda(7, onSecondAction)
                        impl.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0<*>
                    impl.endReplaceGroup()
                    TextComposables.text(
                        secondAction,
                        ClickModifiers.onClick(actionModifier, onClick),
                        TextStyle.copyDefault(
                            AppTypography.bodyStyle(), ColorValues.white, FontScaling.scaledSp(composer, 17), null, null,
                            0L, null, 3, 0L, null, null, 16744444,
                        ),
                        null, 0, false, 0, 0, null, null, composer, 0, 1016,
                    )
                }
                impl.endReplaceGroup()
                impl.startReplaceGroup(194428405)
                // The third label has no background and uses the title's color resource instead of
                // white. fifthArg is the label and eighthArg is the callback.
                val thirdAction = fifthArg as String?
                if (thirdAction != null) {
                    val actionModifier = LayoutFns.paddingTop(
                        SpacerHelpers.spacerThenFillWidth(companion, spacing, composer, companion, 1.0F),
                        5,
                        13,
                    )
                    impl.startReplaceGroup(1352051730)
                    val onThirdAction = eighthArg as Function0<*>
                    val actionChanged = impl.changed(onThirdAction)
                    var remembered = impl.rememberedValue()
                    // This lambda is rebuilt only when eighthArg changes or on first composition,
                    // wrapping the callback with selector 8.
                    if (actionChanged || remembered === empty) {
                        remembered = ProgressClickLambda(8, onThirdAction)
                        impl.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0<*>
                    impl.endReplaceGroup()
                    TextComposables.text(
                        thirdAction,
                        ClickModifiers.onClick(actionModifier, onClick),
                        TextStyle.copyDefault(
                            AppTypography.bodyStyle(), ColorResources.colorResource(composer, 2131099951),
                            FontScaling.scaledSp(composer, 17), null, null, 0L, null, 3, 0L, null, null, 16744444,
                        ),
                        null, 0, false, 0, 0, null, null, composer, 0, 1016,
                    )
                }
                impl.endReplaceGroup()
                // Closes the column node opened by startReusableNode. Without this call, the slot
                // table's node structure would not balance.
                impl.endNode()
                unit
            }

            1 -> {
                val composer = slot as Composer
                if (((changed as Number).toInt() and 0xb) == 2) {
                    val skippable = composer as Composer
                    if (skippable.skipping) {
                        skippable.skipToGroupEnd()
                        return unit
                    }
                }
                val sidePadding = 18f
                // In order, the modifier fills the width, draws through DrawWithContentLambda with
                // the brush from firstArg, pads 18 on the left and right, then clips to a rounded
                // shape. Because the drawing comes before the padding and clip, it covers the
                // full-width bounds, while the clip applies to the padded inner content.
                val cardModifier = DrawModifiers.clip(
                    LayoutFns.paddingEach(
                        DrawModifiers.drawWithContent(
                            Sizes.fillMaxWidth(companion, 1.0F),
                            DrawWithContentLambda(firstArg as BackgroundBrush, 0),
                        ),
                        sidePadding,
                        0.0F,
                        sidePadding,
                        0.0F,
                        10,
                    ),
                    RoundedCorners.roundedCornerShape(22),
                )
                val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0)
                val impl = composer as Composer
                val keyHash = impl.compoundKeyHash.hashCode()
                val localMap = impl.currentCompositionLocalMap()
                val materialized = ComposedModifiers.materialize(composer, cardModifier)
                val factory = ComposeUiNodeFns.nodeFactory
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                Updater.set(ComposeUiNodeFns.setMeasurePolicy, composer, measurePolicy)
                Updater.set(ComposeUiNodeFns.setCompositionLocals, composer, localMap)
                Updater.updateKeyHash(composer, keyHash, ComposeUiNodeFns.setCompositeKeyHash)
                Updater.updateNode(composer, ComposeUiNodeFns.applyUpdate)
                Updater.set(ComposeUiNodeFns.setModifier, composer, materialized)
                // The user state may be null, and then user is null. The value itself may also be
                // null, because it is cast to User?.
                val userState: State<*>? = sixthArg as MutableState<*>?
                val user = if (userState != null) userState.value as User? else null
                val photoState: State<*>? = seventhArg as MutableState<*>?
                val photoViewState = photoState?.value as PhotoViewUIState?
                val photosHidden = photoViewState != null && photoViewState.isHideEyeShown
                // eighthArg must be a function reference. It is wrapped with 5 into the handler
                // that the comparison calls back into.
                val actionHandler = ProgressActionHandler(eighthArg as FunctionReferenceImpl, 5)
                // secondArg to fifthArg alternate between WeightImmutable and ZalreTecImmutable
                // values. The two false flags are passed as given.
                ProgressUi.photoComparison(
                    secondArg as WeightImmutable,
                    thirdArg as ZalreTecImmutable,
                    fourthArg as WeightImmutable,
                    fifthArg as ZalreTecImmutable,
                    user,
                    photosHidden,
                    false,
                    false,
                    actionHandler,
                    composer,
                    54,
                    384,
                )
                // Closes the column node so that the comparison is its only child.
                impl.endNode()
                unit
            }

            else -> {
                // Every variant other than 0 and 1 lands here. It needs firstArg as
                // HealthConnectPrefs, handlers in secondArg, fifthArg and eighthArg, routes in
                // thirdArg and sixthArg, and Boolean states in fourthArg and seventhArg.
                val composer = slot as Composer
                if (((changed as Number).toInt() and 0xb) == 2) {
                    val skippable = composer as Composer
                    if (skippable.skipping) {
                        skippable.skipToGroupEnd()
                        return unit
                    }
                }
                val exerciseTitle = StringResources.stringResource(composer, 2132019230)
                val exerciseDescription = StringResources.stringResource(composer, 2132019231)
                val prefs = firstArg as HealthConnectPrefs
                val exerciseSyncEnabled = prefs.isExerciseSyncEnabled
                val impl = composer as Composer
                // The exercise toggle lambda captures the state, the handler and the route. It is
                // cached in this group and rebuilt only when the handler or the route changes.
                impl.startReplaceGroup(-1285818730)
                val exerciseHandler = secondArg as HealthPermissionHandler
                val exerciseHandlerChanged = impl.changed(exerciseHandler)
                val exerciseRoute = thirdArg as RouteController
                // `or` evaluates both sides, so the route is always passed to changed and
                // recorded, even when the handler has already changed. A short-circuiting || would
                // skip that comparison and could leave a stale route for the next check.
                val exerciseChanged = exerciseHandlerChanged or impl.changed(exerciseRoute)
                var rememberedExerciseToggle = impl.rememberedValue()
                val exerciseState: State<*> = fourthArg as MutableState<*>
                if (exerciseChanged || rememberedExerciseToggle === empty) {
                    rememberedExerciseToggle = LambdaDispatcher(exerciseState, exerciseHandler, exerciseRoute, 23)
                    impl.updateRememberedValue(rememberedExerciseToggle)
                }
                val onExerciseToggle = rememberedExerciseToggle as Function1<*, *>
                impl.endReplaceGroup()
                val cardSpacing = 12f
                val exerciseModifier = LayoutFns.paddingEach(companion, 0.0F, 0.0F, 0.0F, cardSpacing, 7)
                val exerciseIcon: Int? = 2131232068
                // The checked value is read from the MutableState. A value that is not a Boolean
                // fails the cast.
                val exerciseChecked = exerciseState.value as Boolean
                impl.startReplaceGroup(-1285805238)
                // The badge string is looked up only while exercise sync is enabled. Otherwise the
                // card receives null.
                val exerciseBadge =
                    if (prefs.isExerciseSyncEnabled) StringResources.stringResource(impl, 2132017236) else null
                impl.endReplaceGroup()
                val exerciseAddToGoalEnabled = prefs.isExerciseAddToGoalEnabled
                // The add-to-goal callback exists only while exercise sync is on. The inner group
                // caches a SettingsLambda built from the route with 29, and disabled sync passes
                // null.
                impl.startReplaceGroup(-1285795644)
                val onExerciseAddToGoal: Function1<*, *>?
                if (prefs.isExerciseSyncEnabled) {
                    impl.startReplaceGroup(-1285793914)
                    val routeChanged = impl.changed(exerciseRoute)
                    var rememberedGoal = impl.rememberedValue()
                    if (routeChanged || rememberedGoal === empty) {
                        rememberedGoal = SettingsLambda(exerciseRoute, 29)
                        impl.updateRememberedValue(rememberedGoal)
                    }
                    onExerciseAddToGoal = rememberedGoal as Function1<*, *>
                    impl.endReplaceGroup()
                } else {
                    onExerciseAddToGoal = null
                }
                impl.endReplaceGroup()
                // The exercise card gets bottom padding of 12 only, which places it above the
                // following divider.
                HealthConnectComposablesKt.syncCard(
                    exerciseTitle, exerciseDescription, exerciseSyncEnabled, onExerciseToggle, exerciseModifier,
                    exerciseIcon, exerciseChecked, exerciseBadge, exerciseAddToGoalEnabled, onExerciseAddToGoal,
                    impl, 24576,
                )
                // Dividers separate the exercise, lifestyle and steps sections.
                HealthConnectComposablesKt.sectionDivider(impl, 0)
                val lifestyleTitle = StringResources.stringResource(impl, 2132019233)
                val lifestyleDescription = StringResources.stringResource(impl, 2132019234)
                val lifestyleSyncEnabled = prefs.isLifestyleSyncEnabled
                // The lifestyle section repeats the exercise pattern with fifthArg, sixthArg and
                // seventhArg, building its LambdaDispatcher with 24 instead of 23. The same
                // non-short-circuiting `or` keeps both change checks running.
                impl.startReplaceGroup(-1285779047)
                val lifestyleHandler = fifthArg as HealthPermissionHandler
                val lifestyleHandlerChanged = impl.changed(lifestyleHandler)
                val lifestyleRoute = sixthArg as RouteController
                val lifestyleChanged = lifestyleHandlerChanged or impl.changed(lifestyleRoute)
                var rememberedLifestyleToggle = impl.rememberedValue()
                val lifestyleState: State<*> = seventhArg as MutableState<*>
                if (lifestyleChanged || rememberedLifestyleToggle === empty) {
                    rememberedLifestyleToggle = LambdaDispatcher(lifestyleState, lifestyleHandler, lifestyleRoute, 24)
                    impl.updateRememberedValue(rememberedLifestyleToggle)
                }
                val onLifestyleToggle = rememberedLifestyleToggle as Function1<*, *>
                impl.endReplaceGroup()
                // The lifestyle card has no horizontal padding and 12 of vertical padding, which
                // spaces it from both dividers.
                val lifestyleModifier = LayoutFns.paddingSymmetric(companion, 0.0F, cardSpacing, 1)
                val lifestyleIcon: Int? = 2131232051
                val lifestyleChecked = lifestyleState.value as Boolean
                impl.startReplaceGroup(-1285765493)
                // As with exercise, the badge text is shown only while lifestyle sync is enabled.
                val lifestyleBadge =
                    if (prefs.isLifestyleSyncEnabled) StringResources.stringResource(impl, 2132017236) else null
                impl.endReplaceGroup()
                val lifestyleAddToGoalEnabled = prefs.isLifestyleAddToGoalEnabled
                impl.startReplaceGroup(-1285755834)
                val onLifestyleAddToGoal: Function1<*, *>?
                if (prefs.isLifestyleSyncEnabled) {
                    impl.startReplaceGroup(-1285754073)
                    val routeChanged = impl.changed(lifestyleRoute)
                    var rememberedGoal = impl.rememberedValue()
                    if (routeChanged || rememberedGoal === empty) {
                        rememberedGoal = HealthConnectLambda(lifestyleRoute, 0)
                        impl.updateRememberedValue(rememberedGoal)
                    }
                    onLifestyleAddToGoal = rememberedGoal as Function1<*, *>
                    impl.endReplaceGroup()
                } else {
                    onLifestyleAddToGoal = null
                }
                impl.endReplaceGroup()
                HealthConnectComposablesKt.syncCard(
                    lifestyleTitle, lifestyleDescription, lifestyleSyncEnabled, onLifestyleToggle, lifestyleModifier,
                    lifestyleIcon, lifestyleChecked, lifestyleBadge, lifestyleAddToGoalEnabled, onLifestyleAddToGoal,
                    impl, 24576,
                )
                HealthConnectComposablesKt.sectionDivider(impl, 0)
                val stepsTitle = StringResources.stringResource(impl, 2132019239)
                val stepsSubtitle = StringResources.stringResource(impl, 2132018289)
                val stepsDescription = StringResources.stringResource(impl, 2132019240)
                val stepsEnabled = prefs.isStepsEnabled
                // The steps toggle depends on the handler alone, so only a change in eighthArg
                // rebuilds its cached HealthConnectLambda.
                impl.startReplaceGroup(-1285737094)
                val stepsHandler = eighthArg as HealthPermissionHandler
                val stepsHandlerChanged = impl.changed(stepsHandler)
                var rememberedStepsToggle = impl.rememberedValue()
                if (stepsHandlerChanged || rememberedStepsToggle === empty) {
                    rememberedStepsToggle = HealthConnectLambda(stepsHandler, 1)
                    impl.updateRememberedValue(rememberedStepsToggle)
                }
                val onStepsToggle = rememberedStepsToggle as Function1<*, *>
                impl.endReplaceGroup()
                // The steps card gets top padding of 12 and, unlike the sync cards, takes a
                // subtitle but no badge or add-to-goal callback.
                HealthConnectComposablesKt.stepsCard(
                    stepsTitle, stepsSubtitle, stepsDescription, stepsEnabled, onStepsToggle,
                    LayoutFns.paddingEach(companion, 0.0F, cardSpacing, 0.0F, 0.0F, 13), 2131233036, impl, 196608,
                )
                // This body opens no node of its own, so its cards are emitted straight into the
                // caller's layout and no endNode is needed.
                unit
            }
        }
    }
}
