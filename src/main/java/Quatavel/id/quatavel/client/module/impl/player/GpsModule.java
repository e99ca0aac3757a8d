/*
 * Draws saved GPS waypoints from the current dimension on the HUD. A mode setting chooses floating
 * labels with a distance line, an arrow on a ring around the screen centre that points to the
 * nearest waypoint, or both. Each frame reads GpsStorage.getAll() and filters waypoints by
 * dimension string and a squared max-distance check. onClientTick drains presses of a static key
 * binding to open GpsManagerScreen. The arrow's ring radius eases toward its target across frames,
 * and texture setup runs lazily behind static flags shared by all instances.
 */
package Quatavel.id.quatavel.client.module.impl.player;

import Quatavel.id.quatavel.client.gps.GpsArrowHudRenderer;
import Quatavel.id.quatavel.client.gps.GpsStorage;
import Quatavel.id.quatavel.client.gps.GpsWaypoint;
import Quatavel.id.quatavel.client.gui.GpsManagerScreen;
import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.settings.ColorSetting;
import Quatavel.id.quatavel.client.settings.GpsMarkersSetting;
import Quatavel.id.quatavel.client.settings.ModeSetting;
import Quatavel.id.quatavel.client.settings.NumberSetting;
import Quatavel.id.quatavel.client.util.WorldToScreen;
import Quatavel.id.quatavel.client.util.render.ColorUtils;
import Quatavel.id.quatavel.client.util.render.DisplayUtils;
import Quatavel.id.quatavel.client.util.render.font.Fonts;

