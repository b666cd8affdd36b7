/*
 * Composable lambda with two modes, fixed by the constructor used: kind 0 holds the inputs for
 * showScanResultLayout, and kind 1 holds those for FocusableTextField. The fields are untyped
 * slots that one constructor or the other fills, and invoke casts them back to their real types.
 * Some slots are shared, so a field's meaning depends on kind.
 */
package app.nutrition.createfood

import androidx.compose.runtime.Composable
import app.ui.compose3.ComposableLambda
import app.ui.textfield.FocusableTextField

/** Composable lambda delegating to a captured UI helper. */
class TextFieldLambda : ComposableLambda {
    /**
     * Set to 0 by the first constructor and 1 by the second, and invoke treats anything but 0 as
     * the text field mode.
     */
    private val kind: Int
    /**
     * This lateinit field, and the others set only by the first constructor, stay unset in kind 1,
     * where reading them would throw, so invoke reads them only in kind 0.
     */
    private lateinit var state: Any
    private var enabled = false
    private lateinit var onValueChange: Any
    private lateinit var action: Any
    private lateinit var onFocusChange: Any
    /**
     * Holds the item callback in kind 0 and the text field modifier, which may be null, in kind 1.
     */
    private var itemOrModifier: Any? = null
    private lateinit var nestedContent: Any
    private lateinit var modifierAction: Any
    private lateinit var requester: Any
    private lateinit var options: Any
    private lateinit var extraOptions: Any
    /**
     * Set only in kind 1, so only that branch reads it.
     */
    private lateinit var value: String
    /**
     * This slot and the nullable ones below are filled only in kind 1 and stay null in kind 0.
     */
    private var textStyle: Any? = null
    private var keyboardOptions: Any? = null
    private var keyboardActions: Any? = null
    private var colorsStyle: Any? = null
    private var visualTransformation: Any? = null

    /**
     * Kind 0: stores the scan-result layout inputs, and the item callback goes into the shared
     * itemOrModifier slot.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        state: CreateFoodUIState,
        enabled: Boolean,
        onValueChange: (String) -> Unit,
        action: () -> Unit,
        onFocusChange: (Boolean) -> Unit,
        item: (Any?) -> Unit,
        nestedContent: ComposableLambda,
        modifier: () -> Unit,
        requester: (Any?) -> Unit,
        options: (Any?) -> Unit,
        extraOptions: () -> Unit,
        changed: Int
    ) {
        kind = 0
        this.state = state
        this.enabled = enabled
        this.onValueChange = onValueChange
        this.action = action
        this.onFocusChange = onFocusChange
        itemOrModifier = item
        this.nestedContent = nestedContent
        modifierAction = modifier
        this.requester = requester
        this.options = options
        this.extraOptions = extraOptions
    }

    /**
     * Kind 1: stores the text field inputs, and the modifier shares the itemOrModifier slot.
     */
    constructor(
        value: String,
        onValueChange: (String) -> Unit,
        modifier: Any?,
        textStyle: Any?,
        keyboardOptions: Any?,
        keyboardActions: Any?,
        visualTransformation: Any?,
        enabled: Boolean,
        colorsStyle: Any?,
        onFocusChange: (Boolean) -> Unit,
        nestedContent: ComposableLambda,
        changed: Int
    ) {
        kind = 1
        this.value = value
        this.onValueChange = onValueChange
        itemOrModifier = modifier
        this.textStyle = textStyle
        this.keyboardOptions = keyboardOptions
        this.keyboardActions = keyboardActions
        this.visualTransformation = visualTransformation
        this.enabled = enabled
        this.colorsStyle = colorsStyle
        this.onFocusChange = onFocusChange
        this.nestedContent = nestedContent
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke() {
        if (kind == 0) {
            // At runtime a cast to a function type checks only the Function interface, so a wrong
            // parameter type shows up when the callback is called, not here.
            showScanResultLayout(
                state as CreateFoodUIState,
                enabled,
                onValueChange as (String) -> Unit,
                action as () -> Unit,
                onFocusChange as (Boolean) -> Unit,
                itemOrModifier as (Any) -> Unit,
                nestedContent as ComposableLambda,
                modifierAction as () -> Unit,
                requester as (Any) -> Unit,
                options as (Any) -> Unit,
                extraOptions as () -> Unit
            )
        } else {
            // The nullable slots are passed on as they are, null included.
            FocusableTextField(
                value,
                onValueChange as (String) -> Unit,
                itemOrModifier,
                textStyle,
                keyboardOptions,
                keyboardActions,
                visualTransformation,
                enabled,
                colorsStyle,
                onFocusChange as (Boolean) -> Unit,
                nestedContent as ComposableLambda
            )
        }
    }
}
