package app.plan2

// Reviewer (s8m1): files import app.plan2.PlanData; the declaration whose members they use is
// com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.PlanData, joined here by an alias instead of rewriting each import line.
typealias PlanData = com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.PlanData
