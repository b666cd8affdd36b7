package com.dalrivo.technologies.Draleto.refactor.data.remote.models

/**
 * A record of one planner run, written as a new document to PlannerFail or PlannerSuccess
 * (MealsServices.insertNewPlannerFail/insertNewPlannerSucess). Firestore stores its entries as the
 * document's fields.
 */
class PlannerData : HashMap<String, Any?>()
