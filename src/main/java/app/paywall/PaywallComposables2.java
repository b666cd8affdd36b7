/*
 * Holds one shared ComposableContent, built once at class load from the ModalSheetContent
 * singleton.
 */
package app.paywall;

import compose.ComposableContent;

public abstract class PaywallComposables2 {

    public static final ComposableContent paywallContent;

    static {
        ModalSheetContent previewContent = ModalSheetContent.INSTANCE;
        paywallContent = new ComposableContent(-2014140741, previewContent, false);
    }
}
