/*
 * Creates this SingletonBase subclass instance once at class load and publishes it as INSTANCE.
 */
package app.healthconnect2;

public final class ObjectSingletonC extends SingletonBase {

    public static final ObjectSingletonC INSTANCE = new ObjectSingletonC();

}
