/*
 * Provides static helpers that fall into a few groups: hash combining that looks into arrays (b,
 * c, d), secp224r1 public-key encoding and decoding (j, k, l), an AES key spec, argument checks,
 * range helpers, bit interleaving and boxing of primitive classes. For key bytes, k turns an EC
 * key into x followed by y, each padded to the field's byte length. l reverses that for secp224r1,
 * getting its curve parameters from j. Hash callers pass a running hash into b or d one value at a
 * time and feed each result into the next call. Apart from the instance e, none of these helpers
 * keeps state between calls.
 */
package androidx.activity

import app.helpers.Preconditions

import java.math.BigInteger
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.interfaces.ECPublicKey
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.security.spec.InvalidKeySpecException
import java.util.Arrays
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.anssi.ANSSINamedCurves
import org.bouncycastle.asn1.gm.GMNamedCurves
import org.bouncycastle.asn1.nist.NISTNamedCurves
import org.bouncycastle.asn1.sec.SECNamedCurves
import org.bouncycastle.asn1.teletrust.TeleTrusTNamedCurves
import org.bouncycastle.asn1.x9.X962NamedCurves
import org.bouncycastle.asn1.x9.X9ECParameters
import org.bouncycastle.crypto.ec.CustomNamedCurves
import org.bouncycastle.jce.spec.ECNamedCurveSpec
import org.bouncycastle.jce.spec.ECParameterSpec
import org.bouncycastle.math.raw.Bits

open class t_2 {

