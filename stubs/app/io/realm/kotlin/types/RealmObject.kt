// Stand-in for the Realm Kotlin model types (io.realm.kotlin.types): the marker interfaces the app's models implement,
// RealmList and the backlinks delegates. Part of the in-memory Realm replacement (see io/realm/kotlin/Realm.kt).
package io.realm.kotlin.types

import io.realm.kotlin.Deleteable
import io.realm.kotlin.query.RealmResults
import kotlin.reflect.KProperty

interface BaseRealmObject : Deleteable

interface TypedRealmObject : BaseRealmObject

/** A top-level stored model; its persisted properties are its Kotlin properties with backing fields. */
interface RealmObject : TypedRealmObject

/** A model stored only inside the object that holds it, and deleted with it. */
interface EmbeddedRealmObject : TypedRealmObject

interface RealmList<E> : MutableList<E>

/** The stored objects whose link property points at the object holding this delegate. */
fun interface BacklinksDelegate<T : TypedRealmObject> {
    operator fun getValue(reference: RealmObject, targetProperty: KProperty<*>): RealmResults<T>
}

/** The one stored object that embeds the object holding this delegate. */
fun interface EmbeddedBacklinksDelegate<T : TypedRealmObject> {
    operator fun getValue(reference: EmbeddedRealmObject, targetProperty: KProperty<*>): T
}
