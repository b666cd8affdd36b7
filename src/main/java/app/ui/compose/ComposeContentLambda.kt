/*
 * Packs the arguments for one of twenty composable calls into a single Function2<Composer, Int,
 * Unit>, so the call can be handed to Compose as content and run later. A constructor stores up to
 * three arguments and a Boolean in untyped fields and fixes caseIndex. invoke then switches on
 * caseIndex, casts each field back to the type that target expects, and calls it with the given
 * Composer. The fields are only set by the constructors, so the object can be invoked on every
 * recomposition. Nothing checks that caseIndex and the stored argument types agree until invoke
 * runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.actions.NutrientCards
import activitylevel.CalorieSectionsKt
import app.background.ComposeHelpers
import app.bridge.BridgeUtils
import app.importdata.ImportDataViewModel
import app.interop.InteropHelpers
import nutrition.cards.NutritionScoreFoodQualityUIState
import app.nutrition.progress.ProgressTrackerViewModel
import app.plan.banner.CopyFromYesterdayData
import app.taldaria.MealComposablesKt
import app.popup.PopupComposables
import progress.photo.ProgressUi
import app.progress.ui.ScoreCategoryComposables
import app.progress.ui.ScoreShareScreensKt
import app.progress.widgets.ProgressWidgets
import app.sheet.SheetOption
import app.tables.TableData
import app.ui.screens.ChatHolder
import app.ui.screens.FamilyPlanMembersKt
import app.utils.AppUtils
import app.ui.lambdas2.WaterProgressComponentsKt
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutritionScoreCategory
import com.dalrivo.technologies.Draleto.refactor.data.local.models.family.FamilyPlanMember
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.WaterProgress
import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportCSVData
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.ProgressChartComposables
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.FullScreenChartUiState
import java.io.Serializable
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Calls one of several composables with the captured arguments, chosen by [caseIndex].
 * The trailing Int constructor parameters are not used.
 */
public final class ComposeContentLambda : Function2<Composer, Int, Unit> {
    /**
     * Values 0 to 18 pick a dedicated call, and any other value, including a negative one, falls
     * through to ShareBottomSheet.
     */
    @JvmField
    val caseIndex: Int

    /**
     * Its meaning depends on caseIndex: a () -> Unit callback in case 13, a String label in case 3
     * and a ComposeParams in case 10.
     */
    @JvmField
    val secondArg: Any?

    @JvmField
    val firstArg: Any?

    @JvmField
    val flag: Boolean

    /**
     * Cases 1, 3, 8, 11 and 18 read this as a plain value (ImportCSVData, Modifier, SheetOption,
     * String, NutritionScoreCategory), and case 10 reads it as a WeightInfoCallback. Every other
     * case casts it to a function type.
     */
    @JvmField
    val thirdArg: Any?

    constructor(secondArg: Function0<*>?, firstArg: NutritionScoreFoodQualityUIState?, flag: Boolean, thirdArg: Function1<*, *>?, changed: Int) {
        // Fixes the case to 2, whose branch passes secondArg before firstArg, the same order as
        // this constructor's parameters.
        caseIndex = 2
        this.secondArg = secondArg
        this.firstArg = firstArg
        this.flag = flag
        this.thirdArg = thirdArg
    }

    /**
     * Serves case 8 only. The Function0 stored in secondArg is cast to a non-null () -> Unit
     * there, so a null passed here fails when invoke runs, not at construction.
     */
    constructor(firstArg: Modifier?, thirdArg: SheetOption?, flag: Boolean, secondArg: Function0<*>?, changed: Int) {
        caseIndex = 8
        this.firstArg = firstArg
        this.thirdArg = thirdArg
        this.flag = flag
        this.secondArg = secondArg
    }

    /**
     * The overloads that take caseIndex differ only in parameter order and declared types, which
     * is what lets Kotlin tell them apart. The caseIndex passed must match a branch whose casts
     * fit these fields.
     */
    constructor(firstArg: Serializable?, secondArg: Any?, flag: Boolean, thirdArg: Function1<*, *>?, changed: Int, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.flag = flag
        this.thirdArg = thirdArg
    }

