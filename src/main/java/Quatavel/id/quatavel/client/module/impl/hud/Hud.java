/*
 * Draws seven draggable HUD panels: a centre strip with brand, clock and fps, a bound-module list,
 * a card for the class_1309 under the crosshair, an effect list, a movement-key grid, a
 * coordinates and speed block, and an item cooldown list. Each panel is an anonymous HudElement
 * whose getWidth, getHeight and render delegate to private helpers built from the same scaled
 * constants, so the drag box matches what is drawn. Each element's position is seeded from its
 * pair of NumberSettings, and syncPosition writes it back during render. onEnable registers the
 * elements with the HUD manager and onDisable removes them. Panel backgrounds go through
 * drawHudBlurPanel, which can add a glow before MirageGlass draws the panel.
 */
package Quatavel.id.quatavel.client.module.impl.hud;

import Quatavel.id.quatavel.client.QuatavelClient;
import Quatavel.id.quatavel.client.gui.ClickGui3Style;
import Quatavel.id.quatavel.client.hud.HudElement;
import Quatavel.id.quatavel.client.hud.TargetHudHeadRenderer;
import Quatavel.id.quatavel.client.i18n.ModI18n;
import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.module.ModuleKeybindUtil;
import Quatavel.id.quatavel.client.module.impl.render.FogColor;
import Quatavel.id.quatavel.client.module.impl.render.MirageGlass;
import Quatavel.id.quatavel.client.module.impl.render.TimeChanger;
import Quatavel.id.quatavel.client.settings.BooleanSetting;
import Quatavel.id.quatavel.client.settings.ColorSetting;
import Quatavel.id.quatavel.client.settings.NumberSetting;
import Quatavel.id.quatavel.client.theme.ThemeAllHelper;
import Quatavel.id.quatavel.client.util.render.ClickGuiFramebufferSnapshot;
import Quatavel.id.quatavel.client.util.render.ColorUtils;
import Quatavel.id.quatavel.client.util.render.DisplayUtils;
import Quatavel.id.quatavel.client.util.render.ShaderGlowRenderer;
import Quatavel.id.quatavel.client.util.render.font.Fonts;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1796;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_239;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3966;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_8685;

import org.joml.Vector4f;

/**
 * Unified HUD: hudik top strip (centre) + blocks (target, potions, keys, coords/BPS).
 */
@Environment(EnvType.CLIENT)
public class Hud extends Module {

    /**
     * 24-hour hour and minute pattern for the island clock. islandWidth and renderIsland each
     * format LocalTime.now() with it on their own.
     */
    private static final DateTimeFormatter TIME_FMT = DateTimeFormatter.ofPattern("HH:mm");

    /**
     * Colours are read through resolveArgb at every draw, so edits show on the next frame. Row
     * defaults to alpha 12, a faint band behind list rows.
     */
    private final ColorSetting accentColor = addSetting(new ColorSetting("Accent", this, ColorUtils.rgba(255, 255, 255, 255)));
    private final ColorSetting rowColor = addSetting(new ColorSetting("Row", this, ColorUtils.rgba(255, 255, 255, 12)));
    private final ColorSetting textColor = addSetting(new ColorSetting("Text", this, -1));
    private final ColorSetting mutedColor = addSetting(new ColorSetting("Muted", this, ColorUtils.rgba(195, 198, 212, 255)));
    private final ColorSetting negativeColor = addSetting(new ColorSetting("Negative", this, ColorUtils.rgba(255, 85, 85, 255)));
    private final ColorSetting glowColor = addSetting(new ColorSetting("Glow color", this, ColorUtils.rgba(255, 255, 255, 255)));

    /**
     * Each toggle gates one block. When it is off, that element's getWidth and getHeight return 0
     * and its render returns at once.
     */
    private final BooleanSetting targetHud = addSetting(new BooleanSetting("Target HUD", this, true));
    private final BooleanSetting moduleKeybinds = addSetting(new BooleanSetting("Keybinds", this, true));
    private final BooleanSetting potions = addSetting(new BooleanSetting("Potions", this, true));
    private final BooleanSetting keystrokes = addSetting(new BooleanSetting("Keystrokes", this, true));
    private final BooleanSetting coordsBps = addSetting(new BooleanSetting("Coords/BPS", this, true));
    private final BooleanSetting centerIsland = addSetting(new BooleanSetting("Center island", this, true));
    private final BooleanSetting renderTweaksOnIsland = addSetting(new BooleanSetting("Fog/Time on island", this, true));
    private final BooleanSetting cooldownsHud = addSetting(new BooleanSetting("Cooldowns", this, true));
    private final BooleanSetting hudGlow = addSetting(new BooleanSetting("HUD Glow", this, false));
    /**
     * drawHudBlurPanel raises radius to at least 0.5 and intensity to at least 0.05 before drawing
     * the glow.
     */
    private final NumberSetting glowRadius = addSetting(new NumberSetting("Glow radius", this, 8.0, 2.0, 28.0, 0.5));
    private final NumberSetting glowIntensity = addSetting(new NumberSetting("Glow intensity", this, 1.0, 0.15, 2.5, 0.05));
    /**
     * Every pixel constant passes through scaled(value, scale). For example, at 1.5 the 18 px
     * panel header becomes 27.
     */
    private final NumberSetting scale = addSetting(new NumberSetting("Scale", this, 1.0, 0.65, 2.0, 0.05));
    /**
     * Positions allow ±9999, so a block can sit partly off screen. While Center island is on,
     * Island X is overwritten each frame with the centred position.
     */
    private final NumberSetting islandX = addSetting(new NumberSetting("Island X", this, 360.0, -9999.0, 9999.0, 1.0));
    private final NumberSetting islandY = addSetting(new NumberSetting("Island Y", this, 8.0, -9999.0, 9999.0, 1.0));

    private final NumberSetting keybindsX = addSetting(new NumberSetting("Keybinds X", this, 8.0, -9999.0, 9999.0, 1.0));
    private final NumberSetting keybindsY = addSetting(new NumberSetting("Keybinds Y", this, 8.0, -9999.0, 9999.0, 1.0));

    private final NumberSetting targetX = addSetting(new NumberSetting("Target X", this, 360.0, -9999.0, 9999.0, 1.0));
    private final NumberSetting targetY = addSetting(new NumberSetting("Target Y", this, 200.0, -9999.0, 9999.0, 1.0));
    private final NumberSetting potionsX = addSetting(new NumberSetting("Potions X", this, 8.0, -9999.0, 9999.0, 1.0));
    private final NumberSetting potionsY = addSetting(new NumberSetting("Potions Y", this, 120.0, -9999.0, 9999.0, 1.0));
    private final NumberSetting keysX = addSetting(new NumberSetting("Keys X", this, 8.0, -9999.0, 9999.0, 1.0));
    private final NumberSetting keysY = addSetting(new NumberSetting("Keys Y", this, 280.0, -9999.0, 9999.0, 1.0));
    private final NumberSetting coordsX = addSetting(new NumberSetting("Coords X", this, 8.0, -9999.0, 9999.0, 1.0));
    private final NumberSetting coordsY = addSetting(new NumberSetting("Coords Y", this, 400.0, -9999.0, 9999.0, 1.0));

