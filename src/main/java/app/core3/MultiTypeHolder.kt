package app.core3

/** A pair of values: for a banner, its size (null for the adaptive size) and its ad unit id. */
class MultiTypeHolder<A, B>(@JvmField val primary: A?, @JvmField val secondary: B)
