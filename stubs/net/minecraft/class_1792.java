// Stand-in for Minecraft's Item (class_1792), for the host runner only.
package net.minecraft;

/** An item kind with a display name and a use action. */
public class class_1792 {
    private final String name;
    final class_1839 useAction;

    public class_1792(String name, class_1839 useAction) {
        this.name = name;
        this.useAction = useAction;
    }

    public class_2561 method_63680() {
        return class_2561.method_43470(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
