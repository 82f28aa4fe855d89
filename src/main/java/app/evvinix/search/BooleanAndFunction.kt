package app.evvinix.search

/** Logical AND of two flags. */
object BooleanAndFunction {
    /**
     * Short-circuits, so b is ignored when a is false; declared suspend but never suspends.
     */
    suspend operator fun invoke(a: Boolean, b: Boolean): Boolean = a && b
}
