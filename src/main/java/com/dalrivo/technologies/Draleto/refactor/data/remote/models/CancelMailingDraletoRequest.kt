package com.dalrivo.technologies.Draleto.refactor.data.remote.models

/**
 * A request body of the mailing API. No caller reads or sets its fields here; its entries are
 * written as the JSON body as they are.
 */
class CancelMailingDraletoRequest : HashMap<String, Any?>()
