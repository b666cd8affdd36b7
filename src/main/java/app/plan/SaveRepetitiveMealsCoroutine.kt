/*
 * Invokes the repetitive-meals save use case for a date and returns its raw result.
 */
package app.plan

import java.util.Date

suspend fun saveRepetitiveMealsCoroutine(viewModel: PlanViewModel, date: Date): Any? {
    return viewModel.saveRepetitiveMealsUseCase(date)
}
