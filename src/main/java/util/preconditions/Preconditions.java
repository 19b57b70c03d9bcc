/*
 * Static argument checks that throw on bad input. A null value raises NullPointerException
 * carrying the parameter name, and a non-positive int or long raises IllegalArgumentException
 * stating the actual value. areEqual is a null-safe equality test.
 */
package util.preconditions;

import app.function.ThrowingBiMarker;

public final class Preconditions {

  public static final IdentityFunction IDENTITY = new IdentityFunction();

  public static final class IdentityFunction implements ThrowingBiMarker<Object, Object> {
  }

  public static void checkNotNull(Object object, String paramName) {
    if (object == null) {
      throw new NullPointerException(paramName);
    }
  }

  public static void checkPositive(int value, String paramName) {
    if (value <= 0) {
      // For value 0 and name "count" the message reads "count > 0 required but it was 0".
      throw new IllegalArgumentException(paramName + " > 0 required but it was " + value);
    }
  }

  public static void checkPositiveLong(long value, String paramName) {
    if (value <= 0L) {
      throw new IllegalArgumentException(paramName + " > 0 required but it was " + value);
    }
  }

  public static boolean areEqual(Object x, Object y) {
    // Both null returns true through ==, while null against "a" returns false without calling
    // equals.
    if ((x == y) || (x != null && x.equals(y))) {
      return true;
    }
    return false;
  }
}
