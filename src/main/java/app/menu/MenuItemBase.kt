/*
 * Abstract base for menu entries: the no-argument constructor sets kind 0 with no title and
 * disabled, while the title constructor sets kind 1, which makes toString return the title.
 * Subclasses supply the view, submenu, inflater and text accessors, and compareOrder ranks two
 * entries by their positions in the shared MenuOrder.orders map.
 */
package app.menu

import android.view.MenuInflater
import android.view.View

abstract class MenuItemBase {

    @JvmField
    val kind: Int

    @JvmField
    var enabled: Boolean

    @JvmField
    var title: Any?

    constructor() {
        kind = 0
        title = null
        enabled = false
    }

    constructor(title: String?, enabled: Boolean) {
        this.kind = 1
        this.title = title
        this.enabled = enabled
    }

    /**
     * Returns 0 for the same instance, null when either entry has no position or both positions
     * match, otherwise the signed difference; positions 5 and 2 give 3.
     */
    open fun compareOrder(visibility: MenuItemBase): Int? {
        if (this === visibility) {
            return 0
        }
        val orders = MenuOrder.orders
        val i = orders[this]
        val i2 = orders[visibility]
        if (i == null || i2 == null || i == i2) {
            return null
        }
        return i - i2
    }

    open fun getTitle(): String? {
        // Throws ClassCastException if title holds anything other than a String or null.
        return title as String?
    }

    open fun getRoot(): MenuItemBase {
        return this
    }

    abstract fun invalidate()

    abstract fun getActionView(): View?

    abstract fun getSubMenu(): SubMenuBuilder?

    abstract fun getMenuInflater(): MenuInflater?

    abstract fun getTitleText(): CharSequence?

    abstract fun getSubtitle(): CharSequence?

    abstract fun dismiss()

    abstract fun isCollapsed(): Boolean

    abstract fun setCustomView(view: View?)

    abstract fun setIcon(icon: Int)

    abstract fun setTitle(title: CharSequence?)

    abstract fun setTitleRes(resId: Int)

    abstract fun setSubtitle(subtitle: CharSequence?)

    abstract fun setCheckable(checkable: Boolean)

    override fun toString(): String {
        return when (kind) {
            1 -> getTitle().toString()

            else -> super.toString()
        }
    }
}
