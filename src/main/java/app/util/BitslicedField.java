/*
 * Arithmetic on binary polynomials held in arrays of 64-bit words: xor adds, multiply forms a
 * carry-less product through 44-bit limbs, and reduce folds a five-word value back into three
 * words whose top word keeps 3 bits. multiplyAndReduce and squareRepeated chain these steps, each
 * using fresh scratch arrays, so the arithmetic methods share no state. The class also holds
 * Android attribute-id arrays, a lazily created shared ReportList, a single instance and a
 * lifecycle helper that skips null values.
 */
package app.util;

import androidx.activity.t_2;

import androidx.lifecycle.p_2;

import androidx.lifecycle.u_2;

import app.keychain.KeyStoreHolder;

import config.DefaultValues;

import config.ValueProvider;

import input.content.ContentCommitHandler;

import java.util.List;

import reports.ReportList;

import kotlin.jvm.functions.Function1;


public final class BitslicedField implements ValueProvider {
    public static ReportList shared;

    public static final int[] stateAttrs = {
        android.R.attr.dither,
        android.R.attr.visible,
        android.R.attr.variablePadding,
        android.R.attr.constantSize,
        android.R.attr.enterFadeDuration,
        android.R.attr.exitFadeDuration,
    };

    public static final int[] idAttrs = {
        android.R.attr.id,
        android.R.attr.drawable,
    };

    public static final int[] toggleAttrs = {
        android.R.attr.drawable,
        android.R.attr.toId,
        android.R.attr.fromId,
        android.R.attr.reversible,
    };

    /**
     * Single shared instance; the class has no per-instance fields.
     */
    public static final BitslicedField instance = new BitslicedField();

    public static final long[] constants = {2791191049453778211L, 2791191049453778402L, 6L};

    @Override
    public Object getDefaults() {
        List ds = DefaultValues.values;
        return KeyStoreHolder.holder.get().value();
    }

    /**
     * Each index is read before it is written, so out may be the same array as l0 or l1; all three
     * need at least five entries.
     */
    public static void xor(long[] l0, long[] l1, long[] out) {
        out[0] = l0[0] ^ l1[0];
        out[1] = l0[1] ^ l1[1];
        out[2] = l0[2] ^ l1[2];
        out[3] = l0[3] ^ l1[3];
        out[4] = l0[4] ^ l1[4];
    }

    /**
     * Created on the first call and returned unchanged on later calls.
     */
    public static ReportList getShared() {
        if (shared == null) {
            shared = new ReportList();
        }
        return shared;
    }

