// Stand-in internals of the in-memory Realm replacement (see io/realm/kotlin/Realm.kt): the subset of the Realm
// query language this app uses, evaluated on the stored objects. TRUEPREDICATE/FALSEPREDICATE; comparisons
// == != < > <= >= and CONTAINS, BEGINSWITH, ENDSWITH (each with [c] for case-insensitive) against $0, $1... or
// literals (numbers, quoted strings, true, false, null); AND/&&, OR/||, NOT/!, parentheses; dotted property paths,
// where a path through a list matches when ANY element does (ANY/SOME may be written, ALL and NONE too);
// a trailing SORT(property ASC|DESC, ...).
package io.realm.kotlin.internal

import io.realm.kotlin.query.Sort

/** A parsed query: which objects match, and the order of the results. */
internal data class Query(val predicate: (Any) -> Boolean, val sorts: List<Pair<String, Sort>> = emptyList())

/** A literal or argument value in the query text. */
private class Literal(val value: Any?)

internal class QueryParser(private val text: String, private val args: Array<out Any?>) {
    private val tokens = tokenize()
    private var position = 0

    fun parse(): Query {
        val predicate = if (peek("SORT")) ({ _: Any -> true }) else or()
        val sorts = ArrayList<Pair<String, Sort>>()
        while (accept("SORT")) {
            expect("(")
            do {
                val path = word()
                val descending = accept("DESC") || accept("DESCENDING")
                if (!descending && !accept("ASC")) accept("ASCENDING")
                sorts += path to if (descending) Sort.DESCENDING else Sort.ASCENDING
            } while (accept(","))
            expect(")")
        }
        // A query may end only in SORT clauses; DISTINCT and LIMIT, which the Realm query language
        // also allows after the predicate, fail this check.
        require(position == tokens.size) { "Unexpected '${tokens[position]}' in query '$text'" }
        return Query(predicate, sorts)
    }

    private fun or(): (Any) -> Boolean {
        var left = and()
        while (accept("OR") || accept("||")) {
            val first = left
            val second = and()
            left = { first(it) || second(it) }
        }
        return left
    }

    private fun and(): (Any) -> Boolean {
        var left = not()
        while (accept("AND") || accept("&&")) {
            val first = left
            val second = not()
            left = { first(it) && second(it) }
        }
        return left
    }

    private fun not(): (Any) -> Boolean {
        if (accept("NOT") || accept("!")) {
            val inner = not()
            return { !inner(it) }
        }
        return when {
            accept("(") -> or().also { expect(")") }
            accept("TRUEPREDICATE") -> ({ _ -> true })
            accept("FALSEPREDICATE") -> ({ _ -> false })
            else -> comparison()
        }
    }

    private fun comparison(): (Any) -> Boolean {
        val quantifier = listOf("ANY", "SOME", "ALL", "NONE").firstOrNull { accept(it) } ?: "ANY"
        val path = word()
        val operator = (tokens.getOrNull(position++) as? String)?.uppercase()
            ?.takeIf { it in OPERATORS } ?: throw IllegalArgumentException("Expected an operator after '$path' in query '$text'")
        // Only [c] is known; Realm's diacritic-insensitive [d] is not a symbol here, so a query
        // using it throws while it is being tokenized.
        val ignoreCase = accept("[c]")
        // Only plain literals and $n arguments count as values here. Realm forms such as oid(...)
        // or uuid(...), or another property on the right-hand side, fail this check.
        val expected = (tokens.getOrNull(position++) as? Literal
            ?: throw IllegalArgumentException("Expected a value after '$path $operator' in query '$text'")).value
        return { obj ->
            val values = Values.resolve(obj, path)
            val test = { value: Any? -> Values.matches(value, operator, expected, ignoreCase) }
            when (quantifier) {
                "ALL" -> values.all(test)
                "NONE" -> values.none(test)
                else -> values.any(test)
            }
        }
    }

    private fun peek(keyword: String) = (tokens.getOrNull(position) as? String)?.equals(keyword, ignoreCase = true) == true

    private fun accept(keyword: String) = peek(keyword).also { if (it) position++ }

    private fun expect(symbol: String) = require(accept(symbol)) { "Expected '$symbol' at token $position in query '$text'" }

    private fun word(): String = (tokens.getOrNull(position++) as? String)?.takeIf { it[0].isLetter() || it[0] == '_' }
        ?: throw IllegalArgumentException("Expected a property name at token ${position - 1} in query '$text'")

