// Stand-in internals of the in-memory Realm replacement (see io/realm/kotlin/Realm.kt): the per-name object store,
// the Realm and MutableRealm implementations, queries and results. Stored objects are the very instances the app
// passed to copyToRealm; their persisted properties are found by reflection over the models' backing fields.
package io.realm.kotlin.internal

import io.realm.kotlin.Deleteable
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.TypedRealm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.notifications.InitialResults
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.notifications.UpdatedResults
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.query.RealmScalarQuery
import io.realm.kotlin.query.RealmSingleQuery
import io.realm.kotlin.query.Sort
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.EmbeddedRealmObject
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.TypedRealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update

internal class RealmListImpl<E> : ArrayList<E>(), RealmList<E>

internal fun <E> newRealmList(elements: Collection<E>): RealmList<E> = RealmListImpl<E>().apply { addAll(elements) }

internal class Results<T : BaseRealmObject>(items: List<T>) : RealmResults<T>, List<T> by items

private class Initial<T : BaseRealmObject>(override val list: RealmResults<T>) : InitialResults<T>

private class Updated<T : BaseRealmObject>(override val list: RealmResults<T>) : UpdatedResults<T>

/** The persisted properties of the model classes: the backing fields of their Kotlin properties. */
internal object Models {
    private val cache = ConcurrentHashMap<Class<*>, List<Field>>()

    /** Delegated properties (backlinks) keep a `name$delegate` field and are computed, not stored. */
    fun fields(type: Class<*>): List<Field> = cache.getOrPut(type) {
        // Every non-static field without '$' in its name counts as persisted, so a field Realm
        // would skip for @Ignore or @Transient is still copied on update and readable by queries
        // here.
        generateSequence<Class<*>>(type) { it.superclass }.takeWhile { it != Any::class.java }
            .flatMap { it.declaredFields.asSequence() }
            .filter { !Modifier.isStatic(it.modifiers) && '$' !in it.name }
            .onEach { it.isAccessible = true }
            .toList()
    }

    fun primaryKey(type: Class<*>): Field? = fields(type).firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }

    /** The value of property [name]: its backing field, or else its getter (computed properties such as backlinks). */
    fun get(obj: Any, name: String): Any? {
        fields(obj.javaClass).firstOrNull { it.name == name }?.let { return it.get(obj) }
        val getter = obj.javaClass.methods.firstOrNull {
            it.parameterCount == 0 && (it.name == "get" + name.replaceFirstChar(Char::uppercaseChar) || it.name == name)
        } ?: throw IllegalArgumentException("${obj.javaClass.simpleName} has no property '$name'")
        return getter.invoke(obj)
    }
}

/** The objects stored under one configuration name, by class, in insertion order. Guarded by its own monitor. */
internal class Store private constructor(private var schemaVersion: Long) {
    private val objects = LinkedHashMap<Class<*>, MutableList<Any>>()

    /** Bumped after every write; the query flows re-run on each value. */
    val version = MutableStateFlow(0L)

    fun all(type: Class<*>): MutableList<Any> = objects.getOrPut(type) { ArrayList() }

    private fun isStored(obj: Any) = objects[obj.javaClass]?.any { it === obj } == true

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> copy(obj: T, policy: UpdatePolicy): T {
        val all = all(obj.javaClass)
        if (all.any { it === obj }) return obj
        val key = Models.primaryKey(obj.javaClass)
        val existing = key?.let { all.firstOrNull { stored -> key.get(stored) == key.get(obj) } }
        val managed = if (existing == null) {
            // Realm's copyToRealm returns a new managed copy and leaves the argument unmanaged;
            // here the argument itself is stored, so later changes to it reach the store, inside a
            // write or not.
            obj.also { all.add(it) }
        } else {
            require(policy == UpdatePolicy.ALL) {
                "Attempting to create an object of type '${obj.javaClass.simpleName}' with an existing primary key value '${key.get(obj)}'."
            }
            for (field in Models.fields(obj.javaClass)) {
                val value = field.get(obj)
                field.set(existing, if (value is RealmList<*>) newRealmList(value) else value)
            }
            existing as T
        }
        adopt(managed, policy)
        return managed
    }

