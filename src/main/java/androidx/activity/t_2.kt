package androidx.activity

import app.helpers.Preconditions

import app.keychain.fa_2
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
import l4.p1_2
import l4.r1_2
import zd.a_2

open class t_2 : a_2, p1_2 {

    override fun a(): Any {
        r1_2.a
        return fa_2.R.a().k().toInt()
    }

    companion object {
        @JvmField
        val e = t_2()

        /** Combines [hash] with the hash of [array], descending into nested arrays. */
        @JvmStatic
        fun c(hash: Int, array: Any): Int {
            // The running hash is multiplied by 31 before any element hash is added, matching the
            // usual 31-based hash chaining.
            val base = hash * 31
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
                return base + elementHash
            }
            val isNested = componentType.isArray
            val elements = array as Array<*>
            // Arrays of non-array objects hash their elements one level deep via each element's
            // hashCode.
            if (!isNested) {
                return Arrays.hashCode(elements) + base
            }
            var sum = 0
            for (element in elements) {
                // Nested arrays recurse with the already multiplied base, and null elements count
                // as 1. For example, hash 1 and an array holding one null and one empty IntArray
                // gives 31 + 1 + (961 + 1) = 994.
                sum += if (element == null) 1 else c(base, element)
            }
            return base + sum
        }

