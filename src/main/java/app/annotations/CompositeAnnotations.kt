/*
 * Implements h_2 in one of three modes, chosen by the constructor: a flat list of annotations, a
 * list of h_2 groups asked in order, or a single FqName that matches only itself. Every method
 * branches on mode. In group mode, Q succeeds if any group has the name, a returns the first
 * group's hit, and iteration joins all groups' annotations in list order.
 */
package app.annotations

import tp.c_2
import app.annotations.b_2
import app.annotations.h_2

// mode 0: list of annotations, 1: list of annotation groups, 2: matches a single FqName
class CompositeAnnotations : h_2 {
    val mode: Int
    val value: Any

    /**
     * The array constructor always picks group mode and copies the array into a list.
     */
    constructor(annotations: Array<h_2>) {
        mode = 1
        value = annotations.toList()
    }

    /**
     * The caller picks the mode, and value must fit it: a list of b_2 for mode 0, a list of h_2
     * for mode 1.
     */
    constructor(list: List<*>, mode: Int) {
        this.mode = mode
        this.value = list
    }

    constructor(fqNameToMatch: c_2) {
        mode = 2
        value = fqNameToMatch
    }

    override fun Q(fqName: c_2): Boolean {
        return when (mode) {
            0 -> super.Q(fqName)
            // Stops at the first group that reports the name; later groups are not asked.
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (value as List<h_2>).any { it.Q(fqName) }
            }
            else -> super.Q(fqName)
        }
    }

    override fun a(fqName: c_2): b_2? {
        // Any mode other than 0 or 1 treats value as the single FqName to match: an equal name
        // yields lp.b_2.a, and any other name yields null.
        return when (mode) {
            0 -> super.a(fqName)
            // The lazy sequence stops at the first group that returns non-null, so when groups
            // hold the same name, the earlier group wins.
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (value as List<h_2>).asSequence()
                    .mapNotNull { it.a(fqName) }
                    .firstOrNull()
            }
            else -> if (fqName == value) lp.b_2.a else null
        }
    }

    override fun isEmpty(): Boolean {
        return when (mode) {
            0 -> (value as List<*>).isEmpty()
            // Group mode is empty only if every group is empty; a list with no groups also counts
            // as empty, because all() on an empty list is true.
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (value as List<h_2>).all { it.isEmpty() }
            }
            else -> false
        }
    }

    override fun iterator(): Iterator<b_2> {
        // The single-FqName mode iterates nothing, even though a() can find its name.
        return when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (value as List<b_2>).iterator()
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val annotations = value as List<h_2>
                // Each group is turned into a sequence and the results are joined: groups [x, y]
                // and [z] iterate as x, y, z.
                annotations.asSequence().flatMap(ToIterableMapper).iterator()
            }
            else -> emptyList<b_2>().iterator()
        }
    }

    override fun toString(): String {
        return when (mode) {
            0 -> (value as List<*>).toString()
            else -> super.toString()
        }
    }
}