    /**
     * Every slot here is Any?, so a type mismatch shows up only as a ClassCastException inside
     * invoke.
     */
    constructor(firstArg: Any?, secondArg: Any?, thirdArg: Any?, flag: Boolean, changed: Int, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
        this.flag = flag
    }

    constructor(firstArg: Any?, flag: Boolean, thirdArg: Function1<*, *>?, secondArg: Function<*>?, changed: Int, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.firstArg = firstArg
        this.flag = flag
        this.thirdArg = thirdArg
        this.secondArg = secondArg
    }

    constructor(firstArg: Any?, flag: Boolean, secondArg: Any?, thirdArg: Any?, changed: Int, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.firstArg = firstArg
        this.flag = flag
        this.secondArg = secondArg
        this.thirdArg = thirdArg
    }

    constructor(flag: Boolean, secondArg: Function0<*>?, firstArg: Any?, thirdArg: Function<*>?, changed: Int, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.flag = flag
        this.secondArg = secondArg
        this.firstArg = firstArg
        this.thirdArg = thirdArg
    }

    /**
     * This is the only overload with a typed User first argument. Cases 6, 10 and 12 read firstArg
     * as User, and case 10 requires it to be non-null.
     */
    constructor(flag: Boolean, firstArg: User?, secondArg: Any?, thirdArg: Function<*>?, changed: Int, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.flag = flag
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
    }

