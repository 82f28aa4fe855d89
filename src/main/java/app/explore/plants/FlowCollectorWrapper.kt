/*
 * One FlowCollector class serves many collection sites. emit switches on variant and casts first,
 * second and the value to the types that branch expects, so a caller passing mismatched types gets
 * a ClassCastException. Variant 0 and the default branch reveal a content list and hide its
 * loading view, using PlantListBinding and ResultBinding respectively. Variants 2 to 4 end
 * collection early by throwing AbortFlowException, and variant 1 records a downstream failure in a
 * Ref before rethrowing it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.explore.plants

import android.util.Log
import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import app.results.list.SearchResultAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import viewbinding.PlantListBinding
import viewbinding.ResultBinding

/**
 * Shared flow collector; [variant] selects the behaviour and [first] and [second]
 * hold the values that behaviour works on.
 */
class FlowCollectorWrapper(
    val variant: Int,
    val first: Any?,
    val second: Any?
) : FlowCollector<Any?> {

    /**
     * Fixes variant 4, so first is the predicate and second is the ref that receives the matching
     * value.
     */
    constructor(predicate: suspend (Any?) -> Boolean, ref: Ref.ObjectRef<Any?>) : this(4, predicate, ref)

    /** Emits START once, when the first subscriber appears. */
    suspend fun startOnFirstSubscriber(count: Int) {
        // A subscriber count of zero or less emits nothing; the BooleanRef in first lets START go
        // out at most once across calls.
        if (count <= 0) return
        val started = first as Ref.BooleanRef
        if (started.element) return
        started.element = true
        (second as FlowCollector<SharingCommand>).emit(SharingCommand.START)
    }

    override suspend fun emit(value: Any?) {
        when (variant) {
            // Example: refresh Loading with 0 items keeps the loading view; refresh Loading with 5
            // items, or any refresh that is not Loading, shows the list.
            0 -> if ((value as CombinedLoadStates).refresh !is LoadState.Loading ||
                (first as SearchResultAdapter).itemCount != 0
            ) {
                val binding = second as PlantListBinding
                binding.contentList.visibility = View.VISIBLE
                binding.loadingView.visibility = View.GONE
            }
            // Forwards to the collector in first; any throwable it raises is stored in the
            // ObjectRef in second and rethrown, so the caller still sees it.
            1 -> try {
                (first as FlowCollector<Any?>).emit(value)
            } catch (e: Throwable) {
                (second as Ref.ObjectRef<Throwable>).element = e
                throw e
            }
            // Values pass to second while the predicate holds; the first value that fails it
            // aborts the flow without being forwarded.
            2 -> {
                val keep = (first as suspend (Any?) -> Boolean)(value)
                if (!keep) throw AbortFlowException(this)
                (second as FlowCollector<Any?>).emit(value)
            }
            // Stores the first value matching the predicate in the ref and aborts, so the caller
            // reads it after collection; values that don't match are dropped.
            3, 4 -> {
                val predicate = first as suspend (Any?) -> Boolean
                if (predicate(value)) {
                    (second as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }
            // Calls the function in second on each value, ignoring its result, before forwarding
            // the unchanged value to first.
            5 -> {
                (second as suspend (Any?) -> Any?)(value)
                (first as FlowCollector<Any?>).emit(value)
            }
            // The value here is a subscriber count, received as a Number.
            6 -> startOnFirstSubscriber((value as Number).toInt())
            7 -> j3.a2_2.b(first as j3.a2_2, second as j3.q0_2, value as j3.h0)
            8 -> {
                val event = value as j3.y0_2
                // The verbose message is built only when the Paging tag allows verbose logging.
                if (Log.isLoggable("Paging", Log.VERBOSE)) {
                    Log.v("Paging", "Collected $event", null)
                }
                val differ = first as j3.e_2
                withContext(
                    differ.a,
                    j3.r2_2(event, differ, second as PagingData<Any>, null) as suspend CoroutineScope.() -> Any?
                )
            }
            9 -> (first as m4.e_2).c(second as q4.p_2, value as m4.c_2)
            10 -> (first as FlowCollector<Any?>).emit(
                tg.o_2((value as r2.b_2).a(tg.z_2.a) as String?)
            )
            else -> if ((value as CombinedLoadStates).refresh !is LoadState.Loading ||
                (first as SearchResultAdapter).itemCount != 0
            ) {
                // Any variant not matched above, including values above 10, takes this branch.
                val binding = second as ResultBinding
                binding.contentList.visibility = View.VISIBLE
                binding.loadingView.visibility = View.GONE
            }
        }
    }
}
