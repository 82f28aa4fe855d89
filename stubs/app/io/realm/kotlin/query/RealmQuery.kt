// Stand-in for Realm Kotlin's query types (io.realm.kotlin.query), part of the in-memory Realm replacement
// (see io/realm/kotlin/Realm.kt). Queries run against the store when find() is called or a write ends.
package io.realm.kotlin.query

import io.realm.kotlin.Deleteable
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.types.BaseRealmObject
import kotlinx.coroutines.flow.Flow

enum class Sort { ASCENDING, DESCENDING }

interface RealmQuery<T : BaseRealmObject> {
    fun find(): RealmResults<T>

    fun first(): RealmSingleQuery<T>

    fun sort(property: String, sortOrder: Sort = Sort.ASCENDING): RealmQuery<T>

    fun count(): RealmScalarQuery<Long>

    /** Emits the results now, then again after every write to the realm. */
    fun asFlow(): Flow<ResultsChange<T>>
}

interface RealmSingleQuery<T : BaseRealmObject> {
    fun find(): T?
}

interface RealmScalarQuery<T> {
    fun find(): T
}

/** The objects a query matched, in query order, as they were when it ran. */
interface RealmResults<T : BaseRealmObject> : List<T>, Deleteable
