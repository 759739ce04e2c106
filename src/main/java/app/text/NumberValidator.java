/*
 * Decides whether a string would parse as a Java-style floating-point literal, without converting
 * it. It makes one forward scan: pos moves from the start, and end marks the last character kept
 * after trimming. After trimming and an optional sign, the scan takes one of two paths. The
 * hexadecimal path needs 0x, digits, an optional fraction and a mandatory p exponent. The decimal
 * path takes digits and an optional fraction, or the exact words NaN or Infinity. A shared tail
 * then checks the exponent and a one-letter f or d suffix.
 */
package app.text;

import kotlin.text.StringsKt;

public abstract class NumberValidator extends ValidatorExtended {
    // Checks whether the trimmed string is a decimal or hexadecimal floating-point literal,
    // including "NaN", "Infinity" and an optional f/d suffix.
    public static final boolean isFloatLiteral(String str) {
        // Every char at or below the space character counts as whitespace, as with String.trim. An
        // empty or all-blank string leaves pos past end and falls through to false.
        int end = str.length() - 1;
        int pos;
        for (pos = 0; pos <= end && str.charAt(pos) <= ' '; pos++) {
        }
        if (pos <= end) {
            // The end > pos test keeps at least one char, so the trailing trim never crosses pos.
            while (end > pos && str.charAt(end) <= ' ') {
                end--;
            }
            // Only one sign is allowed, and a lone "+" or "-" leaves pos past end and returns
            // false.
            if (str.charAt(pos) == '+' || str.charAt(pos) == '-') {
                pos++;
            }
            if (pos <= end) {
                boolean isHex;
                // A leading 0 may start a hex prefix, and a string that is exactly "0" after the
                // sign is accepted at once.
                if (str.charAt(pos) == '0') {
                    int next = pos + 1;
                    if (next > end) {
                        return true;
                    }
                    // OR-ing with the space bit (0x20) folds ASCII upper case to lower case, so
                    // this matches both x and X (code 120).
                    if ((str.charAt(next) | ' ') == 120) {
                        pos += 2;
                        int scan;
                        for (scan = pos; scan <= end; scan++) {
                            char c = str.charAt(scan);
                            // Subtracting and masking to 16 bits makes chars below '0' wrap to
                            // large values, so one unsigned comparison tests 0-9. The same trick
                            // on the case-folded char tests a-f, so the scan stops at the first
                            // non-hex char.
                            if (((c - '0') & 65535) >= 10 && (((c | ' ') - 'a') & 65535) >= 6) {
                                break;
                            }
                        }
                        // At least one hex digit is needed before or after the point: "0x.p1" has
                        // neither and is rejected, while "0x1p0" and "0x.8p0" pass.
                        boolean hasIntegerDigits = pos != scan;
                        if (scan <= end) {
                            boolean hasFractionDigits;
                            if (str.charAt(scan) == '.') {
                                scan++;
                                int fractionEnd;
                                for (fractionEnd = scan; fractionEnd <= end; fractionEnd++) {
                                    char c = str.charAt(fractionEnd);
                                    if (((c - '0') & 65535) >= 10 && (((c | ' ') - 'a') & 65535) >= 6) {
                                        break;
                                    }
                                }
                                hasFractionDigits = scan != fractionEnd;
                                scan = fractionEnd;
                            } else {
                                hasFractionDigits = false;
                            }
                            if (hasIntegerDigits || hasFractionDigits) {
                                pos = scan;
                            } else {
                                pos = -1;
                            }
                        } else {
                            pos = -1;
                        }
                        // A hex literal needs a binary exponent, so running out of chars here also
                        // fails: for "0x1.8" pos ends past end and the result is false.
                        if (pos == -1 || pos > end) {
                            return false;
                        }
                        isHex = true;
                    } else {
                        isHex = false;
                    }
                } else {
                    isHex = false;
                }
                if (!isHex) {
                    int scan;
                    // This decimal path is also taken for a leading 0 not followed by x, with pos
                    // still on that 0.
                    for (scan = pos; scan <= end && ((str.charAt(scan) - '0') & 65535) < 10; scan++) {
                    }
                    boolean hasIntegerDigits = pos != scan;
                    // All remaining chars were digits, e.g. "123", so pos lands past end and the
                    // check below returns true.
                    if (scan > end) {
                        pos = scan;
                    } else {
                        boolean hasFractionDigits;
                        if (str.charAt(scan) == '.') {
                            scan++;
                            // pos ends on the first char after the fraction digits, and "1." still
                            // counts as valid because its integer digit suffices.
                            for (pos = scan; pos <= end && ((str.charAt(pos) - '0') & 65535) < 10; pos++) {
                            }
                            hasFractionDigits = scan != pos;
                        } else {
                            pos = scan;
                            hasFractionDigits = false;
                        }
                        if (!hasIntegerDigits && !hasFractionDigits) {
                            String special;
                            // With no digits at all, the rest must be exactly "NaN" (3 chars, end
                            // == pos + 2) or "Infinity" (8 chars, end == pos + 7), matched
                            // case-sensitively. Any other length fails.
                            if (end == pos + 2) {
                                special = "NaN";
                            } else if (end == pos + 7) {
                                special = "Infinity";
                            } else {
                                special = null;
                            }
                            if (special == null || StringsKt.indexOf(str, special, pos, false) != pos) {
                                pos = -1;
                            } else {
                                // Moving pos past end makes the next check return true, so no
                                // suffix is allowed after NaN or Infinity.
                                pos = end + 1;
                            }
                        }
                    }
                    if (pos == -1) {
                        return false;
                    }
                    if (pos > end) {
                        return true;
                    }
                }
                int after = pos + 1;
                // pos is on the first unconsumed char: for hex it must be p, and for decimal it is
                // either e or a final suffix. After case folding, 102 and 100 are 'f' and 'd'.
                int marker = str.charAt(pos) | ' ';
                if (marker != (isHex ? 'p' : 'e')) {
                    // A non-exponent char is accepted only in the decimal case and only as the
                    // very last char, so "1.5f" passes while "1.5fx" fails here.
                    if (isHex || marker != 102 && marker != 100 || after <= end) {
                        return false;
                    }
                } else {
                    if (after > end) {
                        return false;
                    }
                    // An exponent sign must be followed by more chars, so "1e+" fails.
                    if (str.charAt(after) == '+' || str.charAt(after) == '-') {
                        after = pos + 2;
                        if (after > end) {
                            return false;
                        }
                    }
                    int exponentStart = after;
                    while (after <= end && ((str.charAt(after) - '0') & 65535) < 10) {
                        after++;
                    }
                    // The exponent needs at least one digit, so "1e" and "1ex" both fail.
                    if (after == exponentStart) {
                        return false;
                    }
                    if (after <= end) {
                        // At most one char may follow the exponent digits, and it must be f or d:
                        // "1e5d" passes and "1e5dd" fails.
                        if (after != end) {
                            return false;
                        }
                        int suffix = str.charAt(after) | ' ';
                        if (suffix != 102 && suffix != 100) {
                            return false;
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }
}
