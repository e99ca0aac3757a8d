// Stand-in for Fabric Loader's @Environment, for the host runner only.
package net.fabricmc.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks client-only code; the host runs only the client, so it has no effect here. */
@Retention(RetentionPolicy.CLASS)
public @interface Environment {
    EnvType value();
}
