/*
 * Holds a one-argument function that accepts any value, including null, and ignores it.
 */
package app.lambdas

class NoOpConsumer : Function1<Any?, Unit> {
	override fun invoke(value: Any?): Unit {}
}
