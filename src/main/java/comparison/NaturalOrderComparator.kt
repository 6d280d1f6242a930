package comparison

/**
 * reversed() hands back the shared reverse singleton instead of wrapping this object.
 */
internal object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)
    override fun reversed(): Comparator<Comparable<Any>> = ReverseNaturalOrderComparator
}
