package billing

import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PromotionalValue

/** A promotion code (premium code, influencer code or discount) that was applied. */
data class PromotionSuccess(val promotionalValue: PromotionalValue?) : PayWallEvent