    /**
     * Casts to function types check only the arity. A lambda with the wrong parameter type passes
     * the cast and fails only when the callee calls it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is never read. Each branch sends its own fixed constant
        // through updateChangedFlags, so the callee gets the same mask no matter what the caller
        // supplied.
        when (caseIndex) {
            // firstArg must be an ImportDataViewModel or null, and the callbacks are passed in
            // slot order, secondArg then thirdArg.
            0 -> ImportDataComposables.ImportDataSheet(
                firstArg as ImportDataViewModel?,
                flag,
                secondArg as (() -> Unit)?,
                thirdArg as ((Any?) -> Unit)?,
                composer,
                updateChangedFlags(385)
            )
            // Moves flag to the fourth position and reads thirdArg as ImportCSVData rather than as
            // a callback.
            1 -> CopperKey.showCsvDialog(
                firstArg as ImportDataViewModel?,
                secondArg as (() -> Unit)?,
                thirdArg as ImportCSVData?,
                flag,
                composer,
                updateChangedFlags(9)
            )
            // Arguments are passed in the order secondArg, firstArg, flag, thirdArg.
            2 -> com.bumptech.glide.d_2.k(
                secondArg as (() -> Unit)?,
                firstArg as NutritionScoreFoodQualityUIState?,
                flag,
                thirdArg as ((Any?) -> Unit)?,
                composer,
                updateChangedFlags(3137)
            )
            // secondArg is cast to a non-null String, so a null stored there throws when this
            // branch runs.
            3 -> NutrientCards.InfoRow(
                firstArg as String?,
                secondArg as String,
                thirdArg as Modifier?,
                flag,
                composer,
                updateChangedFlags(1)
            )
            // flag comes first, and firstArg must be a non-null SnapshotStateList.
            4 -> ProgressUi.dropdownMenu(
                flag,
                secondArg as (() -> Unit)?,
                firstArg as SnapshotStateList<*>,
                thirdArg as ((Any?) -> Unit)?,
                composer,
                updateChangedFlags(433)
            )
            // firstArg is cast to Modifier.Companion?, so only the bare Modifier object or null
            // passes. A chained modifier such as one built with padding throws ClassCastException.
            5 -> AppUtils.SwitchWithLabel(
                firstArg as Modifier.Companion?,
                flag,
                secondArg as (() -> Unit)?,
                thirdArg as (() -> Unit)?,
                composer,
                updateChangedFlags(385)
            )
            // Takes the Boolean first, then a nullable User and two no-argument callbacks.
            6 -> ProgressWidgets.showBodyMeasuresCard(
                flag,
                firstArg as User?,
                secondArg as (() -> Unit)?,
                thirdArg as (() -> Unit)?,
                composer,
                updateChangedFlags(7)
            )
            // thirdArg is passed before secondArg, so a caller must store the two callbacks in
            // swapped slots.
            7 -> BridgeUtils.EatenCountHeader(
                firstArg as CopyFromYesterdayData?,
                flag,
                thirdArg as ((Any?) -> Unit)?,
                secondArg as ((Any?) -> Unit)?,
                composer,
                updateChangedFlags(1)
            )
            8 -> ComposeHelpers.ModalSheetContent(
                firstArg as Modifier?,
                thirdArg as SheetOption?,
                flag,
                secondArg as () -> Unit,
                composer,
                updateChangedFlags(3143)
            )
            9 -> WaterProgressComponentsKt.WaterProgressSection(
                firstArg as WaterProgress?,
                flag,
                secondArg as (() -> Unit)?,
                thirdArg as ((Any?) -> Unit)?,
                composer,
                updateChangedFlags(9)
            )
            // firstArg and secondArg use non-null casts, so a null User or ComposeParams fails
            // before the callee runs.
            10 -> CalorieSectionsKt.showWeightInfoSection(
                flag,
                firstArg as User,
                secondArg as ComposeParams,
                thirdArg as WeightInfoCallback?,
                composer,
                updateChangedFlags(513)
            )
            // Passes no callback at all; thirdArg is a String here.
            11 -> ProgressChartComposables.showProgressChartFooter(
                firstArg as FullScreenChartUiState?,
                secondArg as ProgressTrackerViewModel?,
                thirdArg as String?,
                flag,
                composer,
                updateChangedFlags(65)
            )
            // thirdArg is cast to a non-null (Any?) -> Unit, unlike most other branches, where it
            // is nullable.
            12 -> FamilyPlanMembersKt.MemberItem(
                firstArg as User?,
                secondArg as FamilyPlanMember?,
                flag,
                thirdArg as (Any?) -> Unit,
                composer,
                updateChangedFlags(1)
            )
            // All three slots hold no-argument callbacks, passed in the order secondArg, firstArg,
            // thirdArg.
            13 -> PopupComposables.showListPopup(
                flag,
                secondArg as (() -> Unit)?,
                firstArg as (() -> Unit)?,
                thirdArg as (() -> Unit)?,
                composer,
                updateChangedFlags(1)
            )
            // secondArg and thirdArg must be non-null functions, and firstArg must be a List or
            // null.
            14 -> com.bumptech.glide.d_2.f(
                flag,
                secondArg as () -> Unit,
                firstArg as List<*>?,
                thirdArg as (Any?) -> Unit,
                composer,
                updateChangedFlags(29057)
            )
            // firstArg must be a non-null MealItem, while the User in secondArg may be null.
            15 -> MealComposablesKt.MealItemCard(
                firstArg as MealItem,
                secondArg as User?,
                flag,
                thirdArg as ((Any?) -> Unit)?,
                composer,
                updateChangedFlags(1)
            )
            16 -> ChatHolder.ChatsList(
                firstArg as String?,
                flag,
                secondArg as (() -> Unit)?,
                thirdArg as (() -> Unit)?,
                composer,
                updateChangedFlags(1)
            )
            // Always passes the Modifier companion as the first argument instead of a stored
            // value, and secondArg goes last.
            17 -> InteropHelpers.MarkdownTable(
                Modifier,
                firstArg as TableData?,
                flag,
                thirdArg as ((Any?) -> Unit)?,
                secondArg as (() -> Unit)?,
                composer,
                updateChangedFlags(385)
            )
            // Passes no callback: firstArg and secondArg are Strings and thirdArg is a
            // NutritionScoreCategory.
            18 -> ScoreCategoryComposables.ScoreCategoryRow(
                firstArg as String?,
                flag,
                secondArg as String?,
                thirdArg as NutritionScoreCategory?,
                composer,
                updateChangedFlags(1)
            )
            else -> ScoreShareScreensKt.ShareBottomSheet(
                flag,
                secondArg as (() -> Unit)?,
                firstArg as String?,
                thirdArg as ((Any?) -> Unit)?,
                composer,
                updateChangedFlags(49)
            )
        }
    }
}
