/*
 * Bundles the arguments of one of two composable screens so they can be called later as a
 * (Composer, Int) -> Unit. When caseId is 0 it renders RecipeComposables.CreateRecipeContent from
 * a CreateRecipeUIState and a Recipe. Any other value renders
 * HealthConnectSettingsUi.HealthConnectSettingsScreen from HealthConnectPrefs and Boolean
 * callbacks. Each constructor fixes caseId and fills every field. invoke casts the fields back to
 * the types that constructor accepted, passes them in the same order, and appends the Composer it
 * receives.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime
@file:Suppress("UNCHECKED_CAST")

package app.recipe.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.callbacks.HealthConnectSettingsUi
import com.dalrivo.technologies.Draleto.refactor.data.dataStore.dataClass.HealthConnectPrefs
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

class SettingsActionLambda : Function2<Composer, Int, Unit> {
    /**
     * 0 for the recipe constructor and 1 for the Health Connect one; invoke's else branch treats
     * every non-zero value as Health Connect.
     */
    @JvmField val caseId: Int
    /**
     * Typed Any? because each case stores a different type here; the unchecked casts in invoke
     * only hold when caseId matches the constructor that filled the fields.
     */
    @JvmField val settings: Any?
    @JvmField val item: Any?
    @JvmField val onChange: Function1<*, *>
    /**
     * Declared as Function<*> so one field can hold lambdas of different arity, e.g. onPrimary is
     * () -> Unit for the recipe and (Boolean) -> Unit for Health Connect.
     */
    @JvmField val onPrimary: Function<*>
    /**
     * For the recipe this is a (Composer, Int) -> Unit content slot, for Health Connect a plain ()
     * -> Unit.
     */
    @JvmField val onDismiss: Function<*>
    @JvmField val onSave: Function<*>
    @JvmField val onSelect: Function<*>
    @JvmField val onDelete: Function<*>
    @JvmField val onEdit: Function1<*, *>
    @JvmField val onSecondary: Function<*>
    @JvmField val onTertiary: Function<*>
    @JvmField val onQuaternary: Function<*>
    @JvmField val onConfirm: Function1<*, *>
    @JvmField val onCancel: Function0<*>

    /**
     * The parameter order here matches CreateRecipeContent's argument order in invoke, so adding
     * or moving a callback means changing both places.
     */
    constructor(
        settings: CreateRecipeUIState,
        item: Recipe,
        onChange: (CreateRecipeUIState) -> Unit,
        onPrimary: () -> Unit,
        onDismiss: (Composer, Int) -> Unit,
        onSave: () -> Unit,
        onSelect: () -> Unit,
        onDelete: () -> Unit,
        onEdit: (CreateRecipeUIState) -> Unit,
        onSecondary: () -> Unit,
        onTertiary: () -> Unit,
        onQuaternary: () -> Unit,
        onConfirm: (CreateRecipeUIState) -> Unit,
        onCancel: () -> Unit,
        changed: Int
    ) {
        this.caseId = 0
        this.settings = settings
        this.item = item
        this.onChange = onChange
        this.onPrimary = onPrimary
        this.onDismiss = onDismiss
        this.onSave = onSave
        this.onSelect = onSelect
        this.onDelete = onDelete
        this.onEdit = onEdit
        this.onSecondary = onSecondary
        this.onTertiary = onTertiary
        this.onQuaternary = onQuaternary
        this.onConfirm = onConfirm
        this.onCancel = onCancel
    }

    /**
     * Here item carries a (Boolean) -> Unit callback rather than data, and all callbacks except
     * onCancel and onDismiss take a Boolean; the order again mirrors the call in invoke.
     */
    constructor(
        settings: HealthConnectPrefs,
        item: (Boolean) -> Unit,
        onChange: (Boolean) -> Unit,
        onEdit: (Boolean) -> Unit,
        onConfirm: (Boolean) -> Unit,
        onPrimary: (Boolean) -> Unit,
        onSave: (Boolean) -> Unit,
        onSelect: (Boolean) -> Unit,
        onDelete: (Boolean) -> Unit,
        onSecondary: (Boolean) -> Unit,
        onTertiary: (Boolean) -> Unit,
        onQuaternary: (Boolean) -> Unit,
        onCancel: () -> Unit,
        onDismiss: () -> Unit,
        changed: Int
    ) {
        this.caseId = 1
        this.settings = settings
        this.item = item
        this.onChange = onChange
        this.onEdit = onEdit
        this.onConfirm = onConfirm
        this.onPrimary = onPrimary
        this.onSave = onSave
        this.onSelect = onSelect
        this.onDelete = onDelete
        this.onSecondary = onSecondary
        this.onTertiary = onTertiary
        this.onQuaternary = onQuaternary
        this.onCancel = onCancel
        this.onDismiss = onDismiss
    }

    /**
     * The incoming changed value is not forwarded; the callee gets the Composer and
     * updateChangedFlags(1) as its changed mask.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (caseId) {
            0 -> RecipeComposables.CreateRecipeContent(
                settings as CreateRecipeUIState,
                item as Recipe,
                onChange as (CreateRecipeUIState) -> Unit,
                onPrimary as () -> Unit,
                onDismiss as (Composer, Int) -> Unit,
                onSave as () -> Unit,
                onSelect as () -> Unit,
                onDelete as () -> Unit,
                onEdit as (CreateRecipeUIState) -> Unit,
                onSecondary as () -> Unit,
                onTertiary as () -> Unit,
                onQuaternary as () -> Unit,
                onConfirm as (CreateRecipeUIState) -> Unit,
                onCancel as () -> Unit,
                composer,
                updateChangedFlags(1)
            )
            else -> HealthConnectSettingsUi.HealthConnectSettingsScreen(
                settings as HealthConnectPrefs,
                item as (Boolean) -> Unit,
                onChange as (Boolean) -> Unit,
                onEdit as (Boolean) -> Unit,
                onConfirm as (Boolean) -> Unit,
                onPrimary as (Boolean) -> Unit,
                onSave as (Boolean) -> Unit,
                onSelect as (Boolean) -> Unit,
                onDelete as (Boolean) -> Unit,
                onSecondary as (Boolean) -> Unit,
                onTertiary as (Boolean) -> Unit,
                onQuaternary as (Boolean) -> Unit,
                onCancel as () -> Unit,
                onDismiss as () -> Unit,
                composer,
                updateChangedFlags(1)
            )
        }
    }
}
