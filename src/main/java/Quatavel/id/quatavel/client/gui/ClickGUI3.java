/*
 * Draws and drives a three-column settings screen: a sidebar of tabs, a centre column that holds
 * either a module list, the font options or the named-config list, and a right panel with the
 * selected module's keybind and settings. Each frame recomputes the layout from the screen size,
 * advances the spring animations, then draws the panels under one shared scale-and-lift transform,
 * with the confirm dialog and colour picker drawn last. The mouse and scroll handlers rebuild the
 * same rectangles the drawing code uses and hit-test against them, so any change to row heights or
 * offsets must be made on both sides. Shared state in fields links them: the current tab, selected
 * module, per-column scroll offsets, text-field focus flags, a module waiting for a keybind, a
 * slider being dragged and a pending confirm request. The confirm dialog and the colour popup take
 * input ahead of the rest of the screen.
 */
package Quatavel.id.quatavel.client.gui;

import Quatavel.id.quatavel.client.QuatavelClient;
import Quatavel.id.quatavel.client.config.ConfigManager;
import Quatavel.id.quatavel.client.i18n.ClickGuiI18n;
import Quatavel.id.quatavel.client.i18n.ClientLanguage;
import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.module.ModuleKeybindUtil;
import Quatavel.id.quatavel.client.module.ModuleManager;
import Quatavel.id.quatavel.client.module.impl.render.AnimeHud;
import Quatavel.id.quatavel.client.module.impl.render.FontModule;
import Quatavel.id.quatavel.client.module.impl.render.MirageGlass;
import Quatavel.id.quatavel.client.settings.BooleanSetting;
import Quatavel.id.quatavel.client.settings.ColorSetting;
import Quatavel.id.quatavel.client.settings.FriendListSetting;
import Quatavel.id.quatavel.client.settings.GpsMarkersSetting;
import Quatavel.id.quatavel.client.settings.ModeSetting;
import Quatavel.id.quatavel.client.settings.NumberSetting;
import Quatavel.id.quatavel.client.settings.Setting;
import Quatavel.id.quatavel.client.theme.ThemeAllHelper;
import Quatavel.id.quatavel.client.util.QuatavelModVersion;
import Quatavel.id.quatavel.client.util.render.ClickGuiFramebufferSnapshot;
import Quatavel.id.quatavel.client.util.render.ColorUtils;
import Quatavel.id.quatavel.client.util.render.DisplayUtils;
import Quatavel.id.quatavel.client.util.render.MsdfTextRenderer;
import Quatavel.id.quatavel.client.util.render.font.Fonts;
import Quatavel.id.quatavel.client.util.render.msdf.IconMsdfFonts;
import Quatavel.id.quatavel.client.util.render.msdf.MsdfFont;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.joml.Vector4f;

/**
 * ClickGui3 — левый сайдбар, центр (категории модулей или настройки Font / Config),
 * правый блок настроек выбранного модуля.
 */
@Environment(EnvType.CLIENT)
public class ClickGUI3 extends class_437 {

   /**
    * Accent-derived colours are passed through the theme helper here, so the active theme can
    * recolour them; fixed greys and whites in this file bypass it.
    */
   private static int tint( int argb) {
      return ThemeAllHelper.tintArgb(argb);
   }

   /**
    * Column content starts at bodyY + HEADER + 6. When drawing, it is HEADER + 12 shorter than the
    * body. Most click and scroll hit areas use HEADER + 14 instead.
    */
   private static final int HEADER = 18;
   private static final int GAP = 8;
   private static final int PAD = 12;
   /**
    * Максимальная ширина «полотна» по центру экрана (длинный GUI на широких окнах).
    * На узких экранах ниже подстраивается {@link #layout()}.
    */
   private static final int GUI_MAX_TOTAL_W = 640;
   /** Минимальный отступ по бокам экрана под полотно (на узких окнах). */
   private static final int GUI_SIDE_PAD = 28;
   /**
    * Высота «тела» GUI как доля от высоты экрана (резина): на маленьких — до нижней кромки с {@link #bodyY},
    * на больших — не выше этой доли (контент всё равно скроллится внутри колонок).
    */
   private static final float GUI_MAX_BODY_H_FRAC = 0.76F;
   /** Верхний край тела. */
   private static final int TOP = 24;
   /**
    * layout() subtracts this width and two GAPs from the total width to get the space shared by
    * the centre and right columns.
    */
   private static final int LEFT_W = 62;
   private static final int ROW_H = 18;
   private static final int ROW_PAD = 5;
   /** Увеличенные кнопки навигации (иконка). */
   private static final int CAT_BTN_H = 23;
   /**
    * Distance between sidebar rows. sidebarNavRowY uses it as well, so the indicator lands on the
    * icons.
    */
   private static final int NAV_ROW_STEP = 31;
   /**
    * Rows step by MODULE_ROW but are drawn only MODULE_H tall, which leaves a 3 px gap. The click
    * handler and the scroll-height formula both use this same step.
    */
   private static final int MODULE_ROW = 25;
   private static final int MODULE_H = 22;
   /**
    * Step between named-config rows. Row backgrounds are drawn 2 px shorter, and the click handler
    * divides the pointer offset by this value to find the row index.
    */
   private static final int CONFIG_LIST_ROW_H = 22;
   /** Символы иконок вкладок в MSDF-шрифтах иконок. */
   private static final String ICON_CAT_RENDER = "G";
   /**
    * This glyph is looked up in the HUD icon font, while RENDER, PLAYER and CONFIG use the general
    * icon font. If a font lacks the glyph, the icon is skipped and its width falls back to the
    * font size.
    */
   private static final String ICON_CAT_CUSTOM_PLAYER = "\uF70C";
   private static final String ICON_CAT_PLAYER = "2";
   private static final String ICON_TAB_CONFIG = "1";
   // Две кнопки в строке списка: Update | Delete
   private static final int CONFIG_BTN_UPD_W = 30;
   /**
    * Delete sits flush with the row's right edge and Update sits left of it, separated by the gap.
    * Drawing and clicking both derive their x positions from these three values.
    */
   private static final int CONFIG_BTN_DEL_W = 22;
   private static final int CONFIG_BTN_GAP   = 4;
   /**
    * The dialog is centred in raw screen pixels. renderConfirm and handleConfirmClick both compute
    * the buttons from these constants, so editing them keeps drawn buttons and hit boxes aligned.
    */
   private static final int CONFIG_CONFIRM_W = 252;
   private static final int CONFIG_CONFIRM_H = 124;
   private static final int CONFIG_CONFIRM_BTN_W = 96;
   private static final int CONFIG_CONFIRM_BTN_H = 28;
   /**
    * The keybind row is drawn 30 px tall, and this 34 px step leaves a 4 px gap before the first
    * setting. drawKeybindRow and handleSettingsClicks both advance by it.
    */
   private static final int KEYBIND_ROW_H = 34;

   /** Опциональный логотип RU/EN в левом нижнем углу. */
   private static final class_2960 TEXTURE_LANG_RU = class_2960.method_60655("quatavel", "textures/gui/lang_ru.png");
   /**
    * The flag texture is drawn at LANG_BTN_SIZE on screen while its whole LANG_TEX square region
    * is sampled, so the image is scaled down.
    */
   private static final class_2960 TEXTURE_LANG_EN = class_2960.method_60655("quatavel", "textures/gui/lang_en.png");
   private static final int LANG_BTN_SIZE = 26;
   private static final int LANG_TEX = 32;

   /**
    * Fetched once in the constructor and reused for module lists, toggles and keybind assignment.
    */
   private final ModuleManager moduleManager;
   /**
    * Looked up again on every init and may be null; when it is null the Font tab shows no option
    * block, and render, click and scroll fall through to the RENDER module list.
    */
   private FontModule fontModule;

   // Колонки раскладки
   private int leftX;
   /**
    * All column fields are rewritten by layout(), which runs on every frame, click and scroll, so
    * a resized window takes effect before the next hit test.
    */
   private int midX;
   private int rightX;
   private int bodyY;
   private int bodyH;
   private int midW;
   private int rightW;
   /** Ширина объединённой колонки Font / Config */
   private int mergedW;
   /** Полная ширина GUI: сайдбар + список модулей + панель настроек. */
   private int chromeW;

   /**
    * Defaults to RENDER; order() gives its sidebar index, which drives both the row position and
    * the indicator target.
    */
   private NavItem nav = NavItem.RENDER;
   private Module selectedModule;

   /**
    * Scroll offsets are in pixels and are clamped to [0, content − visible]. mergedScroll is
    * shared by the Font and Config tabs and is reset to 0 on every tab click.
    */
   private float midScroll;
   private float rightScroll;
   private float mergedScroll;

   /**
    * Set when a slider is pressed and cleared only on left-button release. The slider's x and
    * width are captured at press time, so later drag events map onto the same track.
    */
   private NumberSetting draggingNumber;
   private int dragSliderX;
   private int dragSliderW;
   /**
    * Filters the module list by case-insensitive substring; typing is capped at 64 characters and
    * every edit resets midScroll to 0.
    */
   private String moduleSearch = "";
   private boolean moduleSearchFocus;

   // Config tab: редактируемое имя и список пользовательских конфигов
   private String configNameDraft = "";
   /**
    * configNameDraft and configNameFocus back the name field on the Config tab; the draft is
    * cleared only after a successful save.
    */
   private boolean configNameFocus;
   /**
    * A snapshot of the config names. It is reloaded on init, after a successful save or load, and
    * after a confirmed delete or update, so disk changes made elsewhere are not seen until then.
    */
   private List<String> namedConfigs = List.of();
   private float configScroll;
   /**
    * Cached each frame by renderMainChrome and by the scroll handler before drawConfigBlock clamps
    * configScroll against it.
    */
   private int configContentH;
   // Диалог подтверждения (удаление / обновление)
   private enum ConfirmKind { NONE, DELETE, UPDATE }

   /**
    * NONE means no dialog is open. While any other value is set, clicks, scrolls and typed
    * characters go to the dialog or are swallowed. confirmName holds the row's name captured at
    * click time.
    */
   private ConfirmKind confirmKind = ConfirmKind.NONE;
   private String confirmName = "";