    companion object {
        @JvmField
        val e = t_2()

        /** Combines [hash] with the hash of [array], descending into nested arrays. */
        @JvmStatic
        fun c(hash: Int, array: Any): Int {
            // Same multiplier as Arrays.hashCode; the product wraps silently on overflow. For
            // example, hash 2 gives base 62.
            val base = hash * 31
            // A non-array value has no component type, so c throws for anything but an array; b
            // only passes arrays here.
            val componentType = array.javaClass.componentType
                ?: throw IllegalArgumentException("unsupported class: '" + array.javaClass)
            if (componentType.isPrimitive) {
                val elementHash = when (componentType) {
                    Byte::class.java -> Arrays.hashCode(array as ByteArray)
                    Boolean::class.java -> Arrays.hashCode(array as BooleanArray)
                    Char::class.java -> Arrays.hashCode(array as CharArray)
                    Long::class.java -> Arrays.hashCode(array as LongArray)
                    Short::class.java -> Arrays.hashCode(array as ShortArray)
                    Int::class.java -> Arrays.hashCode(array as IntArray)
                    Float::class.java -> Arrays.hashCode(array as FloatArray)
                    Double::class.java -> Arrays.hashCode(array as DoubleArray)
                    else -> throw IllegalArgumentException("unsupported element class: '" + componentType + "'")
                }
                // Worked example: hash 2 with IntArray [5] gives Arrays.hashCode = 31*1+5 = 36, so
                // the result is 62+36 = 98.
                return base + elementHash
            }
            val isNested = componentType.isArray
            val elements = array as Array<*>
            // An object array whose elements are not arrays is hashed in one call from each
            // element's own hashCode.
            if (!isNested) {
                return Arrays.hashCode(elements) + base
            }
            // For arrays of arrays, each inner array is hashed by recursing with the same base,
            // not with the running sum, and null rows count as 1. Because the parts are added,
            // swapping two rows leaves the result unchanged.
            var sum = 0
            for (element in elements) {
                // Example with hash 2 and rows [[5], null]: base 62, c(62,[5]) = 62*31+36 = 1958,
                // null adds 1, so the result is 62+1959 = 2021.
                sum += if (element == null) 1 else c(base, element)
            }
            return base + sum
        }

        /** Combines [hash] with the hash of [value], hashing arrays by their elements one level deep. */
        @JvmStatic
        fun d(hash: Int, value: Any?): Int {
            // A null value adds nothing beyond the multiplication, so d(h, null) equals h*31.
            if (value == null) {
                return hash * 31
            }
            if (value.javaClass.isArray) {
                val componentType = value.javaClass.componentType
                    ?: throw IllegalArgumentException("unsupported class: '" + value.javaClass)
                val base = hash * 31
                val elementHash = if (componentType.isPrimitive) {
                    when (componentType) {
                        Byte::class.java -> Arrays.hashCode(value as ByteArray)
                        Boolean::class.java -> Arrays.hashCode(value as BooleanArray)
                        Char::class.java -> Arrays.hashCode(value as CharArray)
                        Long::class.java -> Arrays.hashCode(value as LongArray)
                        Short::class.java -> Arrays.hashCode(value as ShortArray)
                        Int::class.java -> Arrays.hashCode(value as IntArray)
                        Float::class.java -> Arrays.hashCode(value as FloatArray)
                        Double::class.java -> Arrays.hashCode(value as DoubleArray)
                        else -> return 0
                    }
                } else {
                    // Elements that are themselves arrays are hashed by their identity-based
                    // hashCode here, because Java arrays do not override it. b is the variant that
                    // recurses into them through c.
                    Arrays.hashCode(value as Array<*>)
                }
                return base + elementHash
            }
            // Example: hash 1 and "a" (hashCode 97) give 97+31 = 128.
            return value.hashCode() + hash * 31
        }

        /** Looks up the domain parameters of the named curve secp224r1. */
        @JvmStatic
        fun j(): ECNamedCurveSpec {
            Preconditions.checkNotEmpty("secp224r1")
            // Lookup order is CustomNamedCurves by name, then by identifier, then SECNamedCurves
            // by name, then the other registries by identifier. The first non-null result wins.
            var curveParams: X9ECParameters? = CustomNamedCurves.getByName("secp224r1")
            if (curveParams == null) {
                try {
                    val oid = ASN1ObjectIdentifier("secp224r1")
                    curveParams = CustomNamedCurves.getByOID(oid)
                } catch (ignored: IllegalArgumentException) {
                }
                if (curveParams == null) {
                    curveParams = SECNamedCurves.getByName("secp224r1")
                    if (curveParams == null) {
                        try {
                            val oid = ASN1ObjectIdentifier("secp224r1")
                            var found: X9ECParameters? = X962NamedCurves.getByOID(oid)
                            if (found == null) {
                                found = SECNamedCurves.getByOID(oid)
                            }
                            if (found == null) {
                                found = NISTNamedCurves.getByOID(oid)
                            }
                            if (found == null) {
                                found = TeleTrusTNamedCurves.getByOID(oid)
                            }
                            if (found == null) {
                                found = ANSSINamedCurves.getByOID(oid)
                            }
                            curveParams = if (found == null) {
                                GMNamedCurves.getByOID(oid)
                            } else {
                                found
                            }
                        } catch (ignored: IllegalArgumentException) {
                        }
                    }
                }
            }
            var namedSpec: ECParameterSpec? = null
            if (curveParams != null) {
                val curve = curveParams.curve
                val generator = curveParams.g
                val order = curveParams.n
                val seed = org.bouncycastle.util.Arrays.clone(curveParams.seed)
                namedSpec = ECParameterSpec(curve, generator, order, curveParams.h, seed)
            }
            // If no registry produced parameters, namedSpec stays null and this throws
            // NullPointerException.
            val spec = namedSpec!!
            // ECNamedCurveSpec is a java.security.spec.ECParameterSpec, which is the form that
            // ECPublicKeySpec in l needs; the Bouncy Castle spec above cannot be passed there
            // directly.
            return ECNamedCurveSpec("secp224r1", spec.curve, spec.g, spec.n, spec.h, spec.seed)
        }

        /** Encodes the affine x and y coordinates of [key] as two fixed-length big-endian halves. */
        @JvmStatic
        @Throws(java.security.GeneralSecurityException::class)
        fun k(key: PublicKey): ByteArray {
            // A non-EC key fails with IllegalArgumentException from require, not with a
            // GeneralSecurityException.
            require(key is ECPublicKey) { "invalid PK type: ${key.javaClass}" }

            val ecPublicKey = key as ECPublicKey
            val ecPoint = ecPublicKey.w
            // Byte length of one coordinate, rounded up: 224 bits give (224+7)>>3 = 28, and 521
            // bits give 66.
            val fieldSize = (ecPublicKey.params.curve.field.fieldSize + 7) shr 3

            val x = ecPoint.affineX
            val y = ecPoint.affineY

            require(x != null && y != null) { "unexpected ec point" }

            // toByteArray is minimal two's-complement big-endian, so it can be shorter than
            // fieldSize or one byte longer because of a leading zero sign byte.
            val xBytes = x.toByteArray()
            val yBytes = y.toByteArray()
            val encData = ByteArray(fieldSize * 2)

            // Short values are right-aligned; the leading bytes stay zero because the new array is
            // zero-filled.
            if (xBytes.size <= fieldSize) {
                System.arraycopy(xBytes, 0, encData, fieldSize - xBytes.size, xBytes.size)
            } else {
                // A longer array drops its leading bytes. For a 29-byte x on a 28-byte field,
                // copying starts at offset 1, past the sign byte.
                System.arraycopy(xBytes, xBytes.size - fieldSize, encData, 0, fieldSize)
            }

            if (yBytes.size <= fieldSize) {
                System.arraycopy(yBytes, 0, encData, 2 * fieldSize - yBytes.size, yBytes.size)
            } else {
                System.arraycopy(yBytes, yBytes.size - fieldSize, encData, fieldSize, fieldSize)
            }

            // The result holds only the two coordinates with no format prefix byte: 56 bytes for
            // secp224r1, the length l expects.
            return encData
        }

        /** Rebuilds a secp224r1 public key from its concatenated x and y coordinates. */
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
        fun l(publicKey: ByteArray): PublicKey {
            // 56 is 2 × 28, matching k's output for a 224-bit field.
            Preconditions.checkLength(56, publicKey)

            val curveSpec = j()
            val keyFactory = KeyFactory.getInstance("EC")
            Preconditions.checkNotNull(keyFactory)
            require(publicKey.size > 0) { "array argument must not be empty" }
            require(publicKey.size % 2 == 0) { "invalid array size" }

            // Each half is one coordinate, so 28 bytes for a 56-byte input.
            val half = publicKey.size / 2
            // The extra leading zero byte makes BigInteger read the half as positive. Without it,
            // a half starting with 0x80 would become a negative coordinate.
            val xBytes = ByteArray(half + 1)
            xBytes[0] = 0
            System.arraycopy(publicKey, 0, xBytes, 1, half)
            val yBytes = ByteArray(half + 1)
            yBytes[0] = 0
            System.arraycopy(publicKey, half, yBytes, 1, half)

            val point = ECPoint(BigInteger(xBytes), BigInteger(yBytes))
            // Exceptions from the provider while building the key pass straight through to the
            // caller.
            return keyFactory.generatePublic(ECPublicKeySpec(point, curveSpec))
        }

        @JvmStatic
        fun q(range: IntRange, step: Int): IntProgression {
            // Zero or a negative step is rejected. The direction comes from range.step instead, with
            // the step negated when range.step is zero or below.
            if (step <= 0) {
                throw IllegalArgumentException("Step must be positive, was: $step.")
            }
            val first = range.first
            val last = range.last
            val progressionStep = if (range.step <= 0) -step else step
            // fromClosedRange moves last to the last reachable element. For example, q(1..10, 2)
            // yields 1, 3, 5, 7, 9 with last 9.
            return IntProgression.fromClosedRange(first, last, progressionStep)
        }

        /** Range from [start] up to but excluding [end]. */
        @JvmStatic
        fun s(start: Int, end: Int): IntRange {
            // end - 1 would overflow to Int.MAX_VALUE here, so IntRange.EMPTY is returned instead.
            if (end <= Int.MIN_VALUE) {
                return IntRange.EMPTY
            }
            // Examples: s(0, 3) is 0..2, and s(5, 5) is 5..4, which is empty.
            return IntRange(start, end - 1)
        }

        /**
         * Same as d for null and non-array values, but arrays go through c, so the contents of
         * nested arrays also count toward the hash.
         */
        @JvmStatic
        fun b(hash: Int, value: Any?): Int {
            if (value == null) {
                return hash * 31
            }
            if (value.javaClass.isArray) {
                return c(hash, value)
            }
            return value.hashCode() + hash * 31
        }

        /** Records [suppressed] on [exception] unless both are the same throwable. */
        @JvmStatic
        fun e(exception: Throwable, suppressed: Throwable) {
            // The identity check matters because Throwable.addSuppressed throws
            // IllegalArgumentException when a throwable is asked to suppress itself.
            if (exception !== suppressed) {
                exception.addSuppressed(suppressed)
            }
        }

        /**
         * Like require, except the message is built by the caller before the check and may be
         * null.
         */
        @JvmStatic
        fun f(message: String?, condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }

        /**
         * Zero passes; only negative values throw, and the exception has no message.
         */
        @JvmStatic
        fun g(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        /**
         * Throws NullPointerException carrying the given message when value is null; any non-null
         * value passes.
         */
        @JvmStatic
        fun h(value: Any?, message: String?) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * 16 bytes is the AES-128 key size; offset 0 and the full length make the spec cover the
         * whole array.
         */
        @JvmStatic
        fun i(keyBytes: ByteArray): SecretKeySpec {
            Preconditions.checkLength(16, keyBytes)
            return SecretKeySpec(keyBytes, 0, keyBytes.size, "AES")
        }

        /** Spreads the low 16 bits of [value] over the even bits of the low word and the high 16 bits over the high word. */
        @JvmStatic
        fun m(value: Int): Long {
            // Each t/v pair is one swap step: t marks where bits a fixed distance apart differ
            // under the mask, and xoring t and t shifted back exchanges those bits. The distances
            // are 8, 4, 2 and 1.
            val t1 = (value ushr 8 xor value) and 0xff00
            val v1 = value xor (t1 xor (t1 shl 8))
            val t2 = 0xf000f0 and (v1 ushr 4 xor v1)
            val v2 = v1 xor (t2 xor (t2 shl 4))
            val t3 = 0xc0c0c0c and (v2 ushr 2 xor v2)
            val v3 = v2 xor (t3 xor (t3 shl 2))
            val t4 = 0x22222222 and (v3 ushr 1 xor v3)
            val v4 = v3 xor (t4 xor (t4 shl 1))
            // The bits shifted down by one go to the high word and the unshifted ones to the low
            // word, both under the same mask.
            return ((v4 ushr 1).toLong() and 0x55555555L) shl 32 or (0x55555555L and v4.toLong())
        }

        /** Expands each of the first [count] words of [input] into two words of [output], one per 32-bit half. */
        @JvmStatic
        fun n(count: Int, input: LongArray, output: LongArray) {
            var outIndex = 0
            for (index in 0 until count) {
                // Five swap steps with shifts 16, 8, 4, 2 and 1, each exchanging bits that far
                // apart under its mask.
                var shuffled = Bits.bitPermuteStep(input[0 + index], 4294901760L, 16)
                shuffled = Bits.bitPermuteStep(shuffled, 280375465148160L, 8)
                shuffled = Bits.bitPermuteStep(shuffled, 67555025218437360L, 4)
                shuffled = Bits.bitPermuteStep(shuffled, 868082074056920076L, 2)
                shuffled = Bits.bitPermuteStep(shuffled, 2459565876494606882L, 1)
                // output needs at least 2*count slots; otherwise this throws
                // ArrayIndexOutOfBoundsException.
                output[outIndex] = shuffled and 0x5555555555555555L
                output[outIndex + 1] = shuffled ushr 1 and 0x5555555555555555L
                outIndex += 2
            }
        }

        /**
         * For primitive types this returns the primitive class, e.g. Int::class gives int; p boxes
         * those instead.
         */
        @JvmStatic
        fun o(kClass: kotlin.reflect.KClass<*>): Class<*> {
            return kClass.java
        }

        /** Java class of [kClass], with primitive types replaced by their wrapper classes. */
        @JvmStatic
        fun p(kClass: kotlin.reflect.KClass<*>): Class<*> {
            var type: Class<*> = kClass.java
            if (!type.isPrimitive) {
                return type
            }
            // The primitive is matched by its Java name, and void also maps to its wrapper, Void.
            when (type.name) {
                "double" -> type = java.lang.Double::class.java
                "int" -> type = java.lang.Integer::class.java
                "byte" -> type = java.lang.Byte::class.java
                "char" -> type = java.lang.Character::class.java
                "long" -> type = java.lang.Long::class.java
                "void" -> type = java.lang.Void::class.java
                "boolean" -> type = java.lang.Boolean::class.java
                "float" -> type = java.lang.Float::class.java
                "short" -> type = java.lang.Short::class.java
                else -> {
                }
            }
            return type
        }

        /** Reverses the bit permutation applied in [n]. */
        @JvmStatic
        fun r(value: Long): Long {
            // Each bitPermuteStep, applied twice with the same mask and shift, restores its input.
            // That is why the steps here run in the opposite order to n, with shifts 1, 2, 4, 8
            // and 16.
            var result = Bits.bitPermuteStep(value, 2459565876494606882L, 1)
            result = Bits.bitPermuteStep(result, 868082074056920076L, 2)
            result = Bits.bitPermuteStep(result, 67555025218437360L, 4)
            result = Bits.bitPermuteStep(result, 280375465148160L, 8)
            return Bits.bitPermuteStep(result, 4294901760L, 16)
        }
    }
}
