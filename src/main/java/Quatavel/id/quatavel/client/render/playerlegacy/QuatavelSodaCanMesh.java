package Quatavel.id.quatavel.client.render.playerlegacy;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

/**
 * Soda can mesh: a closed cylinder around the y axis from y 0 to y height, as entity-format quads.
 */
@Environment(EnvType.CLIENT)
public final class QuatavelSodaCanMesh {
	private QuatavelSodaCanMesh() {
	}

	/**
	 * The side wraps the texture once (u along the angle, v along the height); each cap is a fan of
	 * quads whose last vertex repeats, sampling the texture's inscribed circle.
	 */
	public static void render(class_4587 matrices, class_4588 vertices, int light, int overlay, int argb,
							  float radius, float height, int segments) {
		class_4587.class_4665 entry = matrices.method_23760();
		for (int i = 0; i < segments; i++) {
			double a0 = Math.PI * 2.0 * i / segments;
			double a1 = Math.PI * 2.0 * (i + 1) / segments;
			float c0 = (float) Math.cos(a0), s0 = (float) Math.sin(a0);
			float c1 = (float) Math.cos(a1), s1 = (float) Math.sin(a1);
			float u0 = (float) i / segments, u1 = (float) (i + 1) / segments;
			float nx = (float) Math.cos((a0 + a1) / 2.0), nz = (float) Math.sin((a0 + a1) / 2.0);

			vertex(vertices, entry, c0 * radius, 0.0F, s0 * radius, u0, 0.0F, light, overlay, argb, nx, 0.0F, nz);
			vertex(vertices, entry, c0 * radius, height, s0 * radius, u0, 1.0F, light, overlay, argb, nx, 0.0F, nz);
			vertex(vertices, entry, c1 * radius, height, s1 * radius, u1, 1.0F, light, overlay, argb, nx, 0.0F, nz);
			vertex(vertices, entry, c1 * radius, 0.0F, s1 * radius, u1, 0.0F, light, overlay, argb, nx, 0.0F, nz);

			// Cap at y 0 faces -y, the cap at y height faces +y; the winding is reversed between them.
			vertex(vertices, entry, 0.0F, 0.0F, 0.0F, 0.5F, 0.5F, light, overlay, argb, 0.0F, -1.0F, 0.0F);
			vertex(vertices, entry, c0 * radius, 0.0F, s0 * radius, 0.5F + 0.5F * c0, 0.5F + 0.5F * s0, light, overlay, argb, 0.0F, -1.0F, 0.0F);
			vertex(vertices, entry, c1 * radius, 0.0F, s1 * radius, 0.5F + 0.5F * c1, 0.5F + 0.5F * s1, light, overlay, argb, 0.0F, -1.0F, 0.0F);
			vertex(vertices, entry, c1 * radius, 0.0F, s1 * radius, 0.5F + 0.5F * c1, 0.5F + 0.5F * s1, light, overlay, argb, 0.0F, -1.0F, 0.0F);

			vertex(vertices, entry, 0.0F, height, 0.0F, 0.5F, 0.5F, light, overlay, argb, 0.0F, 1.0F, 0.0F);
			vertex(vertices, entry, c1 * radius, height, s1 * radius, 0.5F + 0.5F * c1, 0.5F + 0.5F * s1, light, overlay, argb, 0.0F, 1.0F, 0.0F);
			vertex(vertices, entry, c0 * radius, height, s0 * radius, 0.5F + 0.5F * c0, 0.5F + 0.5F * s0, light, overlay, argb, 0.0F, 1.0F, 0.0F);
			vertex(vertices, entry, c0 * radius, height, s0 * radius, 0.5F + 0.5F * c0, 0.5F + 0.5F * s0, light, overlay, argb, 0.0F, 1.0F, 0.0F);
		}
	}

	private static void vertex(class_4588 vertices, class_4587.class_4665 entry, float x, float y, float z, float u, float v,
							   int light, int overlay, int argb, float nx, float ny, float nz) {
		vertices.method_56824(entry, x, y, z).method_39415(argb).method_22913(u, v).method_22922(overlay)
			.method_60803(light).method_60831(entry, nx, ny, nz);
	}
}
