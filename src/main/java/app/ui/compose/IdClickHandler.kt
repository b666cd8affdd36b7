/*
 * Takes an id, passes it to the view model's selectApp, then calls onDone; variant never changes
 * this path.
 */
package app.ui.compose

import app.importdata.ImportDataViewModel

class IdClickHandler(
    val repository: ImportDataViewModel,
    val onDone: () -> Unit,
    val variant: Int,
) : (String) -> Unit {
    override fun invoke(id: String) {
        when (variant) {
            else -> {
                repository.selectApp(id)
                onDone()
            }
        }
    }
}