    /** Stores the objects that [holder] links to (directly, in lists, or through embedded objects) and points at them. */
    @Suppress("UNCHECKED_CAST")
    private fun adopt(holder: Any, policy: UpdatePolicy) {
        for (field in Models.fields(holder.javaClass)) {
            when (val value = field.get(holder)) {
                is RealmObject -> field.set(holder, copy(value, policy))
                is EmbeddedRealmObject -> adopt(value, policy)
                is RealmList<*> -> (value as MutableList<Any?>).replaceAll { element ->
                    when (element) {
                        is RealmObject -> copy(element, policy)
                        is EmbeddedRealmObject -> element.also { adopt(it, policy) }
                        else -> element
                    }
                }
            }
        }
    }

    /** Ends a write: objects linked to stored ones by plain assignment or list add are stored too. */
    fun adoptLinked() = objects.values.flatMap { it.toList() }.forEach { adopt(it, UpdatePolicy.ALL) }

    fun <T : BaseRealmObject> latest(obj: T): T? = when (obj) {
        is EmbeddedRealmObject -> obj.takeIf { unlink(it, dryRun = true) }
        else -> obj.takeIf { isStored(it) }
    }

    fun delete(target: Deleteable) {
        when (target) {
            is RealmResults<*> -> target.toList().forEach { delete(it) }
            is RealmObject -> {
                require(objects[target.javaClass]?.removeIf { it === target } == true) {
                    "Cannot delete an object that is not stored: ${target.javaClass.simpleName}"
                }
                unlink(target, dryRun = false)
            }
            is EmbeddedRealmObject -> require(unlink(target, dryRun = false)) {
                "Cannot delete an embedded object that is not stored: ${target.javaClass.simpleName}"
            }
            else -> throw IllegalArgumentException("Cannot delete ${target.javaClass.simpleName}")
        }
    }

    /** Removes every link to [target] held by stored objects (lists drop it, single links become null). */
    private fun unlink(target: Any, dryRun: Boolean): Boolean {
        var found = false
        fun visit(holder: Any) {
            for (field in Models.fields(holder.javaClass)) {
                when (val value = field.get(holder)) {
                    target -> {
                        found = true
                        if (!dryRun) field.set(holder, null)
                    }
                    is EmbeddedRealmObject -> visit(value)
                    is RealmList<*> -> {
                        if (value.any { it === target }) found = true
                        if (!dryRun) value.removeIf { it === target }
                        value.filterIsInstance<EmbeddedRealmObject>().forEach(::visit)
                    }
                }
            }
        }
        objects.values.flatten().forEach(::visit)
        return found
    }

    fun <T : BaseRealmObject> query(type: Class<T>, filter: Query): List<T> = synchronized(this) {
        val hits = all(type).filter { filter.predicate(it) }.map(type::cast)
        if (filter.sorts.isEmpty()) hits else hits.sortedWith { a, b ->
            filter.sorts.asSequence().map { (path, order) ->
                val result = Values.compare(Values.resolve(a, path).firstOrNull(), Values.resolve(b, path).firstOrNull())
                if (order == Sort.DESCENDING) -result else result
            }.firstOrNull { it != 0 } ?: 0
        }
    }

