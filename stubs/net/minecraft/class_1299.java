// Stand-in for Minecraft's EntityType (class_1299), for the host runner only.
package net.minecraft;

/** An entity type with a name; create makes a plain living entity of that type. */
public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = new class_1299<>("Player");
    public static final class_1299<class_1309> field_6046 = new class_1299<>("Creeper");
    public static final class_1299<class_1309> field_6051 = new class_1299<>("Zombie");
    public static final class_1299<class_1309> field_6137 = new class_1299<>("Skeleton");
    public static final class_1299<class_1309> field_6079 = new class_1299<>("Spider");
    public static final class_1299<class_1309> field_6091 = new class_1299<>("Enderman");
    public static final class_1299<class_1309> field_6099 = new class_1299<>("Blaze");
    public static final class_1299<class_1309> field_6107 = new class_1299<>("Ghast");
    public static final class_1299<class_1309> field_6069 = new class_1299<>("Slime");
    public static final class_1299<class_1309> field_6102 = new class_1299<>("Magma Cube");
    public static final class_1299<class_1309> field_6076 = new class_1299<>("Wither Skeleton");
    public static final class_1299<class_1309> field_22281 = new class_1299<>("Piglin");
    public static final class_1299<class_1309> field_21973 = new class_1299<>("Hoglin");
    public static final class_1299<class_1309> field_23696 = new class_1299<>("Zoglin");
    public static final class_1299<class_1309> field_6093 = new class_1299<>("Pig");
    public static final class_1299<class_1309> field_6085 = new class_1299<>("Cow");
    public static final class_1299<class_1309> field_6132 = new class_1299<>("Chicken");
    public static final class_1299<class_1309> field_6115 = new class_1299<>("Sheep");
    public static final class_1299<class_1309> field_6055 = new class_1299<>("Wolf");
    public static final class_1299<class_1309> field_16281 = new class_1299<>("Cat");
    public static final class_1299<class_1309> field_17943 = new class_1299<>("Fox");
    public static final class_1299<class_1309> field_6140 = new class_1299<>("Rabbit");
    public static final class_1299<class_1309> field_6139 = new class_1299<>("Horse");

    final String name;

    class_1299(String name) {
        this.name = name;
    }

    /**
     * Unlike the game's create, which builds each type's own entity class and can return null,
     * this always returns a new plain class_1309 of this type; for field_6097 the unchecked cast
     * yields no class_1657, so a caller's class_1657 variable gets a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public T method_5883(class_1937 world, class_3730 reason) {
        return (T) new class_1309(this, world);
    }
}
