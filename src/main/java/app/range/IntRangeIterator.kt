package app.range

import java.util.NoSuchElementException

public class IntRangeIterator(start: Int, private val finalElement: Int, private val step: Int) : IntIterator() {
    private var hasNext: Boolean = if (step > 0) start <= finalElement else start >= finalElement

    /**
     * For an empty range next is finalElement, so the first nextInt throws.
     */
    private var next = if (hasNext) start else finalElement
    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        // Stopping at finalElement before adding step avoids overflow past Int.MAX_VALUE.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
