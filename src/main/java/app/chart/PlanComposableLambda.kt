package app.chart

import activitylevel.CalorieSectionsKt
import android.content.Context
import app.healthconnect.ResourceProvider
import app.nutrition.progress.ProgressTrackerViewModel
import app.plan.PlanSheetAction
import app.ui.animation.FoodPanelContent
import app.ui2.AppTypography
import app.ui2.UiHelpers
import app.ui2.UiUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import ui.configureplan.ConfigurationPlanViewModel
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/** Several composable lambda bodies in one class; [kind] selects the body that [invoke] runs. */
class PlanComposableLambda : Function3<Any?, Any?, Any?, Any?> {
  /**
   * Set only by the constructors to 0–3. The else branch of invoke therefore runs only for kind 3.
   */
  val kind: Int
  val state: Any?
  val callback: Any?
  val item: Any?
  val holder: Any?
  val extra: Any?
  val primary: Any?
  val flag: Boolean

  /**
   * Builds kind 1, which shows a food panel inside a box scope while the state's Boolean is true.
   */
  constructor(
    state: MutableState,
    callback: kotlin.jvm.functions.Function0<*>,
    item: Food,
    holder: Context,
    flag: Boolean,
    primary: String,
    extra: String,
  ) : super() {
    this.kind = 1
    this.state = state
    this.callback = callback
    this.item = item
    this.holder = holder
    this.flag = flag
    this.primary = primary
    this.extra = extra
  }

  /**
   * Builds kind 2, a column with a sheet handle and the calorie sections.
   */
  constructor(
    primary: ResourceProvider,
    state: DailyRecord,
    callback: ComposeParams,
    flag: Boolean,
    item: MutableState,
    holder: CoroutineScope,
    extra: ProgressTrackerViewModel,
  ) : super() {
    this.kind = 2
    this.primary = primary
    this.state = state
    this.callback = callback
    this.flag = flag
    this.item = item
    this.holder = holder
    this.extra = extra
  }

  /**
   * Builds kind 0, which passes every stored value unchanged into b with the receiver as the inner
   * text field.
   */
  constructor(
    primary: String,
    flag: Boolean,
    state: Z1.E_2,
    callback: MutableInteractionSource,
    item: ComposableLambda,
    holder: Shape,
    extra: TextFieldColors,
  ) : super() {
    this.kind = 0
    this.primary = primary
    this.flag = flag
    this.state = state
    this.callback = callback
    this.item = item
    this.holder = holder
    this.extra = extra
  }

  /**
   * Builds kind 3. flag chooses between the accept and secondary pair of buttons (item, holder)
   * and the single button (extra).
   */
  constructor(
    state: Painter,
    primary: String,
    callback: String,
    flag: Boolean,
    item: kotlin.jvm.functions.Function0<*>,
    holder: kotlin.jvm.functions.Function0<*>,
    extra: kotlin.jvm.functions.Function0<*>,
  ) : super() {
    this.kind = 3
    this.state = state
    this.primary = primary
    this.callback = callback
    this.flag = flag
    this.item = item
    this.holder = holder
    this.extra = extra
  }

