/*
 * Creates threads from a stored name, with kind choosing how. Kind 0 hands name and runnable to
 * another builder. Kind 1 sets the name after construction and normal priority 5. Any other kind
 * names the thread in its constructor and uses maximum priority 10.
 */
package com.applovin.exoplayer2.l

import java.util.concurrent.ThreadFactory

public class a0_2 : ThreadFactory {
    // Selects how new threads are created
    val kind: Int
    val name: String?

    public constructor(name: String?, kind: Int) {
        this.kind = kind
        this.name = name
    }

    override fun newThread(runnable: Runnable): Thread {
        when (kind) {
            0 -> {
                return ai_2.b(name, runnable)
            }
            1 -> {
                val thread = Thread(runnable)
                thread.setName(name)
                thread.setPriority(5)
                return thread
            }
            else -> {
                val thread = Thread(runnable, name)
                thread.setPriority(10)
                return thread
            }
        }
    }
}
