// Stand-in for the public Realm Kotlin database API (io.realm.kotlin), used because the real library's native core
// cannot load on this JVM. A small in-memory object database: one store per configuration name for the life of the
// process; writes run one at a time and notify the query flows. Only the members this app calls.
package io.realm.kotlin

import io.realm.kotlin.internal.RealmImpl
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.TypedRealmObject
import kotlin.reflect.KClass

/** What a write transaction can delete: a stored object or query results. */
interface Deleteable

/** What copyToRealm does when an object with the same primary key is already stored. */
enum class UpdatePolicy {
    /** Throw IllegalArgumentException. */
    ERROR,

    /** Overwrite every property of the stored object with the new object's values. */
    ALL
}

interface TypedRealm {
    fun <T : TypedRealmObject> query(clazz: KClass<T>, query: String = "TRUEPREDICATE", vararg args: Any?): RealmQuery<T>
}

interface Realm : TypedRealm {
    /** Runs [block] as one write transaction and returns its value; query flows emit afterwards. */
    suspend fun <R> write(block: MutableRealm.() -> R): R

    fun <R> writeBlocking(block: MutableRealm.() -> R): R

    fun close()

    companion object {
        fun open(configuration: RealmConfiguration): Realm = RealmImpl(configuration)
    }
}

interface MutableRealm : TypedRealm {
    /** Stores [instance] and the objects it links to, and returns the stored object. */
    fun <T : RealmObject> copyToRealm(instance: T, updatePolicy: UpdatePolicy = UpdatePolicy.ERROR): T

    /** The stored object for [obj], or null when it is not (or no longer) stored. */
    fun <T : BaseRealmObject> findLatest(obj: T): T?

    fun delete(deleteable: Deleteable)
}

class RealmConfiguration private constructor(
    val name: String,
    val schema: Set<KClass<out BaseRealmObject>>,
    val schemaVersion: Long,
    val deleteRealmIfMigrationNeeded: Boolean
) {
    class Builder(private val schema: Set<KClass<out BaseRealmObject>>) {
        private var name = "default.realm"
        private var schemaVersion = 0L
        private var deleteRealmIfMigrationNeeded = false

        fun name(name: String) = apply { this.name = name }

        fun schemaVersion(schemaVersion: Long) = apply { this.schemaVersion = schemaVersion }

        fun deleteRealmIfMigrationNeeded() = apply { deleteRealmIfMigrationNeeded = true }

        fun build() = RealmConfiguration(name, schema, schemaVersion, deleteRealmIfMigrationNeeded)
    }
}
