/*
 * Action value that wraps one CopyFromYesterdayData for the confirm case.
 */
package app.actions

import app.plan.banner.CopyFromYesterdayData

data class CopyFromYesterdayConfirm(val data: CopyFromYesterdayData) : Action
