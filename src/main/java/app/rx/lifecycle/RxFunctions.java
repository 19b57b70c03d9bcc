package app.rx.lifecycle;

import app.function.n_2;
import app.function.o_2;

import v8.f_2;

public final class RxFunctions {
    /**
     * OutsideLifecycleException becomes TRUE. Any other error is passed to f_2.d and thrown.
     */
    public static final n_2 errorToTrue = new n_2() {
        @Override
        public Object apply(Object param) throws Exception {
            Throwable error = (Throwable) param;
            if (error instanceof OutsideLifecycleException) {
                return Boolean.TRUE;
            } else {
                throw f_2.d(error);
            }
        }
    };
    public static final o_2 booleanPredicate = new o_2() {
        @Override
        public boolean test(Object param) throws Exception {
            // Unboxing a null param throws NullPointerException.
            return (Boolean) param;
        }
    };
}