import java.io.InputStream;
import java.util.List;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1011;
import net.minecraft.class_1044;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3675;
import net.minecraft.class_4184;
import net.minecraft.class_490;
import net.minecraft.class_746;
import net.minecraft.class_9851;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class GpsModule extends Quatavel.id.quatavel.client.module.Module {

	/**
	 * Looked up in the resource manager on every arrow frame; when no resource is found, the arrow
	 * is drawn as a text glyph instead.
	 */
	public static final class_2960 GPS_ARROW_TEXTURE = class_2960.method_60655("quatavel", "textures/gui/gps_arrow.png");

	/**
	 * These strings are both the mode option labels and the values compared in showsWorldMarkers,
	 * showsHudArrow and onHudRender, so any change must keep all of those uses matching.
	 */
	private static final String DISP_BOTH = "Метки+стрелка";
	private static final String DISP_MARKERS = "Только метки";
	private static final String DISP_ARROW = "Только стрелка";

	/**
	 * Fraction of the remaining gap covered per frame: starting from 0 with a target of 26, the
	 * first frame gives 3.12 and the second about 5.87.
	 */
	private static final float ARROW_RADIUS_LERP = 0.12F;

	/**
	 * Filled once by ensureGpsArrowTexMeta: the image size clamped to at least 1, or 32 by 32 when
	 * the resource is absent or unreadable.
	 */
	private static int gpsArrowTexW;
	private static int gpsArrowTexH;
	/**
	 * The metadata flag is set before the read, so a failed read is not retried; the filter flag
	 * is set only after a successful call, so failures retry on later frames.
	 */
	private static boolean gpsArrowMetaRead;
	private static boolean gpsArrowLinearFilterApplied;

	/**
	 * Registered when the class initialises, with F6 as its default key, separately from the
	 * module's own keybind.
	 */
	public static final class_304 OPEN_MANAGER_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.quatavel.gps_manager", class_3675.class_307.field_1668, GLFW.GLFW_KEY_F6, "key.categories.quatavel"));

	private final ModeSetting displayMode;
	private final NumberSetting labelScale;
	private final ColorSetting labelTextColor;
	private final ColorSetting labelBgColor;
	private final NumberSetting maxDistance;
	private final NumberSetting arrowRingRadius;
	private final NumberSetting arrowSize;
	private final ColorSetting arrowColor;

	/**
	 * Starts at 0, so the arrow first appears at the screen centre and slides out to the ring.
	 */
	private float arrowHudAnimRadius;

	public GpsModule() {
		super("GPS",
				"Метки .gps в чате, менеджер F6, подписи в мире",
				Category.PLAYER, GLFW.GLFW_KEY_UNKNOWN);
		// Added first so it is listed above the other settings; no field keeps it.
		addSetting(new GpsMarkersSetting(this));
		this.displayMode = addSetting(new ModeSetting(
				"Отображение", this, DISP_BOTH, DISP_BOTH, DISP_MARKERS, DISP_ARROW));
		this.labelScale = addSetting(new NumberSetting("Label scale", this, 1.0, 0.6, 2.0, 0.05));
		this.labelTextColor = addSetting(new ColorSetting("Label text", this, 0xFFFFFFFF));
		this.labelBgColor = addSetting(new ColorSetting("Label bg", this, ColorUtils.rgba(25, 28, 32, 220)));
		// Compared squared against squared distances, so the default of 512 means a limit of
		// 262144.
		this.maxDistance = addSetting(new NumberSetting("Max distance", this, 512.0, 16.0, 50000.0, 32.0));
		this.arrowRingRadius = addSetting(new NumberSetting("Arrow radius", this, 26.0, 8.0, 180.0, 1.0));
		this.arrowSize = addSetting(new NumberSetting("Arrow size", this, 11.0, 6.0, 48.0, 1.0));
		this.arrowColor = addSetting(new ColorSetting("Arrow color", this, 0xFFFFFFFF));
		configureGpsVisibility();
	}

	/**
	 * Marker settings show only in modes that draw labels, and arrow settings only in modes that
	 * draw the arrow; each predicate re-reads displayMode on every call.
	 */
	private void configureGpsVisibility() {
		labelScale.visibleWhen(this::showsWorldMarkers);
		labelTextColor.visibleWhen(this::showsWorldMarkers);
		labelBgColor.visibleWhen(this::showsWorldMarkers);
		maxDistance.visibleWhen(this::showsWorldMarkers);
		arrowRingRadius.visibleWhen(this::showsHudArrow);
		arrowSize.visibleWhen(this::showsHudArrow);
		arrowColor.visibleWhen(this::showsHudArrow);
	}

	private boolean showsWorldMarkers() {
		final String mode = displayMode.get();
		return DISP_BOTH.equals(mode) || DISP_MARKERS.equals(mode);
	}

	private boolean showsHudArrow() {
		final String mode = displayMode.get();
		return DISP_BOTH.equals(mode) || DISP_ARROW.equals(mode);
	}

	@Override
	public void onClientTick() {
		final class_310 client = class_310.method_1551();
		// Key presses are not drained while the module is off or field_1724 is null, so they stay
		// queued until both conditions pass.
		if (!isEnabled() || client.field_1724 == null) {
			return;
		}
		// Loops until every queued press is consumed. Only the first opens the manager screen, with
		// the current screen as its parent.
		while (OPEN_MANAGER_KEY.method_1436()) {
			if (!(client.field_1755 instanceof GpsManagerScreen)) {
				client.method_1507(new GpsManagerScreen(client.field_1755));
			}
		}
	}

	@Override
	public void onHudRender(class_332 context, float tickDelta) {
		if (!isEnabled()) {
			return;
		}
		final class_310 client = class_310.method_1551();
		if (client.field_1724 == null || client.field_1687 == null) {
			return;
		}
		final String mode = displayMode.get();
		final boolean drawMarkers = DISP_BOTH.equals(mode) || DISP_MARKERS.equals(mode);
		final boolean drawArrow = DISP_BOTH.equals(mode) || DISP_ARROW.equals(mode);
		// Returns early when the stored mode matches none of the three strings.
		if (!drawMarkers && !drawArrow) {
			return;
		}

		// Compared by string equality with each waypoint's dimension, so waypoints with a null or
		// differently written dimension are never drawn.
		final String dim = client.field_1687.method_27983().method_29177().toString();
		final double px = client.field_1724.method_23317();
		final double py = client.field_1724.method_23320();
		// Raw current coordinates, with no tickDelta interpolation, unlike those used for the
		// arrow.
		final double pz = client.field_1724.method_23321();
		final double maxD = maxDistance.get().doubleValue();
		final float s = labelScale.get().floatValue();
		final float fs = 8.5F * s;
		final int textArgb = labelTextColor.resolveArgb();
		final int bgArgb = labelBgColor.resolveArgb();

		final List<GpsWaypoint> list = GpsStorage.getAll();

		if (drawMarkers) {
			for (final GpsWaypoint w : list) {
				if (w.dimension == null || !w.dimension.equals(dim)) {
					continue;
				}
				final double dx = w.x - px;
				final double dy = w.y - py;
				final double dz = w.z - pz;
				final double distSq = dx * dx + dy * dy + dz * dz;
				// Squared comparison avoids a square root per waypoint; the root is taken only for
				// waypoints that pass the check.
				if (distSq > maxD * maxD) {
					continue;
				}
				final long blocksAway = Math.round(Math.sqrt(distSq));
				// The label is anchored 1.35 above the waypoint's y, at the block centre in x and
				// z.
				final double labelY = w.y + 1.35;
				final int[] p = WorldToScreen.project(w.x + 0.5, labelY, w.z + 0.5);
				// A null projection means the point has no screen position, so that waypoint gets
				// no label.
				if (p == null) {
					continue;
				}
				final String title = titleLine(w);
				final String distLine = formatBlocksRemaining(blocksAway);
				final float fsDist = Math.max(6.5F, 7.2F * s);
				final float lineGap = 2.5F * s;
				final float twTitle = Fonts.sfui.getWidth(title, fs);
				final float twDist = Fonts.sfui.getWidth(distLine, fsDist);
				final float bw = Math.max(twTitle, twDist);
				final int pad = Math.round(4 * s);
				// With scale 1: fs is 8.5, fsDist is 7.2, lineGap is 2.5 and pad is 4, so the box
				// is 4 + 8.5 + 2.5 + 7.2 + 4 = 26.2 tall.
				final float bh = pad + fs + lineGap + fsDist + pad;
				// Centres the box horizontally on the projected x and places its top half a pad
				// above the projected y.
				final float lx = p[0] - (bw + pad * 2) * 0.5F;
				final float ly = p[1] - pad * 0.5F;
				DisplayUtils.drawRoundedRect(context, lx, ly, bw + pad * 2, bh, Math.max(2F, 3.0F * s), bgArgb);
				// Keeps the text RGB and forces alpha to 0xCC, so 0xFFFFFFFF becomes 0xCCFFFFFF
				// for the distance line.
				final int muted = (textArgb & 0xFFFFFF) | 0xCC000000;
				Fonts.sfui.drawText(context, title, lx + pad + (bw - twTitle) * 0.5F, ly + pad * 0.55F, textArgb, fs);
				Fonts.sfui.drawText(context, distLine, lx + pad + (bw - twDist) * 0.5F,
						ly + pad * 0.55F + fs + lineGap,
						muted, fsDist);
			}
		}

		if (drawArrow) {
			// The arrow target uses the same dimension and distance filters as the labels, but
			// measures to the block centre, including y + 0.5.
			final GpsWaypoint target = findNearestInDimension(list, dim, px, py, pz, maxD);
			// The arrow is drawn only when this settings call chain returns true.
			if (target != null && client.field_1690.method_31044().method_31034()) {
				renderCrosshairArrow(context, client, tickDelta, target);
			}
		}
	}

	private void renderCrosshairArrow(class_332 context, class_310 client, float tickDelta, GpsWaypoint w) {
		final class_746 player = client.field_1724;
		if (player == null) {
			return;
		}
		final int arrowArgb = arrowColor.resolveArgb();
		final double tx = w.x + 0.5;
		final double tz = w.z + 0.5;
		// x and z are interpolated between field_6014/field_5969 and the current position by
		// tickDelta; the vertical value is not.
		final double px = player.field_6014 + (player.method_23317() - player.field_6014) * tickDelta;
		final double pyEye = player.method_23320();
		final double pz = player.field_5969 + (player.method_23321() - player.field_5969) * tickDelta;
		final double dx = tx - px;
		final double dy = (w.y + 0.5) - pyEye;
		final double dz = tz - pz;
		final double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
		// Gives the rounded metre count shown under the arrow, never below 0.
		final long meters = Math.max(0, Math.round(dist));
		final String distOnly = meters + " m";

		// Rotate the target offset by the camera yaw to get its bearing around the crosshair
		final class_4184 camera = client.field_1773.method_19418();
		final double camX = camera.method_19326().field_1352;
		final double camZ = camera.method_19326().field_1350;
		final double x = tx - camX;
		final double z = tz - camZ;
		final double yawRad = (float) (camera.method_19330() * (Math.PI / 180.0));
		final double cos = class_3532.method_15362((float) yawRad);
		final double sin = class_3532.method_15374((float) yawRad);
		// Worked case: yaw 0 and a target 10 along +z give x = 0 and z = 10, so rotY = -10 and
		// rotX = -0. The angle is then -90, which places the arrow straight above the centre with
		// a sprite rotation of 0.
		final double rotY = -(z * cos - x * sin);
		final double rotX = -(x * cos + z * sin);
		final float angle = (float) (Math.atan2(rotY, rotX) * (180.0 / Math.PI));

		float targetRadius = arrowRingRadius.get().floatValue();
		// While a class_490 screen is open, the ring widens by 52, so the default radius becomes
		// 78.
		if (client.field_1755 instanceof class_490) {
			targetRadius += 52.0F;
		}
		// Exponential easing toward targetRadius; see ARROW_RADIUS_LERP.
		this.arrowHudAnimRadius += (targetRadius - this.arrowHudAnimRadius) * ARROW_RADIUS_LERP;

		final int sw = client.method_22683().method_4486();
		final int sh = client.method_22683().method_4502();
		final float cx = sw * 0.5F;
		final float cy = sh * 0.5F;
		final double rad = Math.toRadians(angle);
		final float x2 = this.arrowHudAnimRadius * class_3532.method_15362((float) rad) + cx;
		final float y2 = this.arrowHudAnimRadius * class_3532.method_15374((float) rad) + cy;
		// Size is rounded and clamped to at least 6 pixels.
		final int dw = Math.max(6, Math.round(arrowSize.get().floatValue()));
		ensureGpsArrowTexMeta(client);
		final boolean hasTex = !client.method_1478().method_14486(GPS_ARROW_TEXTURE).isEmpty();
		if (hasTex) {
			ensureGpsArrowLinearFilter(client);
			// Any exception from the textured draw falls back to the glyph for that frame only;
			// the texture is tried again on the next frame.
			try {
				GpsArrowHudRenderer.draw(context, GPS_ARROW_TEXTURE, x2, y2, dw, angle + 90.0F, arrowArgb);
			} catch (final Exception ignored) {
				drawArrowFallbackGlyph(context, x2, y2, arrowArgb, dw);
			}
		} else {
			drawArrowFallbackGlyph(context, x2, y2, arrowArgb, dw);
		}
		final float s = labelScale.get().floatValue();
		final float fs = Math.max(6.0F, 7.0F * s);
		final float twd = Fonts.sfui.getWidth(distOnly, fs);
		// The distance text is centred under the arrow, 3 pixels below its half-size edge, always
		// in opaque white.
		Fonts.sfui.drawText(context, distOnly, x2 - twd * 0.5F, y2 + dw * 0.5F + 3.0F, 0xFFFFFFFF, fs);
	}

	/**
	 * Font size is at least 10, so the default size of 11 gives 8.25, raised to 10. The glyph is
	 * centred horizontally and lifted by 0.65 of the font size.
	 */
	private static void drawArrowFallbackGlyph(class_332 context, float cx, float cy, int color, int approxSize) {
		final float fs = Math.max(10.0F, approxSize * 0.75F);
		final float ox = Fonts.sfui.getWidth("▲", fs) * 0.5F;
		Fonts.sfui.drawText(context, "▲", cx - ox, cy - fs * 0.65F, color, fs);
	}

	/**
	 * Runs its body at most once per class load, whatever the outcome.
	 */
	private static void ensureGpsArrowTexMeta(class_310 client) {
		if (gpsArrowMetaRead) {
			return;
		}
		gpsArrowMetaRead = true;
		final Optional<class_3298> opt = client.method_1478().method_14486(GPS_ARROW_TEXTURE);
		if (opt.isEmpty()) {
			gpsArrowTexH = 32;
			gpsArrowTexW = 32;
			return;
		}
		try (InputStream in = opt.get().method_14482(); class_1011 image = class_1011.method_4309(in)) {
			gpsArrowTexW = Math.max(1, image.method_4307());
			gpsArrowTexH = Math.max(1, image.method_4323());
		} catch (final Exception e) {
			gpsArrowTexH = 32;
			gpsArrowTexW = 32;
		}
	}

	/**
	 * Returns without setting the flag when the texture manager or texture is null, so it retries
	 * on every arrow frame until the texture exists.
	 */
	private static void ensureGpsArrowLinearFilter(class_310 client) {
		if (gpsArrowLinearFilterApplied) {
			return;
		}
		if (client.method_1531() == null) {
			return;
		}
		final class_1044 tex = client.method_1531().method_4619(GPS_ARROW_TEXTURE);
		if (tex == null) {
			return;
		}
		try {
			tex.method_65923(class_9851.field_52394, false);
			gpsArrowLinearFilterApplied = true;
		} catch (final Throwable ignored) {
		}
	}

	/**
	 * Returns the closest waypoint within maxD in the same dimension, or null for an empty list or
	 * when none qualifies; strict less-than keeps the earliest of equally distant waypoints.
	 */
	private static GpsWaypoint findNearestInDimension(List<GpsWaypoint> list, String dim, double px, double py, double pz, double maxD) {
		final double maxSq = maxD * maxD;
		GpsWaypoint best = null;
		double bestSq = Double.MAX_VALUE;
		for (final GpsWaypoint w : list) {
			if (w.dimension == null || !w.dimension.equals(dim)) {
				continue;
			}
			final double dx = w.x + 0.5 - px;
			final double dy = w.y + 0.5 - py;
			final double dz = w.z + 0.5 - pz;
			final double distSq = dx * dx + dy * dy + dz * dz;
			if (distSq > maxSq) {
				continue;
			}
			if (distSq < bestSq) {
				bestSq = distSq;
				best = w;
			}
		}
		return best;
	}

	private static String titleLine(GpsWaypoint w) {
		// A null or blank name, or one that is exactly "GPS" after trimming, falls back to the
		// coordinate label.
		if (w.name != null && !w.name.isBlank() && !"GPS".equals(w.name.trim())) {
			return w.name;
		}
		return GpsWaypoint.coordsLabel(w.x, w.y, w.z);
	}

	/**
	 * Negative counts are clamped to 0 before formatting.
	 */
	private static String formatBlocksRemaining(long blocks) {
		final long n = Math.max(0L, blocks);
		return n + " blocks away";
	}
}
