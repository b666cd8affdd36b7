package com.dalrivo.technologies.Draleto.refactor.ui.planTab.share.dataclass

/** The share inputs (app.share2.ShareDataParam) under the package the recipe share loader imports them from. */
typealias ShareDataParam = app.share2.ShareDataParam