    private final NumberSetting cooldownsX = addSetting(new NumberSetting("Cooldowns X", this, 8.0, -9999.0, 9999.0, 1.0));
    private final NumberSetting cooldownsY = addSetting(new NumberSetting("Cooldowns Y", this, 200.0, -9999.0, 9999.0, 1.0));

    /**
     * Created once in the constructor and reused across enable and disable cycles, so their drag
     * state outlives a toggle.
     */
    private final HudElement islandElement;
    private final HudElement keybindsElement;
    private final HudElement targetElement;
    private final HudElement potionsElement;
    private final HudElement keysElement;
    private final HudElement coordsElement;
    private final HudElement cooldownsElement;

    /**
     * Items probed for cooldowns even when they are not in the inventory. Their order here is the
     * order they are listed before any inventory items.
     */
    private static final class_1792[] COOLDOWN_ITEMS = {
            class_1802.field_8634, class_1802.field_22021, class_1802.field_8479, class_1802.field_8449,
            class_1802.field_8543, class_1802.field_8288, class_1802.field_8463,
            class_1802.field_8367, class_1802.field_8233 };

    /**
     * Open progress of the target card, from 0 to 1. It is kept between frames so the card eases
     * in and out instead of popping.
     */
    private float targetHudOpenAnim;

    /** Снимок главного framebuffer для blur — если модуль Hud включён или активен MirageGlass с {@code Hud}. */
    public static void prepareBlurSnapshotIfEnabled() {
        // With no client, no field_1687 or no field_1724, nothing is copied.
        class_310 c = class_310.method_1551();
        if (c == null || c.field_1687 == null || c.field_1724 == null) {
            return;
        }
        QuatavelClient ac = QuatavelClient.getInstance();
        if (ac == null || ac.getModuleManager() == null) {
            return;
        }
        Hud hud = ac.getModuleManager().getModule(Hud.class);
        // The framebuffer is copied when this module is on or MirageGlass asks for a HUD snapshot.
        // Otherwise the method returns without copying.
        boolean needBlur = hud != null && hud.isEnabled();
        boolean needMirageHud = MirageGlass.wantsHudSnapshot(ac.getModuleManager());
        if (!needBlur && !needMirageHud) {
            return;
        }
        ClickGuiFramebufferSnapshot.copyMain(c);
    }

