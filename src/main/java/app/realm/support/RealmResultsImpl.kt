/*
 * Presents a native results pointer as a list of entities. Size and element reads call straight
 * into the native results. Each non-null value is converted with the stored class, mediator and
 * realm. freezeIn resolves the same results inside a given frozen realm and returns a new wrapper
 * that keeps the class key, class and mediator. Frozen, closed and version queries delegate to
 * StateHelper.
 */
package app.realm.support

import collections.IndexedList
import convert.ValueConverter
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import kotlin.reflect.KClass
import model.RealmEntity
import results.ResultsView
import schema.SchemaMediator
import state.StateHelper
import versioning.VersionInfo

class RealmResultsImpl<E : RealmEntity> constructor(
    @JvmField val realm: RealmHandle,
    @JvmField val nativePointer: NativePointer<*>,
    @JvmField val classKey: Long,
    @JvmField val clazz: KClass<E>,
    @JvmField val mediator: SchemaMediator
) : IndexedList<E>(), ResultsView<E>, Deletable, Freezable, StateHolder {
    /**
     * The receiver is not changed; the returned wrapper is bound to the frozen realm and its
     * pointer.
     */
    override fun freezeIn(frozenRealm: FrozenRealmHandle): Freezable {
        val dbPointer = frozenRealm.dbPointer
        val resultsPtr = (nativePointer as LongPointerWrapper<*>).ptr
        val realmPtr = dbPointer.ptr
        val resolved = realmcJNI.realm_results_resolve_in(resultsPtr, realmPtr)
        return RealmResultsImpl(frozenRealm, LongPointerWrapper<Nothing>(resolved), classKey, clazz, mediator)
    }

    override fun contains(element: E): Boolean {
        return super.contains(element)
    }

    /**
     * All objects held by the native results are deleted, not just this wrapper.
     */
    override fun delete() {
        realmcJNI.realm_results_delete_all((nativePointer as LongPointerWrapper<*>).ptr)
    }

    /**
     * Reads the native value at index into a fresh realm_value_t, then checks its type tag before
     * converting.
     */
    override fun get(index: Int): E {
        val value = realm_value_t()
        realmcJNI.realm_results_get((nativePointer as LongPointerWrapper<*>).ptr, index.toLong(), value.a, value)
        val type = realmcJNI.realm_value_t_type_get(value.a, value)
        // Type 0 is the null value; any other value is converted into an element
        val element = if (type == 0) {
            null
        } else {
            ValueConverter.toRealmObject(io.realm.kotlin.internal.interop.s_2.a(value), clazz, mediator, realm)
        }
        // For a type-0 value, this returns null through the unchecked cast, even though E has a
        // non-null bound.
        @Suppress("UNCHECKED_CAST")
        return element as E
    }

    override fun isFrozen(): Boolean {
        return StateHelper.isFrozen(this)
    }

    override fun indexOf(element: E): Int {
        return super.indexOf(element)
    }

    override fun isClosed(): Boolean {
        return StateHelper.isClosed(this)
    }

    override fun isValid(): Boolean {
        // Both the native pointer and the owning realm must still be open; either one being
        // released or closed makes this false.
        return !this.nativePointer.isReleased() && !this.realm.isClosed()
    }

    override fun getRealm(): RealmHandle {
        return this.realm
    }

    override fun lastIndexOf(element: E): Int {
        return super.lastIndexOf(element)
    }

    override val size: Int
        get() {
            // The native call writes the count into slot 0 of this one-element array.
            val count = LongArray(1)
            realmcJNI.realm_results_count((nativePointer as LongPointerWrapper<*>).ptr, count)
            // The native count is a Long; toInt keeps only the low 32 bits, so counts above
            // Int.MAX_VALUE would wrap.
            return count[0].toInt()
        }

    override fun version(): VersionInfo {
        return StateHelper.version(this)
    }
}
