// Stand-in for an ironSource SDK internal (the SDK cannot be had here), with only what MultiClickListener's kind 2
// reaches: a listener field that a click hands its value to. Nothing in the app makes one.
package com.ironsource.sdk.k

class e_2 {
    @JvmField
    var a: Listener? = null

    class b_2

    fun interface Listener {
        fun a(value: b_2)
    }
}
