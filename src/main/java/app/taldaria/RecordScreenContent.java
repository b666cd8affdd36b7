/*
 * Composable content lambda that draws a shadowed, rounded card holding a column. The column has a
 * header row, a divider and, when both the record and the user are present, the plan-calories
 * view, a second divider and, for premium users, a PREMIUM badge. Every node follows the same
 * sequence: start, create or reuse, property sets and a matching end. Each startReplaceGroup must
 * meet exactly one endGroup on every branch. After the content is emitted, the lambda reads a
 * composition local and hands it to onContentReady; a skipped recomposition does neither.
 */
package app.taldaria;

import app.bar.BarIconPainter;
import app.ui.compose2.DelegateStateSetter;
import app.chart.Dividers;
import app.chart.TextRenderer;
import app.closers.NodeClosers;
import app.compose.Alignments;
import app.compose.EmptyModifier;
import app.compose.HorizontalAlign;
import app.compose.ModifierMaterializer;
import app.compose.UiModifier;
import app.compose.VerticalAlign;
import app.compose.node.NodeConstructor;
import app.compose.node.NodeInitializer;
import app.compose.node.NodeSetter;
import app.compose.node.NodeSetters;
import app.composehelpers.KeyHashSetter;
import app.fonts.FontFactory;
import app.graphics.TintFilter;
import app.image.ImageContent;
import app.layout.LayoutCoordinateUtils;
import app.layout.ScaleMode;
import app.layout.ScaleModes;
import app.meal.compose.MealComposables;
import app.misc.AlignmentHelpers;
import app.misc.Arrangements;
import app.misc.ColumnBox;
import app.misc.HorizontalArrangement;
import app.misc.LayoutFns;
import app.misc.ModifierFactory;
import app.misc.Placement;
import app.misc.RememberBoxKt;
import app.misc.RowPolicy;
import app.modifier.ModifierFactory2;
import app.painters.PainterLoader;
import app.picker.ImagePicker;
import app.picker.ImagePickerBuilder;
import app.progress.actions.ProgressActionHandler;
import utils.ResourceUtils;
import app.runtime.ComposeHost;
import app.runtime.ComposeHostImpl;
import app.runtime.IntValueHolder;
import app.runtime.LocalValueMap;
import app.runtime.NodeUpdates;
import app.runtime.SlotMarkers;
import app.text.TextAlignment;
import app.typescale.TextSizes;
import app.ui.BackgroundHelpers;
import app.units.DpConverter;
import app.utils.AppUtils;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils;
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.Calendar;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.weight.data.DateUtils;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;

public final class RecordScreenContent implements Function2 {
    /**
     * Base modifier; the card's onPositioned callback, shadow, background and padding are layered
     * on top of it.
     */
    public final UiModifier modifier;
    public final ProgressActionHandler onContentReady;
    /**
     * Read by the remembered positioning callback built from it, and read again as the int handed
     * to renderPlanCalories.
     */
    public final IntValueHolder premiumState;
    public final MutableState userState;
    public final MutableState recordState;
    /**
     * Passed through to renderPlanCalories; not used for layout in this method.
     */
    public final float itemWidth;
    public final ComposeParams composeParams;
    public final Context context;
    /**
     * Drawing resource for the header icon; it arrives as the constructor's resourceId.
     */
    public final int iconResId;
    public final IntValueHolder countState;

    /**
     * The parameter order differs from the field order, with itemWidth first and modifier last, so
     * callers must follow this signature and not the field list.
     */
    public RecordScreenContent(float itemWidth, int resourceId, ProgressActionHandler onContentReady, MutableState userState, MutableState recordState, IntValueHolder premiumState, IntValueHolder countState, Context context, ComposeParams composeParams, UiModifier modifier) {
        this.modifier = modifier;
        this.onContentReady = onContentReady;
        this.premiumState = premiumState;
        this.userState = userState;
        this.recordState = recordState;
        this.itemWidth = itemWidth;
        this.composeParams = composeParams;
        this.context = context;
        this.iconResId = resourceId;
        this.countState = countState;
    }

