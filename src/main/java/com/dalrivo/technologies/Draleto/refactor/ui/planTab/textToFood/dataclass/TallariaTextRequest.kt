package com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass

/**
 * A request body of the API call that takes it. No caller reads or sets its fields here; its entries are
 * written as the JSON body as they are.
 */
class TallariaTextRequest : HashMap<String, Any?>()
