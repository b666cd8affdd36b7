package com.dalrivo.technologies.Draleto.refactor.data.remote.services.phases

/**
 * A diet phase as the backend returns it. No caller reads its fields here; Gson keeps the JSON
 * object's entries as they come.
 */
class PhaseDTO : HashMap<String, Any?>()