    public Hud() {
        super("Hud", "Остров + блоки в стиле Hudik; Target HUD.", Category.RENDER, -1);
        // This only links setting visibility to toggles. It does not need the elements, so it can
        // run before they are built.
        configureHudVisibility();

        // The element starts at the stored island settings. Its size is recomputed on every call
        // because the clock, fps and status text change.
        this.islandElement = new HudElement(this, "Hud:island", islandX.get(), islandY.get()) {
            @Override
            public void beforeDrag(class_310 client) {
                if (!centerIsland.isEnabled()) {
                    return;
                }
                if (client.method_22683() == null) {
                    return;
                }
                int sw = client.method_22683().method_4486();
                float s = scaleValue();
                int w = islandWidth(s);
                // Divides by 2.0 so an odd leftover is kept as a half pixel. For example, screen
                // 427 and width 150 give x 138.5.
                setPosition((sw - w) / 2.0, getY());
            }

            @Override
            public int getWidth() {
                return islandWidth(scaleValue());
            }

            @Override
            public int getHeight() {
                float s = scaleValue();
                int h = islandTopBandHeight(s);
                if (!renderTweaksStatus(s).isEmpty()) {
                    // This extra status-row height (2 + 10 scaled) must match the extra computed
                    // in renderIsland, or the drag box and the drawn panel would differ.
                    h += scaled(2, s) + scaled(10, s);
                }
                return h;
            }

            @Override
            public void render(class_332 context, float tickDelta, double mouseX, double mouseY) {
                class_310 c = class_310.method_1551();
                if (c == null) {
                    return;
                }
                // Recentring every frame, before syncing, keeps the Island X setting following
                // screen-width changes while centring is on.
                if (centerIsland.isEnabled() && c.method_22683() != null) {
                    int sw = c.method_22683().method_4486();
                    float s = scaleValue();
                    int w = islandWidth(s);
                    setPosition((sw - w) / 2.0, getY());
                }
                syncPosition(this, islandX, islandY);
                // Rounded rather than truncated like the other blocks, because centring can leave
                // x at a .5 value.
                renderIsland(context, c, (int) Math.round(x), (int) Math.round(y), scaleValue());
            }
        };

        // Size is 0 when the toggle is off or no other enabled module has a key bound. In either
        // case render draws nothing.
        this.keybindsElement = new HudElement(this, "Hud:keybinds", keybindsX.get(), keybindsY.get()) {
            @Override
            public int getWidth() {
                if (!moduleKeybinds.isEnabled()) {
                    return 0;
                }
                List<Module> mods = boundModules();
                if (mods.isEmpty()) {
                    return 0;
                }
                return keybindsPanelWidth(mods, scaleValue());
            }

            @Override
            public int getHeight() {
                if (!moduleKeybinds.isEnabled()) {
                    return 0;
                }
                List<Module> mods = boundModules();
                if (mods.isEmpty()) {
                    return 0;
                }
                float s = scaleValue();
                // Header, 15 per row, then 8 bottom padding. Three modules at scale 1 give 18 + 45
                // + 8 = 71, the same formula renderModuleKeybindsPanel uses.
                return getPanelHeaderHeight(s) + mods.size() * scaled(15, s) + scaled(8, s);
            }

            @Override
            public void render(class_332 context, float tickDelta, double mouseX, double mouseY) {
                if (!moduleKeybinds.isEnabled()) {
                    return;
                }
                List<Module> mods = boundModules();
                if (mods.isEmpty()) {
                    return;
                }
                syncPosition(this, keybindsX, keybindsY);
                renderModuleKeybindsPanel(context, (int) x, (int) y, scaleValue(), mods);
            }
        };

        // Fixed 118 × 40 scaled card that reports zero size while nothing is under the crosshair.
        this.targetElement = new HudElement(this, "Hud:target", targetX.get(), targetY.get()) {
            @Override
            public int getWidth() {
                if (!targetHud.isEnabled()) {
                    return 0;
                }
                class_310 c = class_310.method_1551();
                if (c == null || getTarget(c) == null) {
                    return 0;
                }
                return scaled(118, scaleValue());
            }

            @Override
            public int getHeight() {
                if (!targetHud.isEnabled()) {
                    return 0;
                }
                class_310 c = class_310.method_1551();
                if (c == null || getTarget(c) == null) {
                    return 0;
                }
                return scaled(40, scaleValue());
            }

            @Override
            public void render(class_332 context, float tickDelta, double mouseX, double mouseY) {
                if (!targetHud.isEnabled()) {
                    return;
                }
                class_310 c = class_310.method_1551();
                if (c == null || c.field_1724 == null || c.field_1687 == null) {
                    return;
                }
                if (getTarget(c) == null) {
                    // Draws nothing; only eases the open animation back to 0.
                    renderTarget(context, c, (int) x, (int) y, scaleValue(), tickDelta);
                    return;
                }
                // Position is synced only while a target exists, the only time the element has a
                // non-zero size to drag.
                syncPosition(this, targetX, targetY);
                renderTarget(context, c, (int) x, (int) y, scaleValue(), tickDelta);
            }
        };

        this.potionsElement = new HudElement(this, "Hud:potions", potionsX.get(), potionsY.get()) {
            @Override
            public int getWidth() {
                if (!potions.isEnabled()) {
                    return 0;
                }
                class_310 c = class_310.method_1551();
                if (c == null || c.field_1724 == null) {
                    return 0;
                }
                return Math.max(scaled(88, scaleValue()), getPotionsWidth(c, scaleValue()));
            }

            @Override
            public int getHeight() {
                if (!potions.isEnabled()) {
                    return 0;
                }
                class_310 c = class_310.method_1551();
                if (c == null || c.field_1724 == null) {
                    return 0;
                }
                // Zero height with no effects, so an empty list leaves no drag box. Otherwise
                // header + 15 per effect + 8.
                Collection<class_1293> fx = c.field_1724.method_6026();
                if (fx.isEmpty()) {
                    return 0;
                }
                return getPanelHeaderHeight(scaleValue()) + fx.size() * scaled(15, scaleValue()) + scaled(8, scaleValue());
            }

            @Override
            public void render(class_332 context, float tickDelta, double mouseX, double mouseY) {
                if (!potions.isEnabled()) {
                    return;
                }
                class_310 c = class_310.method_1551();
                if (c == null || c.field_1724 == null) {
                    return;
                }
                if (c.field_1724.method_6026().isEmpty()) {
                    return;
                }
                syncPosition(this, potionsX, potionsY);
                renderPotions(context, c, (int) x, (int) y, scaleValue());
            }
        };

        this.keysElement = new HudElement(this, "Hud:keys", keysX.get(), keysY.get()) {
            @Override
            public int getWidth() {
                // Keystroke size depends only on scale, so the grid keeps a drag box even with no
                // field_1724.
                return !keystrokes.isEnabled() ? 0 : keystrokesPanelWidth(scaleValue());
            }

            @Override
            public int getHeight() {
                return !keystrokes.isEnabled() ? 0 : keystrokesPanelHeight(scaleValue());
            }

            @Override
            public void render(class_332 context, float tickDelta, double mouseX, double mouseY) {
                if (!keystrokes.isEnabled()) {
                    return;
                }
                class_310 c = class_310.method_1551();
                if (c == null || c.field_1724 == null) {
                    return;
                }
                syncPosition(this, keysX, keysY);
                renderKeystrokes(context, c, (int) x, (int) y, scaleValue());
            }
        };

        this.coordsElement = new HudElement(this, "Hud:coords", coordsX.get(), coordsY.get()) {
            @Override
            public int getWidth() {
                if (!coordsBps.isEnabled()) {
                    return 0;
                }
                class_310 c = class_310.method_1551();
                if (c == null || c.field_1724 == null) {
                    return 0;
                }
                float s = scaleValue();
                // Width of the wider of the two lines plus 12 scaled padding, the same formula
                // renderCoordsBlock draws with.
                return Math.max(textWidth(coordsLine(c), 7.5F * s), textWidth(bpsLine(c), 7.5F * s)) + scaled(12, s);
            }

            @Override
            public int getHeight() {
                return !coordsBps.isEnabled() ? 0 : scaled(28, scaleValue());
            }

            @Override
            public void render(class_332 context, float tickDelta, double mouseX, double mouseY) {
                if (!coordsBps.isEnabled()) {
                    return;
                }
                class_310 c = class_310.method_1551();
                if (c == null || c.field_1724 == null) {
                    return;
                }
                syncPosition(this, coordsX, coordsY);
                renderCoordsBlock(context, c, (int) x, (int) y, scaleValue());
            }
        };

        this.cooldownsElement = new HudElement(this, "Hud:cooldowns", cooldownsX.get(), cooldownsY.get()) {
            @Override
            public int getWidth() {
                if (!cooldownsHud.isEnabled()) {
                    return 0;
                }
                class_310 c = class_310.method_1551();
                if (c == null || c.field_1724 == null) {
                    return 0;
                }
                // getWidth and getHeight receive no tick delta, so they read the current value
                // through tickDeltaPlaceholder. The label widths then match what render shows.
                List<class_1792> items = activeCooldownItems(c, tickDeltaPlaceholder());
                if (items.isEmpty()) {
                    return 0;
                }
                float s = scaleValue();
                return cooldownPanelWidth(c, items, s, tickDeltaPlaceholder());
            }

            @Override
            public int getHeight() {
                if (!cooldownsHud.isEnabled()) {
                    return 0;
                }
                class_310 c = class_310.method_1551();
                if (c == null || c.field_1724 == null) {
                    return 0;
                }
                int n = countActiveCooldowns(c, tickDeltaPlaceholder());
                if (n <= 0) {
                    return 0;
                }
                float s = scaleValue();
                // Header, 18 per cooldown row, then 8. Two items at scale 1 give 18 + 36 + 8 = 62.
                return getPanelHeaderHeight(s) + n * scaled(18, s) + scaled(8, s);
            }

            @Override
            public void render(class_332 context, float tickDelta, double mouseX, double mouseY) {
                if (!cooldownsHud.isEnabled()) {
                    return;
                }
                class_310 c = class_310.method_1551();
                if (c == null || c.field_1724 == null) {
                    return;
                }
                syncPosition(this, cooldownsX, cooldownsY);
                renderCooldownsPanel(context, c, (int) x, (int) y, scaleValue(), tickDelta);
            }
        };
    }

    /**
     * Reads method_60637(false) from the client's method_61966. Without a client it returns 0.
     */
    private static float tickDeltaPlaceholder() {
        class_310 c = class_310.method_1551();
        return c != null ? c.method_61966().method_60637(false) : 0.0f;
    }

    @Override
    public void onEnable() {
        // Positions are pushed from the settings before registration, so values edited while the
        // module was off take effect when it turns on.
        islandElement.setPosition(islandX.get(), islandY.get());
        keybindsElement.setPosition(keybindsX.get(), keybindsY.get());
        targetElement.setPosition(targetX.get(), targetY.get());
        potionsElement.setPosition(potionsX.get(), potionsY.get());
        keysElement.setPosition(keysX.get(), keysY.get());
        coordsElement.setPosition(coordsX.get(), coordsY.get());
        cooldownsElement.setPosition(cooldownsX.get(), cooldownsY.get());
        QuatavelClient.getInstance().getHudManager().register(islandElement);
        QuatavelClient.getInstance().getHudManager().register(keybindsElement);
        QuatavelClient.getInstance().getHudManager().register(targetElement);
        QuatavelClient.getInstance().getHudManager().register(potionsElement);
        QuatavelClient.getInstance().getHudManager().register(keysElement);
        QuatavelClient.getInstance().getHudManager().register(coordsElement);
        QuatavelClient.getInstance().getHudManager().register(cooldownsElement);
    }

