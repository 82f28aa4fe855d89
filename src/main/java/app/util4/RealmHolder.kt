package app.util4

import io.realm.kotlin.Realm

/**
 * The app's one open Realm, kept after the first Koin resolution opens it.
 */
object RealmHolder {
    var realm: Realm? = null
}
