/*
 * Holds a one-argument function that takes a non-null string and discards it.
 */
package app.lambdas

class StringConsumer : Function1<String, Unit> {
	override fun invoke(value: String) {}
}
