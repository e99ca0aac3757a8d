// Stand-in for Fabric Loader's ModMetadata, for the host runner only.
package net.fabricmc.loader.api.metadata;

import net.fabricmc.loader.api.Version;

/** Name and version as fabric.mod.json gives them. */
public final class ModMetadata {
    private final String name;
    private final String version;

    public ModMetadata(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public Version getVersion() {
        return () -> version;
    }
}
