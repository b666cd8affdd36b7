/*
 * Composable content with three behaviors that share one untyped callback field, whose runtime
 * type must match the mode. Mode 0 treats it as a ResourceProvider and passes a string resource
 * and its color to e4_2.b. Mode 1 treats it as a BlogFragment and picks a shimmer placeholder from
 * the collection name of its UniversalSearchLearn. Any other mode treats it as a
 * MealCardDisplayInfo and renders a meal section. Each mode first runs the standard Compose skip
 * check.
 */
package app.callbacks5;

import P0.e4_2;

import androidx.compose.runtime.Composer;

import app.healthconnect.ResourceProvider;
import app.progress.ui.DailyMealsComposables;
import app.progress.ui.MealCardDisplayInfo;
import app.progress.ui.SimpleMealInformation;

import com.dalrivo.technologies.Draleto.refactor.core.bases.ShimmerLoadingArticleKt;
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.UniversalSearchLearn;
import com.dalrivo.technologies.Draleto.refactor.ui.universalSearch.BlogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.res.StringResources_androidKt;

public final class ShimmerContent implements Function2 {
    public final int mode;
    /**
     * Typed only as Object; a value of the wrong class for the mode fails with ClassCastException
     * when invoke casts it.
     */
    public final Object callback;

    public ShimmerContent(Object callback, int i) {
        this.mode = i;
        this.callback = callback;
    }

    @Override public Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                Composer skipping;
                // Skip check: changed flags 2 give 2 & 11 = 2, so a skipping composer jumps to the
                // group end and nothing below runs.
                if ((((Number) obj2).intValue() & 11) == 2 && (skipping = (Composer) composer).getSkipping()) {
                    skipping.skipToGroupEnd();
                } else {
                    // Same output as SearchHintContent, with the provider taken from the untyped
                    // field.
                    e4_2.b(StringResources_androidKt.stringResource(2132022671, composer, 0), null, ((ResourceProvider) this.callback).getColor(), null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262138);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                Composer skipping2;
                if ((((Number) obj2).intValue() & 11) == 2 && (skipping2 = (Composer) composer2).getSkipping()) {
                    skipping2.skipToGroupEnd();
                } else {
                    // A null UniversalSearchLearn, or one with a null collection, becomes the
                    // empty string, whose hash matches no case, so the default short-and-post
                    // placeholder is shown.
                    UniversalSearchLearn othersCollection = ((BlogFragment) this.callback).getUniversalSearchLearn();
                    String collection = othersCollection != null ? othersCollection.getCollection() : null;
                    if (collection == null) {
                        collection = "";
                    }
                    // The switch is on hashCode, with equals inside each case, because distinct
                    // strings can share a hash; a collision that fails equals falls back to the
                    // same group key and placeholder as the default branch.
                    switch (collection.hashCode()) {
                        case -732377866:
                            // Each outcome is wrapped in its own replace group with a distinct
                            // key, so the composer treats a switch between placeholders as
                            // replacing one group with another.
                            if (collection.equals("article")) {
                                ((Composer) composer2).startReplaceGroup(-241593139);
                                ShimmerLoadingArticleKt.ShimmerLoadingArticle((Composer) composer2, 0);
                                ((Composer) composer2).endReplaceGroup();
                                break;
                            }
                            ((Composer) composer2).startReplaceGroup(-241506680);
                            ShimmerLoadingArticleKt.ShimmerLoadingShortAndPost((Composer) composer2, 0);
                            ((Composer) composer2).endReplaceGroup();
                            break;
                        case 3446944:
                            // "post" and "short" both render ShimmerLoadingShortAndPost but under
                            // different group keys, so changing between them still replaces the
                            // group.
                            if (collection.equals("post")) {
                                ((Composer) composer2).startReplaceGroup(-241960024);
                                ShimmerLoadingArticleKt.ShimmerLoadingShortAndPost((Composer) composer2, 0);
                                ((Composer) composer2).endReplaceGroup();
                                break;
                            }
                            ((Composer) composer2).startReplaceGroup(-241506680);
                            ShimmerLoadingArticleKt.ShimmerLoadingShortAndPost((Composer) composer2, 0);
                            ((Composer) composer2).endReplaceGroup();
                            break;
                        case 109413500:
                            if (collection.equals("short")) {
                                ((Composer) composer2).startReplaceGroup(-241836024);
                                ShimmerLoadingArticleKt.ShimmerLoadingShortAndPost((Composer) composer2, 0);
                                ((Composer) composer2).endReplaceGroup();
                                break;
                            }
                            ((Composer) composer2).startReplaceGroup(-241506680);
                            ShimmerLoadingArticleKt.ShimmerLoadingShortAndPost((Composer) composer2, 0);
                            ((Composer) composer2).endReplaceGroup();
                            break;
                        case 112202875:
                            // Only "video" selects ShimmerLoadingVideo, and only "article" selects
                            // ShimmerLoadingArticle.
                            if (collection.equals("video")) {
                                ((Composer) composer2).startReplaceGroup(-241712241);
                                ShimmerLoadingArticleKt.ShimmerLoadingVideo((Composer) composer2, 0);
                                ((Composer) composer2).endReplaceGroup();
                                break;
                            }
                            ((Composer) composer2).startReplaceGroup(-241506680);
                            ShimmerLoadingArticleKt.ShimmerLoadingShortAndPost((Composer) composer2, 0);
                            ((Composer) composer2).endReplaceGroup();
                            break;
                        // Any other name, including the empty string from a missing collection,
                        // lands here.
                        default:
                            ((Composer) composer2).startReplaceGroup(-241506680);
                            ShimmerLoadingArticleKt.ShimmerLoadingShortAndPost((Composer) composer2, 0);
                            ((Composer) composer2).endReplaceGroup();
                            break;
                    }
                }
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                Composer skipping3;
                if ((((Number) obj2).intValue() & 11) == 2 && (skipping3 = (Composer) composer3).getSkipping()) {
                    skipping3.skipToGroupEnd();
                } else {
                    // The meal, the items to show and the remaining count are all read from the
                    // one MealCardDisplayInfo and passed to renderMealSection, with null in the
                    // fourth slot.
                    MealCardDisplayInfo info = (MealCardDisplayInfo) this.callback;
                    SimpleMealInformation meal = info.getMeal();
                    int remainingCount = info.getRemainingCount();
                    DailyMealsComposables.renderMealSection(meal, info.getItemsToShow(), remainingCount, null, composer3, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