    companion object {
        private val stores = HashMap<String, Store>()

        fun open(configuration: RealmConfiguration): Store = synchronized(stores) {
            val store = stores.getOrPut(configuration.name) { Store(configuration.schemaVersion) }
            synchronized(store) {
                // Only the version number is compared; Realm also requires a migration when a
                // model's schema changes at the same version, and that case opens here without
                // one.
                if (store.schemaVersion != configuration.schemaVersion) {
                    check(configuration.deleteRealmIfMigrationNeeded) {
                        "Migration is required: '${configuration.name}' is at schema version ${store.schemaVersion}, not ${configuration.schemaVersion}"
                    }
                    store.objects.clear()
                    store.schemaVersion = configuration.schemaVersion
                }
            }
            store
        }

        /** Backlinks: the stored [sourceClass] objects, in any open store, whose property [name] holds [target]. */
        fun <T : TypedRealmObject> owners(target: Any, sourceClass: KClass<T>, name: String): RealmResults<T> {
            // Searches every open store, so owners under another configuration name are found too;
            // Realm backlinks only reach objects in the same realm.
            val every = synchronized(stores) { stores.values.toList() }
            return Results(every.flatMap { store ->
                synchronized(store) {
                    store.all(sourceClass.java).filter { owner ->
                        when (val value = Models.get(owner, name)) {
                            is Collection<*> -> value.any { it === target }
                            else -> value === target
                        }
                    }.map(sourceClass.java::cast)
                }
            })
        }
    }
}

internal class QueryImpl<T : BaseRealmObject>(
    private val store: Store,
    private val type: Class<T>,
    private val filter: Query
) : RealmQuery<T> {
    /**
     * The results are the stored instances themselves, which stay writable outside a write; Realm
     * hands out frozen objects there that throw when modified.
     */
    override fun find(): RealmResults<T> = Results(store.query(type, filter))

    override fun first(): RealmSingleQuery<T> = object : RealmSingleQuery<T> {
        override fun find(): T? = store.query(type, filter).firstOrNull()
    }

    override fun sort(property: String, sortOrder: Sort): RealmQuery<T> =
        QueryImpl(store, type, filter.copy(sorts = filter.sorts + (property to sortOrder)))

    override fun count(): RealmScalarQuery<Long> = object : RealmScalarQuery<Long> {
        override fun find(): Long = store.query(type, filter).size.toLong()
    }

    override fun asFlow(): Flow<ResultsChange<T>> = flow {
        var initial = true
        store.version.collect {
            emit(if (initial) Initial(find()) else Updated(find()))
            initial = false
        }
    }
}

/** What Realm and MutableRealm share: schema-checked queries on one store. */
internal abstract class StoreRealm(protected val configuration: RealmConfiguration, protected val store: Store) : TypedRealm {
    override fun <T : TypedRealmObject> query(clazz: KClass<T>, query: String, vararg args: Any?): RealmQuery<T> {
        require(clazz in configuration.schema) { "Class ${clazz.simpleName} is not part of the schema of '${configuration.name}'" }
        return QueryImpl(store, clazz.java, QueryParser(query, args).parse())
    }
}

internal class RealmImpl(configuration: RealmConfiguration) :
    StoreRealm(configuration, Store.open(configuration)), Realm {
    @Volatile
    private var closed = false

    override suspend fun <R> write(block: MutableRealm.() -> R): R = writeBlocking(block)

    override fun <R> writeBlocking(block: MutableRealm.() -> R): R {
        check(!closed) { "Realm '${configuration.name}' has been closed" }
        // Nothing is rolled back: if the block throws, its changes stay in the store and only the
        // version bump is skipped, where Realm would cancel the transaction.
        val result = synchronized(store) {
            val transaction = MutableRealmImpl(configuration, store)
            transaction.block().also { store.adoptLinked() }
        }
        store.version.update { it + 1 }
        return result
    }

    /**
     * Only later writes are refused; queries and flows on a closed instance still run, where Realm
     * throws on any use of a closed realm.
     */
    override fun close() {
        closed = true
    }
}

internal class MutableRealmImpl(configuration: RealmConfiguration, store: Store) :
    StoreRealm(configuration, store), MutableRealm {
    override fun <T : RealmObject> copyToRealm(instance: T, updatePolicy: UpdatePolicy): T {
        require(instance::class in configuration.schema) {
            "Class ${instance.javaClass.simpleName} is not part of the schema of '${configuration.name}'"
        }
        return store.copy(instance, updatePolicy)
    }

    override fun <T : BaseRealmObject> findLatest(obj: T): T? = store.latest(obj)

    override fun delete(deleteable: Deleteable) = store.delete(deleteable)
}