   /** Нав-вкладки сайдбара (отдельно от категорий модулей). */
   private enum NavItem {
      /**
       * Sidebar tabs. The first three show module lists, FONT and CONFIG use the merged
       * centre-plus-right area.
       */
      RENDER, CUSTOM_PLAYER, PLAYER, FONT, CONFIG;

      /**
       * The list order defines the sidebar order. Drawing, click hit-testing and the indicator
       * target all iterate or index this list, so reordering here moves all three together.
       */
      static List<NavItem> order() {
         return List.of(RENDER, CUSTOM_PLAYER, PLAYER, FONT, CONFIG);
      }
   }

   /**
    * The first row sits below the brand text: bodyY + 12 (text top) + Math.round(6.5) = 7 + 12
    * gap, so bodyY + 31.
    */
   private int sidebarNavFirstRowY() {
      float brandFs = 6.5F;
      return this.bodyY + 12 + Math.round(brandFs) + 12;
   }

   /**
    * Example: index 2 gives bodyY + 31 + 2 × 31 = bodyY + 93.
    */
   private int sidebarNavRowY(int index) {
      return this.sidebarNavFirstRowY() + index * NAV_ROW_STEP;
   }

   /** Экспоненциальное приближение к цели — плавнее линейного lerp для hover / выбора. */
   private static float spring(float current, float target, float delta, float speed) {
      // k = 1 − e^(−speed·dt), with dt capped at 1, so k stays below 1 and the value never
      // overshoots. Example: speed 16, delta 0.05 gives k ≈ 1 − e^−0.8 ≈ 0.55, closing 55% of the
      // gap in that frame.
      float k = 1.0F - (float)Math.exp((double)(-speed) * Math.min(1.0F, delta));
      return current + (target - current) * k;
   }

   /** Анимации: появление, навигация, контент вкладки, индикатор, выбор модуля, переключатели. */
   private float openAppearAnim;
   /**
    * −1 is a sentinel meaning not placed yet; the first tick snaps the indicator onto the current
    * tab instead of sliding it from the top.
    */
   private float navIndicatorY = -1.0F;
   private float navContentAnim = 1.0F;
   private float modulePickAnim = 1.0F;
   private Module lastPickModule;
   /**
    * While non-null, the next key press or mouse button (other than right-click in mouseGui)
    * becomes this module's bind and the field is cleared again.
    */
   private Module keybindListeningModule;

   /**
    * Advances every animated value by one frame. Springs with higher speeds settle faster: the
    * indicator uses 16, toggles 18, module pick 13 and tab content 11.
    */
   private void tickGuiAnimations(float delta) {
      float dt = Math.min(1.0F, delta);
      this.navContentAnim = spring(this.navContentAnim, 1.0F, dt, 11.0F);
      // indexOf returns −1 if the tab were missing from order(); Math.max keeps the target on the
      // first row in that case.
      int navIdx = NavItem.order().indexOf(this.nav);
      float navTarget = this.sidebarNavRowY(Math.max(0, navIdx));
      // The sentinel check must come before the spring call, or the indicator would animate in
      // from −1.
      if (this.navIndicatorY < 0.0F) {
         this.navIndicatorY = navTarget;
      }
      this.navIndicatorY = spring(this.navIndicatorY, navTarget, dt, 16.0F);
      // A new selection restarts the highlight at 0, so the picked row's accent fades from alpha
      // 28 toward 48.
      if (this.selectedModule != this.lastPickModule) {
         this.modulePickAnim = 0.0F;
         this.lastPickModule = this.selectedModule;
      }
      this.modulePickAnim = spring(this.modulePickAnim, 1.0F, dt, 13.0F);
      // A module seen for the first time starts at its target, so switches appear already settled
      // when the GUI opens. Entries are keyed by module instance and are only ever added or
      // updated.
      for (Module m : this.moduleManager.getModules()) {
         float tgt = m.isEnabled() ? 1.0F : 0.0F;
         float cur = this.toggleAnims.getOrDefault(m, tgt);
         this.toggleAnims.put(m, spring(cur, tgt, dt, 18.0F));
      }
   }
   /**
    * Per-module switch position between 0 (off) and 1 (on), read by the module-list drawing code.
    */
   private final HashMap<Module, Float> toggleAnims = new HashMap<>();

   /**
    * The title text passed to super is fixed; the module manager is fetched from the client
    * singleton here, and the client must be initialised before this screen is built.
    */
   public ClickGUI3() {
      super(class_2561.method_43470("Quatavel"));
      this.moduleManager = QuatavelClient.getInstance().getModuleManager();
   }

   @Override
   public boolean method_25421() {
      return false;
   }

   /**
    * This override draws nothing. render still calls it first, so the only backdrop is the dim
    * rectangle that render fills afterwards.
    */
   @Override
   public void method_25420( class_332 ctx, int mouseX, int mouseY, float delta) {
      // no-op
   }

   public void method_52752( class_332 ctx) {
      // intentionally empty
   }

   /**
    * Resets the appear, tab and pick animations so each opening replays the pop-in and snaps the
    * indicator. It also refreshes the font module and the config list, then computes the layout
    * once.
    */
   @Override
   protected void method_25426() {
      super.method_25426();
      // render eases this from 0 toward 1, driving the dim alpha, the scale from 0.92 to 1 and an
      // 18 px lift.
      this.openAppearAnim = 0.0F;
      this.navContentAnim = 1.0F;
      this.navIndicatorY = -1.0F;
      this.modulePickAnim = 1.0F;
      this.lastPickModule = null;
      this.fontModule = this.moduleManager.getModule(FontModule.class);
      this.namedConfigs = new ArrayList<>(ConfigManager.listNamedConfigBasenames());
      this.layout();
   }

   /**
    * Example for a screen 854 wide: innerW = min(640, 798) = 640, rest = 640 − 62 − 16 = 562, midW
    * = max(112, 202) = 202, rightW = 360, leftX = 107, midX = 177, rightX = 387, mergedW = 570.
    */
   private void layout() {
      // Ширина GUI: min(максимум, экран − отступы); на узком экране — не меньше minW.
      int innerW = Math.min(GUI_MAX_TOTAL_W, this.field_22789 - 56);
      int minW = 294;
      if (innerW < minW) {
         innerW = Math.max(minW, this.field_22789 - Math.min(GUI_SIDE_PAD, this.field_22789 / 8) * 2);
      }
      this.leftX = (this.field_22789 - innerW) / 2;
      // The centre column gets 36% of the remainder (at least 112 px) and the right panel gets the
      // rest, which can shrink toward zero on very narrow widths.
      int rest = innerW - LEFT_W - GAP * 2;
      midW = Math.max(112, (int)(rest * 0.36F));
      rightW = rest - midW;
      midX = leftX + LEFT_W + GAP;
      rightX = midX + midW + GAP;
      // Резиновый размер: маленькое окно — до нижней кромки; большое — ограничиваем долей высоты.
      int bottomPad = 40;
      // Example height 480: availBody = 416, capByFrac = round(364.8) = 365, bodyH = 365, bodyY =
      // 24 + (416 − 365) / 2 = 49.
      int availBody = this.field_22790 - TOP - bottomPad;
      int capByFrac = Math.round(this.field_22790 * GUI_MAX_BODY_H_FRAC);
      this.bodyH = Math.min(availBody, Math.max(200, capByFrac));
      this.bodyH = Math.max(160, Math.min(this.bodyH, availBody));
      // The 160 px floor wins over availBody. With a height of 200, availBody is 136 but bodyH
      // becomes 160 and bodyY stays at TOP, because the negative centring offset is clamped to 0.
      this.bodyY = TOP + Math.max(0, (availBody - this.bodyH) / 2);
      this.mergedW = midW + GAP + rightW;
      this.chromeW = innerW;
   }

   /**
    * The draw order matters here: backdrop, animation tick, dim, snapshot, layout, transformed
    * panels, unscaled super widgets, overlay HUD, transformed language button, then the confirm
    * dialog and the colour picker on top.
    */
   @Override
   public void method_25394( class_332 ctx, int mouseX, int mouseY, float delta) {
      // Сначала затемнение и снимок кадра для стекла.
      method_25420(ctx, mouseX, mouseY, delta);
      // A frame-rate-aware ease with factor min(1, delta·7): at delta 0.1 the factor is 0.7, so t
      // goes 0 → 0.7 → 0.91.
      this.openAppearAnim += (1.0F - this.openAppearAnim) * Math.min(1.0F, delta * 7.0F);
      tickGuiAnimations(delta);
      float t = this.openAppearAnim;
      // The dim reaches alpha 118 when fully opened; at t = 0.5 it is 59.
      int dimA = Math.round(118.0F * t);
      ctx.method_25294(0, 0, this.field_22789, this.field_22790, ColorUtils.rgba(4, 4, 6, dimA));
      // The snapshot is taken after the dim rectangle is filled, so the glass helpers that read it
      // see the dimmed frame.
      ClickGuiFramebufferSnapshot.copyMain(this.field_22787);
      this.layout();
      // Всплывающий скейл + лёгкий подъём — панели и вкладки рисуются единым преобразованием.
      float cx = this.leftX + this.chromeW * 0.5F;
      float cy = this.bodyY + this.bodyH * 0.5F;
      // Scale pivots on the GUI centre: translate to the centre, scale, translate back, then lift
      // by (1 − t)·18. At t = 0.5 this is scale 0.96 with a 9 px downward offset.
      float scale = 0.92F + 0.08F * t;
      ctx.method_51448().method_22903();
      ctx.method_51448().method_46416(cx, cy, 0.0F);
      ctx.method_51448().method_22905(scale, scale, 1.0F);
      ctx.method_51448().method_46416(-cx, -cy, 0.0F);
      ctx.method_51448().method_46416(0.0F, (1.0F - t) * 18.0F, 0.0F);
      renderMainChrome(ctx, mouseX, mouseY);
      // Версия — над рамкой, слева.
      int verY = Math.max(6, this.bodyY - 14);
      // Drawn inside the transform so the version label scales and lifts with the frame, 14 px
      // above it but never above y = 6.
      Fonts.sfui.drawText(ctx, "v" + QuatavelModVersion.friendly(), this.leftX + 8, verY, ClickGui3Style.TEXT_MUTED, 7.5F);
      // Popped before super renders, so vanilla children are drawn at normal scale.
      ctx.method_51448().method_22909();
      // Рисуем vanilla-виджеты вне скейла
      super.method_25394(ctx, mouseX, mouseY, delta);
      // Anime HUD рисуется поверх ClickGui3.
      AnimeHud anime = moduleManager.getModule(AnimeHud.class);
      // The overlay module may be absent, in which case nothing is drawn over the GUI.
      if (anime != null) anime.renderOverQuatavelClickGui(ctx, delta);
      // Кнопка языка внизу слева, с тем же преобразованием.
      ctx.method_51448().method_22903();
      // The stack was popped earlier, so the same four steps are repeated; they must stay
      // identical to the first block or the button drifts from the frame.
      ctx.method_51448().method_46416(cx, cy, 0.0F);
      ctx.method_51448().method_22905(scale, scale, 1.0F);
      ctx.method_51448().method_46416(-cx, -cy, 0.0F);
      ctx.method_51448().method_46416(0.0F, (1.0F - t) * 18.0F, 0.0F);
      renderLanguageButton(ctx);
      ctx.method_51448().method_22909();
      // Confirm-диалог поверх всего
      if (confirmKind != ConfirmKind.NONE) {
         // Drawn outside any transform, in raw screen pixels, which is what handleConfirmClick
         // assumes.
         renderConfirm(ctx, mouseX, mouseY);
      }
      // Rendered last so the picker sits above the dialog and every panel.
      if (ColorPickerPopup.isOpen()) {
         ColorPickerPopup.render(ctx, mouseX, mouseY, this.field_22789, this.field_22790, ClickGui3Style::tint);
      }
   }

