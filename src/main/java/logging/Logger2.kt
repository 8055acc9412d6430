/*
 * Every logging method ends in emit, which logs through Timber (tagged when the logger has a tag)
 * with one priority, one text and an optional Throwable. The companion's static shortcuts share
 * one untagged instance; LoggerFactory makes the tagged ones.
 */
package logging

import timber.log.Timber
import android.util.Log

/**
 * The app's one logger. It forwards to Timber: the instance methods take SLF4J-style messages,
 * with each "{}" replaced by the next argument; the companion's methods log a message or a
 * Throwable as is. A Throwable as the last argument is logged with the message.
 */
class Logger2(private val tag: String? = null) {

    fun trace(message: Any?, vararg args: Any?) = emit(Log.VERBOSE, message, args)
    fun debug(message: Any?, vararg args: Any?) = emit(Log.DEBUG, message, args)
    fun debugWith(message: Any?, vararg args: Any?) = emit(Log.DEBUG, message, args)
    /**
     * The message comes last here. If second is a Throwable, it is both filled into the text and
     * attached.
     */
    fun debugPair(first: Any?, second: Any?, message: String) = emit(Log.DEBUG, message, arrayOf(first, second))
    fun info(message: Any?, vararg args: Any?) = emit(Log.INFO, message, args)
    fun warn(message: Any?, vararg args: Any?) = emit(Log.WARN, message, args)
    fun error(message: Any?, vararg args: Any?) = emit(Log.ERROR, message, args)
    fun exception(error: Throwable?) = emit(Log.ERROR, error, emptyArray())
    fun log(message: Any?) = emit(Log.DEBUG, message, emptyArray())

    /**
     * True whenever at least one Timber tree is planted, whatever the level.
     */
    fun isTraceEnabled() = Timber.treeCount > 0
    fun isDebugEnabled() = Timber.treeCount > 0
    fun isInfoEnabled() = Timber.treeCount > 0
    fun isWarnEnabled() = Timber.treeCount > 0
    fun isErrorEnabled() = Timber.treeCount > 0

    private fun emit(priority: Int, message: Any?, args: Array<out Any?>) {
        // The tag is set again on each call because Timber applies a tag only to the next log
        // call.
        val tree = if (tag != null) Timber.tag(tag) else Timber
        if (message is Throwable) {
            tree.log(priority, message)
            return
        }
        val text = StringBuilder()
        var next = 0
        var start = 0
        val format = message.toString()
        while (true) {
            val at = format.indexOf("{}", start)
            // Placeholders are filled left to right until either placeholders or arguments run
            // out. For example, "a {} b {}" with args [1] gives "a 1 b {}", and any extra
            // arguments stay out of the text.
            if (at < 0 || next >= args.size) break
            text.append(format, start, at).append(args[next++])
            start = at + 2
        }
        text.append(format, start, format.length)
        // A Throwable that filled a placeholder is still attached here when it is the last
        // argument.
        tree.log(priority, args.lastOrNull() as? Throwable, text.toString())
    }

    companion object {
        @JvmField val log = Logger2()
        @JvmField val instance = log
        @JvmField val tree = Timber

        /**
         * These pass no arguments, so any "{}" in the message is logged as written.
         */
        fun d(message: Any?) = log.debug(message)
        fun debug(message: Any?) = log.debug(message)
        fun e(message: Any?) = log.error(message)
        fun error(message: Any?) = log.error(message)
        fun logError(message: Any?) = log.error(message)
        fun exception(error: Throwable?) = log.exception(error)
        fun w(message: Any?) = log.warn(message)
        fun warn(message: Any?) = log.warn(message)
        fun info(message: Any?) = log.info(message)
        fun log(message: Any?) = log.log(message)
    }
}
