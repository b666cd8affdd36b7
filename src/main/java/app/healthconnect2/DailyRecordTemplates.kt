package app.healthconnect2

import app.share2.DailyRecordTemplateParser
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.TemplateData
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.share.dataclass.DailyrecordTemplate

/*
 * The shared templates of DailyRecordRepository2 that need DailyRecordTemplateParser, kept apart so
 * the repository itself stays in the build while the parser does not compile yet.
 */

/**
 * The shared template [templateData] names, read from its owner's sharedTemplates and turned into
 * a DailyrecordTemplate for the signed-in user. (Guess: row 0, the first row, for the record the
 * parser builds.)
 */
suspend fun DailyRecordRepository2.fetchTemplate(templateData: TemplateData): Response<DailyrecordTemplate> =
    when (val document = fetchTemplateDocument(templateData)) {
        is Response.Success -> Response.Success(DailyRecordTemplateParser.parseDailyRecordTemplate(document.data, 0))
        is Response.Error -> document
    }
