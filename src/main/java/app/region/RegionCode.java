/*
 * Static rules that shorten a six-digit code by splitting it into two-digit fields, returning
 * listed exceptions unchanged.
 */
package app.region;

import java.util.Set;

public abstract class RegionCode {
    public static final Set SPECIAL_REGION_CODES = kotlin.collections.SetsKt.setOf(new Integer[]{441900, 442000, 460400, 620200});
    public static final Set MUNICIPALITY_CODES = kotlin.collections.SetsKt.setOf(new Integer[]{11, 12, 31, 50});

    // Reduces a six-digit administrative division code to its prefecture-level code where applicable.
    public static int normalize(int code) {
        // Only 100000 through 999999 pass; 11010 or 1000000 throw IllegalArgumentException.
        if (100000 > code || code >= 1000000) {
            String message = ComposeUtils.INSTANCE.appendInt(code, "\u884c\u653f\u533a\u5212\u4ee3\u7801\u5fc5\u987b\u662f6\u4f4d\u6b63\u6574\u6570\uff0c\u5f53\u524d\u503c: ");
            throw new IllegalArgumentException(message.toString());
        }
        // Example: 440305 splits into province 44, city 3, district 5.
        int province = code / 10000;
        int city = (code % 10000) / 100;
        int district = code % 100;
        if (province == 71 || province == 81 || province == 82 || city == 90) {
            return code;
        }
        if (district == 0 && SPECIAL_REGION_CODES.contains(Integer.valueOf(code))) {
            return code;
        }
        // Example: 110105 has province 11 in the set, so it returns 110000.
        if (MUNICIPALITY_CODES.contains(Integer.valueOf(province))) {
            return province * 10000;
        }
        // Example: 440305 has city 3 and district 5, both in range, so it returns 440300; 440390
        // keeps district 90 and returns unchanged.
        return ((1 <= city && city < 21) || (51 <= city && city < 71)) && 1 <= district && district < 21 ? (province * 10000) + (city * 100) : code;
    }
}
