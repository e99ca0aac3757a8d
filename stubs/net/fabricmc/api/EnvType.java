// Stand-in for Fabric Loader's EnvType, for the host runner only.
package net.fabricmc.api;

public enum EnvType {
    /**
     * Only CLIENT here; Fabric Loader's EnvType also has SERVER.
     */
    CLIENT
}
