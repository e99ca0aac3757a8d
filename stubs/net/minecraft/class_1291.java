// Stand-in for Minecraft's StatusEffect (class_1291), for the host runner only.
package net.minecraft;

/** A status effect kind: a name and whether it helps. */
public class class_1291 {
    private final String name;
    private final boolean beneficial;

    public class_1291(String name, boolean beneficial) {
        this.name = name;
        this.beneficial = beneficial;
    }

    public boolean method_5573() {
        return beneficial;
    }

    public class_2561 method_5560() {
        return class_2561.method_43470(name);
    }
}
