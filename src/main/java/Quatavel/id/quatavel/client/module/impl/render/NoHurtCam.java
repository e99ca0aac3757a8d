/*
 * Declares a render toggle with no settings or hooks, so any effect comes from code that reads its
 * enabled state.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class NoHurtCam extends Module {
    public NoHurtCam() {
        super("NoHurtCam", "Disable hurt camera tilt", Category.RENDER, -1);
    }
}