    @Override
    public void onDisable() {
        // Only unregisters. The last positions stay in the settings for the next onEnable.
        QuatavelClient.getInstance().getHudManager().unregister(islandElement);
        QuatavelClient.getInstance().getHudManager().unregister(keybindsElement);
        QuatavelClient.getInstance().getHudManager().unregister(targetElement);
        QuatavelClient.getInstance().getHudManager().unregister(potionsElement);
        QuatavelClient.getInstance().getHudManager().unregister(keysElement);
        QuatavelClient.getInstance().getHudManager().unregister(coordsElement);
        QuatavelClient.getInstance().getHudManager().unregister(cooldownsElement);
    }

    /**
     * The mod metadata name is used, falling back to "Quatavel" when the container is absent or the
     * name is blank.
     */
    private static String islandVisualBrand() {
        return FabricLoader.getInstance()
                .getModContainer("quatavel")
                .map(c -> c.getMetadata().getName())
                .filter(n -> n != null && !n.isBlank())
                .orElse("Quatavel");
    }

    /**
     * Returns "–" with no client or a non-positive count. Otherwise, for example, 144 gives "144
     * fps".
     */
    private static String islandFpsLabel(class_310 client) {
        if (client == null) {
            return "–";
        }
        int fps = client.method_47599();
        if (fps <= 0) {
            return "–";
        }
        return fps + " fps";
    }

    /**
     * Each position and glow setting is shown only while the block or glow it controls is switched
     * on. Island X is shown only while centring, which sets it, is off.
     */
    private void configureHudVisibility() {
        glowRadius.visibleWhen(hudGlow::isEnabled);
        glowIntensity.visibleWhen(hudGlow::isEnabled);
        glowColor.visibleWhen(hudGlow::isEnabled);
        islandX.visibleWhen(() -> !centerIsland.isEnabled());
        islandY.visibleWhen(centerIsland::isEnabled);
        renderTweaksOnIsland.visibleWhen(centerIsland::isEnabled);
        keybindsX.visibleWhen(moduleKeybinds::isEnabled);
        keybindsY.visibleWhen(moduleKeybinds::isEnabled);
        targetX.visibleWhen(targetHud::isEnabled);
        targetY.visibleWhen(targetHud::isEnabled);
        potionsX.visibleWhen(potions::isEnabled);
        potionsY.visibleWhen(potions::isEnabled);
        keysX.visibleWhen(keystrokes::isEnabled);
        keysY.visibleWhen(keystrokes::isEnabled);
        coordsX.visibleWhen(coordsBps::isEnabled);
        coordsY.visibleWhen(coordsBps::isEnabled);
        cooldownsX.visibleWhen(cooldownsHud::isEnabled);
        cooldownsY.visibleWhen(cooldownsHud::isEnabled);
    }

    /**
     * Height of the brand, clock and fps band; 22 at scale 1.
     */
    private int islandTopBandHeight(float s) {
        return scaled(22, s);
    }

    /**
     * Sum of the top row: pad, brand, gap, fps, gap, time, pad. It widens to the status row if
     * that row is wider. For example, at scale 1, brand 40, fps 30 and time 25 give 12 + 40 + 10 +
     * 30 + 10 + 25 + 12 = 139. renderIsland places text with the same pieces.
     */
    private int islandWidth(float s) {
        class_310 mc = class_310.method_1551();
        int pad = scaled(12, s);
        int gap = scaled(10, s);
        float timeSize = 6.75F * s;
        float sideFs = 5.75F * s;
        String visual = islandVisualBrand();
        String fps = islandFpsLabel(mc);
        int wEnds = textWidth(visual, sideFs) + gap + textWidth(fps, sideFs);
        String status = renderTweaksStatus(s);
        int wStatusRow = 0;
        if (!status.isEmpty()) {
            float subSize = 5.5F * s;
            wStatusRow = pad + textWidth(status, subSize) + pad;
        }
        String time = LocalTime.now().format(TIME_FMT);
        int wMid = textWidth(time, timeSize);
        int row = pad + wEnds + gap + wMid + pad;
        return Math.max(row, wStatusRow);
    }

    private void renderIsland(class_332 context, class_310 client, int x, int y, float s) {
        int w = islandWidth(s);
        int topH = islandTopBandHeight(s);
        String status = renderTweaksStatus(s);
        // The same 2 + 10 scaled status extra that the island element's getHeight adds.
        int extra = status.isEmpty() ? 0 : scaled(2, s) + scaled(10, s);
        int h = topH + extra;
        // Corner radius is 6.5 scaled but at most 22% of the shorter side. At scale 1 with height
        // 22 this gives min(6.5, 4.84) = 4.84.
        float cornerR = Math.min(6.5F * s, Math.min(w, h) * 0.22F);
        drawHudBlurPanel(context, client, x, y, w, h, cornerR);

        // Island text uses theme-tinted constants, not the Text and Muted colour settings.
        int islandText = ThemeAllHelper.tintArgb(-1);
        int islandMuted = ThemeAllHelper.tintArgb(ClickGui3Style.TEXT_MUTED);
        String time = LocalTime.now().format(TIME_FMT);
        float timeSize = 6.75F * s;
        float sideFs = 5.75F * s;
        int ip = scaled(12, s);
        int g = scaled(10, s);
        String visual = islandVisualBrand();
        String fps = islandFpsLabel(client);
        int tw = textWidth(time, timeSize);
        int wv = textWidth(visual, sideFs);
        int wf = textWidth(fps, sideFs);
        // Without a status line, the clock is centred in the band: y + (22 − 6.75) / 2 = y + 7.625
        // at scale 1. With one, the row starts 5 scaled from the top.
        float rowY = status.isEmpty() ? (float) y + (topH - timeSize) / 2f : (float) y + scaled(5, s);

        // Smaller side text is moved down by half the size difference so its middle lines up with
        // the clock.
        drawText(context, visual, x + ip, rowY + (timeSize - sideFs) * 0.5F, islandMuted, sideFs);

        float idealPx = x + (w - tw) / 2f;
        float minPx = x + ip + wv + g;
        float maxPx = (float) x + w - ip - wf - g - tw;
        // Clock is centred but clamped between the brand's end plus a gap and the fps start minus
        // a gap. With w 139, tw 25, brand 40 and fps 30: ideal 57, min 62, max 62, so x 62. If the
        // limits cross, minPx wins.
        float timeX = Math.max(minPx, Math.min(idealPx, maxPx));
        drawText(context, time, timeX, rowY, islandText, timeSize);

        drawText(context, fps, x + w - ip - wf, rowY + (timeSize - sideFs) * 0.5F, islandMuted, sideFs);

        if (!status.isEmpty()) {
            float subSize = 5.5F * s;
            int sw = textWidth(status, subSize);
            // Status line is centred under the band, 2 scaled below it.
            drawText(context, status, x + (w - sw) / 2f, y + topH + scaled(2, s), islandMuted, subSize);
        }
    }

