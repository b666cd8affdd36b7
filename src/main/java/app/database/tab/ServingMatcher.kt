/*
 * Predicate for removeIf: casts each element to CustomServing and matches on documentID against
 * the stored serving, the same way for both kinds.
 */
package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.CustomServing

class ServingMatcher(
    val serving: CustomServing,
    val kind: Int
) : (Any?) -> Boolean {

    override fun invoke(value: Any?): Boolean {
        val item = value as CustomServing
        return when (kind) {
            0 -> item.documentID == serving.documentID
            else -> item.documentID == serving.documentID
        }
    }
}
