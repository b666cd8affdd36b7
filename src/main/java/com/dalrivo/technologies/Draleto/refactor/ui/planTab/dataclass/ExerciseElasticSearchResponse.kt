package com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass

/** The exercises the exercise search found. */
data class ExerciseElasticSearchResponse(
    val hits: List<ExerciseHit> = emptyList()
) {
    /** One exercise: its id, picture, whether it is strength work, its MET and its four names. */
    data class ExerciseHit(
        val objectID: Any? = null,
        val image: String = "",
        val strength: Boolean = false,
        val met: Double = 0.0,
        val name_en_imperial: String = "",
        val name_en_metric: String = "",
        val name_es_imperial: String = "",
        val name_es_metric: String = ""
    )
}
