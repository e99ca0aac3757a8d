// Stand-in for Minecraft's Items (class_1802), for the host runner only.
package net.minecraft;

/** The items the code names. */
public final class class_1802 {
    /**
     * The display names are fixed English strings here, while the game's item names are
     * translatable text resolved by the current language.
     */
    public static final class_1792 field_8162 = new class_1792("air", "Air", class_1839.field_8952);
    public static final class_1792 field_8634 = new class_1792("ender_pearl", "Ender Pearl", class_1839.field_8952);
    public static final class_1792 field_22021 = new class_1792("netherite_scrap", "Netherite Scrap", class_1839.field_8952);
    public static final class_1792 field_8479 = new class_1792("sugar", "Sugar", class_1839.field_8952);
    public static final class_1792 field_8449 = new class_1792("ender_eye", "Eye of Ender", class_1839.field_8952);
    public static final class_1792 field_8543 = new class_1792("dried_kelp", "Dried Kelp", class_1839.field_8950);
    public static final class_1792 field_8288 = new class_1792("totem_of_undying", "Totem of Undying", class_1839.field_8952);
    public static final class_1792 field_8463 = new class_1792("golden_apple", "Golden Apple", class_1839.field_8950);
    public static final class_1792 field_8367 = new class_1792("enchanted_golden_apple", "Enchanted Golden Apple", class_1839.field_8950);
    public static final class_1792 field_8233 = new class_1792("chorus_fruit", "Chorus Fruit", class_1839.field_8950);

    private class_1802() {
    }
}
