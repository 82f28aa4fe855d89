// Stand-in for Realm Kotlin's extension functions (io.realm.kotlin.ext), part of the in-memory Realm replacement
// (see io/realm/kotlin/Realm.kt).
package io.realm.kotlin.ext

import io.realm.kotlin.TypedRealm
import io.realm.kotlin.internal.Store
import io.realm.kotlin.internal.newRealmList
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.types.BacklinksDelegate
import io.realm.kotlin.types.EmbeddedBacklinksDelegate
import io.realm.kotlin.types.EmbeddedRealmObject
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.TypedRealmObject
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1

fun <T> realmListOf(vararg elements: T): RealmList<T> = newRealmList(elements.asList())

inline fun <reified T : TypedRealmObject> TypedRealm.query(query: String = "TRUEPREDICATE", vararg args: Any?): RealmQuery<T> =
    this.query(T::class, query, *args)

/** The stored [sourceClass] objects whose [sourceProperty] (a link or a list) holds this object. */
fun <T : TypedRealmObject> RealmObject.backlinks(sourceProperty: KProperty1<T, *>, sourceClass: KClass<T>): BacklinksDelegate<T> =
    BacklinksDelegate { reference, _ -> Store.owners(reference, sourceClass, sourceProperty.name) }

inline fun <reified T : TypedRealmObject> RealmObject.backlinks(sourceProperty: KProperty1<T, *>): BacklinksDelegate<T> =
    backlinks(sourceProperty, T::class)

/** The stored [sourceClass] object whose [sourceProperty] holds this embedded object. */
fun <T : TypedRealmObject> EmbeddedRealmObject.backlinks(
    sourceProperty: KProperty1<T, *>,
    sourceClass: KClass<T>
): EmbeddedBacklinksDelegate<T> = EmbeddedBacklinksDelegate { reference, _ ->
    Store.owners(reference, sourceClass, sourceProperty.name).firstOrNull()
        ?: throw IllegalStateException("${reference.javaClass.simpleName} is not held by a stored ${sourceClass.simpleName}")
}

inline fun <reified T : TypedRealmObject> EmbeddedRealmObject.backlinks(
    sourceProperty: KProperty1<T, *>
): EmbeddedBacklinksDelegate<T> = backlinks(sourceProperty, T::class)