    /**
     * Joins the FogColor label (prefixed "Fog ") and the TimeChanger label with " · ". It is empty
     * when the toggle is off, the client instance is null or neither module shows. An empty result
     * removes the extra island height in both size and render code.
     */
    private String renderTweaksStatus(float s) {
        if (!renderTweaksOnIsland.isEnabled()) {
            return "";
        }
        QuatavelClient ac = QuatavelClient.getInstance();
        if (ac == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        FogColor fog = ac.getModuleManager().getModule(FogColor.class);
        if (fog != null && fog.isEnabled() && fog.shouldShowInHud()) {
            sb.append("Fog ").append(fog.getHudLabel());
        }
        TimeChanger tc = ac.getModuleManager().getModule(TimeChanger.class);
        if (tc != null && tc.isEnabled() && tc.shouldShowInHud()) {
            if (!sb.isEmpty()) {
                sb.append(" · ");
            }
            sb.append(tc.getHudLabel());
        }
        return sb.toString();
    }

    /**
     * targetHudOpenAnim eases towards 1 while a target exists and towards 0 without one. It moves
     * by a fixed share of the remaining gap, min(1, frame seconds * 14), each frame. For example,
     * a 0.05 s frame gives a step of 0.7, so from 0 it reaches 0.7 and then 0.91.
     */
    private void renderTarget(class_332 context, class_310 client, int x, int y, float s, float tickDelta) {
        class_1309 target = getTarget(client);
        // method_60636 is divided by 20 to give the frame time in seconds.
        float step = Math.min(1f, client.method_61966().method_60636() / 20f * 14f);
        if (target == null) {
            targetHudOpenAnim += (0f - targetHudOpenAnim) * step;
            return;
        }
        targetHudOpenAnim += (1f - targetHudOpenAnim) * step;
        float t = targetHudOpenAnim;
        int boxW = scaled(118, s);
        int boxH = scaled(40, s);
        float cx = x + boxW * 0.5f;
        float cy = y + boxH * 0.5f;
        float scale = 0.94f + 0.06f * t;
        // This push must pair with the pop after renderTargetPanel, or the scale and offset would
        // leak into later HUD drawing.
        context.method_51448().method_22903();
        // Scales about the card centre from 0.94 at t 0 to 1 at t 1. It then shifts down by (1 −
        // t) × 10 unscaled pixels, so the card rises as it opens.
        context.method_51448().method_46416(cx, cy, 0);
        context.method_51448().method_22905(scale, scale, 1f);
        context.method_51448().method_46416(-cx, -cy, 0);
        context.method_51448().method_46416(0, (1f - t) * 10f, 0);
        renderTargetPanel(context, client, target, x, y, s);
        context.method_51448().method_22909();
    }

    /**
     * Head square on the left with text and the bar to its right. The bar width is width − head −
     * 4 gaps, 118 − 28 − 20 = 70 at scale 1.
     */
    private void renderTargetPanel(class_332 context, class_310 client, class_1309 target, int x, int y, float s) {
        int width = scaled(118, s);
        int height = scaled(40, s);
        int head = scaled(28, s);
        int sp = scaled(5, s);
        int textX = x + head + sp * 2;
        int barW = width - head - sp * 4;
        float healthFill = targetHealthFill(target);
        drawPanel(context, x, y, width, height, s);
        int headY = y + (height - head) / 2;
        drawTargetHead(context, client, target, x + sp, headY, head, s);
        // The filtered name is cut to 14 characters with no ellipsis.
        drawText(context, trim(englishTargetName(target), 14), x + head + sp * 2, y + scaled(5, s), textColor.resolveArgb(), 8.0F * s);
        String hpText = formatTargetHealth(target);
        drawText(context, ModI18n.ui("hud_hp"), textX, y + scaled(17, s), textColor.resolveArgb(), 7.0F * s);
        drawText(context, hpText, textX + scaled(14, s), y + scaled(17, s), accentColor.resolveArgb(), 7.0F * s);
        DisplayUtils.drawRoundedRect(context, textX, y + height - scaled(9, s), barW, scaled(4, s), scaled(2, s), ColorUtils.rgb(18, 18, 22));
        // The fill is at least 8 scaled wide, so a near-empty bar still shows a stub. A fill of
        // 0.5 on a 70 bar draws 35.
        DisplayUtils.drawRoundedRect(context, textX, y + height - scaled(9, s), Math.max(scaled(8, s), (int) (barW * healthFill)), scaled(4, s), scaled(2, s), accentColor.resolveArgb());
    }

    /**
     * Keeps only ASCII letters, digits, space, underscore, hyphen and dot. For example "ab-c?!"
     * becomes "ab-c". If nothing remains after trimming, or the raw text is empty, it returns
     * "Target".
     */
    private static String englishTargetName(class_1309 target) {
        String raw = target.method_5476().getString();
        if (raw == null || raw.isEmpty()) {
            return "Target";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == ' ' || c == '_' || c == '-' || c == '.') {
                sb.append(c);
            }
        }
        String s = sb.toString().trim();
        return s.isEmpty() ? "Target" : s;
    }

    /**
     * Both values are floored at 0. An extra above 0.05 gives "12.0+4.0"-style text. Otherwise a
     * value within 0.05 of a whole number prints as an integer, such as "20". Anything else prints
     * one decimal, such as "13.5".
     */
    private static String formatTargetHealth(class_1309 target) {
        float hp = Math.max(0f, target.method_6032());
        float abs = Math.max(0f, target.method_6067());
        if (abs > 0.05f) {
            return String.format(Locale.ROOT, "%.1f+%.1f", hp, abs);
        }
        if (Math.abs(hp - Math.round(hp)) < 0.05f) {
            return Integer.toString(Math.round(hp));
        }
        return String.format(Locale.ROOT, "%.1f", hp);
    }

    /**
     * (hp + extra) / max, with max at least 1 and the result clamped to 0..1. Values 16 + 4 over
     * 20 give 1.0.
     */
    private static float targetHealthFill(class_1309 target) {
        float hp = Math.max(0f, target.method_6032()) + Math.max(0f, target.method_6067());
        float max = Math.max(1f, target.method_6063());
        return class_3532.method_15363(hp / max, 0f, 1f);
    }