    /**
     * Carry-less product of two elements split into three 44-bit limbs each.
     * The output array also serves as the window table while multiplying.
     */
    public static void multiply(long[] a, long[] b, long[] c) {
        long a0Word = a[0];
        long a1Word = a[1];
        // Limbs are a0 = bits 0–43, a1 = bits 44–87, a2 = bits 88–131; bits of a[2] above bit 3
        // land past bit 43 and are masked off.
        long a2 = (a[2] << 40 ^ a1Word >>> 24) & 0xfffffffffffL;
        long a1 = (a1Word << 20 ^ a0Word >>> 44) & 0xfffffffffffL;
        long a0 = a0Word & 0xfffffffffffL;
        long b0Word = b[0];
        long b1Word = b[1];
        long b2 = (b1Word >>> 24 ^ b[2] << 40) & 0xfffffffffffL;
        long b1 = (b1Word << 20 ^ b0Word >>> 44) & 0xfffffffffffL;
        long b0 = b0Word & 0xfffffffffffL;
        final long[] t = new long[10];
        // Products at five points of a0 + a1·y + a2·y²: y = 0, the leading limbs, y = 1 (sums), y
        // = x (a02) and y = x + 1. c serves as the window table here, so its earlier contents are
        // lost and c[0] must be 0.
        expandWindow(c, a0, b0, t, 0);
        expandWindow(c, a2, b2, t, 2);
        long aSum = a0 ^ a1 ^ a2;
        long bSum = b0 ^ b1 ^ b2;
        expandWindow(c, aSum, bSum, t, 4);
        // Operands from reduce keep a[2] to 3 bits, so a2 has at most 43 bits and a2 << 2 stays
        // within the 45 bits expandWindow reads.
        long a02 = a1 << 1 ^ a2 << 2;
        long b02 = b1 << 1 ^ b2 << 2;
        expandWindow(c, a0 ^ a02, b0 ^ b02, t, 6);
        expandWindow(c, aSum ^ a02, bSum ^ b02, t, 8);
        long t6 = t[6];
        long u0 = t[8] ^ t6;
        long t7 = t[7];
        long u1 = t[9] ^ t7;
        long t0 = t[0];
        long t1 = t[1];
        long v0 = t1 ^ t0 ^ t[4];
        long v1 = t1 ^ t[5];
        long t2 = t[2];
        long w0 = u0 << 1 ^ t6 ^ t0 ^ t2 << 4 ^ t2 << 1;
        long t3 = t[3];
        long w1 = v0 ^ (u0 ^ u1 << 1 ^ t7) ^ t3 << 4 ^ t3 << 1 ^ w0 >>> 44;
        long w2 = v1 ^ u1 ^ w1 >>> 44;
        long w1Low = w1 & 0xfffffffffffL;
        // The right shift by one divides by x; each xor-shift ladder below forms prefix xors (bit
        // i becomes the xor of bits 0..i), which divides by 1 + x, with bit 43 carried into the
        // next limb via >>> 43.
        long adj = (w0 & 0xfffffffffffL) >>> 1 ^ (w1Low & 1L) << 43;
        long w2Shifted = w2 >>> 1;
        long adj2 = adj ^ adj << 1;
        long adj3 = adj2 ^ adj2 << 2;
        long adj4 = adj3 ^ adj3 << 4;
        long adj5 = adj4 ^ adj4 << 8;
        long adj6 = adj5 ^ adj5 << 16;
        long adj7 = (adj6 ^ adj6 << 32) & 0xfffffffffffL;
        long mid = w1Low >>> 1 ^ (w2 & 1L) << 43 ^ adj7 >>> 43;
        long mid2 = mid ^ mid << 1;
        long mid3 = mid2 ^ mid2 << 2;
        long mid4 = mid3 ^ mid3 << 4;
        long mid5 = mid4 ^ mid4 << 8;
        long mid6 = mid5 ^ mid5 << 16;
        long mid7 = (mid6 ^ mid6 << 32) & 0xfffffffffffL;
        long high = mid7 >>> 43 ^ w2Shifted;
        long high2 = high ^ high << 1;
        long high3 = high2 ^ high2 << 2;
        long high4 = high3 ^ high3 << 4;
        long high5 = high4 ^ high4 << 8;
        long high6 = high5 ^ high5 << 16;
        long high7 = high6 ^ high6 << 32;
        // Results are written only after every expandWindow call, since c held the window table;
        // limb 0 comes from a0·b0, limb 5 from the upper word of a2·b2.
        c[0] = t0;
        long c1 = v0 ^ adj7 ^ t2;
        c[1] = c1;
        long c2 = v1 ^ mid7 ^ adj7 ^ t3;
        c[2] = c2;
        long c3 = high7 ^ mid7;
        c[3] = c3;
        long c4 = high7 ^ t[2];
        c[4] = c4;
        long c5 = t[3];
        c[5] = c5;
        // Pack the 44-bit limbs back into 64-bit words.
        c[0] = t0 ^ c1 << 44;
        c[1] = c1 >>> 20 ^ c2 << 24;
        c[2] = c2 >>> 40 ^ c3 << 4 ^ c4 << 48;
        c[3] = c3 >>> 60 ^ c5 << 28 ^ c4 >>> 16;
        // Two 131-bit operands give at most 261 bits, so five words hold the product and c[5] is
        // cleared.
        c[4] = c5 >>> 36;
        c[5] = 0L;
    }

