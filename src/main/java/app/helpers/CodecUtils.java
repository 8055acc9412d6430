/*
 * Gathers unrelated static helpers: charset lookup in a media type's parameters, unit conversion,
 * hex decoding, scope joining, HTTP-method and Bundle helpers, and carry-less arithmetic on
 * 113-bit values held as two longs. The arithmetic chain runs multiply (Karatsuba over 57-bit
 * halves, each half product built by multiplyWindow) into a four-limb result, which reduce folds
 * back to two limbs. multiplyReduce and squareRepeated compose these steps. The class keeps no
 * instance state, so the helpers can be called in any order.
 */
package app.helpers;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.j0_2;

import cf.Charsets;
import cf.k_2;

import app.keychain.fa_2;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import l4.p1_2;
import l4.r1_2;

import pf.t_2;


public class CodecUtils implements p1_2 {

    /**
     * The class has no instance fields, so one shared object serves every caller.
     */
    public static final CodecUtils instance = new CodecUtils();

    //  Looks up the "charset" value among the media type's name/value pairs.
    public static Charset parseCharset(t_2 mediaType) {
        Charset defaultValue = Charsets.UTF_8;
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        // A null media type, a missing charset parameter, or a name that Charset.forName rejects
        // all yield UTF-8. Charset.forName throws IllegalArgumentException for illegal or
        // unsupported names.
        if (mediaType != null) {
            cf.f_2 parameterPattern = qf.c_2.a;
            int lastIndex = mediaType.c.length - 1;
            // Parameters are stored flat as name, value, name, value, so the loop visits only even
            // indexes and reads the value one slot later. Example: c =
            // {"format","x","charset","ISO-8859-1"} misses at 0, matches at 2 and yields
            // "ISO-8859-1".
            int index = 0;
            int lastNameIndex = j0_2.g(0, lastIndex, 2);
            String charsetName;
            search: {
                if (lastNameIndex >= 0) {
                    while (true) {
                        if (k_2.Y(mediaType.c[index], "charset")) {
                            charsetName = mediaType.c[index + 1];
                            break search;
                        }
                        if (index == lastNameIndex) {
                            break;
                        }
                        index += 2;
                    }
                }
                charsetName = null;
            }
            if (charsetName != null) {
                try {
                    defaultValue = Charset.forName(charsetName);
                } catch (IllegalArgumentException ignored) {
                }
            }
            if (defaultValue != null) {
                return defaultValue;
            }
        }
        defaultValue = Charsets.UTF_8;
        return defaultValue;
    }

    public static final long convertUnit(long convertUnit, df.c_2 sourceUnit, df.c_2 targetUnit) {
        // Both units are null-checked before use. The call is made on the target and given the
        // source, so swapping the two arguments inverts the conversion.
        Intrinsics.checkNotNullParameter(sourceUnit, "sourceUnit");
        Intrinsics.checkNotNullParameter(targetUnit, "targetUnit");
        return targetUnit.Q.convert(convertUnit, sourceUnit.Q);
    }

    /**
     * Each round expands a value with the same t_2.n call that square uses and then reduces it
     * into output. The first round works on input and later rounds on output itself; sdata is
     * scratch. Because the loop is do-while, a count of 0 or less still does one round. Example:
     * count 3 gives rounds on input, output, output.
     */
    public static void squareRepeated(long[] input, int count, long[] output) {
        long[] sdata = new long[4];

        androidx.activity.t_2.n(2, input, sdata);
        do
        {
            reduce(sdata, output);
            if (--count > 0)
                androidx.activity.t_2.n(2, output, sdata);
        } while (count > 0);
    }

    @Override
    public Object a() {
        List defaultFlags = r1_2.a;
        return fa_2.R.a().y();
    }

    /**
     * Adds two values limb by limb over four limbs, since addition is XOR in carry-less
     * arithmetic. Each limb is read before it is written, so z1 may be element or x1.
     */
    public static void xorInto(long[] element, long[] x1, long[] z1) {
        z1[0] = element[0] ^ x1[0];
        z1[1] = element[1] ^ x1[1];
        z1[2] = element[2] ^ x1[2];
        z1[3] = element[3] ^ x1[3];
    }

