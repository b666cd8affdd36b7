/*
 * Composes a legend of up to four rows for a calorie breakdown: carbs, protein, fat and, when
 * enabled, alcohol. Each row is a horizontal layout node holding a small rounded dot, a fixed gap
 * and a text label that gives a ratio as a percentage. The carbs, protein and fat rows appear when
 * their ratio is above zero or showAllRows is set, and each sits in its own replace group. The
 * alcohol row needs both hasAlcohol and a non-null alcoholRatio. The object is itself the
 * composable lambda: invoke takes the Composer and the change flags and emits the rows in this
 * fixed order.
 */
package app.callbacks2;


import app.barcode.ComposeUtils;
import app.chart.TextRenderer;
import app.draleto.support.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import app.misc.AlignedBox;
import androidx.compose.foundation.layout.Arrangement;
import app.recipe.ui.EditWeightState;
import app.misc.ModifierFactory;
import app.misc.RememberBoxKt;
import app.misc.Spacer;
import app.weight.data.DateUtils;


import android.util.Log;

import background.BackgroundHelpers;

import androidx.compose.ui.Alignment;
import layout.ComposableKey;
import layout.Modifier2;
import layout.ModifierCompanion;

import node.ApplierKey;
import node.ComposeLayoutFactory;
import node.ComposeLayoutFactory2;


import checks.Preconditions;


import text.TextStyle2;

import formatting.StringFormatter;

import shapes.BrushFactory;
import shapes.DpConverter;

import theme.AppTextStyles;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.utils.AppUtils;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.ui.ComposedModifierKt;

public final class CalorieBreakdownContent implements Function2 {
   /**
    * The ratios are fractions of the whole, not percentages: invoke multiplies them by 100, so
    * 0.25 is shown as 25%.
    */
   public final double carbsRatio;
   /**
    * Forces the carbs, protein and fat rows to show even at a zero or negative ratio. It has no
    * effect on the alcohol row.
    */
   public final boolean showAllRows;
   public final double proteinRatio;
   public final double fatRatio;
   /**
    * Both this flag and a non-null alcoholRatio are needed before the alcohol row is drawn.
    */
   public final boolean hasAlcohol;
   public final Double alcoholRatio;
   /**
    * These three longs go into the dot's background call. That is the same argument the alcohol
    * row fills with a colour resolved from a resource.
    */
   public final long carbsGrams;
   public final long proteinGrams;
   public final long fatGrams;

