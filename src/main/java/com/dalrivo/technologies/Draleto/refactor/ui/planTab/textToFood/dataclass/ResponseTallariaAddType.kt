/*
 * Maps the insert, delete and update actions to the Int codes 0, 1 and 2.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass

enum class ResponseTallariaAddType(val value: Int){
    INSERT(0),
    DELETE(1),
    UPDATE(2),
}