    /**
     * Carry-less product of two 44-bit limbs using a 3-bit window table kept in
     * {@code out}; the two result words are stored at {@code dst[offset]}.
     */
    public static void expandWindow(long[] out, long a, long b, long[] dst, int offset) {
        // Builds out[k] = k·b carry-less for k = 1..7; out[0] is read for zero digits but never
        // written, so callers must leave it at 0.
        out[1] = b;
        long b2 = b << 1;
        out[2] = b2;
        long b3 = out[3] = b2 ^ b;
        out[5] = (out[4] = b2 << 1) ^ b;
        out[7] = (out[6] = b3 << 1) ^ b;
        // Bits 0–14 of a are read as five 3-bit digits; for a = 5, b = 3, low = 5 and lo = out[5]
        // = 0b1100 ^ 0b11 = 15, the carry-less product.
        int low = (int) a;
        long lo = out[low & 7] ^ out[low >>> 3 & 7] << 3 ^ out[low >>> 6 & 7] << 6 ^ out[low >>> 9 & 7] << 9
                ^ out[low >>> 12 & 7] << 12;
        long hi = 0L;
        int shift = 30;
        // Blocks at shifts 30 and 15 cover bits 15–44 of a; expanded >>> -shift equals >>> (64 -
        // shift) and keeps in hi the bits pushed past word 0.
        do {
            int bits = (int) (a >>> shift);
            long expanded = out[bits & 7] ^ out[bits >>> 3 & 7] << 3 ^ out[bits >>> 6 & 7] << 6
                    ^ out[bits >>> 9 & 7] << 9 ^ out[bits >>> 12 & 7] << 12;
            lo ^= expanded << shift;
            hi ^= expanded >>> -shift;
            shift -= 15;
        } while (shift > 0);
        // The product is split at bit 44 so each word matches the limb layout multiply expects.
        dst[offset] = 0xfffffffffffL & lo;
        dst[offset + 1] = lo >>> 44 ^ hi << 20;
    }

    public static void square(long[] x, long[] out) {
        t_2.n(2, x, out);
        // Spreads the low 8 bits of x[2] so bit i moves to bit 2i, e.g. 0b1011 becomes 0b1000101;
        // in carry-less arithmetic this squares that byte.
        int y0 = (int) x[2] & 0xff;
        int y0_2 = (y0 | y0 << 4) & 0xf0f;
        int y0_4 = (y0_2 | y0_2 << 2) & 0x3333;
        out[4] = (y0_4 | y0_4 << 1) & 0x5555 & 0xffffffffL;
    }

    public static void multiplyAndReduce(long[] a, long[] b, long[] out) {
        // Eight entries because multiply uses slots 1..7 as its window table before writing six
        // result words, and a fresh array keeps slot 0 at zero.
        long[] tmp = new long[8];
        multiply(a, b, tmp);
        reduce(tmp, out);
    }

    public static final void observeNonNull(p_2 lifecycleOwner, u_2 liveData, l_2 onValue) {
        j_2.f("<this>", lifecycleOwner);
        j_2.f("liveData", liveData);
        // onValue is wrapped in a NullSafeCallback, so null values reaching it are dropped before
        // onValue runs.
        NullSafeCallback callback = new NullSafeCallback(onValue);
        liveData.d(lifecycleOwner, new ContentCommitHandler(callback));
    }

    /**
     * x[4] is folded into words 1–3 and t4 into words 0–2, then the bits of t2 above bit 2 (t2Ma)
     * into word 0 and, via >>> 56, word 1; only x[0..4] are read.
     */
    public static void reduce(long[] x, long[] out) {
        long x_0 = x[0];
        long x_1 = x[1];
        long x_2 = x[2];
        long x_3 = x[3];
        long x_4 = x[4];
        long t4 = x_3 ^ x_4 >>> 59;
        long t2 = x_2 ^ (x_4 >>> 3 ^ x_4 >>> 1 ^ x_4 ^ x_4 << 5) ^ t4 >>> 59;
        long t2Ma = t2 >>> 3;
        out[0] = x_0 ^ (t4 << 61 ^ t4 << 63) ^ t2Ma ^ t2Ma << 2 ^ t2Ma << 3 ^ t2Ma << 8;
        out[1] = t2Ma >>> 56 ^ (x_1 ^ (x_4 << 61 ^ x_4 << 63) ^ (t4 >>> 3 ^ t4 >>> 1 ^ t4 ^ t4 << 5));
        out[2] = 7L & t2;
    }

    /**
     * The count is tested only after the first pass, so n of 0 or less still squares and reduces
     * once; out needs three entries and ends with the last result.
     */
    public static void squareRepeated(long[] x, int n, long[] out) {
        long[] tmp = new long[5];
        square(x, tmp);
        while (true) {
            reduce(tmp, out);
            if (--n <= 0) {
                return;
            }
            square(out, tmp);
        }
    }
}
