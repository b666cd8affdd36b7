/*
 * Adds two singleton failure cases under Failure: a null image URL and a food scan details error.
 */
package com.dalrivo.technologies.Draleto.refactor.core.bases

sealed class RalveVelFailure: Failure() {

    object ImageUrlIsNull: RalveVelFailure()

    object FoodScanMobileDetailsError: RalveVelFailure()
}
