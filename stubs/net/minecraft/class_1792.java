// Stand-in for Minecraft's Item (class_1792), for the host runner only.
package net.minecraft;

/** An item kind with an id, a display name and a use action. */
public class class_1792 {
    private final String id;
    private final String name;
    final class_1839 useAction;

    public class_1792(String id, String name, class_1839 useAction) {
        this.id = id;
        this.name = name;
        this.useAction = useAction;
    }

    public class_2561 method_63680() {
        return class_2561.method_43470(name);
    }

    /** The item's id without its namespace, as the game's. */
    @Override
    public String toString() {
        return id;
    }
}
