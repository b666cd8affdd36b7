/*
 * Bundles four composable bodies behind one `invoke`, each chosen by the constructor that built
 * the object. Each constructor fixes `kind` and stores its arguments in the same untyped fields.
 * `invoke` casts those fields and its receiver back to the types that constructor took. Kind 0
 * forwards everything to a text-field decoration call. Kind 1 animates a food panel in a row, kind
 * 2 lays out a calorie sheet, and kind 3 shows an image, title, body and one or two buttons. The
 * receiver passed to `invoke` must match the kind, or a cast throws `ClassCastException`.
 */
package app.chart

import activitylevel.CalorieSectionsKt
import android.content.Context
import app.healthconnect.ResourceProvider
import app.nutrition.progress.ProgressTrackerViewModel
import app.plan.PlanSheetAction
import app.ui.animation.FoodPanelContent
import theme.AppTextStyles as AppTypography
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
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/** Several composable lambda bodies in one class; [kind] selects the body that [invoke] runs. */
class PlanComposableLambda {
  /**
   * Set to 1, 2, 0 and 3 by the constructors in source order, so the `else` branch of `invoke`
   * runs only for kind 3.
   */
  val kind: Int
  /**
   * The meaning of these untyped fields depends on the kind. For example, `primary` is a String
   * for kinds 0, 1 and 3 but a ResourceProvider for kind 2, and `invoke` trusts the constructor's
   * types when it casts.
   */
  val state: Any?
  val callback: Any?
  val item: Any?
  val holder: Any?
  val extra: Any?
  val primary: Any?
  val flag: Boolean

