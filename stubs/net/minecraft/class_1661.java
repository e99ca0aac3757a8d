// Stand-in for Minecraft's PlayerInventory (class_1661), for the host runner only.
package net.minecraft;

import java.util.Arrays;

/** 41 slots (hotbar 0..8); the selected hotbar slot is the main hand. */
public class class_1661 {
    private final class_1799[] stacks = new class_1799[41];
    public int field_7545;

    public class_1661() {
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public int method_5439() {
        return stacks.length;
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    public class_1799 method_7391() {
        // No 0..8 check; the game returns an empty stack outside the hotbar.
        return stacks[field_7545];
    }
}
