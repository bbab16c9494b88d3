/*
 * Resolves text keys to per-language strings: Strings collects texts from packages by key and
 * language, and lookup wraps a key's language map in a LocalizedText whose toString picks the
 * scene's current language at every call.
 */
package com.bravotix.layout;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * A text under a key, in every language that the strings have for it; toString gives the
 * current language's text, else the English one, or the key where there is none.
 */
public class LocalizedText {
    public final String key;
    final ObjectMap<String, String> variants;
    final Scene scene;

    LocalizedText(String key, ObjectMap<String, String> variants, Scene scene) {
        this.key = key;
        this.variants = variants;
        this.scene = scene;
    }

    /**
     * Copies the variants map, so later changes to the copy do not reach the Strings table.
     */
    public LocalizedText(LocalizedText other) {
        this(other.key, new ObjectMap<>(other.variants), other.scene);
    }

    @Override
    public String toString() {
        // The English text is fetched as the default before the lookup; for example {en: Play, de:
        // Spielen} under fr gives Play, and with no en entry the key is returned.
        String text = variants.get(scene.currentLanguage(), variants.get("en"));
        return text != null ? text : key;
    }

    /**
     * The strings that packages bring: key, then language, then text.
     */
    public static class Strings {
        final ObjectMap<String, ObjectMap<String, String>> texts = new ObjectMap<>();
        final Scene scene;

        Strings(Scene scene) {
            this.scene = scene;
        }

        public void put(String key, String language, String text) {
            ObjectMap<String, String> v = texts.get(key);
            if (v == null) texts.put(key, v = new ObjectMap<>());
            // A second put for the same key and language replaces the first text.
            v.put(language, text);
        }

        public LocalizedText lookup(String key) {
            ObjectMap<String, String> v = texts.get(key);
            // A known key shares its map with the table, so later put calls show up in texts
            // already looked up; an unknown key gets an empty map and reads back as the key.
            return new LocalizedText(key, v != null ? v : new ObjectMap<>(), scene);
        }

        public String get(String key) {
            return lookup(key).toString();
        }
    }
}
