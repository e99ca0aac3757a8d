// Stand-in for Minecraft's InventoryScreen (class_490), for the host runner only.
package net.minecraft;

/** The player's inventory screen. */
public class class_490 extends class_437 {
    public class_490(class_1657 player) {
        super(class_2561.method_43470("Inventory"));
    }
}
