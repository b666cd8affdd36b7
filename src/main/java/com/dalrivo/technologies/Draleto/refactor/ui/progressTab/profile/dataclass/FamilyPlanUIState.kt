package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.family.FamilyPlan

/**
 * The family plan settings' state: the plan shown (null: none), whether loading it failed,
 * whether the paywall's plan changes are shown and whether the members are being edited.
 */
data class FamilyPlanUIState(
    val familyPlan: FamilyPlan? = null,
    val showError: Boolean = false,
    val showPaywallChanges: Boolean = false,
    val isEditing: Boolean = false,
)
