/*
 * Loads UI package files into one item table keyed by package name and item path, remembers which
 * items each file added so unloadPackage can dispose them, and caches sounds and fonts. Package
 * strings are copied into the stage's string table as each package loads. getItem throws for an
 * unknown path, while getDrawable makes an image item for a bare file path instead. dispose
 * unloads every package and frees every font.
 */
package com.bravotix.layout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * The UI packages and what they name. A package file (res/NAME.fui) is JSON:
 * {"name": "loading", "items": {"ITEM PATH": {"type": "component"|"image"|"sound", "width",
 * "height", "file", "children": [...], "controllers": {...}, "transitions": {...}}},
 * "strings": {"KEY": {"LANGUAGE": "TEXT"}}}. Items are found as "NAME/ITEM PATH". An image
 * file that is missing is drawn with the placeholder image.
 */
public class Assets {
    static final String PLACEHOLDER = "res/img/placeholder.png";

    final Scene stage;
    /**
     * Package items under "NAME/PATH", plus the image items that getDrawable makes for file paths.
     */
    final ObjectMap<String, ComponentFactory> items = new ObjectMap<>();
    /**
     * Keyed by package file path, listing the item names that file added.
     */
    final ObjectMap<String, Array<String>> packages = new ObjectMap<>();
    /**
     * Fonts by config index; index 0 is the fallback for getFont.
     */
    final IntMap<BitmapFont> fonts = new IntMap<>();
    /**
     * Sounds made on first use, keyed by item path.
     */
    final ObjectMap<String, Sound> sounds = new ObjectMap<>();

    Assets(Scene stage) {
        this.stage = stage;
    }

    public boolean isLoaded(String path) {
        return packages.containsKey(path);
    }

    public void loadPackage(String path) {
        // Keyed by file path, so loading the same file twice does nothing.
        if (packages.containsKey(path)) return;
        JsonValue root = new JsonReader().parse(Gdx.files.internal(path));
        // The package name is required; JsonValue.getString without a default throws when it is
        // absent.
        String name = root.getString("name");
        Array<String> names = new Array<>();
        JsonValue list = root.get("items");
        for (JsonValue item = list != null ? list.child : null; item != null; item = item.next) {
            ComponentFactory d = new ComponentFactory();
            // Package "loading" with item "btn/ok" gives "loading/btn/ok"; a second package with
            // the same name replaces items of the same path.
            d.name = name + "/" + item.name;
            d.type = item.getString("type", "component");
            d.width = item.getFloat("width", 0);
            d.height = item.getFloat("height", 0);
            d.file = item.getString("file", null);
            d.data = item;
            items.put(d.name, d);
            names.add(d.name);
        }
        JsonValue strings = root.get("strings");
        for (JsonValue key = strings != null ? strings.child : null; key != null; key = key.next)
            for (JsonValue lang = key.child; lang != null; lang = lang.next)
                stage.strings.put(key.name, lang.name, lang.asString());
        packages.put(path, names);
    }

    public void unloadPackage(String path) {
        // Image items made by getDrawable for bare file paths are in no package list, so they
        // stay.
        Array<String> names = packages.remove(path);
        if (names == null) return;
        for (String n : names) {
            ComponentFactory d = items.remove(n);
            d.dispose();
            Sound s = sounds.remove(n);
            if (s != null) s.dispose();
        }
    }

    public ComponentFactory getItem(String path) {
        ComponentFactory d = items.get(path);
        if (d == null) throw new FuiException("no package item " + path);
        return d;
    }

    public boolean hasItem(String path) {
        return items.containsKey(path);
    }

    /**
     * A package item, or an image file by its path: in the app's assets or a saved one.
     */
    public Drawable getDrawable(String path) {
        ComponentFactory d = items.get(path);
        if (d != null) return d;
        d = new ComponentFactory();
        d.name = path;
        d.type = "image";
        // A missing file is mapped to the placeholder once and cached under the requested path, so
        // the check is not repeated.
        d.file = Gdx.files.internal(path).exists() || Gdx.files.absolute(path).exists() ? path : PLACEHOLDER;
        items.put(path, d);
        return d;
    }

    public void loadFont(UiEngine.FontConfig config) {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(config.path));
        FreeTypeFontGenerator.FreeTypeFontParameter p = new FreeTypeFontGenerator.FreeTypeFontParameter();
        p.size = config.size;
        p.borderWidth = config.border;
        // Starts from the generator's default characters and adds each non-whitespace character of
        // the chars file once.
        StringBuilder chars = new StringBuilder(FreeTypeFontGenerator.DEFAULT_CHARS);
        FileHandle words = config.charsFile != null ? Gdx.files.internal(config.charsFile) : null;
        if (words != null && words.exists()) {
            String text = words.readString("UTF-8");
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (!Character.isWhitespace(c) && chars.indexOf(String.valueOf(c)) < 0) chars.append(c);
            }
        }
        p.characters = chars.toString();
        BitmapFont font = generator.generateFont(p);
        font.getData().setScale(config.scale);
        // The generator is freed once the font is made.
        generator.dispose();
        BitmapFont old = fonts.put(config.index, font);
        // Loading a font into an index already in use frees the earlier font.
        if (old != null) old.dispose();
    }

    public BitmapFont getFont(int index) {
        BitmapFont f = fonts.get(index);
        // Null only when neither the index nor index 0 has a font.
        return f != null ? f : fonts.get(0);
    }

    public BitmapFont getFont() {
        return getFont(0);
    }

    /**
     * A sound item; null where the package has none under that path.
     */
    public Sound getSound(String path) {
        Sound s = sounds.get(path);
        ComponentFactory d = items.get(path);
        // Without an audio backend no sound is made and null is returned.
        if (s == null && d != null && d.file != null && Gdx.audio != null) {
            s = Gdx.audio.newSound(Gdx.files.internal(d.file));
            sounds.put(path, s);
        }
        return s;
    }

    public void dispose() {
        // Keys are copied because unloadPackage removes entries from the map.
        for (String path : packages.keys().toArray()) unloadPackage(path);
        for (BitmapFont f : fonts.values()) f.dispose();
        fonts.clear();
    }
}
