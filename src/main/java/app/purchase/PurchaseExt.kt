package app.purchase

import android.content.Context
import app.support.SupportHelper

/*
 * SupportHelper members the purchase tracker (SubscriptionPurchaseTracker) calls on its instance,
 * under its names (s9a4).
 */

/** Reads the device's OS release before the purchase metadata is built: SupportHelper.logOsRelease. */
fun SupportHelper.loadDeviceInfo() = SupportHelper.logOsRelease()

/** The app's version name ("" when unknown): SupportHelper.getAppVersionName. */
fun SupportHelper.getAppVersionName(context: Context): String = SupportHelper.getAppVersionName(context)
