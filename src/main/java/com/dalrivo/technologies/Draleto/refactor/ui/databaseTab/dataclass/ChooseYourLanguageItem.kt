package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass

import config.AppLanguages

/**
 * The "choose your language" row of the database list (DatabaseAdapter view type 0, removed by
 * removeLanguageItem): offers to switch the food database to [foodLanguage], the language of the
 * searched food [foodName]. ScreenComposable shows the food name, the user's database language and
 * foodLanguage.code.
 * guess: foodLanguage is typed as the app's database-language enum (its code is the two-letter code
 * compared with User.databaseLanguage); no caller builds the item yet.
 */
data class ChooseYourLanguageItem(
    val foodName: String,
    val foodLanguage: AppLanguages
)