    private void renderPotions(class_332 context, class_310 client, int x, int y, float s) {
        // Sorted by method_5584 from largest to smallest, the same tick count potionDuration turns
        // into m:ss.
        List<class_1293> effects = client.field_1724.method_6026().stream()
                .sorted(java.util.Comparator.comparingInt(class_1293::method_5584).reversed()).toList();
        int width = Math.max(scaled(88, s), getPotionsWidth(client, s));
        int headerH = getPanelHeaderHeight(s);
        int height = headerH + effects.size() * scaled(15, s) + scaled(8, s);
        drawPanel(context, x, y, width, height, s);
        drawText(context, ModI18n.ui("hud_potions"), x + scaled(8, s), y + scaled(6, s), textColor.resolveArgb(), 8.5F * s);
        int rowY = y + headerH + scaled(3, s);
        for (class_1293 effect : effects) {
            // Effects whose method_5573 is false get the Negative text colour and a reddish row
            // background.
            boolean neg = !effect.method_5579().comp_349().method_5573();
            int color = neg ? negativeColor.resolveArgb() : textColor.resolveArgb();
            int rowBg = neg ? ColorUtils.rgba(255, 75, 75, 22) : rowColor.resolveArgb();
            drawRow(context, x + scaled(2, s), rowY - scaled(2, s), width - scaled(4, s), scaled(12, s), s, rowBg);
            String name = potionName(effect);
            String duration = potionDuration(effect);
            drawText(context, name, x + scaled(7, s), rowY + scaled(1, s), color, 8.0F * s);
            // Duration is right-aligned 7 scaled from the panel edge.
            drawText(context, duration, x + width - scaled(7, s) - textWidth(duration, 8.0F * s), rowY + scaled(1, s), color, 8.0F * s);
            rowY += scaled(15, s);
        }
    }

    /**
     * Three boxes and two gaps are 54 at scale 1, plus 4 gives 58, which also equals the minimum.
     */
    private int keystrokesPanelWidth(float s) {
        int box = scaled(16, s);
        int gap = scaled(3, s);
        int rowW = box * 3 + gap * 2;
        return Math.max(scaled(58, s), rowW + scaled(4, s));
    }

    /**
     * 6 top padding plus three rows of boxes and two gaps, 60 at scale 1.
     */
    private int keystrokesPanelHeight(float s) {
        int box = scaled(16, s);
        int gap = scaled(3, s);
        return scaled(6, s) + 3 * box + 2 * gap;
    }

    /**
     * Lays out W centred on top, then A, S and D, then one wide cell spanning the full row. The
     * grid is centred inside the panel width.
     */
    private void renderKeystrokes(class_332 context, class_310 client, int x, int y, float s) {
        int outerW = keystrokesPanelWidth(s);
        int box = scaled(16, s);
        int gap = scaled(3, s);
        int rowW = box * 3 + gap * 2;
        float keyRad = scaled(3, s);
        int baseX = x + (outerW - rowW) / 2;
        int cy = y + scaled(6, s);
        drawKeyCell(context, client, client.field_1690.field_1894, baseX + box + gap, cy, box, s, keyRad);
        cy += box + gap;
        drawKeyCell(context, client, client.field_1690.field_1913, baseX, cy, box, s, keyRad);
        drawKeyCell(context, client, client.field_1690.field_1881, baseX + box + gap, cy, box, s, keyRad);
        drawKeyCell(context, client, client.field_1690.field_1849, baseX + (box + gap) * 2, cy, box, s, keyRad);
        cy += box + gap;
        drawKeyCellWide(context, client, client.field_1690.field_1903, baseX, cy, rowW, box, s, keyRad);
    }

    /**
     * Each key gets its own blurred cell. While method_1434 is true, a translucent overlay is
     * added and the label switches to the accent colour.
     */
    private void drawKeyCell(class_332 context, class_310 client, class_304 key, int x, int y, int size, float s, float keyRad) {
        drawHudBlurPanel(context, client, x, y, size, size, keyRad);
        boolean on = key.method_1434();
        if (on) {
            DisplayUtils.drawRoundedRect(context, x, y, size, size, scaled(2, s), ColorUtils.rgba(255, 255, 255, 38));
        }
        String label = labelFor(client, key);
        float fs = 6.5F * s;
        float tx = x + (size - textWidth(label, fs)) / 2f;
        // The label is centred vertically, then pushed 2 scaled lower.
        float ty = y + (size - fs) / 2f + scaled(2, s);
        int labelCol = on ? accentColor.resolveArgb() : ThemeAllHelper.tintArgb(-1);
        drawText(context, label, tx, ty, labelCol, fs);
    }

    private void drawKeyCellWide(class_332 context, class_310 client, class_304 key, int x, int y, int w, int h, float s, float keyRad) {
        drawHudBlurPanel(context, client, x, y, w, h, keyRad);
        boolean on = key.method_1434();
        if (on) {
            DisplayUtils.drawRoundedRect(context, x, y, w, h, scaled(2, s), ColorUtils.rgba(255, 255, 255, 38));
        }
        String label = labelFor(client, key);
        float fs = 6.0F * s;
        int labelCol = on ? accentColor.resolveArgb() : ThemeAllHelper.tintArgb(-1);
        drawText(context, label, x + (w - textWidth(label, fs)) / 2f, y + (h - fs) / 2f + scaled(2, s), labelCol, fs);
    }

    /**
     * Compares key objects by identity against the client's option fields. Any other key gets "?".
     */
    private static String labelFor(class_310 client, class_304 key) {
        if (key == client.field_1690.field_1903) {
            return "SPACE";
        }
        if (key == client.field_1690.field_1894) {
            return "W";
        }
        if (key == client.field_1690.field_1881) {
            return "S";
        }
        if (key == client.field_1690.field_1913) {
            return "A";
        }
        if (key == client.field_1690.field_1849) {
            return "D";
        }
        return "?";
    }

    private void renderCoordsBlock(class_332 context, class_310 client, int x, int y, float s) {
        int w = Math.max(textWidth(coordsLine(client), 7.5F * s), textWidth(bpsLine(client), 7.5F * s)) + scaled(12, s);
        int h = scaled(28, s);
        drawPanel(context, x, y, w, h, s);
        drawText(context, coordsLine(client), x + scaled(6, s), y + scaled(5, s), textColor.resolveArgb(), 7.5F * s);
        drawText(context, bpsLine(client), x + scaled(6, s), y + scaled(15, s), ThemeAllHelper.tintArgb(ClickGui3Style.TEXT_MUTED), 7.0F * s);
    }

    /**
     * The int casts truncate toward zero, so −3.7 shows as −3.
     */
    private String coordsLine(class_310 c) {
        return "XYZ " + (int) c.field_1724.method_23317() + " " + (int) c.field_1724.method_23318() + " " + (int) c.field_1724.method_23321();
    }

    private String bpsLine(class_310 c) {
        // String.format without a locale uses the default one, so the decimal mark can be a comma.
        return "BPS " + String.format("%.2f", speed(c));
    }

    /**
     * Horizontal distance between method_23317/method_23321 and field_6014/field_5969, times 20. A
     * 0.28 gap gives 5.60.
     */
    private double speed(class_310 c) {
        return Math.hypot(c.field_1724.method_23317() - c.field_1724.field_6014, c.field_1724.method_23321() - c.field_1724.field_5969) * 20.0;
    }

    private void drawHudBlurPanel(class_332 context, class_310 client, float x, float y, float w, float h, float rad) {
        drawHudBlurPanel(context, client, x, y, w, h, rad, ThemeAllHelper.tintArgb(ClickGui3Style.PANEL), ClickGui3Style.PANEL_EDGE);
    }

