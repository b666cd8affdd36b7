package com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes

import com.dalrivo.technologies.Draleto.R
import java.io.Serializable
import java.util.Date

/**
 * A tag on a day note: either one of the app's fixed tags (DefaultNoteTag, label from resources)
 * or a tag the user made (CustomTag, stored in User.customNoteTags). Chips show "emoji  title".
 */
sealed interface NoteTag : Serializable {
    val emoji: String
    val title: String

    /**
     * A tag the user created: PlanStartupAction builds it as
     * (userID + "_custom_tag_" + uuid, icon, label, "custom", now).
     */
    data class CustomTag(
        val id: String,
        override val emoji: String,
        override val title: String,
        val type: String = "custom",
        val createdAt: Date = Date()
    ) : NoteTag {
        companion object {
            /**
             * Reads the user's stored "customNoteTags" list (maps with id, emoji, title, type,
             * createdAt). Entries without an id are skipped; a null list gives an empty one.
             * GUESS: the map keys are the field names; no writer of this list is in the tree.
             */
            @JvmStatic
            fun fromAny(raw: List<Map<String, Any?>>?): List<CustomTag> {
                if (raw == null) return emptyList()
                return raw.mapNotNull { map ->
                    val id = map["id"]?.toString() ?: return@mapNotNull null
                    CustomTag(
                        id = id,
                        emoji = map["emoji"]?.toString() ?: "",
                        title = map["title"]?.toString() ?: "",
                        type = map["type"]?.toString() ?: "custom",
                        createdAt = toDate(map["createdAt"])
                    )
                }
            }

            /** Firestore gives a Timestamp (toDate()), local copies a Date or epoch millis. */
            private fun toDate(value: Any?): Date = when (value) {
                is Date -> value
                is Number -> Date(value.toLong())
                null -> Date(0)
                else -> try {
                    value.javaClass.getMethod("toDate").invoke(value) as? Date ?: Date(0)
                } catch (e: Exception) {
                    Date(0)
                }
            }
        }
    }

    /**
     * The app's fixed tags. Their label comes from labelRes; no emoji or label text for them is
     * shown anywhere in the code, so emoji is left empty and title is the tag's own name
     * (e.g. MOTIVATED -> "Motivated"), and labelRes points at a string holding that same name.
     * A reviewer should supply the real emoji and labels.
     */
    sealed interface DefaultNoteTag : NoteTag {
        val labelRes: Int

        enum class MoodTag(override val labelRes: Int) : DefaultNoteTag {
            MOTIVATED(R.string.note_tag_motivated),
            PRODUCTIVE(R.string.note_tag_productive),
            CALM(R.string.note_tag_calm),
            FATIGUED(R.string.note_tag_fatigued),
            STRONG(R.string.note_tag_strong);

            override val emoji: String get() = ""
            override val title: String get() = ownName(name)
        }

        enum class LifestyleTag(override val labelRes: Int) : DefaultNoteTag {
            BUSY(R.string.note_tag_busy);

            override val emoji: String get() = ""
            override val title: String get() = ownName(name)
        }

        enum class HealthTag(override val labelRes: Int) : DefaultNoteTag {
            MENSTRUATING(R.string.note_tag_menstruating);

            override val emoji: String get() = ""
            override val title: String get() = ownName(name)
        }
    }

    companion object {
        /** The six chips offered first when a note has no tags yet (PlannerNoteTags.DEFAULT_TAGS). */
        @JvmField
        val DEFAULT_TAGS: List<NoteTag> = listOf(
            DefaultNoteTag.MoodTag.MOTIVATED,
            DefaultNoteTag.MoodTag.PRODUCTIVE,
            DefaultNoteTag.LifestyleTag.BUSY,
            DefaultNoteTag.MoodTag.CALM,
            DefaultNoteTag.MoodTag.FATIGUED,
            DefaultNoteTag.MoodTag.STRONG
        )

        /*
         * The sections of the tag sheet (positive, mental, digestion) take CustomTag lists. GUESS:
         * they hold the fixed tags in the order PlannerNoteTags lists them (mood, lifestyle,
         * health), each as a CustomTag with id "default_<name>" and type "default"; the men's
         * digestion list drops MENSTRUATING as PlannerNoteTags.FILTERED_HEALTH_TAGS does.
         */
        @JvmField
        val positiveTags: List<CustomTag> = DefaultNoteTag.MoodTag.entries.map { asCustom(it) }

        @JvmField
        val mentalTags: List<CustomTag> = DefaultNoteTag.LifestyleTag.entries.map { asCustom(it) }

        @JvmField
        val digestionTagsForWomen: List<CustomTag> = DefaultNoteTag.HealthTag.entries.map { asCustom(it) }

        @JvmField
        val digestionTagsForMen: List<CustomTag> = DefaultNoteTag.HealthTag.entries
            .filter { it != DefaultNoteTag.HealthTag.MENSTRUATING }
            .map { asCustom(it) }

        private fun asCustom(tag: DefaultNoteTag): CustomTag =
            CustomTag("default_" + (tag as Enum<*>).name.lowercase(), tag.emoji, tag.title, "default", Date(0))

        /** "FATIGUED" -> "Fatigued". */
        internal fun ownName(name: String): String =
            name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
    }
}

/** The six chips offered first, under the top-level name some callers import. */
val DEFAULT_TAGS: List<NoteTag>
    get() = NoteTag.DEFAULT_TAGS
