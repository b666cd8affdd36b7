package com.dalrivo.technologies.Draleto.refactor.data.remote.models.createWithAI

/**
 * A request body of the API call that takes it. No caller reads or sets its fields here; its entries are
 * written as the JSON body as they are.
 */
class CreateWithAI : HashMap<String, Any?>()