   public CalorieBreakdownContent(double carbsRatio, boolean showAllRows, double proteinRatio, double fatRatio, boolean hasAlcohol, Double alcoholRatio, long carbsGrams, long proteinGrams, long fatGrams) {
      this.carbsRatio = carbsRatio;
      this.showAllRows = showAllRows;
      this.proteinRatio = proteinRatio;
      this.fatRatio = fatRatio;
      this.hasAlcohol = hasAlcohol;
      this.alcoholRatio = alcoholRatio;
      this.carbsGrams = carbsGrams;
      this.proteinGrams = proteinGrams;
      this.fatGrams = fatGrams;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      int changed = ((Number)changedArg).intValue();
      // If no input is marked as changed and the composer allows skipping, the output of the
      // previous composition is kept and nothing is emitted again.
      if ((changed & 11) == 2 && ((Composer)composer).getSkipping()) {
         ((Composer)composer).skipToGroupEnd();
      } else {
         Composer composerImpl = (Composer)composer;
         // The carbs row sits in its own keyed group, so showing or hiding it does not shift the
         // slots of the protein and fat rows.
         composerImpl.startReplaceGroup(-644843719);
         double carbs = this.carbsRatio;
         ComposableKey verticalAlignment = Alignment.centerVertically;
         ModifierCompanion modifier = ModifierCompanion.INSTANCE;
         // Read once and reused for all three macro rows.
         boolean showAll = this.showAllRows;
         // A negative ratio hides the row unless showAll is set. A ratio of exactly 0.0 also hides
         // it.
         if (carbs > 0.0 || showAll) {
            if (!(1.0F > 0.0)) {
               Preconditions.check("invalid weight; must be greater than zero");
            }

            EditWeightState weight = new EditWeightState(1.0F, true);
            AlignedBox measurePolicy = RememberBoxKt.rowMeasurePolicy(Arrangement.start, verticalAlignment, composerImpl, 48);
            // The key hash and composition locals are captured before the node is opened, and they
            // are written into it below.
            int keyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier2 rowModifier = ComposedModifierKt.materializeModifier(composerImpl, weight);
            ComposeLayoutFactory2.Companion.getClass();
            ApplierKey factory = ComposeLayoutFactory.nodeFactory;
            // On first composition a new layout node is created. On later passes the existing node
            // is reused and only the setters below update it.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
               composerImpl.createNode(factory);
            } else {
               composerImpl.useNode();
            }

            // The measure policy, the locals, the key hash and the modifier are applied after the
            // node is opened and before its children, so they apply to this row and not to a
            // child.
            ComposerKt.set(ComposeLayoutFactory.setMeasurePolicy, composerImpl, measurePolicy);
            ComposerKt.set(ComposeLayoutFactory.setCompositionLocals, composerImpl, localMap);
            ComposerKt.setCompositeKeyHash(composerImpl, keyHash, ComposeLayoutFactory.setKeyHash);
            ComposerKt.applyNodeUpdate(composerImpl, ComposeLayoutFactory.nodeUpdate);
            ComposerKt.set(ComposeLayoutFactory.setModifier, composerImpl, rowModifier);
            // The row content is a dot of size 10 with corner radius 5, then a gap of width 4,
            // then the label.
            BrushFactory shape = DpConverter.rounded(5);
            Spacer.render(ModifierFactory.size(BackgroundHelpers.background(modifier, this.carbsGrams, shape), 10), composerImpl, 0);
            SpacerKt.Spacer(ModifierFactory.width(modifier, 4), composerImpl, 0);
            // Example: a ratio of 0.004 gives a percent of 0.4, which takes the decimal branch. A
            // ratio of 0.25 gives 25, which takes the whole-number branch.
            double percent = 100 * carbs;
            String label;
            // values under one percent keep a decimal place
            if (percent < 1.0 && percent != 0.0) {
               // Each label branch has its own group key, so switching between the branches from
               // one composition to the next does not mix their slots.
               composerImpl.startReplaceGroup(-298824262);
               StringBuilder builder = new StringBuilder();
               builder.append(StringResources_androidKt.stringResource(2132021055, composerImpl, 0));
               builder.append(" ");
               // The float ratio is multiplied by 100 and passed to roundToDecimals with 1, then
               // joined as name, a space, the number and "%".
               builder.append(AppUtils.roundToDecimals((float)carbs * 100, 1));
               builder.append("%");
               label = builder.toString();
               composerImpl.endReplaceGroup();
            } else {
               // This branch also covers a percent of exactly 0, which is reached only when
               // showAll is set.
               composerImpl.startReplaceGroup(-298676268);
               String name = StringResources_androidKt.stringResource(2132021055, composerImpl, 0);
               // formatLabel gets the whole-number text, the localized name and the separators " "
               // and "%".
               label = DateUtils.formatLabel(AppUtils.formatWhole((float)carbs * 100), name, " ", "%");
               composerImpl.endReplaceGroup();
            }

            TextStyle2 defaultStyle = TextStyle2.DEFAULT;
            // The label uses the app's default text style with only its colour replaced by a
            // resolved resource colour.
            TextRenderer.render(label, null, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyle2.copy(AppTextStyles.defaultStyle(), ComposeUtils.resolveColor(composerImpl, 2131099951), 0L, null, null, 0L, null, 0, 0L, null, null, 16777214), composerImpl, 0, 0, 131070);
            composerImpl.endNode();
         }

         // Closes the carbs group even when the row was skipped, so the start and end calls always
         // pair up.
         composerImpl.endReplaceGroup();
         // The protein row follows the same node, dot and label steps as the carbs row, with its
         // own group keys and name resource.
         composerImpl.startReplaceGroup(-644801241);
         double protein = this.proteinRatio;
         if (protein > 0.0 || showAll) {
            if (!(1.0F > 0.0)) {
               Preconditions.check("invalid weight; must be greater than zero");
            }

            EditWeightState weight = new EditWeightState(1.0F, true);
            AlignedBox measurePolicy = RememberBoxKt.rowMeasurePolicy(Arrangement.start, verticalAlignment, composerImpl, 48);
            int keyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier2 rowModifier = ComposedModifierKt.materializeModifier(composerImpl, weight);
            ComposeLayoutFactory2.Companion.getClass();
            ApplierKey factory = ComposeLayoutFactory.nodeFactory;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
               composerImpl.createNode(factory);
            } else {
               composerImpl.useNode();
            }

            ComposerKt.set(ComposeLayoutFactory.setMeasurePolicy, composerImpl, measurePolicy);
            ComposerKt.set(ComposeLayoutFactory.setCompositionLocals, composerImpl, localMap);
            ComposerKt.setCompositeKeyHash(composerImpl, keyHash, ComposeLayoutFactory.setKeyHash);
            ComposerKt.applyNodeUpdate(composerImpl, ComposeLayoutFactory.nodeUpdate);
            ComposerKt.set(ComposeLayoutFactory.setModifier, composerImpl, rowModifier);
            BrushFactory shape = DpConverter.rounded(5);
            Spacer.render(ModifierFactory.size(BackgroundHelpers.background(modifier, this.proteinGrams, shape), 10), composerImpl, 0);
            SpacerKt.Spacer(ModifierFactory.width(modifier, 4), composerImpl, 0);
            double percent = 100 * protein;
            String label;
            // The threshold is the same as for carbs: only a non-zero percent under 1 keeps a
            // decimal place.
            if (percent < 1.0 && percent != 0.0) {
               composerImpl.startReplaceGroup(-297514977);
               StringBuilder builder = new StringBuilder();
               builder.append(StringResources_androidKt.stringResource(2132017615, composerImpl, 0));
               builder.append(" ");
               builder.append(AppUtils.roundToDecimals((float)protein * 100, 1));
               builder.append("%");
               label = builder.toString();
               composerImpl.endReplaceGroup();
            } else {
               composerImpl.startReplaceGroup(-297371943);
               String name = StringResources_androidKt.stringResource(2132017615, composerImpl, 0);
               label = DateUtils.formatLabel(AppUtils.formatWhole((float)protein * 100), name, " ", "%");
               composerImpl.endReplaceGroup();
            }

            TextStyle2 defaultStyle = TextStyle2.DEFAULT;
            TextRenderer.render(label, null, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyle2.copy(AppTextStyles.defaultStyle(), ComposeUtils.resolveColor(composerImpl, 2131099951), 0L, null, null, 0L, null, 0, 0L, null, null, 16777214), composerImpl, 0, 0, 131070);
            composerImpl.endNode();
         }

