package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import app.plan.banner.CopyFromYesterdayData

/** The plan row offering to copy a meal's items from an earlier day ([copyFromYesterdayData]). */
data class PlanAdapterCopyFromYesterday(
    val copyFromYesterdayData: CopyFromYesterdayData,
) : PlanAdapterMain()
