/*
 * Cases of paywall.DefaultValueProvider that are library code R8 merged into the class, moved here
 * verbatim so that DefaultValueProvider can compile (the build uses the real library for them):
 *   18, 19, 20, 21, default  kotlinx.serialization.json.JsonElementSerializer (JsonElementSerializers.kt):
 *          its descriptor's five deferred element descriptors, defer { JsonPrimitiveSerializer.descriptor },
 *          JsonNullSerializer, JsonLiteralSerializer, JsonObjectSerializer and JsonArraySerializer
 *          (zm = kotlinx.serialization.json, each zm.X_2.b the serializer object's descriptor field).
 * The app constructs paywall.DefaultValueProvider only with kinds 0, 2, 9, 10, 11 and 12.
 */
package paywall;

public final class DefaultValueProviderPending implements kotlin.jvm.functions.Function0 {
    public final int selector;

    public DefaultValueProviderPending(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 18:
                return zm.y_2.b;
            case 19:
                return zm.r_2.b;
            case 20:
                return zm.o_2.b;
            case 21:
                return zm.v_2.b;
            default:
                // Reached for 22 and above as well as for any negative selector.
                return zm.f_2.b;
        }
    }
}