   /**
    * Draws the frame, the sidebar and the active tab's content. Every branch ends by resetting the
    * shader colour and popping the slide matrix before returning.
    */
   private void renderMainChrome( class_332 ctx, int mouseX, int mouseY) {
      int sideBg = ClickGui3Style.SIDEBAR_GLASS;
      // Общая стеклянная панель + отдельная подпанель сайдбара.
      drawGlassPanel(ctx, this.leftX, this.bodyY, this.chromeW, this.bodyH, ClickGui3Style.PANEL, 16.0F);
      // The sidebar's own glass sub-panel is inset 1 px inside the main panel, with larger radii
      // on two corners than the other two.
      Vector4f sideRadii = new Vector4f(15.0F, 5.0F, 5.0F, 15.0F);
      MirageGlass.drawClickGuiGlassOrBlur(ctx, this.leftX + 1, this.bodyY + 1, LEFT_W - 2, this.bodyH - 2, sideRadii, sideBg, 22.0F);
      // Тонкий разделитель между сайдбаром и рабочей областью.
      int divX = this.leftX + LEFT_W;
      // Hairline at very low white alpha, inset 12 px from the top and bottom of the body.
      ctx.method_25294(divX, this.bodyY + 12, divX + 1, this.bodyY + this.bodyH - 12, ColorUtils.rgba(255, 255, 255, 10));
      float brandFs = 6.5F;
      float aw = Fonts.sfui.getWidth("QUATAVEL", brandFs);
      Fonts.sfui.drawText(ctx, "QUATAVEL", this.leftX + (LEFT_W - aw) * 0.5F, this.bodyY + 12, -1, brandFs);

      // Анимированный индикатор выбранного пункта — плавно переезжает между строками.
      int rowInset = 10;
      int rowW = LEFT_W - rowInset * 2;
      // The indicator is drawn before the icons so they sit on top. It is 2 px wider on each side
      // and 1 px taller at each edge than a nav button.
      int indicatorY = Math.round(this.navIndicatorY);
      DisplayUtils.drawRoundedRect(ctx,
              this.leftX + rowInset - 2, indicatorY - 1, rowW + 4, CAT_BTN_H + 2,
              11.0F, tint(ClickGuiPalette.accentRgba(42)));

      // Iterates in order() with the same NAV_ROW_STEP that sidebarNavRowY uses, so icons,
      // indicator and click boxes share positions.
      int cy = sidebarNavFirstRowY();
      for (NavItem item : NavItem.order()) {
         boolean sel = item == nav;
         boolean hov = isHov(mouseX, mouseY, leftX + rowInset, cy, rowW, CAT_BTN_H);
         // The selected row gets no background because the sliding indicator already lies under
         // it.
         if (!sel) {
            // Hover — лишь полупрозрачное белое поверх фона.
            int bg = hov ? ClickGui3Style.BTN_HOVER : ColorUtils.rgba(255, 255, 255, 6);
            DisplayUtils.drawRoundedRect(ctx, leftX + rowInset, cy, rowW, CAT_BTN_H, 9.0F, bg);
         }
         float iconFs = 11.0F;
         float iw = navIconVisualWidth(item, iconFs);
         float icx = leftX + rowInset + rowW * 0.5F;
         float icy = cy + CAT_BTN_H * 0.5F;
         float ix = icx - iw * 0.5F;
         // The glyph top is placed 0.52 × font size above the button centre, so an 11 px icon
         // starts about 5.7 px above it.
         float iy = icy - iconFs * 0.52F;
         int iconCol = sel ? -1 : (hov ? ClickGui3Style.TEXT_MUTED : ClickGui3Style.SECTION);
         // Hover/выбор — иконка слегка увеличивается от центра ячейки.
         ctx.method_51448().method_22903();
         // The selected icon grows to 1.04 as navContentAnim reaches 1; a hovered one uses a fixed
         // 1.02.
         float iconScale = sel ? 1.0F + 0.04F * this.navContentAnim : (hov ? 1.02F : 1.0F);
         ctx.method_51448().method_46416(icx, icy, 0.0F);
         ctx.method_51448().method_22905(iconScale, iconScale, 1.0F);
         ctx.method_51448().method_46416(-icx, -icy, 0.0F);
         drawNavIconColored(ctx, item, ix, iy, iconCol);
         ctx.method_51448().method_22909();
         cy += NAV_ROW_STEP;
      }

      // Содержимое вкладки — плавное появление + сдвиг на 14px.
      float contentSlide = (1.0F - this.navContentAnim) * 14.0F;
      ctx.method_51448().method_22903();
      ctx.method_51448().method_46416(contentSlide, 0.0F, 0.0F);
      // Tab content slides in from up to 14 px right while its alpha rises from 0.55 to 1. The
      // shader colour is global, so each return path below resets it to opaque white.
      RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 0.55F + 0.45F * this.navContentAnim);

      // The Font and Config tabs are clipped to the merged width between midX + 6 and midX +
      // mergedW − 6.
      int innerTop = bodyY + HEADER + 6;
      int innerH = bodyH - HEADER - 12;

      if (nav == NavItem.FONT && fontModule != null) {
         Fonts.sfui.drawText(ctx, ClickGuiI18n.fontTab(), midX + PAD, bodyY + PAD, -1, 7.5F);
         int fh = fontBlockHeight();
         // Clamped here on each frame, so a shrinking window or a changed mode list cannot leave
         // the offset past the end.
         mergedScroll = clampScroll(mergedScroll, fh, innerH);
         ctx.method_44379(midX + 6, innerTop, midX + mergedW - 6, innerTop + innerH);
         drawFontBlock(ctx, midX + PAD, innerTop + 6 - Math.round(mergedScroll), mergedW - PAD * 2, mouseX, mouseY);
         ctx.method_44380();
         RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
         ctx.method_51448().method_22909();
         return;
      }

      // The Config tab clamps against innerH − 70 because the name field and save button take the
      // top of the area.
      if (nav == NavItem.CONFIG) {
         Fonts.sfui.drawText(ctx, ClickGuiI18n.configTab(), midX + PAD, bodyY + PAD, -1, 7.5F);
         configContentH = computeConfigListHeight();
         // configContentH is stored before drawing because drawConfigBlock clamps configScroll
         // against it.
         mergedScroll = clampScroll(mergedScroll, configContentH, innerH - 70);
         ctx.method_44379(midX + 6, innerTop, midX + mergedW - 6, innerTop + innerH);
         drawConfigBlock(ctx, midX + PAD, innerTop + 6 - Math.round(mergedScroll), mergedW - PAD * 2, innerH - 12, mouseX, mouseY);
         ctx.method_44380();
         RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
         ctx.method_51448().method_22909();
         return;
      }

      // Only RENDER, CUSTOM_PLAYER and PLAYER reach here normally; FONT also does when fontModule
      // is null and then shows the RENDER list.
      Category midCat = categoryForModuleListNav(nav);
      Fonts.sfui.drawText(ctx, ClickGuiI18n.categorySection(midCat), midX + PAD, bodyY + PAD, ClickGui3Style.SECTION, 6.5F);
      Fonts.sfui.drawText(ctx, ClickGuiI18n.settingsHeader(), rightX + PAD, bodyY + PAD, ClickGui3Style.SECTION, 6.5F);

      // The search box is pinned 12 px above the body bottom, and the list ends 6 px above the
      // box.
      int searchH = 20;
      int searchY = bodyY + bodyH - searchH - PAD;
      DisplayUtils.drawRoundedRect(ctx, midX + PAD, searchY, midW - PAD * 2, searchH, 6.0F, moduleSearchFocus ? tint(ClickGuiPalette.accentRgba(28)) : ClickGui3Style.BTN);
      Fonts.sfui.drawText(ctx, moduleSearch.isEmpty() ? ClickGuiI18n.searchPlaceholder() : moduleSearch, midX + PAD + 4, searchY + 6, moduleSearch.isEmpty() ? ClickGui3Style.TEXT_PLACEHOLDER : -1, 7.5F);

