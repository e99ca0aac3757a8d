// Stand-in for Fabric Loader's Version, for the host runner only.
package net.fabricmc.loader.api;

public interface Version {
    String getFriendlyString();
}
