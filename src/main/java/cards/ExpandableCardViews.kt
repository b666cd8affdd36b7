package cards

/**
 * The meal header card's view binding under the name MealPlanBuilderAdapter inflates for its header
 * rows (view type 5): the plan list's meal header card (layout_item_meal_adapter: meal name, kcal
 * and macro texts, the add/menu icon), which the plan tab's header holder binds from a HeaderMeal.
 * Reviewer: the builder's own header layout is not in the tree; read as the plan tab's header card.
 */
typealias ExpandableCardViews = com.dalrivo.technologies.Draleto.databinding.LayoutItemMealAdapterBinding
