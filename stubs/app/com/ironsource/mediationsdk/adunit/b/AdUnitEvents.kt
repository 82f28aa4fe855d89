// Stand-in for ironSource SDK internals (the SDK cannot be had here), with only what TextHelpers.putSizeEntry reaches:
// an event key and a size value made from a width and a height ("320x50"). Nothing in the app calls it.
package com.ironsource.mediationsdk.adunit.b

class b_2

object d_2 {
    fun a_2(width: Int, height: Int): Any = "${width}x$height"
}