    /**
     * Two hex digits make one byte, high digit first, and Character.digit accepts either case.
     * Example: "1aF0" gives {0x1a, (byte) 0xf0}. An odd-length string throws when charAt reaches
     * past the end for the last digit's partner.
     */
    public static byte[] hexToBytes(String hex) {
        int length = hex.length();
        byte[] bytes = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i + 1), 16));
        }
        return bytes;
    }

    //  Carry-less product of two two-limb field elements into four limbs; z1 also serves as scratch table.
    public static void multiply(long[] element, long[] x1, long[] z1) {
        // Splits each 113-bit input into a low half of 57 bits and a high half of the other 56
        // bits: element[1] shifted up 7, plus the 7 top bits of element[0]. z1 needs at least
        // eight entries, and z1[0] must be zero, because multiplyWindow uses z1 as its table and
        // never writes entry 0.
        long xFirst = element[0];
        long xHigh = (element[1] << 7 ^ xFirst >>> 57) & 0x1ffffffffffffffL;
        long xLow = xFirst & 0x1ffffffffffffffL;
        long yFirst = x1[0];
        long yHigh = (x1[1] << 7 ^ yFirst >>> 57) & 0x1ffffffffffffffL;
        long yLow = yFirst & 0x1ffffffffffffffL;
        long[] products = new long[6];
        // Karatsuba: low·low, high·high and (low^high)·(low^high) replace four products with
        // three. Each product is stored as two 57-bit words at offsets 0, 2 and 4.
        multiplyWindow(z1, xLow, yLow, products, 0);
        multiplyWindow(z1, xHigh, yHigh, products, 2);
        multiplyWindow(z1, xLow ^ xHigh, yLow ^ yHigh, products, 4);
        // The middle coefficient is the third product XOR the other two. Overlapping it with them
        // gives the product's four 57-bit words p0 to p3.
        long middle = products[1] ^ products[2];
        long p0 = products[0];
        long p3 = products[3];
        long p1 = products[4] ^ p0 ^ middle;
        long p2 = middle ^ (products[5] ^ p3);
        // Repacks the four 57-bit words into 64-bit limbs. Each step's shift drops by 7 (57, 50,
        // 43) because 64 − 57 = 7.
        z1[0] = p0 ^ p1 << 57;
        z1[1] = p1 >>> 7 ^ p2 << 50;
        z1[2] = p2 >>> 14 ^ p3 << 43;
        z1[3] = p3 >>> 21;
    }

    //  Windowed carry-less multiply of two 57-bit words into z[zOff] and z[zOff + 1].
    public static void multiplyWindow(long[] table, long x, long y, long[] z, int zOff) {
        // table[i] becomes the carry-less product i·y for i from 1 to 7; for example table[3] = 2y
        // ^ y and table[6] = 3y shifted once. table[0] is read for zero digits but is never
        // written here.
        table[1] = y;
        long y2 = y << 1;
        table[2] = y2;
        long y3 = table[3] = y2 ^ y;
        table[5] = (table[4] = y2 << 1) ^ y;
        table[7] = (table[6] = y3 << 1) ^ y;
        // Bits 0-2 of x come from one lookup. The loop then takes 9 bits at a time as three 3-bit
        // digits, at shifts 48, 39, 30, 21, 12 and 3, covering bits 3 through 56.
        long low = table[(int) x & 7];
        long high = 0L;
        int shift = 48;
        do {
            int bits = (int) (x >>> shift);
            long partial = table[bits & 7] ^ table[bits >>> 3 & 7] << 3 ^ table[bits >>> 6 & 7] << 6;
            low ^= partial << shift;
            // Java masks a long shift count to six bits, so >>> -shift acts as >>> (64 − shift).
            // For example it is 16 when shift is 48, catching the bits that << shift pushed past
            // bit 63.
            high ^= partial >>> -shift;
            shift -= 9;
        } while (shift > 0);
        // The output is split at bit 57: z[zOff] gets the low 57 bits and z[zOff + 1] the rest,
        // with high shifted up 7 to sit behind them.
        z[zOff] = 0x1ffffffffffffffL & low;
        z[zOff + 1] = ((x & 0x100804020100800L & y << 7 >> 63) >>> 8 ^ high) << 7 ^ low >>> 57;
    }

    public static void square(long[] element, long[] x1) {
        androidx.activity.t_2.n(2, element, x1);
    }

    /**
     * A null or empty list gives null, and every scope must be non-empty for checkArgument.
     * Duplicates collapse while first-seen order is kept. Example: ["read","write","read"] gives
     * "read write".
     */
    public static String joinScopes(List list) {
        if (list == null) {
            return null;
        }
        final Set set = new LinkedHashSet<>();
        for (String scope:(List<String>)list){
            CoroutineLauncher.checkArgument("individual scopes cannot be null or empty", !TextUtils.isEmpty(scope));
            set.add(scope);
        }
        if (set.isEmpty()) {
            return null;
        }
        return TextUtils.join(" ", set);
    }

    public static void multiplyReduce(long[] element, long[] x1, long[] z1) {
        // The array needs eight entries because multiply uses it as the multiplyWindow table. A
        // new array starts with entry 0 at zero, as that table requires.
        long[] product = new long[8];
        multiply(element, x1, product);
        reduce(product, z1);
    }

    public static final boolean isMethodWithBody(String method) {
        // The comparison is exact and case-sensitive: only "GET" and "HEAD" give false, so "get"
        // or an empty string gives true.
        Intrinsics.checkNotNullParameter(method, "method");
        return (Intrinsics.areEqual(method, "GET") || Intrinsics.areEqual(method, "HEAD")) ? false : true;
    }

    public static final Object appendValue(Object current, jf.g_2 node) {
        // Grows a value from nothing to one node to a list. Null becomes the node; a lone value
        // plus the node becomes a new ArrayList of both; an existing ArrayList is appended in
        // place. Callers must keep the returned object, since the first two cases return a
        // different one.
        if (current == null) {
            current = node;
        } else if (current instanceof ArrayList) {
            ((ArrayList) current).add(node);
        } else {
            ArrayList list = new ArrayList<>(4);
            list.add(current);
            list.add(node);
            current = list;
        }
        return current;
    }

    //  Reduces a four-limb product to a two-limb field element.
    public static void reduce(long element[], long x0[])
    {
        // Bits from position 113 up are folded back so that each bit at 113+k lands on k and k+9.
        // That is why limb 3 is shifted by 40 and 49 into limb 2, and by their 64-complements 15
        // and 24 into limb 1.
        long tmp0 = element[0];
        long tmp1 = element[1];
        long tmp2 = element[2];
        long tmp3 = element[3];

        long t5 = tmp2 ^ (tmp3 >>> 40 ^ tmp3 >>> 49);
        long t9 = tmp1 ^ (tmp3 << 15 ^ tmp3 << 24) ^ (t5 >>> 40 ^ t5 >>> 49);
        // t10 holds the bits of limb 1 above bit 48, that is positions 113 and up, and folds them
        // onto bits 0 and 9 of limb 0. Limb 1 then keeps its low 49 bits, giving 64 + 49 = 113
        // bits.
        long t10 = t9 >>> 49;

        x0[0] = tmp0 ^ (t5 << 15 ^ t5 << 24) ^ t10 ^ t10 << 9;
        x0[1] = 0x1ffffffffffffL & t9;
    }

    /**
     * Maps ordinals 0, 1 and 2 to 1, 2 and 3. Any other ordinal, negative ones included, falls
     * back to 1; for example 2 gives 3 and 7 gives 1.
     */
    public static int fromValue(int ordinal) {
        int[] values = new int[]{1, 2, 3};
        for (int index = 0; index < 3; index++) {
            int value = values[index];
            int valueOrdinal = value - 1;
            if (value == 0) {
                throw null;
            }
            if (valueOrdinal == ordinal) {
                return value;
            }
        }
        return 1;
    }

    public static Object getTypedValue(Bundle bundle, String str, Class cls, Object defaultValue) {
        // A missing key or a stored null returns defaultValue, and a value whose class is cls or a
        // subtype is returned as is. Anything else throws IllegalStateException naming the key and
        // both types. Example: a stored Long with cls Number is returned.
        Object obj = bundle.get(str);
        if (obj == null) {
            return defaultValue;
        }
        if (cls.isAssignableFrom(obj.getClass())) {
            return obj;
        }
        throw new IllegalStateException(String.format(
                "Invalid conditional user property field type. '%s' expected [%s] but was [%s]", str, cls.getCanonicalName(),
                obj.getClass().getCanonicalName()));
    }

    public static void putValue(Bundle bundle, Object obj) {
        // Stores under the fixed key "value", replacing any earlier entry. Double and Long keep
        // their numeric type; any other object, Integer included, is stored as its toString text,
        // and null throws NullPointerException.
        if (obj instanceof Double) {
            bundle.putDouble("value", ((Double) obj).doubleValue());
        } else if (obj instanceof Long) {
            bundle.putLong("value", ((Long) obj).longValue());
        } else {
            bundle.putString("value", obj.toString());
        }
    }
}
