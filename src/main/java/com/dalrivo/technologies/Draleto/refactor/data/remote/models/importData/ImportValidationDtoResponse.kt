package com.dalrivo.technologies.Draleto.refactor.data.remote.models.importData

/**
 * The reply of validating an import file: the dates it holds (in file order), the fields found in
 * it ("weight", "bodyFat" …) and the dates that already have data.
 */
data class ImportValidationDtoResponse(
    val dates: List<String> = emptyList(),
    val fields: List<String> = emptyList(),
    val conflictDates: List<String> = emptyList()
)
