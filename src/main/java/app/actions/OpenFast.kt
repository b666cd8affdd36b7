/*
 * Action that carries the Fast the user chose to open.
 */
package app.actions

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast

data class OpenFast(val fast: Fast) : Action