    @Override
    public final Object invoke(Object o, Object p1) {
        ComposeHost host = (ComposeHost) o;
        int changed = ((Number) p1).intValue();
        // Runs the body unless changed & 11 equals 2 while the composer reports it may skip; in
        // that case skipToGroupEnd keeps the previous output.
        if ((changed & 11) != 2 || !((ComposeHostImpl) host).getSkipping()) {
            ComposeHostImpl composer = (ComposeHostImpl) host;
            composer.startReplaceGroup(-1972305544);
            // The callback is created only when the slot is empty, so later recompositions reuse
            // the same instance and the onPositioned modifier stays equal between passes.
            Object remembered = composer.rememberedValue();
            IntValueHolder premiumState = this.premiumState;
            if (remembered == SlotMarkers.EMPTY) {
                remembered = new DelegateStateSetter(premiumState, 10);
                composer.updateRememberedValue(remembered);
            }
            Function1 onPositioned = (Function1) remembered;
            composer.endGroup(false);
            UiModifier positioned = LayoutCoordinateUtils.onPositioned(this.modifier, onPositioned);
            // The same radius of 16 shapes both the shadow and the background, so the two outlines
            // line up.
            float cornerRadius = 16;
            UiModifier card = BackgroundHelpers.background(
                    ModifierFactory2.shadow(positioned, 6, DpConverter.roundedShape(cornerRadius), 0L,
                            ResourceUtils.colorResource(composer, 2131099850), 8),
                    ResourceUtils.colorResource(composer, 2131100541), DpConverter.roundedShape(cornerRadius));
            // The value 15 is reused as the card's start and end padding, the spacing after the
            // header row, and the spacer height below the plan-calories view.
            float horizontalPadding = 15;
            UiModifier padded = LayoutFns.padding(card, horizontalPadding, 0.0F, horizontalPadding, 0.0F, 10);
            HorizontalAlign columnAlignment = Alignments.START;

            // Outer column of the card
            Placement columnPolicy = AlignmentHelpers.columnPolicy(Arrangements.VERTICAL_TOP, columnAlignment, composer, 48);
            // The key hash, local map and materialized modifier are captured before
            // startReusableNode, as in every node block below.
            int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap columnLocals = composer.currentLocalMap();
            UiModifier columnModifier = ModifierMaterializer.materialize(composer, padded);
            NodeConstructor constructor = NodeSetters.CONSTRUCTOR;
            composer.startReusableNode();
            // A new node is created only while inserting; on recomposition the existing node is
            // reused.
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY;
            // Measure policy, local map, key hash, init and modifier are applied in this order for
            // the column; later node blocks pass the key-hash and init steps to
            // KeyHashSetter.apply instead.
            NodeUpdates.set(setMeasurePolicy, composer, columnPolicy);
            NodeSetter setLocalMap = NodeSetters.SET_LOCAL_MAP;
            NodeUpdates.set(setLocalMap, composer, columnLocals);
            Integer keyHash = columnKeyHash;
            NodeSetter setKeyHash = NodeSetters.SET_KEY_HASH;
            NodeUpdates.setKeyHash(composer, keyHash, setKeyHash);
            NodeInitializer initNode = NodeSetters.INIT;
            NodeUpdates.init(composer, initNode);
            NodeSetter setModifier = NodeSetters.SET_MODIFIER;
            NodeUpdates.set(setModifier, composer, columnModifier);
            // Closed by one of two endGroup calls further down, depending on whether record and
            // user are both present, so the group stays balanced either way.
            composer.startReplaceGroup(549009724);

            State userState = this.userState;
            User user;
            String pictureURL;
            // Any missing link, whether no state, no user or no URL, yields the empty fallback
            // instead of null.
            if (userState == null || (user = (User) userState.getValue()) == null
                    || (pictureURL = user.getPictureURL()) == null) {
                pictureURL = "";
            }
            State recordState = this.recordState;
            DailyRecord record;
            Date realRegistrationDate;
            String dateText;
            // dateText stays null unless the state, the record and its real registration date are
            // all present.
            if (recordState != null && (record = (DailyRecord) recordState.getValue()) != null
                    && (realRegistrationDate = record.getRealRegistrationDate()) != null) {
                // Calendar.getInstance uses the device's default time zone, so the day and weekday
                // shown follow that zone.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(realRegistrationDate);
                // Field 2 is Calendar.MONTH, which is zero-based: January gives 0, and that raw
                // value goes to DateUtils.monthName.
                int month = calendar.get(2);
                Context context = this.context;
                String monthName = AppUtils.toTitleCase(DateUtils.monthName(month, context));
                // Field 5 is Calendar.DAY_OF_MONTH. Field 7, used next, is Calendar.DAY_OF_WEEK,
                // which runs from 1 for Sunday to 7 for Saturday.
                int dayOfMonth = calendar.get(5);
                // The text takes the shape weekday, comma, month, space, day, with both names
                // title-cased; a record on the 9th ends in a space and 9.
                dateText = AppUtils.toTitleCase(DateUtils.weekdayName(calendar.get(7), context)) + ", "
                        + monthName + " " + dayOfMonth;
            } else {
                dateText = null;
            }

            // Header row: icon, count, date and profile picture
            EmptyModifier root = EmptyModifier.INSTANCE;
            UiModifier rowModifier = BaseUtils.fillWidthAfterSpacer(root, horizontalPadding, composer, root, 1.0F);
            VerticalAlign rowAlignment = Alignments.CENTER_VERTICALLY;
            HorizontalArrangement startArrangement = Arrangements.HORIZONTAL_START;
            RowPolicy rowPolicy = RememberBoxKt.rowPolicy(startArrangement, rowAlignment, composer, 48);
            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap rowLocals = composer.currentLocalMap();
            UiModifier rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(setMeasurePolicy, composer, rowPolicy);
            NodeUpdates.set(setLocalMap, composer, rowLocals);
            KeyHashSetter.apply(rowKeyHash, composer, setKeyHash, composer, initNode);
            NodeUpdates.set(setModifier, composer, rowMaterialized);
            // The value 20 is also reused for the spacer heights around the premium section.
            float iconSize = 20;
            UiModifier iconModifier = ModifierFactory.height(ModifierFactory.size(root, iconSize), 12);
            BackgroundHelpers.image(PainterLoader.painterResource(this.iconResId, composer, 0), "", iconModifier, null, null,
                    0.0F, null, composer, 440, 120);
            SpacerKt.Spacer(ModifierFactory.width(root, 5), composer, 0);
            // The count is read on each composition that runs, so the text follows countState's
            // current value.
            String countText = String.valueOf(this.countState.getInt());
            long textSize = TextUnitKt.getSp(11);
            TextRenderer.renderText(countText, null, ResourceUtils.colorResource(composer, 2131099951), null, textSize, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262122);
            // Two spacers of weight 1.0 flank the date and take equal shares of the free width,
            // placing the date midway between the count and the picture.
            SpacerKt.Spacer(ColumnBox.weight(root, 1.0F), composer, 0);
            // Falls back to an empty label, so the row keeps its date text even without a record.
            String dateLabel = dateText == null ? "" : dateText;
            TextRenderer.renderText(dateLabel, null, ResourceUtils.colorResource(composer, 2131099951), null,
                    TextUnitKt.getSp(11), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    24576, 0, 262122);
            SpacerKt.Spacer(ColumnBox.weight(root, 1.0F), composer, 0);
            // The image request is built with the Context read from a composition local, and its
            // URL is the picture URL resolved above.
            ImagePickerBuilder requestBuilder = new ImagePickerBuilder(
                    (Context) composer.consume(AndroidCompositionLocals_androidKt.b));
            requestBuilder.url = pictureURL;
            requestBuilder.enabled = Boolean.FALSE;
            requestBuilder.setAnimated(true);
            ImagePicker request = requestBuilder.build();
            String description = StringResources_androidKt.stringResource(2132018260, composer, 0);
            ScaleMode scaleMode = ScaleModes.CROP;
            // The picture is drawn at size 25, clipped to a rounded shape and rotated by 5, with a
            // second painter resource passed alongside the request.
            ImageContent.render(request, description,
                    ModifierMaterializer.rotate(
                            ModifierFactory2.clip(ModifierFactory.size(root, 25), DpConverter.roundedShape(100)), 5.0F),
                    null, PainterLoader.painterResource(2131232250, composer, 0), null, null, scaleMode, composer, 32776,
                    64488);
            // Closes the header row node and adds a spacer using the horizontal padding value; the
            // column stays open until the final endGroup(true).
            BaseUtils.endNodeWithSpacer(composer, true, root, horizontalPadding, composer);
            // The value 0.5 also serves as the badge's border width.
            float dividerThickness = (float) 0.5;
            Dividers.draw(ModifierFactory.height(root, dividerThickness), dividerThickness,
                    ResourceUtils.colorResource(composer, 2131101890), composer, 54, 0);

            DailyRecord shownRecord;
            User shownUser;
            // Re-reads both states instead of reusing the header's values, and shows the plan
            // section only when both are non-null.
            if (recordState != null && (shownRecord = (DailyRecord) recordState.getValue()) != null && userState != null
                    && (shownUser = (User) userState.getValue()) != null) {
                int premiumValue = premiumState.getInt();
                ComposeParams composeParams = this.composeParams;
                PlanCaloriesViewKt.renderPlanCalories(shownRecord, shownUser, premiumValue, this.itemWidth, composeParams,
                        composer, 32768);
                SpacerKt.Spacer(ModifierFactory.height(root, horizontalPadding), composer, 0);
                Dividers.draw(ModifierFactory.height(root, dividerThickness), dividerThickness,
                        ResourceUtils.colorResource(composer, 2131101890), composer, 54, 0);
                SpacerKt.Spacer(ModifierFactory.height(root, iconSize), composer, 0);
                // Wraps the optional badge so the group structure matches whether or not the user
                // is premium; for a non-premium user this group opens and closes empty.
                composer.startReplaceGroup(17819638);
                // userState is read once more here, and a null user skips the badge.
                User currentUser = (User) userState.getValue();
                if (currentUser != null && currentUser.isPremium()) {
                    // Premium badge row
                    RowPolicy badgeRowPolicy = RememberBoxKt.rowPolicy(startArrangement, rowAlignment, composer, 48);
                    int badgeRowKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValueMap badgeRowLocals = composer.currentLocalMap();
                    UiModifier badgeRowModifier = ModifierMaterializer.materialize(composer, root);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdates.set(setMeasurePolicy, composer, badgeRowPolicy);
                    NodeUpdates.set(setLocalMap, composer, badgeRowLocals);
                    KeyHashSetter.apply(badgeRowKeyHash, composer, setKeyHash, composer, initNode);
                    NodeUpdates.set(setModifier, composer, badgeRowModifier);
                    // The crown image is 44 wide and 11 high, tinted with the same colour resource
                    // as the header texts.
                    UiModifier crownModifier = ModifierFactory.height(ModifierFactory.width(root, 44), 11);
                    BarIconPainter crownPainter = PainterLoader.painterResource(2131232323, composer, 0);
                    long crownTint = ResourceUtils.colorResource(composer, 2131099951);
                    BackgroundHelpers.image(crownPainter, "", crownModifier, null, null, 0.0F, new TintFilter(crownTint, 5),
                            composer, 440, 56);
                    float badgeSpacing = 4;
                    SpacerKt.Spacer(ModifierFactory.width(root, badgeSpacing), composer, 0);
                    VerticalAlign topAlignment = Alignments.TOP;
                    // The badge uses two nested rows: the outer one aligns its content to the top,
                    // and the inner one carries the background, the border and the centred label.
                    RowPolicy badgeOuterPolicy = RememberBoxKt.rowPolicy(startArrangement, topAlignment, composer, 0);
                    int badgeOuterKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValueMap badgeOuterLocals = composer.currentLocalMap();
                    UiModifier badgeOuterModifier = ModifierMaterializer.materialize(composer, root);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdates.set(setMeasurePolicy, composer, badgeOuterPolicy);
                    NodeUpdates.set(setLocalMap, composer, badgeOuterLocals);
                    KeyHashSetter.apply(badgeOuterKeyHash, composer, setKeyHash, composer, initNode);
                    NodeUpdates.set(setModifier, composer, badgeOuterModifier);
                    long badgeBackground = ResourceUtils.colorResource(composer, 2131102148);
                    float badgeCorner = 3;
                    // The background is applied before the border, both with the same radius-3
                    // shape, so the border outlines the filled area.
                    UiModifier badgeModifier = BackgroundHelpers.border(
                            BackgroundHelpers.background(root, badgeBackground, DpConverter.roundedShape(badgeCorner)),
                            dividerThickness, ResourceUtils.colorResource(composer, 2131102153),
                            DpConverter.roundedShape(badgeCorner));
                    RowPolicy badgeInnerPolicy = RememberBoxKt.rowPolicy(Arrangements.CENTER, topAlignment, composer, 6);
                    int badgeInnerKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValueMap badgeInnerLocals = composer.currentLocalMap();
                    UiModifier badgeInnerModifier = ModifierMaterializer.materialize(composer, badgeModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdates.set(setMeasurePolicy, composer, badgeInnerPolicy);
                    NodeUpdates.set(setLocalMap, composer, badgeInnerLocals);
                    KeyHashSetter.apply(badgeInnerKeyHash, composer, setKeyHash, composer, initNode);
                    NodeUpdates.set(setModifier, composer, badgeInnerModifier);
                    UiModifier labelModifier = LayoutFns.paddingSymmetric(root, badgeSpacing, 0.0F, 2);
                    long labelSize = TextSizes.scaledSize(composer, 8);
                    // The label is a literal rather than a string resource, padded horizontally by
                    // 4 and sized from 8 through TextSizes.scaledSize.
                    TextRenderer.renderText("PREMIUM", labelModifier, ResourceUtils.colorResource(composer, 2131102155), null,
                            labelSize, null, MealComposables.fontFamilyOf(FontFactory.font(2131296257)), 0L, null,
                            new TextAlignment(3), 0L, 0, false, 0, 0, null, null, composer, 54, 0, 260968);
                    // Ends the three nodes opened for the badge: the badge row, the outer row and
                    // the inner row.
                    NodeClosers.endNodes(composer, true, true, true);
                    SpacerKt.Spacer(ModifierFactory.height(root, iconSize), composer, 0);
                }
                // The first endGroup closes the badge group, and the second closes the group
                // opened before the header.
                composer.endGroup(false);
                composer.endGroup(false);
            } else {
                // Without both values, only the group opened before the header is closed, because
                // the badge group was never opened.
                composer.endGroup(false);
            }
            composer.endGroup(true);
            Object view = composer.consume(AndroidCompositionLocals_androidKt.f);
            // Runs on every composition that does not skip, after all content is emitted.
            this.onContentReady.invoke(view);
            return Unit.INSTANCE;
        } else {
            ((ComposeHostImpl) host).skipToGroupEnd();
            return Unit.INSTANCE;
        }
    }
}