      // The visible height is at least 40 px even if the box would overlap the header on a short
      // body.
      int listTop = mainModuleListTop();
      int listBot = searchY - 6;
      int listH = Math.max(40, listBot - listTop);
      List<Module> mods = getMods(midCat);
      // Example: 10 modules give 10·25 + 12 = 262 px; with listH 200 the scroll range is 0..62.
      int contentH = mods.size() * MODULE_ROW + PAD;
      midScroll = clampScroll(midScroll, contentH, listH);
      ctx.method_44379(midX + 6, listTop, midX + midW - 6, listTop + listH);
      int y = listTop + 6 - Math.round(midScroll);
      int moduleRowW = midW - PAD * 2;
      for (Module m : mods) {
         boolean pick = m == selectedModule;
         boolean hov = isHov(mouseX, mouseY, midX + PAD, y, moduleRowW, MODULE_H);
         // Alpha runs from 28 to 48 as the pick animation completes.
         int pickA = Math.round(28.0F + 20.0F * this.modulePickAnim);
         int rowBg = pick ? tint(ClickGuiPalette.accentRgba(pickA)) : (hov ? ClickGui3Style.ROW_HOVER : ClickGui3Style.ROW);
         DisplayUtils.drawRoundedRect(ctx, midX + PAD, y, moduleRowW, MODULE_H, 6.0F, rowBg);
         Fonts.sfui.drawText(ctx, m.getDisplayName(), midX + PAD + 4, y + 6, -1, 7.5F);
         // Свитч: капсула с ручкой; альфа и позиция ручки анимируются.
         int tw = 24;
         // The 24×13 switch is right-aligned in the row; mouseGui repeats these numbers for its
         // hit box.
         int th = 13;
         int tx = midX + midW - PAD - tw;
         int ty = y + 4;
         float tAnim = this.toggleAnims.getOrDefault(m, m.isEnabled() ? 1.0F : 0.0F);
         // Track alpha runs from 16 when off to 180 when on, following the animated value.
         int trackA = Math.round(16.0F + 164.0F * tAnim);
         DisplayUtils.drawRoundedRect(ctx, tx, ty, tw, th, 5.0F, tint(ClickGuiPalette.accentRgba(trackA)));
         // The 9 px knob travels tw − 11 = 13 px, from tx + 2 to tx + 15.
         float knobX = tx + 2.0F + (tw - 11) * tAnim;
         DisplayUtils.drawRoundedRect(ctx, knobX, ty + 2, 9, 9, 4.0F, -1);
         y += MODULE_ROW;
      }
      ctx.method_44380();

      // The right panel uses the same vertical box as the merged tabs: 6 px below the header and
      // HEADER + 12 shorter than the body.
      int rTop = bodyY + HEADER + 6;
      int rH = bodyH - HEADER - 12;
      // When drawInBox returns false, a text prompt is drawn instead.
      if (selectedModule == null) {
         if (!ClickGuiSettingsPlaceholder.drawInBox(ctx, rightX + 6, rTop, rightW - 12, rH)) {
            Fonts.sfui.drawText(ctx, ClickGuiI18n.pickModule(), rightX + PAD + 4, rTop + 20, ClickGui3Style.TEXT_MUTED, 8.0F);
         }
         RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
         ctx.method_51448().method_22909();
         return;
      }