  /**
   * Every argument is cast to the type its body expects. A mismatch throws ClassCastException
   * instead of returning.
   */
  override operator fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
    when (this.kind) {
      0 -> {
        val innerTextField = receiver as Function2<*, *, *>
        val composer = composerArg as Composer
        var changed = (changedArg as Number).toInt()
        // When bits 2–4 of changed are clear, the receiver's state is unknown. It is filled in as
        // 4 or 2 from the composer check before any skip test.
        if ((6 and changed) == 0) {
          changed = changed or if ((composer as Composer).changedInstance(innerTextField)) 4 else 2
        }
        // Skipping needs exactly bits 2 and 16 set with bit 1 clear. For example, changed = 0x12
        // gives 0x12 and 0x13 = 18, so the body is skipped if the composer allows it. changed =
        // 0x13 still composes.
        val shouldCompose = (changed and 0x13) != 18
        val composerImpl = composer as Composer
        if (composerImpl.Z(changed and 1, shouldCompose)) {
          val defaults = P0.S3_2.a
          val colors = this.extra as TextFieldColors
          defaults.b(
            this.primary as String, innerTextField, this.flag, this.state as Z1.E_2,
            this.callback as MutableInteractionSource, this.item as ComposableLambda, this.holder as Shape, colors, null, null,
            composerImpl, (changed shl 3) and 0x70
          )
        } else {
          composerImpl.skipToGroupEnd()
        }
        return Unit
      }
      1 -> {
        val boxScope = receiver as app.misc.C0_2
        val composer = composerArg as Composer
        var changed = (changedArg as Number).toInt()
        if ((changed and 0xe) == 0) {
          changed = changed or if ((composer as Composer).changed(boxScope)) 4 else 2
        }
        // 0x5b masks bits 1, 2, 8, 16 and 64. The body is skipped only when just bits 2 and 16 are
        // set among them and I() also returns true. Otherwise it composes.
        if ((changed and 0x5b) == 18) {
          val composerImpl = composer as Composer
          if (composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
            return Unit
          }
        }
        // Throws ClassCastException if the state's value is not a Boolean.
        val visible = (this.state as MutableState<*>).value as Boolean
        val enterTransition = e0.P_2.e(null, 3)
        val exitTransition = e0.P_2.f(f0.e_2.s(350, 0, null, 6), 2)
          .a(e0.P_2.l(f0.e_2.s(350, 0, null, 6), null, 14))
        val food = this.item as Food
        val title = this.primary as String
        val subtitle = this.extra as String
        val onClose = this.callback as kotlin.jvm.functions.Function0<*>
        val context = this.holder as Context
        val enabled = this.flag
        e0.z_2.d(
          boxScope, visible, null, enterTransition, exitTransition, null,
          b1.e_2.e(1715696870, FoodPanelContent(onClose, food, context, enabled, title, subtitle), composer),
          composer,
          (changed and 0xe) or 0x186c00, 18
        )
        return Unit
      }
      2 -> {
        receiver as ColumnScope
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        // 0x51 masks bits 1, 16 and 64. Only bit 16 set among them makes the body skippable.
        if ((changed and 0x51) == 16) {
          val composerImpl = composer as Composer
          if (composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
            return Unit
          }
        }
        val modifier = h0.y_2.g(Modifier, (this.primary as ResourceProvider).backgroundColor(), RectangleShape)
        val columnPolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, composer, 0)
        val composerImpl = composer as Composer
        val compositeKeyHash = composerImpl.compositeKeyHashCode.hashCode()
        val localMap = composerImpl.currentCompositionLocalMap
        val materializedModifier = j1.a_2.c(composer, modifier)
        val nodeFactory = J1.g_2.b
        composerImpl.startReusableNode()
        // Exactly one of l or w0 runs before the K, A and G calls. Reordering these breaks the
        // column node setup.
        if (composerImpl.inserting) {
          composerImpl.createNode(nodeFactory)
        } else {
          composerImpl.useNode()
        }
        T0.t_2.K(J1.g_2.f, composer, columnPolicy)
        T0.t_2.K(J1.g_2.e, composer, localMap)
        T0.t_2.A(composer, compositeKeyHash, J1.g_2.g)
        T0.t_2.G(composer, J1.g_2.h)
        T0.t_2.K(J1.g_2.d, composer, materializedModifier)
        UiUtils.SheetHandle(0.0f, 0.0f, null, composer, 0, 7)
        // Throws NullPointerException if the user value is null. The record and
        // configurationPlanViewModel below fail the same way.
        val user = ((this.item as MutableState<*>).value as User?)!!
        val record = (this.state as DailyRecord?)!!
        val params = this.callback as ComposeParams
        val configurationPlanViewModel: ConfigurationPlanViewModel = params.configurationPlanViewModel!!
        val scope = this.holder as CoroutineScope
        val enabled = this.flag
        val viewModel = this.extra as ProgressTrackerViewModel
        CalorieSectionsKt.CalorieSections(
          user, record, params, configurationPlanViewModel, false, false, enabled,
          PlanSheetAction(scope, enabled, viewModel, params, 3),
          composer,
          4608,
          48
        )
        // Pairs with m0. The column's children must all be emitted before this call.
        composerImpl.endNode()
        return Unit
      }
      else -> {
        receiver as ColumnScope
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        if ((changed and 0x51) == 16) {
          val composerImpl = composer as Composer
          if (composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
            return Unit
          }
        }
        val modifierCompanion = Modifier
        // Reused for the column's horizontal padding, the first spacer and both buttons' side
        // padding.
        val horizontalPadding = 20f
        val contentModifier = modifierCompanion.padding(horizontal = horizontalPadding.dp, vertical = 24.dp)
        val alignment = Alignment.CenterHorizontally
        val columnPolicy = p0.v_2.a(Arrangement.Top, alignment, composer, 48)
        val composerImpl = composer as Composer
        val compositeKeyHash = composerImpl.compositeKeyHashCode.hashCode()
        val localMap = composerImpl.currentCompositionLocalMap
        val materializedModifier = j1.a_2.c(composer, contentModifier)
        val nodeFactory = J1.g_2.b
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
          composerImpl.createNode(nodeFactory)
        } else {
          composerImpl.useNode()
        }
        T0.t_2.K(J1.g_2.f, composer, columnPolicy)
        T0.t_2.K(J1.g_2.e, composer, localMap)
        T0.t_2.A(composer, compositeKeyHash, J1.g_2.g)
        T0.t_2.G(composer, J1.g_2.h)
        T0.t_2.K(J1.g_2.d, composer, materializedModifier)
        h0.y_2.c(this.state as Painter, "", modifierCompanion, null, null, 0.0f, null, composer, 440, 120)
        p0.d_2.h(composer, modifierCompanion.height(horizontalPadding.dp))
        val baseTitleStyle = AppTypography.titleStyle()
        val titleSize = 18.sp
        val titleStyle = U1.X.a(
          baseTitleStyle, G.n_2.T(composer, 2131099847), titleSize,
          null, null, 0L, null, 3, 0L, null, null, 16744444
        )
        y0.z_2.b(this.primary as String, null, titleStyle, null, 0, false, 0, 0, null, null, composer, 0, 1018)
        val smallSpacing = 12f
        p0.d_2.h(composer, modifierCompanion.height(smallSpacing.dp))
        val baseBodyStyle = AppTypography.bodyStyle()
        val bodySize = 16.sp
        val bodyStyle = U1.X.a(
          baseBodyStyle, G.n_2.T(composer, 2131099915), bodySize,
          null, null, 0L, null, 3, 0L, null, null, 16744444
        )
        y0.z_2.b(this.callback as String, null, bodyStyle, null, 0, false, 0, 0, null, null, composer, 0, 1018)
        p0.d_2.h(composer, modifierCompanion.height(32.dp))
        val empty = T0.l.a
        if (this.flag) {
          // Each branch opens its group with its own key, so the two button layouts are never
          // mixed up across a change of flag.
          composerImpl.startReplaceGroup(-2122904060)
          val acceptModifier = modifierCompanion.padding(horizontal = horizontalPadding.dp)
          val acceptText = Im.f_2.T(composer, 2132020780)
          val buttonHeight = 50f
          composerImpl.startReplaceGroup(-2008135776)
          val onAccept = this.item as kotlin.jvm.functions.Function0<*>
          val acceptChanged = composerImpl.changed(onAccept)
          // A lambda stored in an earlier pass is reused while onAccept is unchanged. A new one is
          // built and stored only when onAccept changed or the slot still holds the empty
          // sentinel.
          var acceptAction = composerImpl.rememberedValue()
          if (acceptChanged || acceptAction === empty) {
            acceptAction = { onAccept() }
            composerImpl.updateRememberedValue(acceptAction)
          }
          val acceptClick = acceptAction as kotlin.jvm.functions.Function0<*>
          // Pairs with i0 at the start of the remembered block. Each i0 here is closed by r(false)
          // before the next sibling call.
          composerImpl.endReplaceGroup()
          UiHelpers.ActionButton(
            acceptModifier, false, false, acceptText, null, 0L, null, false, 0, buttonHeight,
            acceptClick, composer, 805306374, 0, 502
          )
          p0.d_2.h(composer, modifierCompanion.height(smallSpacing.dp))
          val secondaryModifier = modifierCompanion.padding(horizontal = horizontalPadding.dp)
          val secondaryText = Im.f_2.T(composer, 2132020779)
          val secondaryColor = G.n_2.T(composer, 2131101622)
          composerImpl.startReplaceGroup(-2008118272)
          val onSecondary = this.holder as kotlin.jvm.functions.Function0<*>
          val secondaryChanged = composerImpl.changed(onSecondary)
          // Same reuse rule as the accept action, keyed on onSecondary.
          var secondaryAction = composerImpl.rememberedValue()
          if (secondaryChanged || secondaryAction === empty) {
            secondaryAction = { onSecondary() }
            composerImpl.updateRememberedValue(secondaryAction)
          }
          val secondaryClick = secondaryAction as kotlin.jvm.functions.Function0<*>
          composerImpl.endReplaceGroup()
          UiHelpers.ActionButton(
            secondaryModifier, false, false, secondaryText,
            null, secondaryColor, null, false,
            2131099847, buttonHeight, secondaryClick, composer, 805306374, 0, 214
          )
          // Closes the branch group opened at the top of the if.
          composerImpl.endReplaceGroup()
        } else {
          composerImpl.startReplaceGroup(-2122031441)
          val buttonText = Im.f_2.T(composer, 2132019176)
          val buttonHeight = 50f
          composerImpl.startReplaceGroup(-2008110087)
          val onClick = this.extra as kotlin.jvm.functions.Function0<*>
          val clickChanged = composerImpl.changed(onClick)
          // Same reuse rule, keyed on onClick.
          var clickAction = composerImpl.rememberedValue()
          if (clickChanged || clickAction === empty) {
            clickAction = { onClick() }
            composerImpl.updateRememberedValue(clickAction)
          }
          val click = clickAction as kotlin.jvm.functions.Function0<*>
          composerImpl.endReplaceGroup()
          UiHelpers.ActionButton(
            null, false, false, buttonText, null,
            0L, null, false, 0, buttonHeight,
            click, composer, 805306368, 0, 503
          )
          composerImpl.endReplaceGroup()
        }
        // Pairs with m0 at the start of the column. A return between the two would leave that
        // group unbalanced.
        composerImpl.endNode()
        return Unit
      }
    }
  }
}
