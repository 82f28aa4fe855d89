/*
 * Describes one annotation by its FqName and argument map, and reads its type from builtIns by
 * that FqName only on the first access to type, then keeps the result.
 */
package app.annotations

import app.refiner.w_2
import so.i_2
import tp.c_2
import vo.o0_2
import app.annotations.b_2
import kotlin.LazyThreadSafetyMode

class BuiltInAnnotationDescriptor(
    builtIns: i_2,
    fqName: c_2,
    allValueArguments: Map<*, *>
) : b_2 {
    val builtIns: i_2
    val fqName: c_2
    val allValueArguments: Map<*, *>
    val lazyType: Lazy<w_2>

    init {
        this.builtIns = builtIns
        this.fqName = fqName
        this.allValueArguments = allValueArguments
        // PUBLICATION mode lets threads that race on the first access each run the lookup, but all
        // of them see the first value stored.
        this.lazyType = lazy(LazyThreadSafetyMode.PUBLICATION) {
            this.builtIns.getBuiltInTypeByClassName(this.fqName)
        }
    }

    override fun a(): Map<*, *> {
        return allValueArguments
    }

    override fun b(): c_2 {
        return fqName
    }

    override fun e(): o0_2 {
        return o0_2.j1
    }

    override val type: w_2
        get() {
            val kotlinType = this.lazyType.value
            return kotlinType
        }
}
