package app.actions

import kotlin.coroutines.Continuation

// Adapts the Pair constructor to a three-argument function whose last argument is a continuation
class PairConstructorRef : (SearchQuery, ScrollQuery, Continuation<*>) -> Any? {
    /**
     * The continuation is ignored, so the call never suspends and returns the pair at once.
     */
    override fun invoke(p1: SearchQuery, p2: ScrollQuery, p3: Continuation<*>) = Pair(p1, p2)

    companion object {
        @JvmField
        val PAIR_CONSTRUCTOR = PairConstructorRef()
    }
}
