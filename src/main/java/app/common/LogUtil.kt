/*
 * Writes Android log lines tagged with the calling file's name and prefixed with
 * "method(file:line)", which is read from a stack trace taken on each call. Each log method
 * captures the trace, stores the caller in shared instance fields and then formats from those
 * fields, so concurrent calls on one instance can mix up callers. isEnabled returns false, so
 * every log method returns before doing any of this.
 */
package app.common

import android.util.Log

class LogUtil {


    private val lineSeparator = System.getProperty("line.separator")

    private var fileName = ""
    private var methodName = ""
    private var lineNumber = 0

    /**
     * With 4, captureCaller reads stackTrace[1]. Element 0 is the log method that built the
     * Throwable, and element 1 is its caller.
     */
    private val stackDepth = 4 // Static depth


    companion object {
        private var instance: LogUtil? = null

        private fun getInstance(): LogUtil? {
            return instance
        }

        private fun setInstance(g: LogUtil?) {
            instance = g
        }

        /**
         * Builds the instance on first use. After setCurrent(null), the next call builds a fresh
         * one.
         */
        fun getOrCreate(): LogUtil {
            var instance = getCurrent()
            if (instance == null) {
                instance = LogUtil()
                setCurrent(instance)
            }
            return instance
        }

        fun getCurrent(): LogUtil? {
            return getInstance()
        }

        fun setCurrent(g: LogUtil?) {
            setInstance(g)
        }
    }


    private fun buildLogLine(log: String): String {
        return StringBuffer().append(methodName)
            .append("(")
            .append(fileName)
            .append(":")
            .append(lineNumber)
            .append(")")
            .append(log)
            .toString()
    }

    private fun captureCaller(stackTrace: Array<StackTraceElement>) {
        try {
            fileName = stackTrace[stackDepth - 3].fileName
            methodName = stackTrace[stackDepth - 3].methodName
            lineNumber = stackTrace[stackDepth - 3].lineNumber
        } catch (e: Exception) {
            e.printStackTrace()
            fileName = "className"
            methodName = "methodName"
            lineNumber = 0
        }
    }

    fun debug(log: String) {
        if (!isEnabled()) {
            return
        }
        // The Throwable is created here rather than in captureCaller, so the fixed index lands on
        // this method's caller.
        val stackTrace = Throwable().stackTrace
        captureCaller(stackTrace)
        Log.d(fileName, buildLogLine(log))
    }


    fun info(log: String) {
        if (!isEnabled()) {
            return
        }
        val stackTrace = Throwable().stackTrace
        captureCaller(stackTrace)
        Log.i(fileName, buildLogLine(log))
    }

    fun error(log: String) {
        if (!isEnabled()) {
            return
        }

        val stackTrace = Throwable().stackTrace
        captureCaller(stackTrace)
        Log.e(fileName, buildLogLine(log))
    }

    fun verbose(log: String) {
        if (!isEnabled()) {
            return
        }
        val stackTrace = Throwable().stackTrace
        captureCaller(stackTrace)
        Log.v(fileName, buildLogLine(log))
    }

    // Logging is switched off.
    fun isEnabled(): Boolean {
        return false
    }


}
