package nutrition.cards

/** A mineral's grade by the ratio of intake to its reference: [Macro] ("where a day's mineral intake stands"), under the name NutrientValueMapper uses. */
typealias MineralStatus = Macro
