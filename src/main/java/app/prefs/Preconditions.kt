/*
 * Provides null checks and a small message formatter for error text. checkNotNull builds its
 * message with format only when the value is null, so a check that passes does no string work.
 */
package app.prefs

import java.util.Objects

@Suppress("MemberVisibilityCanBePrivate", "unused")
object Preconditions {

    /**
     * 非空检查
     */
    fun <T : Any?> requireNonNull(value: T) = Objects.requireNonNull(value)!!

    /**
     * 非空检查
     */
    fun <T : Any> checkNotNull(value: T?, message: String?, vararg args: Any?): T {
        return value
            ?: throw NullPointerException(format(message, *args))
    }

    /**
     * 格式化文本
     */
    fun format(message: String?, vararg args: Any?): String {
        // A null message becomes the text "null", so the result is never null.
        val template = message.toString()

        // 利用原始字符串长度构建新的StringBuilder
        val builder = StringBuilder(template.length + 16 * args.size)
        // templateStart is the first template character not yet copied, and i counts the arguments
        // used so far.
        var templateStart = 0
        var i = 0
        while (i < args.size) {
            // Only "%s" is recognised; each one takes the next argument in order, e.g. format("a
            // %s b", 1, 2) gives "a 1 b [2]".
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            builder.append(template, templateStart, placeholderStart)
            builder.append(args[i])
            templateStart = placeholderStart + 2
            i++
        }
        // Copies the rest of the template after the last filled placeholder, or the whole template
        // when no placeholder was found.
        builder.append(template, templateStart, template.length)

        // Leftover arguments are appended in brackets; surplus placeholders stay as literal "%s".
        if (i < args.size) {
            // format("id", 7) has no placeholder and gives "id [7]".
            builder.append(" [")
            builder.append(args[i++])
            while (i < args.size) {
                builder.append(", ")
                builder.append(args[i++])
            }
            builder.append(']')
        }

        return builder.toString()
    }
}
