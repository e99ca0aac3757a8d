// Stand-in for Fabric Loader's ModContainer, for the host runner only.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;

import net.fabricmc.loader.api.metadata.ModMetadata;

public final class ModContainer {
    private final ModMetadata metadata;

    ModContainer(JsonObject json) {
        this.metadata = new ModMetadata(json.get("name").getAsString(), json.get("version").getAsString());
    }

    public ModMetadata getMetadata() {
        return metadata;
    }
}
