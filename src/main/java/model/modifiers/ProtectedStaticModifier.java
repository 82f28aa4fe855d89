/*
 * A single shared, enabled menu item created with the title "protected_static" and hanging from
 * MenuItems.ROOT. getTitle returns a fixed text whatever title is passed to the constructor.
 */
package model.modifiers;

import menus.MenuItems;

import app.menu.MenuItemBase;

public final class ProtectedStaticModifier extends MenuItemBase {

    public static final ProtectedStaticModifier PROTECTED_STATIC = new ProtectedStaticModifier("protected_static", true);

    public ProtectedStaticModifier(String title, boolean isEnabled) {
        super(title, isEnabled);
    }

    @Override
    public final MenuItemBase getRoot() {
        return MenuItems.ROOT;
    }

    @Override
    public final String getTitle() {
        return "protected/*protected static*/";
    }
}
