/*
 * Returns whether param2 equals param1 as a boxed Boolean; a null param2 throws.
 */
package app.rx.lifecycle;

import app.function.ThrowingBiFunction;

public final class EqualityBiFunction implements ThrowingBiFunction {
    @Override
    public Object apply(Object param1, Object param2) throws Exception {
        return param2.equals(param1);
    }
}
