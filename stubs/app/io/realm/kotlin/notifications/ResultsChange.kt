// Stand-in for Realm Kotlin's query notifications (io.realm.kotlin.notifications), part of the in-memory Realm
// replacement (see io/realm/kotlin/Realm.kt).
package io.realm.kotlin.notifications

import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.BaseRealmObject

sealed interface ResultsChange<T : BaseRealmObject> {
    val list: RealmResults<T>
}

/** The first emission of a query flow. */
interface InitialResults<T : BaseRealmObject> : ResultsChange<T>

/** An emission after a write. */
interface UpdatedResults<T : BaseRealmObject> : ResultsChange<T>
