/*
 * Action value that wraps one CopyFromYesterdayData for the dismiss case.
 */
package app.actions

import app.plan.banner.CopyFromYesterdayData

data class CopyFromYesterdayDismiss(val data: CopyFromYesterdayData) : Action
