// Stand-in for Realm Kotlin's @PrimaryKey (io.realm.kotlin.types.annotations), part of the in-memory Realm
// replacement (see io/realm/kotlin/Realm.kt). Kept on the backing field, where the store looks for it.
package io.realm.kotlin.types.annotations

/** Marks the property that identifies a stored object: copyToRealm keeps one object per key value. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class PrimaryKey
