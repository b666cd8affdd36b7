/*
 * Static helpers that create builders and values for the Android ad services custom-audience API
 * and adjust ActivityOptions; each helper builds a value or forwards to a single platform call.
 */
package app.mealplan;

import android.adservices.common.AdData;
import android.adservices.common.AdSelectionSignals;
import android.adservices.common.AdTechIdentifier;
import android.adservices.customaudience.CustomAudience;
import android.adservices.customaudience.JoinCustomAudienceRequest;
import android.adservices.customaudience.TrustedBiddingData;
import android.app.ActivityOptions;

public abstract class AdRequestFactory {
    public static void noOpB() {
    }

    public static void noOpC() {
    }

    public static AdData.Builder createAdDataBuilder() {
        return new AdData.Builder();
    }

    /**
     * Writes a fixed metadata string marking the ad as not real and returns the same builder, so
     * calls can be chained.
     */
    public static AdData.Builder setNonRealAdMetadata(AdData.Builder builder) {
        return builder.setMetadata("{'isRealAd': false}");
    }

    public static void noOpD() {
    }

    public static AdSelectionSignals emptyAdSelectionSignals() {
        // Selection signals built from an empty JSON object.
        return AdSelectionSignals.fromString("{}");
    }

    /**
     * Identifier built from a fixed domain string.
     */
    public static AdTechIdentifier facebookAdTechIdentifier() {
        return AdTechIdentifier.fromString("facebook.com");
    }

    public static CustomAudience.Builder newCustomAudienceBuilder() {
        return new CustomAudience.Builder();
    }

    public static JoinCustomAudienceRequest.Builder newJoinRequestBuilder() {
        return new JoinCustomAudienceRequest.Builder();
    }

    public static TrustedBiddingData.Builder newTrustedBiddingDataBuilder() {
        return new TrustedBiddingData.Builder();
    }

    public static ActivityOptions withBackgroundActivityStartAllowed(ActivityOptions options) {
        // Lets pending intents sent with these options start activities from the background, and
        // returns the options object.
        return options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
    }

    public static void noOpS() {
    }
}
