/*
 * A zero-argument function whose fixed kind picks the value it returns. Some kinds build a new
 * object on each call, such as a compiled regex, stores, caches, trackers and a HashMap. Others
 * return shared INSTANCE objects, a component from the app registry, or wrapped native invalid-key
 * constants.
 */
package app.realm.support

import cache.MemoryCache
import components.ComponentProvider
import download.DownloadTracker
import encoding.EncoderConfig
import firebase.AppRegistry
import io.realm.kotlin.internal.interop.realmcJNI
import kinds.ClassKind
import kinds.EnumKind
import kinds.ListKind
import kinds.MapKind
import kinds.ObjectKind
import runtime.RuntimeHost
import store.MemoryStore
import text.CompiledRegex
import work.WorkQueue

class SingletonProvider(@JvmField val kind: Int) : Function0<Any?> {

    // The kind selects which value this provider creates or returns
    override fun invoke(): Any? {
        // Kinds 0 to 16 are listed. Any other value, negative ones included, returns
        // RuntimeHost.instance, which throws NullPointerException if it is null.
        return when (kind) {
            // The pattern captures five hex groups of 8, 4, 4, 4 and 12 characters joined by
            // hyphens.
            0 -> CompiledRegex("([0-9a-fA-F]{8})-([0-9a-fA-F]{4})-([0-9a-fA-F]{4})-([0-9a-fA-F]{4})-([0-9a-fA-F]{12})")
            1 -> (AppRegistry.getInstance().getComponent(ComponentProvider::class.java) as ComponentProvider).provide()
            2 -> MemoryStore()
            3 -> MemoryCache()
            4 -> DownloadTracker()
            5 -> {
                // The native invalid-class-key constant is read on each call and wrapped.
                val invalidClassKey = realmcJNI.RLM_INVALID_CLASS_KEY_get()
                io.realm.kotlin.internal.interop.c_2(invalidClassKey)
            }
            6 -> {
                val invalidPropertyKey = realmcJNI.RLM_INVALID_PROPERTY_KEY_get()
                io.realm.kotlin.internal.interop.p_2(invalidPropertyKey)
            }
            // Kinds 7 and 8 both yield Unit.
            7 -> Unit
            8 -> Unit
            9 -> EncoderConfig()
            10 -> ClassKind.INSTANCE
            11 -> ListKind.INSTANCE
            12 -> MapKind.INSTANCE
            13 -> ObjectKind.INSTANCE
            14 -> EnumKind.INSTANCE
            15 -> WorkQueue()
            16 -> HashMap<Any?, Any?>()
            else -> RuntimeHost.instance!!
        }
    }
}
