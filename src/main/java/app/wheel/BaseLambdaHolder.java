package app.wheel;

import functions.NoArgFunction;

/**
 * Declares nothing itself; each subclass must implement NoArgFunction's method.
 */
public abstract class BaseLambdaHolder implements NoArgFunction {
}