    private void drawHudBlurPanel(class_332 context, class_310 client, float x, float y, float w, float h, float rad, int panelTintArgb, int edgeArgb) {
        // Skips a missing client or a non-positive size. When glow is on, the glow is drawn first,
        // grown by its radius on every side, and MirageGlass then draws over it. Radius 8 on a 100
        // × 40 panel gives a 116 × 56 glow at x − 8.
        if (client == null || w <= 0f || h <= 0f) {
            return;
        }
        Vector4f rvec = new Vector4f(rad, rad, rad, rad);
        if (hudGlow.isEnabled()) {
            float glowR = Math.max(0.5f, glowRadius.get().floatValue());
            float intensity = Math.max(0.05f, glowIntensity.get().floatValue());
            // Scales the chosen glow colour's alpha by 0.82. Full alpha 255 becomes 209.
            int glowColor = withAlpha(this.glowColor.resolveArgb(), 0.82f);
            ShaderGlowRenderer.drawRoundedGlow(context, x - glowR, y - glowR, w + glowR * 2f, h + glowR * 2f, rvec, glowR, 0.72f, intensity, glowColor);
        }
        MirageGlass.drawHudGlassOrBlur(context, x, y, w, h, rvec, panelTintArgb, 22F);
    }

    /**
     * Panels are grown by 1 scaled on each side with a 4 scaled corner, so they draw slightly
     * beyond the element's reported box.
     */
    private void drawPanel(class_332 context, int x, int y, int width, int height, float s) {
        class_310 c = class_310.method_1551();
        float pad = scaled(1, s);
        float ox = x - pad;
        float oy = y - pad;
        float ow = width + pad * 2f;
        float oh = height + pad * 2f;
        float rad = scaled(4, s);
        drawHudBlurPanel(context, c, ox, oy, ow, oh, rad);
    }

    private void drawRow(class_332 context, int x, int y, int width, int height, float s, int color) {
        DisplayUtils.drawRoundedRect(context, x, y, width, height, scaled(2, s), color);
    }

    private void drawTargetHead(class_332 context, class_310 client, class_1309 target, int x, int y, int size, float s) {
        // Corner radius is the larger of 5 scaled and 22% of the head size.
        float radius = Math.max(scaled(5, s), size * 0.22f);
        if (target instanceof class_742 player) {
            // For a class_742, skin textures come from the method_1562 entry for its method_5667
            // when one exists, else from method_1582 using method_7334. Other class_1309 targets
            // get an accent square with "?".
            class_640 entry = client.method_1562() != null ? client.method_1562().method_2871(player.method_5667()) : null;
            class_8685 textures = entry != null
                    ? entry.method_52810()
                    : client.method_1582().method_52862(player.method_7334());
            TargetHudHeadRenderer.draw(context, textures, x, y, size, radius);
        } else {
            DisplayUtils.drawRoundedRect(context, x, y, size, size, radius, accentColor.resolveArgb());
            drawText(context, "?", x + size / 2f - scaled(3, s), y + size / 2f - scaled(5, s), textColor.resolveArgb(), 8.0F * s);
        }
    }

    private class_1309 getTarget(class_310 client) {
        // Returns a class_1309 only when field_1765 is a class_3966 whose method_17782 is one.
        // Otherwise it returns null, which hides the card.
        class_239 hit = client.field_1765;
        if (hit instanceof class_3966 entityHit && entityHit.method_17782() instanceof class_1309 living) {
            return living;
        }
        return null;
    }

    /**
     * Starts at 88 scaled and widens to the longest name + duration + 20 scaled.
     */
    private int getPotionsWidth(class_310 client, float s) {
        int width = scaled(88, s);
        for (class_1293 effect : client.field_1724.method_6026()) {
            width = Math.max(width, textWidth(potionName(effect), 8.0F * s) + textWidth(potionDuration(effect), 8.0F * s) + scaled(20, s));
        }
        return width;
    }

    private int getPanelHeaderHeight(float s) {
        return scaled(18, s);
    }

    private String potionName(class_1293 effect) {
        String name = effect.method_5579().comp_349().method_5560().getString();
        // A method_5578 above 0 appends the Roman form of that value plus 1, so 1 gives " II".
        // roman falls back to digits above 5, so 6 gives " 7".
        return effect.method_5578() > 0 ? name + " " + roman(effect.method_5578() + 1) : name;
    }

    private String potionDuration(class_1293 effect) {
        // Ticks divided by 20 into m:ss. 1830 gives 91 s, shown as "1:31". Negative counts show as
        // "0:00".
        int totalSec = Math.max(0, effect.method_5584() / 20);
        return String.format("%d:%02d", totalSec / 60, totalSec % 60);
    }

    private String trim(String value, int max) {
        return value.length() <= max ? value : value.substring(0, max);
    }

