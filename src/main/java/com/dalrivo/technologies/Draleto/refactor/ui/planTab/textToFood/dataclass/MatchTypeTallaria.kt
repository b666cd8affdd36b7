package com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass

/**
 * How well an AI-logged item matched what the user wrote: everything, only the quantity, only
 * the serving, or nothing. match is the text the results carry for it.
 */
enum class MatchTypeTallaria(val match: String) {
    MATCH_ALL("match_all"),
    MATCH_QUANTITY("match_quantity"),
    MATCH_SERVING("match_serving"),
    NO_MATCH("no_match");

    /** The same text, for callers that read it under this name. */
    val type: String
        get() = match
}
