/*
 * Marks a view as selected while an animation runs: start sets isSelected to true and end sets it
 * back to false, whatever the mode. A repeat changes nothing.
 */
package view.anim

import android.view.View
import android.view.animation.Animation

class SelectedAnimationListener(view: View, mode: Int) : Animation.AnimationListener {

    val target: View = view

    val mode: Int = mode

    override fun onAnimationEnd(animation: Animation) {
        when (this.mode) {
            0 -> target.isSelected = false
            else -> target.isSelected = false
        }
    }

    override fun onAnimationRepeat(animation: Animation) {
        // Do nothing
    }

    override fun onAnimationStart(animation: Animation) {
        when (this.mode) {
            0 -> target.isSelected = true
            else -> target.isSelected = true
        }
    }
}
