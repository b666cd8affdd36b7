/*
 * Bridges the Android clipboard and recipe text through one shared ClipboardManager. readClipboard
 * takes the first clip item's text, joins its lines and hands the result to the onRecipeRead
 * callback. copyRecipe pulls text from textSupplier, numbers each non-blank line and writes the
 * result back as a plain-text clip labelled "Recipe". readClipboard always returns null, so
 * callers get the text only through the callback.
 */
package app.recipe.ui;

import app.chart.LifecycleCollectAction;
import app.hilt.HiltBaseBottomSheetHost;
import app.recipe.clipboard.RecipeData;
import app.recipe.clipboard.RecipeSource;



import android.content.ClipData;
import android.content.ClipboardManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ClipboardRecipeSource implements RecipeSource {
    public final ClipboardManager clipboardManager;
    public final StateToggleAction onRecipeRead;
    public final HiltBaseBottomSheetHost textSupplier;

    public ClipboardRecipeSource(ClipboardManager clipboardManager, HiltBaseBottomSheetHost hiltBaseBottomSheetHost, StateToggleAction stateToggleAction) {
        this.clipboardManager = clipboardManager;
        this.textSupplier = hiltBaseBottomSheetHost;
        this.onRecipeRead = stateToggleAction;
    }

    @Override
    public final ClipboardManager getClipboardManager() {
        return this.clipboardManager;
    }

    @Override
    public final Object readClipboard() {
        CharSequence text;
        ClipData primaryClip = this.clipboardManager.getPrimaryClip();
        String str = null;
        if (primaryClip == null) {
            return null;
        }
        // Only the first item is read; any further items in the clip are ignored.
        ClipData.Item itemAt = primaryClip.getItemAt(0);
        if ((text = itemAt.getText()) != null) {
            str = text.toString();
        }
        // A clip item without text (getText null) becomes the empty string, so the callback still
        // fires instead of being skipped.
        if (str == null) {
            str = "";
        }
        // lines() splits on \n, \r\n or \r, and joining with "\n" gives uniform line endings. A
        // limit of -1 means nothing is truncated, so the "..." marker is never added. Each line
        // passes through the LifecycleCollectAction(5) transform before joining.
        this.onRecipeRead.invoke(CollectionsKt.joinToString(StringsKt.lines(str), "\n", "", "", -1, "...", new LifecycleCollectAction(5)));
        return null;
    }

    @Override
    public final Unit copyRecipe(RecipeData recipeData) {
        Unit unit = Unit.INSTANCE;
        // A null recipe makes the call a no-op. Apart from this check, recipeData plays no part in
        // what gets copied.
        if (recipeData == null) {
            return unit;
        }
        String str = (String) this.textSupplier.invoke();
        // Blank supplied text leaves the clipboard untouched.
        if (StringsKt.isBlank(str)) {
            return unit;
        }
        List list = StringsKt.lines(str);
        ArrayList arrayList = new ArrayList();
        for (Object obj : list) {
            if (!StringsKt.isBlank((String) obj)) {
                arrayList.add(obj);
            }
        }
        // Numbers follow position after blank lines are dropped, so no numbers are skipped. For
        // example, "Flour\n\n  \nEggs" keeps ["Flour","Eggs"] and becomes "1. Flour\n2. Eggs".
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        int i = 0;
        for (Object obj2 : arrayList) {
            int i2 = i + 1;
            // This index-overflow guard can only trip once the count passes Int.MAX_VALUE items.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            arrayList2.add((i + 1) + ". " + ((String) obj2));
            i = i2;
        }
        this.clipboardManager.setPrimaryClip(ClipData.newPlainText("Recipe", CollectionsKt.joinToString(arrayList2, "\n", "", "", -1, "...", null)));
        return unit;
    }
}
