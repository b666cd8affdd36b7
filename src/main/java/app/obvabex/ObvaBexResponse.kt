/*
 * Pairs an ObvaBex with a flag for whether it was created.
 */
package app.obvabex

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex.ObvaBex

data class ObvaBexResponse(val obvaBex: ObvaBex, val isCreated: Boolean)
