/*
 * Creates one instance of this SingletonBase subclass at class load and exposes it as INSTANCE.
 */
package app.healthconnect2;

public final class ObjectSingletonA extends SingletonBase {

    public static final ObjectSingletonA INSTANCE = new ObjectSingletonA();

}
