/*
 * Calls update() on the stored owner each time it is invoked with a TypeRefiner, then returns
 * null. Each constructor stores the owner and items and sets mode to 0 or 1, and invoke takes the
 * same path for either mode.
 */
package app.refiner

import descriptors.Descriptor
import typecheck.TypeRefiner

class RefinerCallback : (TypeRefiner) -> Any?
{
    val mode: Int
    val owner: OwnerType
    val items: List<*>

    constructor(items: List<*>, context: TypeContext, owner: OwnerType, isEmpty: Boolean)
    {
        mode = 0
        this.owner = owner
        this.items = items
    }

    constructor(descriptor: Descriptor, items: List<*>, context: TypeContext, owner: OwnerType, isEmpty: Boolean)
    {
        mode = 1
        this.owner = owner
        this.items = items
    }

    override fun invoke(refiner: TypeRefiner): Any?
    {
        when (mode)
        {
            0 -> owner.update()
            else -> owner.update()
        }
        return null
    }
}