        /** Combines [hash] with the hash of [value], hashing arrays by their elements one level deep. */
        @JvmStatic
        fun d(hash: Int, value: Any?): Int {
            if (value == null) {
                // A null value adds nothing beyond the multiply. For example, hash 7 gives 217.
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
                    Arrays.hashCode(value as Array<*>)
                }
                return base + elementHash
            }
            return value.hashCode() + hash * 31
        }

        /** Looks up the domain parameters of the named curve secp224r1. */
        @JvmStatic
        fun j(): ug.b_2 {
            Preconditions.checkNotEmpty("secp224r1")
            var curveParams: pg.c_2? = rg.a_2.e("secp224r1")
            // Tables are tried in a fixed order and the first non-null match wins.
            // IllegalArgumentException from building the identifier only skips that branch.
            if (curveParams == null) {
                try {
                    val oid = fg.f_2("secp224r1")
                    val holder = rg.a_2.I.get(oid) as pg.d_2?
                    curveParams = holder?.b()
                } catch (ignored: IllegalArgumentException) {
                }
                if (curveParams == null) {
                    curveParams = g7.d_2.f("secp224r1")
                    if (curveParams == null) {
                        try {
                            val oid = fg.f_2("secp224r1")
                            var found: pg.c_2? = (pg.a_2.y.get(oid) as pg.d_2?)?.b()
                            if (found == null) {
                                found = ng.a_2.e(oid)
                            }
                            if (found == null) {
                                found = (og.a_2.p.get(oid) as pg.d_2?)?.b()
                            }
                            if (found == null) {
                                found = (gg.a_2.c.get(oid) as pg.d_2?)?.b()
                            }
                            if (found == null) {
                                found = jg.b_2.b(oid)
                            }
                            curveParams = if (found == null) {
                                (kg.a_2.d.get(oid) as pg.d_2?)?.b()
                            } else {
                                found
                            }
                        } catch (ignored: IllegalArgumentException) {
                        }
                    }
                }
            }
            var namedSpec: ug.a_2? = null
            if (curveParams != null) {
                val curve = curveParams.R
                val generator = curveParams.S.h()
                val order = curveParams.T
                val seed = bh.a_2.a(curveParams.V)
                namedSpec = ug.a_2(curve, generator, order, seed)
            }
            // If no table knows the curve, this throws NullPointerException instead of returning.
            val spec = namedSpec!!
            return ug.b_2(spec.a, spec.b, spec.c)
        }

        /** Encodes the affine x and y coordinates of [key] as two fixed-length big-endian halves. */
        @JvmStatic
        fun k(key: PublicKey): ByteArray {
            require(key is ECPublicKey) { "invalid PK type: ${key.javaClass}" }

            val ecPublicKey = key as ECPublicKey
            val ecPoint = ecPublicKey.w
            // Bits are rounded up to whole bytes. For example, 224 bits gives 28 bytes and a
            // 56-byte result.
            val fieldSize = (ecPublicKey.params.curve.field.fieldSize + 7) shr 3

            val x = ecPoint.affineX
            val y = ecPoint.affineY

            require(x != null && y != null) { "unexpected ec point" }

            val xBytes = x.toByteArray()
            val yBytes = y.toByteArray()
            val encData = ByteArray(fieldSize * 2)

            // toByteArray may add a leading zero sign byte (29 bytes for 28), so longer values
            // keep only their low fieldSize bytes. Shorter ones are right-aligned, and the zero
            // padding stays in front.
            if (xBytes.size <= fieldSize) {
                System.arraycopy(xBytes, 0, encData, fieldSize - xBytes.size, xBytes.size)
            } else {
                System.arraycopy(xBytes, xBytes.size - fieldSize, encData, 0, fieldSize)
            }

            if (yBytes.size <= fieldSize) {
                System.arraycopy(yBytes, 0, encData, 2 * fieldSize - yBytes.size, yBytes.size)
            } else {
                System.arraycopy(yBytes, yBytes.size - fieldSize, encData, fieldSize, fieldSize)
            }

            return encData
        }

        /** Rebuilds a secp224r1 public key from its concatenated x and y coordinates. */
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
        fun l(publicKey: ByteArray): PublicKey {
            Preconditions.checkLength(56, publicKey)

            val curveSpec = j()
            val keyFactory = KeyFactory.getInstance("EC")
            Preconditions.checkNotNull(keyFactory)
            // Both halves must be the same length. For example, a 56-byte input splits into
            // 28-byte x and y.
            require(publicKey.size > 0) { "array argument must not be empty" }
            require(publicKey.size % 2 == 0) { "invalid array size" }

            val half = publicKey.size / 2
            val xBytes = ByteArray(half + 1)
            // The extra leading zero byte keeps BigInteger non-negative even when the top
            // coordinate byte is 0x80 or higher.
            xBytes[0] = 0
            System.arraycopy(publicKey, 0, xBytes, 1, half)
            val yBytes = ByteArray(half + 1)
            yBytes[0] = 0
            System.arraycopy(publicKey, half, yBytes, 1, half)

            val point = ECPoint(BigInteger(xBytes), BigInteger(yBytes))
            return keyFactory.generatePublic(ECPublicKeySpec(point, curveSpec))
        }

        @JvmStatic
        fun q(range: ze.c_2, step: Int): ze.a_2 {
            // Zero or a negative step is rejected. The direction comes from range.S instead, with
            // the step negated when range.S is zero or below.
            if (step <= 0) {
                throw IllegalArgumentException("Step must be positive, was: $step.")
            }
            val first = range.Q
            val last = range.R
            val progressionStep = if (range.S <= 0) -step else step
            return ze.a_2(first, last, progressionStep)
        }

        /** Range from [start] up to but excluding [end]. */
        @JvmStatic
        fun s(start: Int, end: Int): ze.c_2 {
            // end - 1 would overflow to Int.MAX_VALUE here, so ze.c_2.T is returned instead.
            if (end <= Int.MIN_VALUE) {
                return ze.c_2.T
            }
            return ze.c_2(start, end - 1)
        }

        @JvmStatic
        fun b(hash: Int, value: Any?): Int {
            if (value == null) {
                return hash * 31
            }
            if (value.javaClass.isArray) {
                // Arrays go through c, which descends into nested arrays; d stops at one level.
                return c(hash, value)
            }
            return value.hashCode() + hash * 31
        }

        /** Records [suppressed] on [exception] unless both are the same throwable. */
        @JvmStatic
        fun e(exception: Throwable, suppressed: Throwable) {
            // Identity check, so a throwable is never recorded as suppressed on itself.
            if (exception !== suppressed) {
                re.b_2.a.a(exception, suppressed)
            }
        }

        @JvmStatic
        fun f(message: String?, condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun g(value: Int) {
            // Zero passes; only negative values throw.
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun h(value: Any?, message: String?) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun i(keyBytes: ByteArray): SecretKeySpec {
            Preconditions.checkLength(16, keyBytes)
            // The whole array is used, so its length fixes the AES key size, for example 16 bytes
            // for AES-128.
            return SecretKeySpec(keyBytes, 0, keyBytes.size, "AES")
        }

        /** Spreads the low 16 bits of [value] over the even bits of the low word and the high 16 bits over the high word. */
        @JvmStatic
        fun m(value: Int): Long {
            val t1 = (value ushr 8 xor value) and 0xff00
            val v1 = value xor (t1 xor (t1 shl 8))
            val t2 = 0xf000f0 and (v1 ushr 4 xor v1)
            val v2 = v1 xor (t2 xor (t2 shl 4))
            val t3 = 0xc0c0c0c and (v2 ushr 2 xor v2)
            val v3 = v2 xor (t3 xor (t3 shl 2))
            val t4 = 0x22222222 and (v3 ushr 1 xor v3)
            val v4 = v3 xor (t4 xor (t4 shl 1))
            // Even bits of the shuffled word form the low result word, and odd bits shifted down
            // form the high word. For example, 0x00010003 gives high word 0x1 and low word 0x5.
            return ((v4 ushr 1).toLong() and 0x55555555L) shl 32 or (0x55555555L and v4.toLong())
        }

        /** Expands each of the first [count] words of [input] into two words of [output], one per 32-bit half. */
        @JvmStatic
        fun n(count: Int, input: LongArray, output: LongArray) {
            var outIndex = 0
            // output must hold at least 2 * count words; word i of input fills output[2i] and
            // output[2i + 1].
            for (index in 0 until count) {
                val shuffled = a1.b_2.R(1,
                    a1.b_2.R(2,
                        a1.b_2.R(4, a1.b_2.R(8, a1.b_2.R(16, input[0 + index], 4294901760L), 280375465148160L),
                            67555025218437360L), 868082074056920076L), 2459565876494606882L)
                // Even bits of the shuffled word stay in place and odd bits are shifted down, each
                // masked to the even positions.
                output[outIndex] = shuffled and 0x5555555555555555L
                output[outIndex + 1] = shuffled ushr 1 and 0x5555555555555555L
                outIndex += 2
            }
        }

        @JvmStatic
        fun o(kClass: af.b_2<*>): Class<*> {
            return (kClass as ve.c_2).a() as Class<*>
        }

        /** Java class of [kClass], with primitive types replaced by their wrapper classes. */
        @JvmStatic
        fun p(kClass: af.b_2<*>): Class<*> {
            var type: Class<*> = (kClass as ve.c_2).a()
            if (!type.isPrimitive) {
                return type
            }
            // Names not listed leave the type unchanged. Non-primitive classes returned earlier
            // unchanged.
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
            // The swap steps run in the opposite order to n (1 up to 16 there, 16 down to 1 here),
            // which is what makes this the inverse.
            return a1.b_2.R(16,
                a1.b_2.R(8,
                    a1.b_2.R(4, a1.b_2.R(2, a1.b_2.R(1, value, 2459565876494606882L), 868082074056920076L), 67555025218437360L),
                    280375465148160L), 4294901760L)
        }
    }
}
