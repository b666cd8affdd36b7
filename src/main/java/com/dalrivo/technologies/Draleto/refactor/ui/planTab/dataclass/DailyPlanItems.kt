package com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.DailyPlanItemServices

/**
 * The daily plan items' service under the name LambdaDispatcher (kinds 26, 27) reaches its
 * item-name transforms by.
 */
typealias DailyPlanItems = DailyPlanItemServices
