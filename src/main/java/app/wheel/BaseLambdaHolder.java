package app.wheel;

import kotlin.jvm.functions.Function0;

/**
 * Declares nothing itself; each subclass must implement Function0.invoke().
 */
public abstract class BaseLambdaHolder implements Function0 {
}
