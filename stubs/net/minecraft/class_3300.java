// Stand-in for Minecraft's ResourceManager (class_3300), for the host runner only.
package net.minecraft;

import java.net.URL;
import java.util.Optional;

/** Serves assets/&lt;namespace&gt;/&lt;path&gt; from the classpath; a missing file is empty. */
public class class_3300 {
    public Optional<class_3298> method_14486(class_2960 id) {
        URL url = class_3300.class.getClassLoader()
                .getResource("assets/" + id.method_12836() + "/" + id.method_12832());
        return Optional.ofNullable(url).map(class_3298::new);
    }
}
