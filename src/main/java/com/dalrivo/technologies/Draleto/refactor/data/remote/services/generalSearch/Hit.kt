package com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch

import json.JsonKey

/** One search hit: its source document (_source) and score (_score). */
data class Hit<T>(
    @JsonKey("_source") val source: T,
    @JsonKey("_score") val score: Double = 0.0
)