         composerImpl.endReplaceGroup();
         // The fat row repeats the same pattern and draws its dot from fatGrams.
         composerImpl.startReplaceGroup(-644759261);
         double fat = this.fatRatio;
         if (fat > 0.0 || showAll) {
            if (!(1.0F > 0.0)) {
               Preconditions.check("invalid weight; must be greater than zero");
            }

            EditWeightState weight = new EditWeightState(1.0F, true);
            AlignedBox measurePolicy = RememberBoxKt.rowMeasurePolicy(Arrangement.start, verticalAlignment, composerImpl, 48);
            int keyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier2 rowModifier = ComposedModifierKt.materializeModifier(composerImpl, weight);
            ComposeLayoutFactory2.Companion.getClass();
            ApplierKey factory = ComposeLayoutFactory.nodeFactory;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
               composerImpl.createNode(factory);
            } else {
               composerImpl.useNode();
            }

            ComposerKt.set(ComposeLayoutFactory.setMeasurePolicy, composerImpl, measurePolicy);
            ComposerKt.set(ComposeLayoutFactory.setCompositionLocals, composerImpl, localMap);
            ComposerKt.setCompositeKeyHash(composerImpl, keyHash, ComposeLayoutFactory.setKeyHash);
            ComposerKt.applyNodeUpdate(composerImpl, ComposeLayoutFactory.nodeUpdate);
            ComposerKt.set(ComposeLayoutFactory.setModifier, composerImpl, rowModifier);
            BrushFactory shape = DpConverter.rounded(5);
            Spacer.render(ModifierFactory.size(BackgroundHelpers.background(modifier, this.fatGrams, shape), 10), composerImpl, 0);
            SpacerKt.Spacer(ModifierFactory.width(modifier, 4), composerImpl, 0);
            double percent = 100 * fat;
            String label;
            if (percent < 1.0 && percent != 0.0) {
               composerImpl.startReplaceGroup(-296221471);
               StringBuilder builder = new StringBuilder();
               builder.append(StringResources_androidKt.stringResource(2132018738, composerImpl, 0));
               builder.append(" ");
               builder.append(AppUtils.roundToDecimals((float)fat * 100, 1));
               builder.append("%");
               label = builder.toString();
               composerImpl.endReplaceGroup();
            } else {
               composerImpl.startReplaceGroup(-296080421);
               String name = StringResources_androidKt.stringResource(2132018738, composerImpl, 0);
               label = DateUtils.formatLabel(AppUtils.formatWhole((float)fat * 100), name, " ", "%");
               composerImpl.endReplaceGroup();
            }

