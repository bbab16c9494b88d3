/*
 * Holds a signed integer as base-1000 groups in a ShortArray, least significant group first, with
 * the sign kept apart. Parsing goes through normalize, which expands a trailing letter suffix into
 * plain digits before grouping. The suffix table is built lazily by whichever of normalize or
 * toAbbreviatedString runs first. A suffix's index equals the group count it stands for, so
 * parsing and abbreviating agree.
 */
package com.bravotix.layout;

import com.badlogic.gdx.utils.ObjectIntMap;
import com.badlogic.gdx.utils.ShortArray;

import java.util.regex.Pattern;

/**
 * An arbitrary length big integer, stored in groups of 3 digits, with a suffix abbreviation system
 */
public class BigNumber {
	/**
	 * Indexes 0 and 1 are empty, then single letters from 2 ("k" for thousands), then two-letter
	 * codes from 14; 196 entries.
	 */
	static String[] SUFFIXES = null;

	/**
	 * Reused by equals to convert String, Integer and Long arguments, so each such call overwrites
	 * it.
	 */
	static BigNumber scratch = new BigNumber(0);

	private ShortArray digits = null;

	private int sign = +1;

	static ObjectIntMap<String> SUFFIX_INDEX = null;

	BigNumber() {}

	public BigNumber(String value) {
		// Plain numbers with a decimal point are cut to their integer part here; lettered ones
		// keep it for normalize to scale, e.g. "2.5m" becomes 2500000.
		if (!Pattern.compile(".*[a-zA-Z]+.*").matcher(value).matches() && value.contains(".")) {
			value = value.substring(0, value.indexOf("."));
		}

		digits = new ShortArray(64);
		setValue(value);
	}

	public BigNumber(int value) {
		digits = new ShortArray(64);
		setValue(value);
	}

	public void setValue(long newValue) {
		digits.setSize(0);
		sign = +1;
		long value = newValue;
		if (value != 0) {
			if (value < 0) {
				value = -value;
				sign = -1;
			}
			// Example: 1234567 yields groups 567, 234, 1.
			while (value > 0) {
				digits.add((short) (value % 1000L));
				value /= 1000L;
			}
		}
	}

	void setValue(String newValue) {
		if (digits == null) {
			digits = new ShortArray();
		}

		digits.setSize(0);
		sign = +1;
		// Exactly "0" leaves no groups, which isZero and the display methods treat as zero.
		if (newValue.equals("0")) {
			return;
		}

		String value = normalize(newValue);

		int length = value.length();
		int offset = 0;
		if (value.charAt(0) == '-') {
			sign = -1;
			offset = 1;
		}

		int n = 0;
		int pos = 1;
		// Walks back from the last character, three digits per group; "1234" gives groups 234 then
		// 1, and a leftover partial group is kept only when non-zero.
		for (int i = length - 1; i >= offset; i--) {
			int t = value.charAt(i) - '0';
			n += t * pos;
			pos *= 10;
			if (pos == 1E3) {
				digits.add(n);
				pos = 1;
				n = 0;
			}
		}
		if (n != 0) {
			digits.add(n);
		}
	}

	public static String normalize(String number) {
		int length = number.length();
		char lastChar = number.charAt(number.length() - 1);
		if (lastChar >= '0' && lastChar <= '9') {
			return number;
		} else {
			if (SUFFIX_INDEX == null) {
				initSuffixes();
			}
			int suffixAt = -1;
			int decimalPointAt = -1;
			// Records the last '.' and the first character that is neither digit, '.' nor '-',
			// which starts the suffix.
			for (int i = 0; i < length; i++) {
				char c = number.charAt(i);
				if (c >= '0' && c <= '9') {
				} else {
					if (c == '.') {
						decimalPointAt = i;
					} else if (suffixAt == -1 && c != '-') {
						suffixAt = i;
					}
				}
			}
			if (suffixAt != -1) {
				String suffix = number.substring(suffixAt, length);
				// A suffix at index k adds k-1 groups of three zeros, so "k" adds 3 and "m" adds
				// 6.
				int zeros = (SUFFIX_INDEX.get(suffix, 0) - 1) * 3;
				String normal = null;
				if (decimalPointAt != -1) {
					String preDecimal = number.substring(0, decimalPointAt);
					String decimals = number.substring(decimalPointAt + 1, suffixAt);
					// Fraction digits use up the zeros: "2.345678k" keeps "345", adds none and
					// gives "2345".
					if (decimals.length() > zeros) {
						decimals = decimals.substring(0, zeros);
						zeros = 0;
					} else {
						zeros -= decimals.length();
					}
					normal = preDecimal + decimals;
				} else {
					normal = number.substring(0, suffixAt);
				}
				if (zeros > 0) {
					char[] zeroChars = new char[zeros];
					for (int i = 0; i < zeros; i++) {
						zeroChars[i] = '0';
					}
					normal += new String(zeroChars);
				}
				return normal;
			} else if (decimalPointAt != -1) {
				return number.substring(0, decimalPointAt);
			} else {
				return number;
			}
		}
	}