    private String roman(int value) {
        return switch (value) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            default -> Integer.toString(value);
        };
    }

    /**
     * LinkedHashSet drops duplicates and keeps insertion order: the fixed list first, then
     * non-empty inventory slots by index.
     */
    private static List<class_1792> collectTrackedItems(class_746 player) {
        LinkedHashSet<class_1792> set = new LinkedHashSet<>();
        for (class_1792 it : COOLDOWN_ITEMS) {
            set.add(it);
        }
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 st = player.method_31548().method_5438(i);
            if (!st.method_7960()) {
                set.add(st.method_7909());
            }
        }
        return new ArrayList<>(set);
    }

    /**
     * Builds a fresh stack for each tracked item and keeps those that method_7904 reports. It
     * returns an empty list without field_1724 and is rebuilt on every call.
     */
    private static List<class_1792> activeCooldownItems(class_310 client, float tickDelta) {
        class_746 p = client.field_1724;
        if (p == null) {
            return List.of();
        }
        class_1796 icm = p.method_7357();
        List<class_1792> out = new ArrayList<>();
        for (class_1792 item : collectTrackedItems(p)) {
            class_1799 probe = new class_1799(item);
            if (icm.method_7904(probe)) {
                out.add(item);
            }
        }
        return out;
    }

    private int countActiveCooldowns(class_310 client, float tickDelta) {
        return activeCooldownItems(client, tickDelta).size();
    }

    private void renderCooldownsPanel(class_332 context, class_310 client, int x, int y, float s, float tickDelta) {
        if (client.field_1724 == null) {
            return;
        }
        List<class_1792> items = activeCooldownItems(client, tickDelta);
        if (items.isEmpty()) {
            return;
        }
        class_1796 icm = client.field_1724.method_7357();
        int headerH = getPanelHeaderHeight(s);
        int rowH = scaled(18, s);
        int width = cooldownPanelWidth(client, items, s, tickDelta);
        // Same layout as the other lists but with 18 scaled rows, which leaves room for a progress
        // bar under each label.
        int height = headerH + items.size() * rowH + scaled(8, s);
        drawPanel(context, x, y, width, height, s);
        drawText(context, ModI18n.ui("hud_cooldowns"), x + scaled(8, s), y + scaled(6, s), textColor.resolveArgb(), 8.5F * s);
        int rowY = y + headerH + scaled(3, s);
        for (class_1792 item : items) {
            drawRow(context, x + scaled(2, s), rowY - scaled(2, s), width - scaled(4, s), rowH - scaled(2, s), s, rowColor.resolveArgb());
            String left = cooldownItemLabel(item);
            class_1799 probe = new class_1799(item);
            String right = cooldownRightText(icm, probe, tickDelta);
            drawText(context, left, x + scaled(7, s), rowY + scaled(1, s), textColor.resolveArgb(), 7.5F * s);
            drawText(context, right, x + width - scaled(7, s) - textWidth(right, 7.0F * s), rowY + scaled(1, s), ThemeAllHelper.tintArgb(ClickGui3Style.TEXT_MUTED), 7.0F * s);
            float prog = icm.method_7905(probe, tickDelta);
            int barW = width - scaled(14, s);
            int bx = x + scaled(7, s);
            int by = rowY + scaled(11, s);
            // The bar sits 11 scaled below the row top and is at least 2 px thick. Its fill is
            // barW × progress, rounded: 70 × 0.25 = 17.5 gives 18.
            int bh = Math.max(2, scaled(2, s));
            DisplayUtils.drawRoundedRect(context, bx, by, barW, bh, 1f, ColorUtils.rgba(255, 255, 255, 18));
            int fill = Math.max(0, Math.round(barW * prog));
            if (fill > 0) {
                DisplayUtils.drawRoundedRect(context, bx, by, fill, bh, 1f, accentColor.resolveArgb());
            }
            rowY += rowH;
        }
    }

    /**
     * Names longer than 16 characters are cut to 14 plus "…", so a 20-character name becomes 15.
     */
    private static String cooldownItemLabel(class_1792 item) {
        String name = item.method_63680().getString();
        return name.length() > 16 ? name.substring(0, 14) + "…" : name;
    }

    /**
     * Progress is clamped to 0..1 and rounded to a whole percent; 0.426 gives "43%".
     */
    private static String cooldownRightText(class_1796 icm, class_1799 stack, float tickDelta) {
        float p = icm.method_7905(stack, tickDelta);
        p = class_3532.method_15363(p, 0f, 1f);
        int pct = Math.round(p * 100f);
        return pct + "%";
    }

    /**
     * Lists enabled modules other than this one that have a bound key, sorted by display name
     * ignoring case. It returns an empty list when the client or its module manager is missing.
     */
    private List<Module> boundModules() {
        QuatavelClient ac = QuatavelClient.getInstance();
        if (ac == null || ac.getModuleManager() == null) {
            return List.of();
        }
        List<Module> out = new ArrayList<>();
        for (Module module : ac.getModuleManager().getModules()) {
            if (module == this || !module.isEnabled() || !ModuleKeybindUtil.isBound(module.getKeybind())) {
                continue;
            }
            out.add(module);
        }
        out.sort(Comparator.comparing(Module::getDisplayName, String.CASE_INSENSITIVE_ORDER));
        return out;
    }

    /**
     * Widest of the header plus 16 and each name + bracketed bind + 20, and never below 88 scaled.
     */
    private int keybindsPanelWidth(List<Module> modules, float s) {
        int w = textWidth(ModI18n.ui("hud_keybinds"), 8.5F * s) + scaled(16, s);
        for (Module module : modules) {
            String bind = ModuleKeybindUtil.displayBracketed(module.getKeybind());
            int row = textWidth(module.getDisplayName(), 8.0F * s) + textWidth(bind, 8.0F * s) + scaled(20, s);
            w = Math.max(w, row);
        }
        return Math.max(scaled(88, s), w);
    }

    private void renderModuleKeybindsPanel(class_332 context, int x, int y, float s, List<Module> modules) {
        int width = keybindsPanelWidth(modules, s);
        int headerH = getPanelHeaderHeight(s);
        int height = headerH + modules.size() * scaled(15, s) + scaled(8, s);
        drawPanel(context, x, y, width, height, s);
        drawText(context, ModI18n.ui("hud_keybinds"), x + scaled(8, s), y + scaled(6, s), textColor.resolveArgb(), 8.5F * s);
        int rowY = y + headerH + scaled(3, s);
        for (Module module : modules) {
            drawRow(context, x + scaled(2, s), rowY - scaled(2, s), width - scaled(4, s), scaled(12, s), s, rowColor.resolveArgb());
            String name = module.getDisplayName();
            String bind = ModuleKeybindUtil.displayBracketed(module.getKeybind());
            drawText(context, name, x + scaled(7, s), rowY + scaled(1, s), textColor.resolveArgb(), 8.0F * s);
            drawText(context, bind, x + width - scaled(7, s) - textWidth(bind, 8.0F * s), rowY + scaled(1, s), accentColor.resolveArgb(), 8.0F * s);
            rowY += scaled(15, s);
        }
    }

    /**
     * At least 72 scaled. Because the right text is the live percentage, the width can shift as
     * its digit count changes.
     */
    private int cooldownPanelWidth(class_310 client, List<class_1792> items, float s, float tickDelta) {
        if (items.isEmpty()) {
            return scaled(72, s);
        }
        class_1796 icm = client.field_1724.method_7357();
        int w = scaled(72, s);
        for (class_1792 item : items) {
            String left = cooldownItemLabel(item);
            String right = cooldownRightText(icm, new class_1799(item), tickDelta);
            int row = textWidth(left, 7.5F * s) + textWidth(right, 7.0F * s) + scaled(20, s);
            w = Math.max(w, row);
        }
        return w;
    }

    /**
     * Writes a setting only when it differs by more than 0.01, so unchanged positions are not set
     * again each frame.
     */
    private void syncPosition(HudElement element, NumberSetting xSetting, NumberSetting ySetting) {
        if (Math.abs(xSetting.get() - element.getX()) > 0.01) {
            xSetting.set(element.getX());
        }
        if (Math.abs(ySetting.get() - element.getY()) > 0.01) {
            ySetting.set(element.getY());
        }
    }

    private void drawText(class_332 context, String text, float x, float y, int color, float size) {
        Fonts.sfui.drawText(context, text, x, y, color, size);
    }

    private int textWidth(String text, float size) {
        // Widths are rounded to whole pixels, so layout sums work in integers.
        return Math.round(Fonts.sfui.getWidth(text, size));
    }

    private float scaleValue() {
        return scale.get().floatValue();
    }

    private int scaled(int value, float s) {
        // Rounds each piece on its own. At 0.65, 15 gives 9.75, rounded to 10, so a sum of scaled
        // pieces can differ from scaling the sum.
        return Math.round(value * s);
    }

    private static int withAlpha(int argb, float alpha) {
        // Multiplies the existing alpha by the factor clamped to 0..1 and keeps RGB. Alpha 255 at
        // 0.82 gives 209.
        int a = (argb >> 24) & 0xFF;
        int na = Math.min(255, Math.round(a * Math.max(0f, Math.min(1f, alpha))));
        return (na << 24) | (argb & 0x00FFFFFF);
    }
}