            TextStyle2 defaultStyle = TextStyle2.DEFAULT;
            TextRenderer.render(label, null, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyle2.copy(AppTextStyles.defaultStyle(), ComposeUtils.resolveColor(composerImpl, 2131099951), 0L, null, null, 0L, null, 0, 0L, null, null, 16777214), composerImpl, 0, 0, 131070);
            composerImpl.endNode();
         }

         composerImpl.endReplaceGroup();
         // The alcohol row is drawn only when both the flag is set and the ratio is present. A
         // null ratio draws nothing, even when hasAlcohol is true.
         if (this.hasAlcohol) {
            Double alcohol = this.alcoholRatio;
            if (alcohol != null) {
               if (!(1.0F > 0.0)) {
                  Preconditions.check("invalid weight; must be greater than zero");
               }

               EditWeightState weight = new EditWeightState(1.0F, true);
               AlignedBox measurePolicy = RememberBoxKt.rowMeasurePolicy(Arrangement.start, verticalAlignment, composerImpl, 48);
               int keyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
               CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
               Modifier2 rowModifier = ComposedModifierKt.materializeModifier(composerImpl, weight);
               ComposeLayoutFactory2.Companion.getClass();
               ApplierKey factory = ComposeLayoutFactory.nodeFactory;
               composerImpl.startReusableNode();
               if (composerImpl.getInserting()) {
                  composerImpl.createNode(factory);
               } else {
                  composerImpl.useNode();
               }

               ComposerKt.set(ComposeLayoutFactory.setMeasurePolicy, composerImpl, measurePolicy);
               ComposerKt.set(ComposeLayoutFactory.setCompositionLocals, composerImpl, localMap);
               ComposerKt.setCompositeKeyHash(composerImpl, keyHash, ComposeLayoutFactory.setKeyHash);
               ComposerKt.applyNodeUpdate(composerImpl, ComposeLayoutFactory.nodeUpdate);
               ComposerKt.set(ComposeLayoutFactory.setModifier, composerImpl, rowModifier);
               // Unlike the macro rows, the dot colour comes from a resource and not from a field.
               long alcoholColor = ComposeUtils.resolveColor(composerImpl, 2131102073);
               BrushFactory shape = DpConverter.rounded(5);
               Spacer.render(ModifierFactory.size(BackgroundHelpers.background(modifier, alcoholColor, shape), 10), composerImpl, 0);
               SpacerKt.Spacer(ModifierFactory.width(modifier, 4), composerImpl, 0);
               StringBuilder logMessage = new StringBuilder();
               logMessage.append("alcoholPercentage -> ");
               logMessage.append(alcohol);
               // Writes the raw ratio to the debug log on every composition that reaches this row.
               Log.d("CustomCalorieBreakdownDashbord", logMessage.toString());
               String label;
               // There is no zero check here, so a ratio of 0.0 gives "Alcohol 0.0%"-style output
               // through formatOneDecimal. A ratio of 0.05 gives a percent of 5, which takes the
               // whole-number branch. The prefix text is fixed and not a string resource.
               if (alcohol.doubleValue() * 100 < 1.0) {
                  label = "Alcohol " + AppUtils.formatOneDecimal((float)alcohol.doubleValue() * 100) + "%";
               } else {
                  label = StringFormatter.format(AppUtils.formatWhole((float)alcohol.doubleValue() * 100), "Alcohol ", "%");
               }

               TextStyle2 defaultStyle = TextStyle2.DEFAULT;
               TextRenderer.render(label, null, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyle2.copy(AppTextStyles.defaultStyle(), ComposeUtils.resolveColor(composerImpl, 2131099951), 0L, null, null, 0L, null, 0, 0L, null, null, 16777214), composerImpl, 0, 0, 131070);
               composerImpl.endNode();
            }
         }
      }

      // Composable lambdas return Unit, whether or not anything was emitted.
      return Unit.INSTANCE;
   }
}
