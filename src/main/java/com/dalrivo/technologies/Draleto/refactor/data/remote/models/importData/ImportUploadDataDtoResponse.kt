package com.dalrivo.technologies.Draleto.refactor.data.remote.models.importData

/**
 * The reply of the API call that returns it. No caller reads its fields here; Gson keeps the JSON
 * object's entries as they come.
 */
class ImportUploadDataDtoResponse : HashMap<String, Any?>()
