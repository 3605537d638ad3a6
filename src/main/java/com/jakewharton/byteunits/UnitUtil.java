package com.jakewharton.byteunits;

final class UnitUtil {
  // Multiplies, saturating to Long.MAX_VALUE / Long.MIN_VALUE when value lies outside [-max, max]
  static long multiply(long value, long multiplier, long max) {
    // Callers pass max as Long.MAX_VALUE / multiplier, so a value inside the range cannot overflow
    // the product.
    if (value > max) {
      return Long.MAX_VALUE;
    } else if (value < -max) {
      return Long.MIN_VALUE;
    } else {
      return value * multiplier;
    }
  }

  /**
   * Throwing keeps even reflective construction from producing an instance.
   */
  private UnitUtil() {
    throw new AssertionError("No instances.");
  }
}
