package app.lambdas

import com.ironsource.environment.thread.d_2

// Creates a new instance using its default constructor arguments.
class ThreadSupplier : Function0<d_2> {
	/**
	 * Each call builds a new d_2; no instance is kept or shared between calls.
	 */
	override fun invoke(): d_2 = d_2()
}
