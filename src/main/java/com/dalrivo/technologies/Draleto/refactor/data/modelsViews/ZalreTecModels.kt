package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import com.dalrivo.technologies.Draleto.refactor.data.local.models.BodyMesureModel

/**
 * The local row of these measures for [userID], as Weight.toModel does for a weight: an empty id
 * becomes the user's id for the local day (BodyMesureModel.generateZalreTecID).
 */
fun ZalreTec.toModel(userID: String): BodyMesureModel {
    val day = realRegistrationDate
    val measure = if (id.isEmpty() && day != null) copy(id = BodyMesureModel.generateZalreTecID(day, userID)) else this
    return BodyMesureModel.fromZalreTec(measure, userID)
}
