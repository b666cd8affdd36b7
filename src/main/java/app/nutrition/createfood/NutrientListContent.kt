/*
 * Builds two lazy content lambdas. The list version lays out a header, one row per filtered
 * category, and then a footer. The grid version lays out a notes header followed by one cell per
 * note. Each reads its State value when the lambda runs, so a state change followed by
 * recomposition rebuilds the rows.
 */
package app.nutrition.createfood

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State
import planner.notes.NotesState

internal fun CategoryListContent(
    categoriesFiltered: State<List<String>>,
    context: Context,
    onCategoryClick: (String) -> Unit
): LazyListScope.() -> Unit = CategoryListContent@{
    item { CategoryListHeader() }
    // The category text doubles as the item key, so every category in the list must be unique.
    items(categoriesFiltered.value, key = { category -> category }) { category ->
        CategoryRow(category, context, onCategoryClick)
    }
    item { CategoryListFooter() }
}

internal fun NutrientListContent(
    context: Context,
    categories: State<NotesState>,
    onItemClick: (String) -> Unit
): LazyGridScope.() -> Unit = NutrientListContent@{
    // Full-width header above the grid items
    item(span = { GridItemSpan(maxLineSpan) }) {
        NotesHeader(context, categories)
    }
    val items = categories.value.notes
    items(items) { note ->
        NoteItem(note, onItemClick)
    }
}
