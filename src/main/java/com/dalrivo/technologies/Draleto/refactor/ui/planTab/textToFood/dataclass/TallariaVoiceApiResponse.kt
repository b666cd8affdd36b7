package com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass

/**
 * The reply of the API call that returns it. No caller reads its fields here; Gson keeps the JSON
 * object's entries as they come.
 */
class TallariaVoiceApiResponse : HashMap<String, Any?>()
