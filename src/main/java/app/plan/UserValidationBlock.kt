/*
 * Runs the user validator on the given user, then emits true; the validator's return value is not
 * used.
 */
package app.plan

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

suspend fun LiveDataScope<Boolean>.UserValidationBlock(viewModel: PlanViewModel, user: User) {
    viewModel.userValidator.validate(user)
    this.emit(true)
}
