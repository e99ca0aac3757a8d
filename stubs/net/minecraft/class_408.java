// Stand-in for Minecraft's ChatScreen (class_408), for the host runner only.
package net.minecraft;

/** The chat input screen. */
public class class_408 extends class_437 {
    public class_408(String text) {
        // The given text is dropped; the game fills the chat box with it.
        super(class_2561.method_43470("Chat"));
    }
}