  /**
   * Kind 1: `state` must hold a Boolean that drives visibility, and `callback` is the close action
   * handed to the panel.
   */
  constructor(
    state: MutableState<*>,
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
   * Kind 2: `item` must hold a User, and both it and `state` must be non-null when composed,
   * because `invoke` applies `!!` to them.
   */
  constructor(
    primary: ResourceProvider,
    state: DailyRecord,
    callback: ComposeParams,
    flag: Boolean,
    item: MutableState<*>,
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
   * Kind 0: each argument is passed on unchanged by `invoke`, with the receiver supplying the
   * inner text field.
   */
  constructor(
    primary: String,
    flag: Boolean,
    state: Z1.E_2,
    callback: MutableInteractionSource,
    item: @Composable () -> Unit,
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
   * Kind 3: `item` and `holder` are the two click actions used when `flag` is true, and `extra` is
   * the single action used when it is false.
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

  @Composable
  operator fun invoke(receiver: Any?): Any? {
    when (this.kind) {
      0 -> {
        val innerTextField = receiver as @Composable () -> Unit
          val defaults = P0.S3_2.a
          val colors = extra as TextFieldColors
          // Arguments are positional, with the receiver placed second and two trailing nulls, so
          // reordering fields here changes which value the callee gets.
          defaults.b(
            this.primary as String, innerTextField, this.flag, this.state as Z1.E_2,
            this.callback as MutableInteractionSource, this.item as @Composable () -> Unit, this.holder as Shape, colors, null, null
          )
        return Unit
      }
      1 -> {
        val boxScope = receiver as RowScope
        // Reading the state's value during composition makes a change to it recompose this body
        // and toggle the animation. A non-Boolean value throws here.
        val visible = (state as MutableState<*>).value as Boolean
        val enterTransition = e0.P_2.e(null, 3)
        val exitTransition = e0.P_2.f(f0.e_2.s(350, 0, null, 6), 2)
          .a(e0.P_2.l(f0.e_2.s(350, 0, null, 6), null, 14))
        val food = item as Food
        val title = primary as String
        val subtitle = extra as String
        val onClose = callback as kotlin.jvm.functions.Function0<*>
        val context = holder as Context
        val enabled = flag
        with(boxScope) {
          AnimatedVisibility(
            visible, enter = enterTransition, exit = exitTransition,
            content = { FoodPanelContent(onClose, food, context, enabled, title, subtitle).invoke(this) },
          )
        }
        return Unit
      }
      2 -> {
        // The cast only checks the receiver type; the scope itself is not used.
        receiver as ColumnScope
        // Takes its colour from the stored ResourceProvider and uses a rectangular shape.
        val modifier = h0.y_2.g(Modifier, (primary as ResourceProvider).backgroundColor(), RectangleShape)
        Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        UiUtils.SheetHandle(0.0f, 0.0f, null)
        // Throws NullPointerException if the user state is still empty, and the next line does the
        // same for a null record.
        val user = ((item as MutableState<*>).value as User?)!!
        val record = (state as DailyRecord?)!!
        val params = callback as ComposeParams
        // The sheet cannot render unless the params already carry a configuration view model.
        val configurationPlanViewModel: ConfigurationPlanViewModel = params.configurationPlanViewModel!!
        val scope = holder as CoroutineScope
        val enabled = flag
        val viewModel = extra as ProgressTrackerViewModel
        // The same `enabled` flag goes both to the sections and to the sheet action, so the two
        // stay in step.
        CalorieSectionsKt.CalorieSections(
          user, record, params, configurationPlanViewModel, false, false, enabled,
          PlanSheetAction(scope, enabled, viewModel, params, 3),
        )
        }
        return Unit
      }
      else -> {
        receiver as ColumnScope
        val modifierCompanion = Modifier
        // Reused both as the padding in dp and as the spacer height below the image, so changing
        // it moves both.
        val horizontalPadding = 20f
        val contentModifier = modifierCompanion.padding(horizontal = horizontalPadding.dp, vertical = 24.dp)
        val alignment = Alignment.CenterHorizontally
        Column(contentModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = alignment) {
        Image(state as Painter, "", modifierCompanion)
        Spacer(modifierCompanion.height(horizontalPadding.dp))
        val baseTitleStyle = AppTypography.titleStyle()
        val titleSize = 18.sp
        // Only colour, size and centring are overridden; everything else comes from the shared
        // title style.
        val titleStyle = baseTitleStyle.copy(
          color = colorResource(2131099847), fontSize = titleSize,
          textAlign = TextAlign.Center
        )
        BasicText(primary as String, style = titleStyle)
        val smallSpacing = 12f
        Spacer(modifierCompanion.height(smallSpacing.dp))
        val baseBodyStyle = AppTypography.bodyStyle()
        val bodySize = 16.sp
        val bodyStyle = baseBodyStyle.copy(
          color = colorResource(2131099915), fontSize = bodySize,
          textAlign = TextAlign.Center
        )
        BasicText(callback as String, style = bodyStyle)
        Spacer(modifierCompanion.height(32.dp))
        // True gives two stacked buttons 12 dp apart, driven by `item` and `holder`. False gives
        // one button driven by `extra`.
        if (flag) {
          val acceptModifier = modifierCompanion.padding(horizontal = horizontalPadding.dp)
          val acceptText = stringResource(2132020780)
          val buttonHeight = 50f
          val onAccept = item as kotlin.jvm.functions.Function0<*>
          // A lambda stored in an earlier pass is reused while onAccept is unchanged. A new one is
          // built and stored only when onAccept changed.
          val acceptClick = remember(onAccept) { { onAccept() } } as kotlin.jvm.functions.Function0<*>
          UiHelpers.ActionButton(
            acceptModifier, false, false, acceptText, null, 0L, null, false, 0, buttonHeight,
            acceptClick
          )
          Spacer(modifierCompanion.height(smallSpacing.dp))
          val secondaryModifier = modifierCompanion.padding(horizontal = horizontalPadding.dp)
          val secondaryText = stringResource(2132020779)
          val secondaryColor = colorResource(2131101622)
          val onSecondary = holder as kotlin.jvm.functions.Function0<*>
          // Keyed on `onSecondary`, so the secondary click lambda is rebuilt only when that action
          // changes.
          val secondaryClick = remember(onSecondary) { { onSecondary() } } as kotlin.jvm.functions.Function0<*>
          UiHelpers.ActionButton(
            secondaryModifier, false, false, secondaryText,
            null, secondaryColor, null, false,
            2131099847, buttonHeight, secondaryClick
          )
        } else {
          // This branch passes a null modifier, so the lone button gets none of the horizontal
          // padding the two-button layout applies.
          val buttonText = stringResource(2132019176)
          val buttonHeight = 50f
          val onClick = extra as kotlin.jvm.functions.Function0<*>
          val click = remember(onClick) { { onClick() } } as kotlin.jvm.functions.Function0<*>
          UiHelpers.ActionButton(
            null, false, false, buttonText, null,
            0L, null, false, 0, buttonHeight,
            click
          )
        }
        }
        return Unit
      }
    }
  }
}
