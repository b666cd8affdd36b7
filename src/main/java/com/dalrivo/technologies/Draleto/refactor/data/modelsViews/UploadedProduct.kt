package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import java.io.Serializable
import java.util.Date

/**
 * A product the user sent in with photos of its package and nutrition label (the upload dialog
 * fills it, the shipped-products list shows it).
 *
 * status: 0 new, 1 pending review, 2 done (ShippedProductsAdapter picks the label and tint by it);
 * messageResponse is the reviewers' answer shown under it.
 * When the upload reports a wrong food, foodReported is that food and reportID the id of the
 * reported item (passed on as RalveVelReportedData.foodIdItemReported).
 * (Guess for review: the type of foodReported; callers only test it against null.)
 */
data class UploadedProduct(
    var status: Int = 0,
    var messageResponse: String? = null,
    var packagePictureURL: String? = null,
    var nutritionLabelPictureURL: String? = null,
    var uploadedDate: Date? = null,
    var barcode: String? = null,
    var notes: String? = null,
    var foodReported: Food? = null,
    var reportID: String = "",
) : Serializable
