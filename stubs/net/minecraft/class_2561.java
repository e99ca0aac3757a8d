// Stand-in for Minecraft's Text (class_2561), for the host runner only.
package net.minecraft;

/** A piece of chat text; only its plain string is kept. */
public interface class_2561 {
    String getString();

    static class_2561 method_43470(String text) {
        return () -> text;
    }
}
