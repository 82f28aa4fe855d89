package app.core3

import ads.appopen.AppOpenManager
import ads.rewarded.ResultCallback

/**
 * The ad roles of the app's multi-purpose holder, both for app-open loads. Kind 0 wraps the caller's callback for one
 * unit key: it passes the result on, then lets the manager accept that key again. Kind 25 is one request over a chain
 * of unit ids, key being the id requested now: a success goes to the callback, a failure requests the next id, and
 * the failure of the last one goes to the callback.
 */
class MultiPurposeHolder(
    private val callback: ResultCallback?,
    private val units: List<String>?,
    private val manager: AppOpenManager,
    private val key: String,
    private val kind: Int
) : ResultCallback {

    override fun onSuccess(obj: Any?) {
        callback?.onSuccess(obj)
        if (kind == 0) manager.loadingUnitKeys.remove(key)
    }

    override fun onFailure(exc: Exception) {
        val rest = units.orEmpty().dropWhile { it != key }.drop(1)
        if (kind == 25 && rest.isNotEmpty()) return manager.loadFromUnits(rest, callback!!)
        callback?.onFailure(exc)
        if (kind == 0) manager.loadingUnitKeys.remove(key)
    }
}
