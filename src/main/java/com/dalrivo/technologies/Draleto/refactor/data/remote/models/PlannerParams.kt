package com.dalrivo.technologies.Draleto.refactor.data.remote.models

/**
 * The body posted to the planner API (/api/v1/yuki/planner, planner-v2). Callers build it
 * elsewhere and pass it through unchanged; Gson writes the map's entries as the JSON body.
 */
class PlannerParams : HashMap<String, Any?>()
