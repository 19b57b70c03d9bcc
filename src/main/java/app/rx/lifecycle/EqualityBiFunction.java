package app.rx.lifecycle;

import app.function.c_2;

public final class EqualityBiFunction implements c_2 {
    @Override
    public Object apply(Object param1, Object param2) throws Exception {
        // This returns a Boolean. The second argument must be non-null.
        return param2.equals(param1);
    }
}
