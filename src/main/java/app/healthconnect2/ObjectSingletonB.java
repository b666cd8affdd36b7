/*
 * Exposes a SingletonBase subclass instance, created when the class loads, through INSTANCE.
 */
package app.healthconnect2;

public final class ObjectSingletonB extends SingletonBase {

    public static final ObjectSingletonB INSTANCE = new ObjectSingletonB();

}
