package com.dalrivo.technologies.Draleto.refactor.data.local.models

import java.io.Serializable

/**
 * A day's quick record, kept in the daily record's document as the quickRecordScore,
 * quickRecordStatusCode, quickRecordTitle and quickRecordTips fields. Only its status code is read
 * by the screens (-1 keeps it off the plan), so that is the one field declared here.
 */
data class QuickRecord(
    val status: Int,
) : Serializable
