package utils

import app.utils.AppUtils

/** The serving label without its trailing " (size unit)" part. */
fun String.cleanFoodName(): String = AppUtils.cleanFoodName(this)
