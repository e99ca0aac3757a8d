/*
 * Supplies the click GUI's fixed labels, each passing a Russian and an English string to
 * ClientLanguage.t. The only exception is the custom-player category label, which comes from
 * ModI18n's ui table.
 */
package Quatavel.id.quatavel.client.i18n;

import Quatavel.id.quatavel.client.module.Category;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ClickGuiI18n {
    private ClickGuiI18n() {
    }

    public static String fontTab() {
        return ClientLanguage.t("Шрифт", "Font");
    }

    public static String configTab() {
        return ClientLanguage.t("Конфиг", "Config");
    }

    public static String settingsHeader() {
        return ClientLanguage.t("НАСТРОЙКИ", "SETTINGS");
    }

    public static String searchPlaceholder() {
        return ClientLanguage.t("поиск…", "search…");
    }

    public static String pickModule() {
        return ClientLanguage.t("Выберите модуль", "Select a module");
    }

    public static String configNamePlaceholder() {
        return ClientLanguage.t("имя", "name");
    }

    public static String saveAs() {
        return ClientLanguage.t("Сохранить как", "Save as");
    }

    public static String configUpdate() {
        return ClientLanguage.t("обн.", "upd");
    }

    public static String configDelete() {
        return ClientLanguage.t("удал.", "del");
    }

    /**
     * The switch has no default, so adding a Category constant requires a new case here or the
     * code won't compile.
     */
    public static String categoryLabel(Category c) {
        return switch (c) {
            case RENDER -> ClientLanguage.t("Интерфейс", "Interface");
            case PLAYER -> ClientLanguage.t("Игрок", "Player");
            // If ModI18n has no entry, this returns the key text "category_custom_player" itself.
            case CUSTOM_PLAYER -> ModI18n.ui("category_custom_player");
        };
    }

    public static String categorySection(Category c) {
        // Locale.ROOT keeps upper-casing independent of the default locale, which matters for
        // locales such as Turkish with special i rules.
        return categoryLabel(c).toUpperCase(Locale.ROOT);
    }

    public static String confirmDeleteTitle() {
        return ClientLanguage.t("Удалить конфиг?", "Delete config?");
    }

    public static String confirmUpdateTitle() {
        return ClientLanguage.t("Обновить конфиг?", "Overwrite config?");
    }

    public static String confirmDeleteLine(String name) {
        // The name is inserted as given, inside «» in Russian and straight double quotes in
        // English.
        return ClientLanguage.t("Удалить «" + name + "»?", "Delete \"" + name + "\"?");
    }

    public static String confirmUpdateLine(String name) {
        return ClientLanguage.t("Перезаписать из «" + name + "»?", "Overwrite from \"" + name + "\"?");
    }

    public static String confirmDeleteAction() {
        return ClientLanguage.t("Удалить", "Delete");
    }

    public static String confirmUpdateAction() {
        return ClientLanguage.t("Обновить", "Overwrite");
    }

    public static String cancel() {
        return ClientLanguage.t("Отмена", "Cancel");
    }

    public static String keybindLabel() {
        return ClientLanguage.t("Бинд", "Keybind");
    }

    public static String keybindListening() {
        return ClientLanguage.t("Нажмите…", "Press…");
    }

    public static String keybindNone() {
        return ClientLanguage.t("Нет", "None");
    }
}
