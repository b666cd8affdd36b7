/*
 * Builds, once at class load, the tag lists the planner notes offer: a fixed default selection,
 * the full mood, lifestyle and health enum entries, and a health list with one entry left out. The
 * static block fills FILTERED_HEALTH_TAGS after the field initialisers above it have run.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes;

import java.util.ArrayList;
import java.util.List;

public final class PlannerNoteTags {

    public static final PlannerNoteTags INSTANCE = new PlannerNoteTags();
    /**
     * Six tags in this exact order, mixing mood and lifestyle entries; the list keeps that order
     * for its readers.
     */
    public static final List<NoteTag> DEFAULT_TAGS =
            kotlin.collections.ArraysKt.asList(new NoteTag[]{
                    NoteTag.DefaultNoteTag.MoodTag.MOTIVATED,
                    NoteTag.DefaultNoteTag.MoodTag.PRODUCTIVE,
                    NoteTag.DefaultNoteTag.LifestyleTag.BUSY,
                    NoteTag.DefaultNoteTag.MoodTag.CALM,
                    NoteTag.DefaultNoteTag.MoodTag.FATIGUED,
                    NoteTag.DefaultNoteTag.MoodTag.STRONG
            });
    public static final kotlin.enums.EnumEntries<? extends NoteTag> MOOD_TAGS = NoteTag.DefaultNoteTag.MoodTag.getEntries();
    public static final kotlin.enums.EnumEntries<? extends NoteTag> LIFESTYLE_TAGS = NoteTag.DefaultNoteTag.LifestyleTag.getEntries();
    public static final kotlin.enums.EnumEntries<? extends NoteTag> HEALTH_TAGS = NoteTag.DefaultNoteTag.HealthTag.getEntries();
    public static final ArrayList<NoteTag.DefaultNoteTag.HealthTag> FILTERED_HEALTH_TAGS;

    static {
        // Health tags without MENSTRUATING
        Iterable entries = NoteTag.DefaultNoteTag.HealthTag.getEntries();
        ArrayList arrayList = new ArrayList();
        for (Object obj : entries) {
            // Iteration follows enum declaration order, so the kept entries stay in that order; an
            // identity comparison is enough because each enum constant is a single instance.
            if (((NoteTag.DefaultNoteTag.HealthTag) obj) != NoteTag.DefaultNoteTag.HealthTag.MENSTRUATING) {
                arrayList.add(obj);
            }
        }
        FILTERED_HEALTH_TAGS = arrayList;
    }
}
