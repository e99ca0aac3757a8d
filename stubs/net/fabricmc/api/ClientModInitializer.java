// Stand-in for Fabric Loader's ClientModInitializer, for the host runner only.
package net.fabricmc.api;

/** The "client" entrypoint: the host runner creates it and calls onInitializeClient once. */
public interface ClientModInitializer {
    void onInitializeClient();
}
