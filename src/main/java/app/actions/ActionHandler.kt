/*
 * Collects flow values and routes each one by the integer kind fixed at construction. Each branch
 * casts both the shared target and the value to the types that branch expects. The branches send
 * the value into a channel, store it and then stop collection, update state on the target, or call
 * h0(0) only when the value is true. There is no check that kind and target match, so a mismatch
 * fails only when emit casts.
 */
package app.actions

import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import viewbinding.ContentBinding
import viewbinding.HomeBinding
import viewbinding.ResultBinding
import viewbinding.SearchBinding

/**
 * Flow collector whose handling of each value depends on [kind].
 */
class ActionHandler(

    private val target: Any?,
    private val kind: Int) : FlowCollector<Any?>

{
    /**
     * Pairs a channel with kind 5, so every collected value is sent to that channel.
     */
    constructor(channel: SendChannel<Any?>) : this( channel, 5 )

    override suspend fun emit(value: Any?)
    {
        // A target or value of the wrong type throws ClassCastException; it is never skipped.
        when(kind)
        {
            0 ->
            {
                // Only true triggers the call and false does nothing, while a null value fails the
                // cast.
                if (value as Boolean)
                    (target as SearchBinding).recycler.h0(0)
            }

            // A null value is replaced by er.c_2.b before sending.
            1 -> (target as cr.w_2).f.send(value ?: er.c_2.b)
            2 ->
            {
                // Keep the value, then stop collecting
                (target as Ref.ObjectRef<Any?>).element = value
                // The Ref is assigned before the throw, so the value is already stored when the
                // exception ends collection.
                throw er.a_2(this)
            }
            3 ->
            {
                value as bn.c_2
                target as en.z0_2
                // When m.a is non-null, the message is logged once and m.a is cleared; r() and the
                // emit run either way.
                when(target.m.a)
                {
                    null->{}; else->{(target.e as en.g).f("REMOVING INITIAL VERSION"); target.m.a=null}
                }
                    target.o.r()
                    target.i.emit(on.b_2())
            }
            4 ->
            {
                // The value goes to e.emit first, and then to d.o.
                value as un.a0_2
                ((target as c0.p1_2).e as dr.b1_2).emit(value)
                (target.d as b4.h0).o(value)
            }
            // send can suspend this collector until the channel accepts the value.
            5 -> (target as SendChannel<Any?>).send(value)
            6 ->
            {
                value as j3.y0_2
                // Only a closed channel is caught here, so cancellation and other failures still
                // propagate.
                try { (target as j3.k3_2).c.send(value) }
                catch (e: ClosedSendChannelException)
                {
                    // The channel may already be closed; the value is then dropped.
                }
            }
            7 ->
            {
                value as Unit
                (target as cr.j_2).c(value)
            }
            8 ->
            {
                if (value as Boolean)
                {
                    (target as HomeBinding).listB.h0(0)
                }
            }
            9 ->
            {
                value as tg.o_2
                (target as tg.d0_2).c.set(value)
            }
            10 ->
            {
                if (value as Boolean)
                {
                    (target as ContentBinding).listB.h0(0)
                }
            }
            else ->
            {
                // This branch serves every kind outside 0 to 10 and expects a ResultBinding
                // target.
                if (value as Boolean)
                    (target as ResultBinding).listB.h0(0)
            }
        }
    }
}
