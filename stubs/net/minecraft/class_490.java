// Stand-in for Minecraft's InventoryScreen (class_490), for the host runner only.
package net.minecraft;

/** The player's inventory screen; only its type is read. */
public class class_490 extends class_437 {
    private class_490() {
        super(class_2561.method_43470("Inventory"));
    }
}
