package progress.photo

import app.taldaria.ShareMealOption
import coach.chat.ui.ChatItem
import coach.chat.ui.ChatUiState

/** The chat entries of the state (UiEventHandler reads the list as its items). */
val ChatUiState.items: List<ChatItem> get() = messages

/** A share-sheet meal pill's id (pill toggles match pills by it): its meal type id. */
val ShareMealOption.id: Int get() = mealTypeId
