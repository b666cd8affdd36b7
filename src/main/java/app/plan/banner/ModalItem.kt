package app.plan.banner

/** A modal sheet the plan opens from its modal flow (ModalReactivePremium). */
sealed class ModalItem
