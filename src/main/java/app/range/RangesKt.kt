package app.range

/**
 * Returns the greater of two values.
 */
inline fun maxOfInt(a: Int, b: Int): Int {
  return if (a >= b) a else b
}

/**
 * Returns the smaller of two values.
 */
inline fun minOfInt(a: Int, b: Int): Int {
  return if (a <= b) a else b
}

/**
 * Returns the greater of two values.
 */
inline fun maxOfLong(a: Long, b: Long): Long {
  return if (a >= b) a else b
}

/**
 * Returns the smaller of two values.
 */
inline fun minOfLong(a: Long, b: Long): Long {
  return if (a <= b) a else b
}
/**
 * Ensures that this value lies in the specified range [minimumValue]..[maximumValue].
 *
 * @return this value if it lies in the range, or [minimumValue] if this value is less than minimum,
 * or [maximumValue] if this value is greater than maximum.
 * @throws IllegalArgumentException if [maximumValue] is less than [minimumValue].
 */
inline fun Int.coerceInInt(minimumValue: Int, maximumValue: Int): Int {
  // An empty range throws instead of returning either bound.
  if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
  if (this < minimumValue) return minimumValue
  if (this > maximumValue) return maximumValue
  return this
}
public infix fun Int.until(to: Int): IntRange {
  // Int.MIN_VALUE - 1 would wrap to Int.MAX_VALUE, so return EMPTY instead.
  if (to <= Int.MIN_VALUE) return IntRange.EMPTY
  // Exclusive end: 0 until 3 covers 0, 1 and 2.
  return IntRange(this, to - 1)
}
public infix fun Int.downTo(to: Int): IntProgression {
  return IntProgression.fromClosedRange(this, to, -1)
  }

public infix fun IntProgression.step(step: Int): IntProgression {
  // Only positive steps are accepted; the direction comes from the receiver.
  checkStepIsPositive(step > 0, step)
  // Keeps the receiver's direction, e.g. 10 downTo 1 step 3 yields 10, 7, 4, 1.
  return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
  }
