package unnamed;

class RangeUtils extends NoCosumerHelper {
    /**
     * Ensures that this value is not less than the specified [minimumValue] and not
     * greater than the specified [maximumValue].
     *
     * @return this value if it's in the range from [minimumValue] to [maximumValue], otherwise
     * the range bound nearest to this value.
     *
     * @throws IllegalArgumentException if [minimumValue] is greater than [maximumValue].
     */
    public static int coerceIn(int value, int minimumValue, int maximumValue)  {
        if (minimumValue > maximumValue) throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
        if (value < minimumValue) return minimumValue;
        if (value > maximumValue) return maximumValue;
        return value;
    }

    public static IntProgression downTo(int $this$downTo, int to) {
        return IntProgression.Companion.fromClosedRange($this$downTo, to, -1);
    }

    public static IntRange rangeUntil(int $this$rangeUntil, int to) {
        return to <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange($this$rangeUntil, to - 1);
    }

    public static int coerceAtMost(int $this$coerceAtMost, int maximumValue) {
        return $this$coerceAtMost > maximumValue ? maximumValue : $this$coerceAtMost;
    }

    public static int coerceAtLeast(int $this$coerceAtLeast, int minimumValue) {
        return $this$coerceAtLeast < minimumValue ? minimumValue : $this$coerceAtLeast;
    }
}
