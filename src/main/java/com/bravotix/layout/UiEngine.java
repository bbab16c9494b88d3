/*
 * Holds the settings an engine starts with. Config gathers the design size, the default font, the
 * language, the start scene by name or factory, per-scene resources and the creators of custom
 * component types. FontConfig describes one font, and SceneResources lists what one scene loads.
 */
package com.bravotix.layout;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * The engine's start settings: the design size, fonts, the scenes with the packages, fonts and
 * particles each needs, and the factories that build actors of a package type.
 */
public class UiEngine {

    public interface Creator<T> {
        T create();
    }

    public static class Config {
        public float designWidth = 1080, designHeight = 1920;
        public FontConfig defaultFont;
        public String language = "en";
        /**
         * Package types (a child's "type") built by the game's own classes, before the engine's
         * widgets.
         */
        public ObjectMap<String, Creator<? extends UiActor>> componentFactories = new ObjectMap<>();
        public ObjectMap<String, SceneResources> sceneResources = new ObjectMap<>();
        public String startScene;
        public Creator<? extends SceneBase> startSceneFactory;
    }

    /**
     * A TrueType font at a pixel size, with the characters that the words file holds besides
     * the ASCII ones. index is the font number that labels name; scale sizes it when drawn.
     */
    public static class FontConfig {
        public String path, charsFile;
        public int size, border;
        public int index;
        public float scale = 1f;

        public FontConfig(String path, int size, int border, String charsFile) {
            this.path = path;
            this.size = size;
            this.border = border;
            this.charsFile = charsFile;
        }

        /**
         * Copies every field, so later changes to one font leave the other unchanged.
         */
        public FontConfig(FontConfig other) {
            this(other.path, other.size, other.border, other.charsFile);
            index = other.index;
            scale = other.scale;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }
    }

    public static class SceneResources {
        public Array<String> packages = new Array<>();
        public Array<String> particles = new Array<>();
        public Array<FontConfig> fonts = new Array<>();

        public FontConfig addFont(FontConfig font) {
            // The scene keeps its own copy, so changing the given font afterwards does not affect
            // the scene's; the copy is returned for further setting.
            FontConfig copy = new FontConfig(font);
            fonts.add(copy);
            return copy;
        }
    }
}
