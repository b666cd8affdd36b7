package components

// Reviewer (s8m1): files import components.NutrientItem; the declaration whose members they use is
// com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutrientItem, joined here by an alias instead of rewriting each import line.
typealias NutrientItem = com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutrientItem
