/*
 * Provides a logging front end: LogTree defines one method per level, and the companion
 * BroadcastTree, reachable as Logger itself, forwards every call to each tree in its array. While
 * the array is empty, calls produce no output.
 */
package logging

public class Logger {

    public abstract class LogTree {

        private val explicitTag = ThreadLocal<String>()


        public abstract fun verbose(message: String?, vararg args: Any?)

        public abstract fun debug(message: String?, vararg args: Any?)

        public abstract fun info(message: String?, vararg args: Any?)

        public abstract fun warn(message: String?, vararg args: Any?)

        public abstract fun error(message: String?, vararg args: Any?)

        /** Debug message prefixed with [tag]. */
        public fun log(tag: String?, message: String?, vararg args: Any?) {
            // Folds the tag into the text at debug level, so log("Net", "ok") calls debug("Net:
            // ok"); a null tag appears as "null".
            debug("$tag: $message", *args)
        }

    }

    public companion object BroadcastTree : LogTree() {

        private val plantedTrees = ArrayList<LogTree>()

        @Volatile
        private var treeArray: Array<LogTree> = emptyArray()

        /**
         * Only verbose is static for Java callers; the other levels go through the companion
         * instance.
         */
        @JvmStatic
        override fun verbose(message: String?, vararg args: Any?) {
            treeArray.forEach { it.verbose(message, *args) }
        }

        override fun debug(message: String?, vararg args: Any?) {
            treeArray.forEach { it.debug(message, *args) }
        }

        override fun info(message: String?, vararg args: Any?) {
            treeArray.forEach { it.info(message, *args) }
        }

        override fun warn(message: String?, vararg args: Any?) {
            treeArray.forEach { it.warn(message, *args) }
        }

        override fun error(message: String?, vararg args: Any?) {
            treeArray.forEach { it.error(message, *args) }
        }

    }



}