      // The width passed here must match the one given to drawSettings, since mode chip rows wrap
      // by width.
      int setH = computeSettingsHeight(selectedModule, rightW - PAD * 2);
      rightScroll = clampScroll(rightScroll, setH, rH);
      ctx.method_44379(rightX + 6, rTop, rightX + rightW - 6, rTop + rH);
      drawSettings(ctx, selectedModule, rightX + PAD, rTop + 6 - Math.round(rightScroll), rightW - PAD * 2, mouseX, mouseY);
      ctx.method_44380();
      RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
      ctx.method_51448().method_22909();
   }

   /**
    * Shared by render, click and scroll so the first module row lines up in all three.
    */
   private int mainModuleListTop() {
      return bodyY + HEADER + 6;
   }

   /** Иконка nav в x,y (верхний угол как у ванильного текста); {@code color} тонирует SDF-иконку. */
   private void drawNavIconColored( class_332 ctx, NavItem item, float x, float y, int color) {
      // FONT is the only tab that uses a text letter; the other four draw one glyph from an icon
      // font, tinted by color.
      float fs = 11.0F;
      switch (item) {
         case RENDER -> drawMsdfIconChar(ctx, IconMsdfFonts.icons(), ICON_CAT_RENDER, x, y, fs, color);
         case CUSTOM_PLAYER -> drawMsdfIconChar(ctx, IconMsdfFonts.hudIcons(), ICON_CAT_CUSTOM_PLAYER, x, y, fs, color);
         case PLAYER -> drawMsdfIconChar(ctx, IconMsdfFonts.icons(), ICON_CAT_PLAYER, x, y, fs, color);
         case FONT -> {
            // Буква «A» рисуется обычным шрифтом SFUI.
            Fonts.sfui.drawText(ctx, "A", x, y + 0.5F, color, fs);
         }
         case CONFIG -> drawMsdfIconChar(ctx, IconMsdfFonts.icons(), ICON_TAB_CONFIG, x, y, fs, color);
      }
   }

   private void drawNavIcon( class_332 ctx, NavItem item, float x, float y) {
      // Draws the icon in white (-1 as ARGB).
      drawNavIconColored(ctx, item, x, y, -1);
   }

   /** Ширина иконки вкладки как реально рисуемая (по глифу). */
   private static float navIconVisualWidth(NavItem item, float fs) {
      // Used to centre each icon horizontally in its row; must match what drawNavIconColored draws
      // for the same tab.
      return switch (item) {
         case RENDER -> msdfCharWidth(IconMsdfFonts.icons(), ICON_CAT_RENDER, fs);
         case CUSTOM_PLAYER -> msdfCharWidth(IconMsdfFonts.hudIcons(), ICON_CAT_CUSTOM_PLAYER, fs);
         case PLAYER -> msdfCharWidth(IconMsdfFonts.icons(), ICON_CAT_PLAYER, fs);
         case FONT -> Fonts.sfui.getWidth("A", fs);
         case CONFIG -> msdfCharWidth(IconMsdfFonts.icons(), ICON_TAB_CONFIG, fs);
      };
   }

   /**
    * FONT and CONFIG fall back to RENDER, which matters only when those tabs fall through to the
    * module list.
    */
   private static Category categoryForModuleListNav(NavItem nav) {
      return switch (nav) {
         case RENDER -> Category.RENDER;
         case CUSTOM_PLAYER -> Category.CUSTOM_PLAYER;
         case PLAYER -> Category.PLAYER;
         default -> Category.RENDER;
      };
   }

   private static float msdfCharWidth( MsdfFont font, String ch, float size) {
      if (font == null || ch == null || ch.isEmpty() || !font.supports(ch)) {
         return size;
      }
      return font.getWidth(ch, size);
   }

   /** SDF-рендер (чёткие иконки). Если глиф/шрифт недоступен — безопасно пропускаем. */
   private static void drawMsdfIconChar( class_332 ctx, MsdfFont font, String ch, float x, float y, float size) {
      // Convenience overload that tints the glyph white.
      drawMsdfIconChar(ctx, font, ch, x, y, size, -1);
   }

   /**
    * A missing font or unsupported glyph draws nothing. The shader colour is pushed slightly above
    * 1 to brighten the glyph and restored in finally, so an exception cannot leave the tint in
    * place.
    */
   private static void drawMsdfIconChar( class_332 ctx, MsdfFont font, String ch, float x, float y, float size, int color) {
      if (font == null || ch.isEmpty() || !font.supports(ch)) {
         return;
      }
      RenderSystem.setShaderColor(1.06F, 1.06F, 1.06F, 1.0F);
      try {
         MsdfTextRenderer.draw(ctx, font, ch, x, y, color, size, 0.05F, 0.48F, 0.0F, 0, 0.0F);
      } finally {
         RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
      }
   }

   /**
    * Example: 4 font modes give 8 + 4·22 + 40 = 136 px. The extra 40 covers the size slider below
    * the list.
    */
   private int fontBlockHeight() {
      if (fontModule == null) {
         return 40;
      }
      return 8 + getFontModes().size() * 22 + 40;
   }

   /**
    * The option list comes from the mode setting itself, so adding a mode there adds a row here
    * with no other change.
    */
   private List<String> getFontModes() {
      if (fontModule == null) {
         return List.of();
      }
      return fontModule.getFontModeSetting().getModes();
   }

   /**
    * Rows are 18 px tall on a 22 px step; the size slider starts 4 px below the last step. The
    * click handler recomputes the same dy chain to find the slider.
    */
   private void drawFontBlock( class_332 ctx, int x, int y, int w, int mouseX, int mouseY) {
      if (fontModule == null) {
         return;
      }
      int dy = y;
      for (String opt : getFontModes()) {
         // The match is case-insensitive, so a stored mode differing only in case still
         // highlights.
         boolean sel = opt.equalsIgnoreCase(fontModule.getFontMode());
         boolean hov = isHov(mouseX, mouseY, x, dy, w, 18);
         int bg = sel ? tint(ClickGuiPalette.accentRgba(52)) : (hov ? ClickGui3Style.ROW_HOVER : ClickGui3Style.ROW);
         DisplayUtils.drawRoundedRect(ctx, x, dy, w, 18, 6.0F, bg);
         if (sel) {
            DisplayUtils.drawRoundedRect(ctx, x + 5, dy + 6, 4, 6, 2.0F, ClickGui3Style.accentSolid());
         }
         Fonts.sfui.drawText(ctx, opt, x + 14, dy + 5, -1, 7.5F);
         dy += 22;
      }
      drawNumberSetting(ctx, x, dy + 4, w, fontModule.getFontSizeSetting());
   }

   /**
    * Each name adds one 22 px row; the constant 80 covers the name field and save button above the
    * list.
    */
   private int computeConfigListHeight() {
      return namedConfigs.size() * CONFIG_LIST_ROW_H + 80;
   }

   private void drawConfigBlock( class_332 ctx, int x, int y, int w, int maxScrollAreaH, int mouseX, int mouseY) {
      // The name field is 4 px narrower than the area, the same width the click handler tests.
      int nameH = 20;
      // Поле имени
      DisplayUtils.drawRoundedRect(ctx, x, y, w - 4, nameH, 7.0F, configNameFocus ? tint(ClickGuiPalette.accentRgba(28)) : ClickGui3Style.BTN);
      Fonts.sfui.drawText(ctx, configNameDraft.isEmpty() ? ClickGuiI18n.configNamePlaceholder() : configNameDraft, x + 6, y + 6, configNameDraft.isEmpty() ? ClickGui3Style.TEXT_PLACEHOLDER : -1, 8.0F);

      // Кнопка «Сохранить как»
      int saveY = y + nameH + 8;
      // The button is enabled only when the draft sanitises to a name and no config with that name
      // exists yet. An empty Optional leaves it disabled.
      boolean canSave = ConfigManager.sanitizeConfigBasename(configNameDraft).map(ConfigManager::canCreateNewNamedConfig).orElse(false);
      int sbg = canSave ? tint(ClickGuiPalette.accentRgba(52)) : ClickGui3Style.ROW;
      if (canSave && isHov(mouseX, mouseY, x, saveY, w - 4, 20)) {
         sbg = tint(ClickGuiPalette.accentRgba(80));
      }
      DisplayUtils.drawRoundedRect(ctx, x, saveY, w - 4, 20, 7.0F, sbg);
      Fonts.sfui.drawText(ctx, ClickGuiI18n.saveAs(), x + 8, saveY + 6, canSave ? -1 : ClickGui3Style.TEXT_MUTED, 8.5F);

      // The list starts 28 px below the save button's top: the 20 px button plus an 8 px gap.
      int listTop = saveY + 28;
      // The visible list height subtracts the space already used above the list and a 10 px bottom
      // margin from the area passed in.
      int listH = maxScrollAreaH - (listTop - y) - 10;
      configScroll = clampScroll(configScroll, configContentH, listH);
      int rowX = x;

      // Цвета текста кнопок
      final int UPD_TX     = tint(ColorUtils.blendColorsInt(-1, ClickGuiPalette.accentOpaqueArgb(), 0.28f));
      // Delete text uses a fixed light red and, when hovered, a different fixed colour, rather
      // than the themed accent.
      final int DEL_TX     = ColorUtils.rgba(255, 160, 160, 255);

      // The 4 px top inset matches the click handler's listTop + 4 origin for row indices.
      int drawY = listTop + 4 - Math.round(configScroll);
      for (String name : namedConfigs) {
         // Rows outside the viewport are skipped but still advance drawY, so visible rows keep
         // their positions. listTop moves with the tab's scroll and the viewport's bottom does not.
         if (drawY + CONFIG_LIST_ROW_H <= listTop || drawY >= listTop + listH + Math.round(mergedScroll)) { drawY += CONFIG_LIST_ROW_H; continue; }

         int rowW = w - 12;
         int rowBgH = CONFIG_LIST_ROW_H - 2;
         // Example with w = 546: rowW = 534, Delete at rowX + 512 and Update at rowX + 478.
         int btnDelX = rowX + rowW - CONFIG_BTN_DEL_W;
         int btnUpdX = btnDelX - CONFIG_BTN_GAP - CONFIG_BTN_UPD_W;

         boolean hovRow = isHov(mouseX, mouseY, rowX,    drawY, rowW, rowBgH);
         boolean hovUpd = isHov(mouseX, mouseY, btnUpdX, drawY, CONFIG_BTN_UPD_W, rowBgH);
         boolean hovDel = isHov(mouseX, mouseY, btnDelX, drawY, CONFIG_BTN_DEL_W, rowBgH);

         // Фон строки — нейтральный по умолчанию
         DisplayUtils.drawRoundedRect(ctx, rowX, drawY, rowW, rowBgH, 6.0F, hovRow ? ClickGui3Style.ROW_HOVER : ClickGui3Style.ROW);
         // Кнопка обновления — акцентная при наведении
         DisplayUtils.drawRoundedRect(ctx, btnUpdX, drawY + 2, CONFIG_BTN_UPD_W, rowBgH - 4, 5.0F, hovUpd ? tint(ClickGuiPalette.accentRgba(100)) : ClickGui3Style.BTN);
         // Кнопка удаления — красная при наведении
         DisplayUtils.drawRoundedRect(ctx, btnDelX, drawY + 2, CONFIG_BTN_DEL_W, rowBgH - 4, 5.0F, hovDel ? ColorUtils.rgba(255, 90, 90, 70) : ClickGui3Style.BTN);

         // The name is shortened to leave 80 px for the two buttons.
         Fonts.sfui.drawText(ctx, shortenName(name, rowW - 80), rowX + 6, drawY + 4, -1, 8.0F);

         Fonts.sfui.drawText(ctx, ClickGuiI18n.configUpdate(), btnUpdX + 6, drawY + 5, UPD_TX, 7.0F);
         Fonts.sfui.drawText(ctx, ClickGuiI18n.configDelete(), btnDelX + 4, drawY + 5, hovDel ? -20304 : DEL_TX, 7.0F);

         drawY += CONFIG_LIST_ROW_H;
      }
   }

   /**
    * Drops trailing characters until the text plus an ellipsis fits, keeping at least one
    * character; the ellipsis is added only if something was cut. Null yields an empty string.
    */
   private static String shortenName( String name, float maxPx) {
      if (name == null) {
         return "";
      }
      String s = name;
      while (s.length() > 1 && Fonts.sfui.getWidth(s + "\u2026", 8.0F) > maxPx) {
         s = s.substring(0, s.length() - 1);
      }
      if (!s.equals(name)) {
         s = s + "\u2026";
      }
      return s;
   }

   /** Стеклянная панель с одинаковыми радиусами углов. */
   private static void drawGlassPanel( class_332 ctx, int x, int y, int w, int h, int fillArgb, float outerR) {
      // Uses one radius for all four corners and a blur strength of 26, stronger than the 22 used
      // for the sidebar.
      Vector4f r = new Vector4f(outerR, outerR, outerR, outerR);
      MirageGlass.drawClickGuiGlassOrBlur(ctx, x, y, w, h, r, fillArgb, 26.0F);
   }

   /** Сообщение в диалоге — короткое, чтобы влезало в ширину. */
   private static String shortenConfirm( String name) {
      // Names up to 36 characters pass through; longer ones become the first 33 plus "...", so the
      // result is never longer than 36.
      if (name == null || name.isEmpty()) return "?";
      return name.length() <= 36 ? name : name.substring(0, 33) + "...";
   }

   private void renderConfirm( class_332 ctx, int mouseX, int mouseY) {
      // Без скейла — в пиксельных координатах экрана напрямую.
      int dx = (this.field_22789 - CONFIG_CONFIRM_W) / 2;
      // Both offsets use integer division, so an odd leftover width puts the extra pixel on the
      // right or bottom.
      int dy = (this.field_22790 - CONFIG_CONFIRM_H) / 2;

      // Стеклянная панель
      drawGlassPanel(ctx, dx, dy, CONFIG_CONFIRM_W, CONFIG_CONFIRM_H, ColorUtils.rgba(14, 14, 16, 232), 12.0F);

      // Акцентная вертикальная полоска слева
      int accent = ClickGui3Style.accentSolid();
      DisplayUtils.drawRoundedRect(ctx, dx + 10, dy + 10, 4, 12, 2.0F, accent);

      // Заголовок
      String title = confirmKind == ConfirmKind.DELETE ? ClickGuiI18n.confirmDeleteTitle() : ClickGuiI18n.confirmUpdateTitle();
      Fonts.sfui.drawText(ctx, title, dx + 22, dy + 12, -1, 10.0F);

      // Строка вопроса — короткая, чтобы влезала в ширину
      String shortName = shortenConfirm(confirmName);
      String line = confirmKind == ConfirmKind.DELETE
              ? ClickGuiI18n.confirmDeleteLine(shortName)
              : ClickGuiI18n.confirmUpdateLine(shortName);
      Fonts.sfui.drawText(ctx, line, dx + 16, dy + 34, ClickGui3Style.TEXT_MUTED, 7.5F);

      // Кнопки внизу карточки, разделены gap; «Да» слева, «Отмена» справа.
      int btnY = dy + CONFIG_CONFIRM_H - CONFIG_CONFIRM_BTN_H - 18;
      // Buttons sit 18 px above the card bottom (btnY = dy + 78). Cancel starts at dx + 140 and
      // the confirm button at dx + 34, 10 px apart.
      int gap = 10;
      int noX  = dx + CONFIG_CONFIRM_W - CONFIG_CONFIRM_BTN_W - 16;
      int yesX = noX - gap - CONFIG_CONFIRM_BTN_W;

      boolean hy = isHov(mouseX, mouseY, yesX, btnY, CONFIG_CONFIRM_BTN_W, CONFIG_CONFIRM_BTN_H);
      boolean hn = isHov(mouseX, mouseY, noX,  btnY, CONFIG_CONFIRM_BTN_W, CONFIG_CONFIRM_BTN_H);

      DisplayUtils.drawRoundedRect(ctx, yesX, btnY, CONFIG_CONFIRM_BTN_W, CONFIG_CONFIRM_BTN_H, 8.0F, hy ? tint(ClickGuiPalette.accentRgba(100)) : tint(ClickGuiPalette.accentRgba(55)));
      DisplayUtils.drawRoundedRect(ctx, noX,  btnY, CONFIG_CONFIRM_BTN_W, CONFIG_CONFIRM_BTN_H, 8.0F, hn ? ColorUtils.rgba(255, 255, 255, 28) : ColorUtils.rgba(255, 255, 255, 12));

      String yesLabel = confirmKind == ConfirmKind.DELETE ? ClickGuiI18n.confirmDeleteAction() : ClickGuiI18n.confirmUpdateAction();
      String noLabel  = ClickGuiI18n.cancel();

      Fonts.sfui.drawText(ctx, yesLabel, yesX + (CONFIG_CONFIRM_BTN_W - Fonts.sfui.getWidth(yesLabel, 8.5F)) / 2.0F, btnY + 9, -1, 8.5F);
      Fonts.sfui.drawText(ctx, noLabel,  noX  + (CONFIG_CONFIRM_BTN_W - Fonts.sfui.getWidth(noLabel,  8.5F)) / 2.0F, btnY + 9, 0xFFE8E8EE, 8.5F);
   }

   /**
    * Font modules are left out of every category list. The search term is trimmed and lowercased
    * with Locale.ROOT, and matches either the internal name or the display name. Order follows the
    * manager's list.
    */
   private List<Module> getMods(Category cat) {
      List<Module> list = moduleManager.getModulesByCategory(cat).stream()
              .filter(m -> !(m instanceof FontModule)).toList();
      String q = moduleSearch.trim().toLowerCase(Locale.ROOT);
      if (q.isEmpty()) {
         return list;
      }
      List<Module> out = new ArrayList<>();
      for (Module m : list) {
         if (m.getName().toLowerCase(Locale.ROOT).contains(q) || m.getDisplayName().toLowerCase(Locale.ROOT).contains(q)) {
            out.add(m);
         }
      }
      return out;
   }

   /**
    * Must agree with the advances in drawSettings, or clamping cuts off the last setting or allows
    * empty over-scroll. The base of 42 covers the keybind row plus spacing, and 8 is added at the
    * end.
    */
   private int computeSettingsHeight(Module module, int columnWidth) {
      int h = 42;
      for (Setting<?> s : module.getSettings()) {
         if (!s.isVisibleInClickGui()) {
            continue;
         }
         h += settingsRowHeight(module, s, columnWidth);
      }
      return h + 8;
   }

   /**
    * Settings types without their own case count as 34 px, the same as a boolean row.
    */
   private static int settingsRowHeight(Module module, Setting<?> s, int columnWidth) {
      if (s instanceof ColorSetting c) {
         return c.clickGuiHeight();
      }
      if (s instanceof NumberSetting) {
         return 42;
      }
      if (s instanceof GpsMarkersSetting) {
         return GpsMarkersClickGui.computeHeight();
      }
      if (s instanceof FriendListSetting) {
         return FriendListClickGui.computeHeight();
      }
      if (s instanceof ModeSetting m) {
         return ModeSettingChipUi.rowHeight(m, columnWidth);
      }
      return 34;
   }

   /**
    * The keybind row always comes first. GPS-marker and friend-list helpers return the next y
    * themselves, while the other types advance by fixed or computed heights.
    */
   private void drawSettings( class_332 ctx, Module module, int x, int y, int width, int mouseX, int mouseY) {
      y = drawKeybindRow(ctx, module, x, y, width);
      for (Setting<?> s : module.getSettings()) {
         if (!s.isVisibleInClickGui()) {
            continue;
         }
         if (s instanceof GpsMarkersSetting) {
            y = GpsMarkersClickGui.draw(ctx, x, y, width, 28, 9.0F, 8.0F);
            continue;
         }
         if (s instanceof FriendListSetting) {
            y = FriendListClickGui.draw(ctx, x, y, width, 28, 9.0F, 8.0F);
            continue;
         }
         if (s instanceof BooleanSetting b) {
            drawBool(ctx, x, y, width, b);
            y += 34;
         } else if (s instanceof NumberSetting n) {
            drawNumberSetting(ctx, x, y, width, n);
            y += 42;
         } else if (s instanceof ModeSetting m) {
            ModeSettingChipUi.draw(ctx, x, y, width, m, mouseX, mouseY);
            y += ModeSettingChipUi.rowHeight(m, width);
         } else if (s instanceof ColorSetting c) {
            ColorSettingClickGuiHelper.drawTall(ctx, x, y, width, c, ClickGui3Style::tint);
            y += c.clickGuiHeight();
         }
      }
   }

   /**
    * The value is right-aligned 10 px from the edge using its measured width at 8 px. Listening
    * state takes precedence over an existing bind.
    */
   private int drawKeybindRow( class_332 ctx, Module module, int x, int y, int width) {
      boolean listening = module == keybindListeningModule;
      DisplayUtils.drawRoundedRect(ctx, x, y, width, 30.0F, 10.0F,
              listening ? tint(ClickGuiPalette.accentRgba(36)) : ClickGui3Style.ROW);
      Fonts.sfui.drawText(ctx, ClickGuiI18n.keybindLabel(), x + 10, y + 10, -1, 9.0F);
      String val;
      if (listening) {
         val = ClickGuiI18n.keybindListening();
      } else if (ModuleKeybindUtil.isBound(module.getKeybind())) {
         val = ModuleKeybindUtil.displayName(module.getKeybind());
      } else {
         val = ClickGuiI18n.keybindNone();
      }
      Fonts.sfui.drawText(ctx, val,
              x + width - 10 - Math.round(Fonts.sfui.getWidth(val, 8.0F)), y + 10,
              listening ? ClickGui3Style.accentSolid() : ClickGui3Style.TEXT_MUTED, 8.0F);
      return y + KEYBIND_ROW_H;
   }

   /**
    * Returns false only when no module is waiting. Key codes 256, 261 and 259 store −1; any other
    * key stores its code. Both paths save the config and stop listening.
    */
   private boolean consumeKeybindInput(int keyCode) {
      if (keybindListeningModule == null) {
         return false;
      }
      if (keyCode == 256 || keyCode == 261 || keyCode == 259) {
         moduleManager.assignKeybind(keybindListeningModule, -1);
         ConfigManager.save();
         keybindListeningModule = null;
         return true;
      }
      moduleManager.assignKeybind(keybindListeningModule, keyCode);
      ConfigManager.save();
      keybindListeningModule = null;
      return true;
   }

   /**
    * The boolean knob jumps between tx + 2 and tx + 15 with no animation, unlike the module
    * switches.
    */
   private void drawBool( class_332 ctx, int x, int y, int w, BooleanSetting s) {
      DisplayUtils.drawRoundedRect(ctx, x, y, w, 30.0F, 10.0F, ClickGui3Style.ROW);
      Fonts.sfui.drawText(ctx, s.getDisplayName(), x + 10, y + 10, -1, 9.0F);
      int tw = 30;
      int th = 14;
      int tx = x + w - 10 - tw;
      int ty = y + 8;
      DisplayUtils.drawRoundedRect(ctx, tx, ty, tw, th, 7.0F, s.isEnabled() ? tint(ClickGuiPalette.accentRgba(180)) : ColorUtils.rgba(255, 255, 255, 16));
      DisplayUtils.drawRoundedRect(ctx, s.isEnabled() ? tx + 15 : tx + 2, ty + 2, 13.0F, 10.0F, 5.0F, -1);
   }

   /**
    * The value text uses String.format without a locale, so its decimal separator follows the JVM
    * default locale. The fill is at least 6 px wide even at the minimum.
    */
   private void drawNumberSetting( class_332 ctx, int x, int y, int w, NumberSetting s) {
      DisplayUtils.drawRoundedRect(ctx, x, y, w, 38.0F, 10.0F, ClickGui3Style.ROW);
      String val = String.format("%.2f", s.get());
      Fonts.sfui.drawText(ctx, s.getDisplayName(), x + 10, y + 8, -1, 9.0F);
      Fonts.sfui.drawText(ctx, val, x + w - 10 - Math.round(Fonts.sfui.getWidth(val, 8.0F)), y + 9, ClickGui3Style.TEXT_MUTED, 8.0F);
      int sx = x + 10;
      int sy = y + 23;
      int sw = w - 20;
      int th = 6;
      // Example: value 2.5 in 0..10 gives pct 0.25, so the fill is a quarter of the track width.
      double pct = (s.get().doubleValue() - s.getMin()) / (s.getMax() - s.getMin());
      DisplayUtils.drawRoundedRect(ctx, sx, sy, sw, th, 3.0F, ColorUtils.rgba(255, 255, 255, 14));
      DisplayUtils.drawRoundedRect(ctx, sx, sy, Math.max(6, (int)(sw * pct)), th, 3.0F, ClickGui3Style.accentSolid());
   }

   /**
    * A negative scroll snaps to 0 before the upper bound is applied. Example: content 262, visible
    * 200 and scroll 80 gives 62; content not taller than visible gives a range of 0..0.
    */
   private static float clampScroll(float scroll, int content, int visible) {
      float max = Math.max(0.0F, (float)content - (float)visible);
      if (scroll < 0.0F) {
         return 0.0F;
      } else {
         return Math.min(scroll, max);
      }
   }

   /**
    * Both edges are inclusive, so each box is w + 1 by h + 1 px. Where boxes share an edge,
    * whichever check runs first takes the click.
    */
   private static boolean isHov(double mx, double my, int x, int y, int w, int h) {
      return mx >= x && mx <= x + w && my >= y && my <= y + h;
   }

   /**
    * The language button sits 8 px in from the left and bottom of the body.
    */
   private int langButtonX() {
      return this.leftX + 8;
   }

   private int langButtonY() {
      return this.bodyY + this.bodyH - LANG_BTN_SIZE - 8;
   }

   private void renderLanguageButton(class_332 ctx) {
      // The texture is drawn only when a client exists and the resource lookup is non-empty; any
      // exception while drawing falls back to a centred two-letter label.
      int x = this.langButtonX();
      int y = this.langButtonY();
      class_2960 tex = ClientLanguage.get() == ClientLanguage.Code.RU ? TEXTURE_LANG_RU : TEXTURE_LANG_EN;
      boolean drawn = false;
      class_310 mc = class_310.method_1551();
      if (mc != null && !mc.method_1478().method_14486(tex).isEmpty()) {
         try {
            ctx.method_25293(
                    class_1921::method_62277,
                    tex,
                    x, y,
                    0f, 0f,
                    LANG_BTN_SIZE, LANG_BTN_SIZE,
                    LANG_TEX, LANG_TEX,
                    LANG_TEX, LANG_TEX,
                    -1
            );
            drawn = true;
         } catch (Exception ignored) {
            drawn = false;
         }
      }
      if (!drawn) {
         String label = ClientLanguage.get() == ClientLanguage.Code.RU ? "RU" : "EN";
         float fw = Fonts.sfui.getWidth(label, 8.0F);
         // The label is centred treating 8 px as the glyph height.
         Fonts.sfui.drawText(ctx, label, x + (LANG_BTN_SIZE - fw) * 0.5f, y + (LANG_BTN_SIZE - 8) * 0.5f, -1, 8.0F);
      }
   }

   /** Попадание левой кнопкой по кнопке языка в левом нижнем углу. */
   private boolean tryClickLanguageButton(double mx, double my, int button) {
      // Only left clicks count. The box is the untransformed one, which matches the drawn button
      // once the appear animation finishes.
      if (button != 0) return false;
      return isHov(mx, my, this.langButtonX(), this.langButtonY(), LANG_BTN_SIZE, LANG_BTN_SIZE);
   }

   /**
    * Layout is recomputed first so hit boxes reflect the current size even if no frame has been
    * drawn since a resize. The open dialog consumes every click. The colour picker gets the next
    * chance.
    */
   @Override
   public boolean method_25402( double mouseX, double mouseY, int button) {
      this.layout();
      if (confirmKind != ConfirmKind.NONE) {
         return handleConfirmClick(mouseX, mouseY, button);
      }
      if (ColorPickerPopup.isOpen() && ColorPickerPopup.handleMouseClick(mouseX, mouseY, button, this.field_22789, this.field_22790)) {
         return true;
      }
      return mouseGui(mouseX, mouseY, button);
   }

   /**
    * Every path returns true, so nothing behind the dialog reacts while it is open. Button
    * geometry repeats renderConfirm's numbers.
    */
   private boolean handleConfirmClick( double mx, double my, int button) {
      if (button != 0) return true; // блокируем всё кроме левой кнопки
      int dx = (this.field_22789 - CONFIG_CONFIRM_W) / 2;
      int dy = (this.field_22790 - CONFIG_CONFIRM_H) / 2;
      int btnY = dy + CONFIG_CONFIRM_H - CONFIG_CONFIRM_BTN_H - 18;
      int gap = 10;
      int noX  = dx + CONFIG_CONFIRM_W - CONFIG_CONFIRM_BTN_W - 16;
      int yesX = noX - gap - CONFIG_CONFIRM_BTN_W;

      if (isHov(mx, my, yesX, btnY, CONFIG_CONFIRM_BTN_W, CONFIG_CONFIRM_BTN_H)) {
         // After either action the name list is reloaded from disk and the dialog closes, whether
         // or not the action changed anything.
         if (confirmKind == ConfirmKind.DELETE) ConfigManager.deleteNamed(confirmName);
         else ConfigManager.updateNamed(confirmName);
         namedConfigs = new ArrayList<>(ConfigManager.listNamedConfigBasenames());
         confirmKind = ConfirmKind.NONE;
         confirmName = "";
         return true;
      }
      if (isHov(mx, my, noX, btnY, CONFIG_CONFIRM_BTN_W, CONFIG_CONFIRM_BTN_H)) {
         confirmKind = ConfirmKind.NONE;
         confirmName = "";
         return true;
      }
      // клик вне кнопок — ничего, диалог остаётся открытым
      return true;
   }

   private boolean mouseGui( double mx, double my, int button) {
      // The language button is checked before keybind capture, so clicking it while waiting for a
      // bind toggles the language and keeps waiting.
      if (tryClickLanguageButton(mx, my, button)) {
         ClientLanguage.toggle();
         return true;
      }
      if (keybindListeningModule != null) {
         // Right-click cancels capture and keeps the old bind. Any other button is encoded as a
         // mouse bind, saved, and ends capture.
         if (button == 1) {
            keybindListeningModule = null;
            return true;
         }
         moduleManager.assignKeybind(keybindListeningModule, ModuleKeybindUtil.encodeMouse(button));
         ConfigManager.save();
         keybindListeningModule = null;
         return true;
      }
      int innerTop = bodyY + HEADER + 6;
      // Hit areas use HEADER + 14, 2 px shorter than the drawn area.
      int innerH = bodyH - HEADER - 14;

      int rowInset = 10;
      int rowW = LEFT_W - rowInset * 2;
      int cy = sidebarNavFirstRowY();
      for (NavItem item : NavItem.order()) {
         if (button == 0 && isHov(mx, my, leftX + rowInset, cy, rowW, CAT_BTN_H)) {
            // The slide-in replays only when the tab actually changes. Clicking the current tab
            // still resets the scroll and selection.
            if (nav != item) this.navContentAnim = 0.0F; // переключение вкладки — анимируется
            nav = item;
            mergedScroll = 0;
            // Both branches clear the selection. Module-list tabs also reset both module-column
            // scrolls, while the merged tabs keep them.
            if (nav == NavItem.RENDER || nav == NavItem.CUSTOM_PLAYER || nav == NavItem.PLAYER) {
               selectedModule = null;
               midScroll = 0;
               rightScroll = 0;
            } else {
               selectedModule = null;
            }
            moduleSearchFocus = false;
            configNameFocus = false;
            return true;
         }
         cy += NAV_ROW_STEP;
      }

      // Mirrors drawFontBlock: 22 px steps for rows, then the slider track 4 + 23 px below the
      // last step.
      if (nav == NavItem.FONT && fontModule != null) {
         int x = midX + PAD;
         int dy = innerTop + 6 - Math.round(mergedScroll);
         int w = mergedW - PAD * 2;
         for (String opt : getFontModes()) {
            if (button == 0 && isHov(mx, my, x, dy, w, 18)) {
               fontModule.setFontMode(opt);
               ConfigManager.save();
               return true;
            }
            dy += 22;
         }
         int sx = x + 10;
         // Pressing the track sets the value at once and starts a drag. updateNum already saves,
         // so the save below runs a second time.
         int sy = dy + 4 + 23;
         int sw = w - 20;
         if (button == 0 && isHov(mx, my, sx, sy, sw, 6)) {
            draggingNumber = fontModule.getFontSizeSetting();
            dragSliderX = sx;
            dragSliderW = sw;
            updateNum(fontModule.getFontSizeSetting(), mx, sx, sw);
            ConfigManager.save();
            return true;
         }
         return super.method_25402(mx, my, button);
      }

      // Clicks that the config area does not handle fall through to the base screen.
      if (nav == NavItem.CONFIG) {
         if (handleConfigClicks(mx, my, button, innerTop, innerH)) {
            return true;
         }
         return super.method_25402(mx, my, button);
      }

      int searchH = 20;
      int searchY = bodyY + bodyH - searchH - PAD;
      if (button == 0 && isHov(mx, my, midX + PAD, searchY, midW - PAD * 2, searchH)) {
         moduleSearchFocus = true;
         configNameFocus = false;
         return true;
      }
      // Any click that misses the search box drops its focus, even one that then toggles or
      // selects a module.
      moduleSearchFocus = false;

      Category cat = categoryForModuleListNav(nav);
      int listTop = mainModuleListTop();
      // The same filtered list and 25 px step as render, so the row under the pointer is the one
      // drawn there.
      List<Module> mods = getMods(cat);
      int y = listTop + 6 - Math.round(midScroll);
      int moduleRowW = midW - PAD * 2;
      for (Module m : mods) {
         if (isHov(mx, my, midX + PAD, y, moduleRowW, MODULE_H)) {
            // Свитч-рект повторяет отрисовку в renderMainChrome: (midX+midW-PAD-24, y+4, 24×13)
            int tw = 24;
            int th = 13;
            int tx = midX + midW - PAD - tw;
            int ty = y + 4;
            // The switch is tested before the row, so a left click on it toggles without changing
            // the selection.
            if (button == 0 && isHov(mx, my, tx, ty, tw, th)) {
               m.toggle();
               ConfigManager.save();
               return true;
            }
            // A middle click selects the row and starts keybind capture in one step. Right clicks
            // on a row fall through the loop without effect.
            if (button == 2) {
               selectedModule = m;
               // Средняя кнопка по строке модуля начинает ожидание бинда.
               keybindListeningModule = m;
               rightScroll = 0;
               return true;
            }
            if (button == 0) {
               selectedModule = m;
               rightScroll = 0;
               return true;
            }
         }
         y += MODULE_ROW;
      }

      // Settings clicks are routed only when a module is selected and the pointer is inside the
      // right panel's inner box.
      if (selectedModule != null) {
         int rTop = bodyY + HEADER + 6;
         int rH = bodyH - HEADER - 14;
         if (isHov(mx, my, rightX + 8, rTop, rightW - 8, rH)) {
            return handleSettingsClicks(selectedModule, rightX + PAD, rTop + 6 - Math.round(rightScroll), rightW - PAD * 2, mx, my, button);
         }
      }

      return super.method_25402(mx, my, button);
   }

   private boolean handleConfigClicks( double mx, double my, int button, int innerTop, int innerH) {
      int x = midX + PAD;
      int y = innerTop + 6 - Math.round(mergedScroll);
      int w = mergedW - PAD * 2;
      int nameH = 20;

      // Поле имени
      if (button == 0 && isHov(mx, my, x, y, w - 4, nameH)) {
         // Focusing the name field also drops focus from module search so typed characters have
         // one destination.
         configNameFocus = true;
         moduleSearchFocus = false;
         return true;
      }
      // Any click in the Config tab outside the name field drops its focus.
      configNameFocus = false;

      // Кнопка «Сохранить как»
      int saveY = y + nameH + 8;
      if (button == 0 && isHov(mx, my, x, saveY, w - 4, 20)) {
         ConfigManager.sanitizeConfigBasename(configNameDraft).ifPresent(name -> {
            // The name is checked again at click time; the draft is cleared and the list reloaded
            // only when the save succeeds.
            if (ConfigManager.canCreateNewNamedConfig(name) && ConfigManager.saveNamed(name)) {
               namedConfigs = new ArrayList<>(ConfigManager.listNamedConfigBasenames());
               configNameDraft = "";
            }
         });
         return true;
      }

      int listTop = saveY + 28;
      int listH = innerH - (listTop - (innerTop + 6)) - 10;
      // Clicks outside the list box return false so the caller passes them to the base screen.
      if (!isHov(mx, my, x, listTop, w - 8, listH)) return false;

      int rowInnerW = w - 12;
      int rowX = x;

      // Определяем, в какую строку списка попал клик
      int relY = (int)(my - (listTop + 4));
      if (relY < 0) return false;
      // The row index is the pointer offset below listTop + 4 divided by 22. Example: an offset of
      // 50 gives row 2. Indices past the last name are ignored.
      int idx = relY / CONFIG_LIST_ROW_H;
      if (idx < 0 || idx >= namedConfigs.size()) return false;

      int rowY = listTop + 4 + idx * CONFIG_LIST_ROW_H;
      int rowBgH = CONFIG_LIST_ROW_H - 2;

      // Button x positions repeat drawConfigBlock's formula with the same row width w − 12.
      int btnDelX = rowX + rowInnerW - CONFIG_BTN_DEL_W;
      int btnUpdX = btnDelX - CONFIG_BTN_GAP - CONFIG_BTN_UPD_W;

      if (button == 0 && isHov(mx, my, btnDelX, rowY, CONFIG_BTN_DEL_W, rowBgH)) {
         confirmKind = ConfirmKind.DELETE;
         confirmName = namedConfigs.get(idx);
         return true;
      }
      if (button == 0 && isHov(mx, my, btnUpdX, rowY, CONFIG_BTN_UPD_W, rowBgH)) {
         confirmKind = ConfirmKind.UPDATE;
         confirmName = namedConfigs.get(idx);
         return true;
      }
      // The area left of Update, minus 4 px, loads the config; it is ignored when narrower than 9
      // px. The list is reloaded only on a successful load.
      int nameW = btnUpdX - rowX - 4;
      if (button == 0 && nameW > 8 && isHov(mx, my, rowX, rowY, nameW, rowBgH)) {
         if (ConfigManager.loadNamed(namedConfigs.get(idx))) {
            namedConfigs = new ArrayList<>(ConfigManager.listNamedConfigBasenames());
         }
         return true;
      }
      return false;
   }

   private boolean handleSettingsClicks( Module module, int bx, int by, int bw, double mx, double my, int button) {
      int y = by;
      // The keybind row accepts left or middle clicks. It tests the drawn 30 px height, then skips
      // the 34 px step like drawKeybindRow.
      if ((button == 0 || button == 2) && isHov(mx, my, bx, y, bw, 30)) {
         keybindListeningModule = module;
         return true;
      }
      y += KEYBIND_ROW_H;
      for (Setting<?> s : module.getSettings()) {
         if (!s.isVisibleInClickGui()) {
            continue;
         }
         // Every branch advances y by the same height drawSettings used, so lower settings stay
         // aligned with what is on screen.
         if (s instanceof GpsMarkersSetting) {
            if (button == 0 && GpsMarkersClickGui.tryDeleteClick(mx, my, bx, y, bw)) {
               return true;
            }
            y += GpsMarkersClickGui.computeHeight();
            continue;
         }
         if (s instanceof FriendListSetting) {
            if (button == 0 && FriendListClickGui.tryDeleteClick(mx, my, bx, y, bw)) {
               return true;
            }
            y += FriendListClickGui.computeHeight();
            continue;
         }
         // Booleans toggle on a left click anywhere in their 30 px row.
         if (s instanceof BooleanSetting b) {
            if (button == 0 && isHov(mx, my, bx, y, bw, 30)) {
               b.toggle();
               return true;
            }
            y += 34;
         } else if (s instanceof NumberSetting n) {
            // Only the 6 px track starting 23 px into the row starts a drag; its x and width are
            // stored for the drag handler.
            int sx = bx + 10;
            int sy = y + 23;
            int sw = bw - 20;
            if (button == 0 && isHov(mx, my, sx, sy, sw, 6)) {
               draggingNumber = n;
               dragSliderX = sx;
               dragSliderW = sw;
               updateNum(n, mx, sx, sw);
               return true;
            }
            y += 42;
         } else if (s instanceof ModeSetting m) {
            // Mode chips save the config only when the helper reports a hit.
            if (button == 0 && ModeSettingChipUi.tryClick(mx, my, button, bx, y, bw, m)) {
               ConfigManager.save();
               return true;
            }
            y += ModeSettingChipUi.rowHeight(m, bw);
         } else if (s instanceof ColorSetting c) {
            // HIT_NONE means a miss. Only the two codes below act; any other hit just moves
            // on to the next setting.
            int hit = ColorSettingClickGuiHelper.pickTall(mx, my, bx, y, bw, c);
            // A mode hit cycles the effect and saves. An open hit only opens the picker; the
            // picker is responsible for any later save.
            if (button == 0 && hit != ColorSettingClickGuiHelper.HIT_NONE) {
               if (hit == ColorSettingClickGuiHelper.HIT_MODE) {
                  c.cycleEffectMode();
                  ConfigManager.save();
                  return true;
               }
               if (hit == ColorSettingClickGuiHelper.HIT_OPEN) {
                  ColorPickerPopup.open(c);
                  return true;
               }
            }
            y += c.clickGuiHeight();
         }
      }
      return false;
   }

   /**
    * The fraction is clamped to [0, 1] before scaling. Example: range 0..10, track at x 100 and
    * 200 wide, pointer at 150 gives 2.5; a pointer at 50 gives 0. Every call saves, so a drag
    * saves on each event.
    */
   private void updateNum( NumberSetting s, double mx, int sx, int sw) {
      double pct = (mx - sx) / sw;
      double v = s.getMin() + Math.max(0.0, Math.min(1.0, pct)) * (s.getMax() - s.getMin());
      s.set(v);
      ConfigManager.save();
   }

   /**
    * Every release is passed to the colour picker. Only a left release ends a slider drag.
    */
   @Override
   public boolean method_25406(double mouseX, double mouseY, int button) {
      ColorPickerPopup.onMouseReleased(button);
      if (button == 0) {
         draggingNumber = null;
      }
      return super.method_25406(mouseX, mouseY, button);
   }

   /**
    * The colour picker may claim a drag before the slider does. Dragging uses the track position
    * captured at press time.
    */
   @Override
   public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
      if (ColorPickerPopup.handleMouseDragged(mouseX, mouseY, button)) {
         return true;
      }
      if (button == 0 && draggingNumber != null) {
         updateNum(draggingNumber, mouseX, dragSliderX, dragSliderW);
         return true;
      }
      return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
   }

   /**
    * One wheel step scrolls 18 px, and positive amounts move content up. An open dialog or colour
    * picker swallows the wheel entirely.
    */
   @Override
   public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
      this.layout();
      if (confirmKind != ConfirmKind.NONE) {
         return true;
      }
      if (ColorPickerPopup.isOpen()) {
         return true;
      }
      float d = (float)verticalAmount * 18.0F;
      int innerTop = bodyY + HEADER + 6;
      int innerH = bodyH - HEADER - 14;

      // The Font tab clamps against the full inner height, while render clamps against HEADER +
      // 12.
      if (nav == NavItem.FONT && fontModule != null && isHov(mouseX, mouseY, midX + 8, innerTop, mergedW - 8, innerH)) {
         mergedScroll = clampScroll(mergedScroll - d, fontBlockHeight(), innerH);
         return true;
      }

      if (nav == NavItem.CONFIG && isHov(mouseX, mouseY, midX + 8, innerTop, mergedW - 8, innerH)) {
         configContentH = computeConfigListHeight();
         // listTop mirrors drawConfigBlock's layout: 6 px inset + 20 px name field + 8 px gap + 28
         // px save block, so listH = innerH − 66.
         int listTop = innerTop + 6 + 20 + 8 + 28;
         int listH = innerH - (listTop - (innerTop + 6)) - 10;
         mergedScroll = clampScroll(mergedScroll - d, configContentH, listH);
         return true;
      }

      int searchH = 20;
      int searchY = bodyY + bodyH - searchH - PAD;
      int listTop = mainModuleListTop();
      int listBot = searchY - 6;
      int listH = Math.max(40, listBot - listTop);

      // The module list is scrolled only when the pointer is over it, using the same
      // content-height formula as render.
      if (isHov(mouseX, mouseY, midX + 6, listTop, midW - 12, listH)) {
         Category cat = categoryForModuleListNav(nav);
         List<Module> mods = getMods(cat);
         midScroll = clampScroll(midScroll - d, mods.size() * MODULE_ROW + PAD, listH);
         return true;
      }

      if (selectedModule != null) {
         int rTop = bodyY + HEADER + 6;
         // The right panel's scroll box here uses PAD (12) as its height reduction, matching
         // render rather than the click handler's 14.
         int rH = bodyH - HEADER - PAD;
         if (isHov(mouseX, mouseY, rightX + 6, rTop, rightW - 12, rH)) {
            rightScroll = clampScroll(rightScroll - d, computeSettingsHeight(selectedModule, rightW - PAD * 2), rH);
            return true;
         }
      }

      return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
   }

   @Override
   public boolean method_25404(int keyCode, int scanCode, int modifiers) {
      // A blocking colour picker gets keys first, then the confirm dialog, then keybind capture,
      // then the two text fields. In the dialog, key 256 closes it and every other key is
      // swallowed.
      if (ColorPickerPopup.isBlockingKeyboard()) {
         return ColorPickerPopup.handleKey(keyCode);
      }
      if (confirmKind != ConfirmKind.NONE) {
         if (keyCode == 256) { confirmKind = ConfirmKind.NONE; confirmName = ""; return true; }
         return true; // блокируем всё остальное
      }
      // Capture comes before the text fields, so a key meant as a bind is never typed into search.
      if (consumeKeybindInput(keyCode)) {
         return true;
      }
      // In the search field, 256 drops focus and 259 removes the last character. Other keys still
      // reach the base screen.
      if (moduleSearchFocus) {
         if (keyCode == 256) {
            moduleSearchFocus = false;
            return true;
         }
         if (keyCode == 259 && !moduleSearch.isEmpty()) {
            moduleSearch = moduleSearch.substring(0, moduleSearch.length() - 1);
            midScroll = 0;
            return true;
         }
      }
      // The name field handles the same two keys but leaves the config list scroll unchanged.
      if (configNameFocus) {
         if (keyCode == 256) {
            configNameFocus = false;
            return true;
         }
         if (keyCode == 259 && !configNameDraft.isEmpty()) {
            configNameDraft = configNameDraft.substring(0, configNameDraft.length() - 1);
            return true;
         }
      }
      return super.method_25404(keyCode, scanCode, modifiers);
   }

   @Override
   public boolean method_25400(char chr, int modifiers) {
      // An open dialog or blocking picker swallows every typed character.
      if (ColorPickerPopup.isBlockingKeyboard()) {
         return true;
      }
      if (confirmKind != ConfirmKind.NONE) {
         return true;
      }
      if (moduleSearchFocus) {
         // Enter returns false so it is not consumed. Beyond 64 characters, or for control
         // characters, input is swallowed without change.
         if (chr == '\n' || chr == '\r') {
            return false;
         }
         if (moduleSearch.length() >= 64 || Character.isISOControl(chr) || chr >= 0x10000) {
            return true;
         }
         moduleSearch = moduleSearch + chr;
         midScroll = 0;
         return true;
      }
      // The name field caps at 48 characters. Characters that fail the allowed set are swallowed
      // rather than passed on.
      if (configNameFocus) {
         if (chr == '\n' || chr == '\r') {
            return false;
         }
         // Позволяем буквы (лат/кир), цифры, пробел, подчёркивание, дефис
         if (configNameDraft.length() >= 48) return true;
         if (Character.isLetterOrDigit(chr) || chr == ' ' || chr == '_' || chr == '-'
                 || Character.UnicodeBlock.of(chr) == Character.UnicodeBlock.CYRILLIC) {
            configNameDraft = configNameDraft + chr;
            return true;
         }
         // Returning true here keeps rejected characters away from the base screen.
         return true;
      }
      return super.method_25400(chr, modifiers);
   }
}
