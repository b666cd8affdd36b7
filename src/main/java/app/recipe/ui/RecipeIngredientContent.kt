/*
 * Renders one of two composable bodies, chosen by which secondary constructor was used. The String
 * constructor (kind 0) shows a save or add button for an ingredient name, enabled by the text in
 * valueState. It submits through SubmitValueAction. The RecipeUiState constructor (kind 1) shows a
 * numeric quantity field whose border follows the focus flag. It wires value change, focus and
 * Done-key handling to the view model. Both store their inputs in untyped fields that invoke casts
 * back, so kind must match what item, callback and valueState hold.
 */
package app.recipe.ui

import actions.KeyboardDoneAction
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import components.TextButton
import quantity.QuantityChangeHandler
import app.recipe.RecipeDescriptionViewModel
import recipedetail.QuantityFocusEffect
import recipedetail.RecipeDetailSingletons
import recipeform.SubmitValueAction
import textfield.InputField
import theme.textSize

/**
 * The primary constructor is private, so only the two secondary constructors can create instances,
 * and each fixes kind to agree with the types it stores.
 */
class RecipeIngredientContent private constructor(
  private val kind: Int,
  private val threshold: Float,
  private val valueState: MutableState<*>,
  private val item: Any,
  private val callback: Any
) {
  constructor(item: String, onItemClick: (String) -> Unit, threshold: Float, textValue: MutableState<String>) : this(
    0,
    threshold,
    textValue,
    item,
    onItemClick
  )

  constructor(
    item: RecipeUiState,
    threshold: Float,
    textValue: MutableState<TextFieldValue>,
    viewModel: RecipeDescriptionViewModel
  ) : this(
    1,
    threshold,
    textValue,
    item,
    viewModel
  )

  @Composable
  operator fun invoke() {
    when (kind) {
      0 -> {
        val ingredientName = item as String
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp)) {
          Spacer(modifier = Modifier.height(8.dp))
          // A new ingredient needs some text; an existing one needs a change
          val isButtonEnabled = if (ingredientName.isEmpty()) {
            !(valueState.value as String).isBlank()
          } else {
            valueState.value != ingredientName
          }
          // A blank but non-empty name such as "  " takes the change check above yet shows the add
          // label.
          val buttonText = if (!ingredientName.isBlank()) stringResource(R.string.save) else stringResource(R.string.add)
          @Suppress("UNCHECKED_CAST")
          val onItemClick = callback as (String) -> Unit
          // Keyed on the callback, so the same SubmitValueAction survives recompositions until a
          // new callback instance arrives.
          val onClick = remember(onItemClick) { SubmitValueAction(onItemClick, valueState, 5) }
          TextButton(
            enabled = isButtonEnabled,
            text = buttonText,
            height = 50.dp,
            onClick = onClick
          )
          // Any positive threshold gives the 10 dp bottom gap; zero or negative gives 40 dp.
          Spacer(modifier = Modifier.height(if (threshold.dp > 0.dp) 10.dp else 40.dp))
        }
      }
      else -> {
        val recipeUiState = item as RecipeUiState
        val viewModel = callback as RecipeDescriptionViewModel
        // The effect restarts each time isQuantityFocused changes.
        LaunchedEffect(recipeUiState.isQuantityFocused, QuantityFocusEffect(recipeUiState, viewModel))
        val borderColor = if (recipeUiState.isQuantityFocused) colorResource(2131102153) else colorResource(2131101751)
        // In this branch threshold serves as the border's corner radius in dp.
        val commonTextFieldModifier = Modifier
          .border(0.5.dp, borderColor, RoundedCornerShape(threshold.dp))
          .padding(horizontal = 6.dp, vertical = 14.dp)
          .fillMaxWidth()
        // Here valueState holds a TextFieldValue, and only its text is shown in the field.
        val quantity = (valueState.value as TextFieldValue).text
        val keyboardOptions = KeyboardOptions(
          keyboardType = KeyboardType.Number,
          imeAction = ImeAction.Done
        )
        val textStyle = TextStyle(
          color = colorResource(2131099951),
          fontSize = textSize(14),
          fontFamily = FontFamily(Font(2131296258)),
          textAlign = TextAlign.Center
        )
        val cursorBrush = SolidColor(colorResource(2131099951))
        // The field accepts no input while the state reports loading.
        val isEnabled = !recipeUiState.isLoading
        // The change handler is rebuilt only when the state object or the valueState instance
        // changes.
        val onValueChange = remember(recipeUiState, valueState) {
          QuantityChangeHandler(recipeUiState, valueState, 16)
        }
        InputField(
          quantity,
          onValueChange,
          commonTextFieldModifier,
          textStyle,
          keyboardOptions,
          null,
          null,
          isEnabled,
          cursorBrush,
          KeyboardDoneAction(viewModel, recipeUiState, valueState, 29),
          RecipeDetailSingletons.quantityDecoration
        )
      }
    }
  }
}