    /** Words and symbols become Strings; quoted strings, numbers, true/false/null and $n arguments become Literals. */
    private fun tokenize(): List<Any> {
        val out = ArrayList<Any>()
        var i = 0
        while (i < text.length) {
            val c = text[i]
            when {
                c.isWhitespace() -> i++
                c == '\'' || c == '"' -> {
                    val value = StringBuilder()
                    i++
                    while (text[i] != c) {
                        if (text[i] == '\\') i++
                        value.append(text[i++])
                    }
                    i++
                    out += Literal(value.toString())
                }
                c == '$' -> {
                    val start = ++i
                    while (i < text.length && text[i].isDigit()) i++
                    out += Literal(args[text.substring(start, i).toInt()])
                }
                c.isDigit() || c == '-' && text.getOrNull(i + 1)?.isDigit() == true -> {
                    val start = i++
                    while (i < text.length && (text[i].isDigit() || text[i] == '.')) i++
                    val number = text.substring(start, i)
                    out += Literal(if ('.' in number) number.toDouble() else number.toLong())
                }
                c.isLetter() || c == '_' -> {
                    val start = i
                    // Keeping '@' inside a word makes list.@count read as a property named
                    // '@count' on each list element rather than Realm's element count, so it
                    // throws once the list has an element.
                    while (i < text.length && (text[i].isLetterOrDigit() || text[i] in "_.@")) i++
                    val word = text.substring(start, i)
                    out += when (word.lowercase()) {
                        "true" -> Literal(true)
                        "false" -> Literal(false)
                        "null", "nil" -> Literal(null)
                        else -> word
                    }
                }
                else -> {
                    val symbol = SYMBOLS.firstOrNull { text.startsWith(it, i, ignoreCase = true) }
                        ?: throw IllegalArgumentException("Unexpected '$c' in query '$text'")
                    out += symbol
                    i += symbol.length
                }
            }
        }
        return out
    }

    private companion object {
        val SYMBOLS = listOf("==", "!=", "<>", "<=", ">=", "&&", "||", "[c]", "=", "<", ">", "!", "(", ")", ",")
        /**
         * Realm's LIKE, IN and BETWEEN operators are absent, so a query using them fails with the
         * missing-operator error in comparison.
         */
        val OPERATORS = setOf("==", "=", "!=", "<>", "<", ">", "<=", ">=", "CONTAINS", "BEGINSWITH", "ENDSWITH")
    }
}

/** Reading property paths and comparing their values the way the query language does. */
internal object Values {
    /** The values at [path] from [obj]; a list on the way contributes each of its elements. */
    fun resolve(obj: Any, path: String): List<Any?> =
        path.split('.').fold(listOf<Any?>(obj)) { holders, name ->
            holders.flatMap { holder ->
                when (val value = holder?.let { Models.get(it, name) }) {
                    is Collection<*> -> value.toList()
                    else -> listOf(value)
                }
            }
        }

    /** Nulls sort first; integers compare as Long, other numbers as Double. */
    @Suppress("UNCHECKED_CAST")
    fun compare(a: Any?, b: Any?): Int = when {
        a == null || b == null -> (if (a == null) 0 else 1) - (if (b == null) 0 else 1)
        a is Number && b is Number -> if (a.isIntegral() && b.isIntegral()) a.toLong().compareTo(b.toLong())
        else a.toDouble().compareTo(b.toDouble())
        a is Comparable<*> && a.javaClass == b.javaClass -> (a as Comparable<Any>).compareTo(b)
        else -> throw IllegalArgumentException("Cannot compare $a with $b")
    }

    fun matches(value: Any?, operator: String, expected: Any?, ignoreCase: Boolean): Boolean = when (operator) {
        "==", "=" -> equal(value, expected, ignoreCase)
        "!=", "<>" -> !equal(value, expected, ignoreCase)
        "CONTAINS", "BEGINSWITH", "ENDSWITH" -> {
            if (value !is String || expected !is String) false
            else when (operator) {
                "CONTAINS" -> value.contains(expected, ignoreCase)
                "BEGINSWITH" -> value.startsWith(expected, ignoreCase)
                else -> value.endsWith(expected, ignoreCase)
            }
        }
        else -> value != null && expected != null && compare(value, expected).let { order ->
            when (operator) {
                "<" -> order < 0
                ">" -> order > 0
                "<=" -> order <= 0
                else -> order >= 0
            }
        }
    }

    private fun equal(a: Any?, b: Any?, ignoreCase: Boolean): Boolean = when {
        a is String && b is String -> a.equals(b, ignoreCase)
        a is Number && b is Number -> compare(a, b) == 0
        else -> a == b
    }

    private fun Number.isIntegral() = this is Long || this is Int || this is Short || this is Byte
}
