package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import app.plan.banner.ViewSuggestionsRecyclerItem

/** The plan row that offers meal suggestions for one meal ([viewSuggestionsRecyclerItem]). */
data class PlanAdapterViewSuggestions(
    val viewSuggestionsRecyclerItem: ViewSuggestionsRecyclerItem,
) : PlanAdapterMain()