	static void initSuffixes() {
		if (SUFFIXES != null) {
			return;
		}
		SUFFIXES = new String[14 + 26 * 7];
		SUFFIX_INDEX = new ObjectIntMap<>(SUFFIXES.length);
		String[] singles = new String[] { "", "", "k", "m", "b", "t", "q", "u", "s", "v", "w", "x", "y", "z" };
		int i = 0;
		for (; i < singles.length; i++) {
			SUFFIXES[i] = singles[i];
		}
		char[] doubleChars = new char[2];
		for (char a = 'a'; a < 'h'; a++) {
			for (char b = 'a'; b <= 'z'; b++) {
				doubleChars[0] = a;
				doubleChars[1] = b;
				SUFFIXES[i] = new String(doubleChars);
				i++;
			}
		}
		// Both empty entries map "" to index 1, as the later put replaces the earlier.
		for (int k = 0; k < SUFFIXES.length; k++) {
			SUFFIX_INDEX.put(SUFFIXES[k], k);
		}
	}

	/**
	 * Equal only with the same group count and every group matching; the caller compares the sign.
	 */
	static boolean digitsEqual(ShortArray arrayA, ShortArray arrayB) {
		if (arrayA.size == arrayB.size) {
			for (int d = 0; d < arrayA.size; d++) {
				if (arrayA.items[d] != arrayB.items[d]) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else {
			BigNumber b = null;
			if (other instanceof String) {
				BigNumber.scratch.setValue((String) other);

				b = BigNumber.scratch;
			} else if (other instanceof BigNumber) {
				b = (BigNumber) other;
			} else if (other instanceof Integer) {
				BigNumber.scratch.setValue((Integer) other);

				b = BigNumber.scratch;
			} else if (other instanceof Long) {
				BigNumber.scratch.setValue((Long) other);

				b = BigNumber.scratch;
			} else {
				return false;
			}
			return sign == b.sign && BigNumber.digitsEqual(digits, b.digits);
		}
	}

	public boolean isZero() {
		return digits == null || digits.size == 0;
	}

	/**
	 * Ignores the sign and keeps three significant digits from the top two groups: groups 456,1
	 * give "1.45", 56,1 give "1.05", 456,12 give "12.4".
	 */
	public String toDisplayString() {
		if (isZero()) {
			return "0";
		} else if (digits.size == 1) {
			return Integer.toString(digits.items[0]);
		} else {
			short firstDigit = digits.items[digits.size - 1];
			short secondDigit = digits.items[digits.size - 2];
			if (firstDigit > 99) {
				return Integer.toString(firstDigit);
			} else if (firstDigit > 9) {
				return Integer.toString(firstDigit) + "." + Integer.toString(secondDigit / 100);
			} else {
				int thirdDigit = secondDigit / 10;
				String integerPart = Integer.toString(firstDigit) + ".";
				if (thirdDigit <= 9) {
					return integerPart + "0" + Integer.toString(thirdDigit);
				} else {
					return integerPart + Integer.toString(thirdDigit);
				}
			}
		}
	}

	public String toAbbreviatedString() {
		String displayStr = toDisplayString();
		if (SUFFIXES == null) {
			initSuffixes();
		}

		// Appends the suffix indexed by the group count, so groups 456,1 read "1.45k".
		return digits.size <= 1 ? displayStr : displayStr + SUFFIXES[digits.size];

	}

	@Override
	public String toString() {
		if (digits == null || digits.size == 0) {
			return "0";
		} else {
			// The top group is unpadded with the sign before it; lower groups are padded to three
			// digits, so groups 5,1 give "1005".
			String result = Integer.toString(digits.items[digits.size - 1]);
			if (sign == -1) {
				result = "-" + result;
			}
			for (int i = digits.size - 2; i >= 0; i--) {
				int digit = digits.items[i];
				if (digit > 99) {
					result += Integer.toString(digit);
				} else if (digit > 9) {
					result += "0" + Integer.toString(digit);
				} else {
					result += "00" + Integer.toString(digit);
				}
			}
			return result;
		}
	}
}
