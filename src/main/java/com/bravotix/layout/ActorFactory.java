/*
 * Turns package item JSON into actor trees. create makes the top actor from an item, then build
 * walks its children list: createChild resolves each entry to an item or an inline component,
 * makes an actor of the chosen type, applies an ActorStyle read from the entry and recurses into
 * build. Each actor gets its drawable and layout call only after all of its children are added.
 * Types resolve through the config's factories, then reflection on this package, then a plain
 * UiActor.
 */
package com.bravotix.layout;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Builds actors from package items. A child entry names an item ("item", a path in its own
 * package or "PACKAGE/PATH") or is an inline component, and may give "type", "name", "x", "y",
 * "width", "height", "pivot": [x, y], "anchor", "scale": [x, y], "origin": [x, y], "rotation", "alpha", "visible",
 * "title", "show" and "pages". The type is looked up in the config's component factories, then
 * as a class of this package (the widgets) and else built as a plain UiActor; an image item
 * defaults to Image, a component to UiComponent.
 */
public class ActorFactory {
    final Scene stage;

    ActorFactory(Scene stage) {
        this.stage = stage;
    }

    public UiActor create(String path) {
        ComponentFactory item = stage.assets.getItem(path);
        // The item's "class" picks the type; without one, an image item becomes Image and anything
        // else UiComponent.
        UiActor actor = createNamed(item.data.getString("class", defaultType(item)));
        // The name is the last path segment; "loading/btn/ok" names the actor "ok".
        actor.setName(path.substring(path.lastIndexOf('/') + 1));
        actor.setSize(item.width, item.height);
        // The top actor has no child entry, so the spec gets null for it.
        build(actor, item, new DrawableSpec(item, actor.getName(), null));
        return actor;
    }

    /**
     * Builds the item into an actor that exists already, at the item's size.
     */
    public void buildInto(UiActor actor, String path) {
        // Keeps the given actor's type and name; only its size and contents come from the item.
        ComponentFactory item = stage.assets.getItem(path);
        actor.setSize(item.width, item.height);
        build(actor, item, new DrawableSpec(item, actor.getName(), null));
    }

    /**
     * Builds a fresh actor every call, exactly as create does.
     */
    public UiActor loadTemplate(String path) {
        return create(path);
    }

    public UiActor obtain(String path) {
        return create(path);
    }

    /**
     * A new actor of a type, with nothing built in it.
     */
    public UiActor createNamed(String type) {
        // A registered factory wins over a widget class of the same name; a stage without a config
        // skips this step.
        UiEngine.Creator<? extends UiActor> creator = stage.config != null ? stage.config.componentFactories.get(type) : null;
        if (creator != null) return creator.create();
        try {
            Class<?> c = Class.forName("com.bravotix.layout." + type);
            // A class that exists but is not a UiActor falls through to a plain UiActor, as a
            // missing class does.
            if (UiActor.class.isAssignableFrom(c)) return (UiActor) c.getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            // not a widget: a plain actor below
        } catch (ReflectiveOperationException e) {
            // Any other reflective failure, such as a missing no-argument constructor, stops the
            // build with FuiException.
            throw new FuiException("cannot build " + type + ": " + e);
        }
        return new UiActor();
    }

    static String defaultType(Drawable item) {
        return "image".equals(item.type) ? "Image" : "UiComponent";
    }

    /**
     * Builds the item's children into the actor, then binds the item's controllers and
     * transitions and tells the actor.
     */
    void build(UiActor actor, Drawable item, DrawableSpec spec) {
        // The package prefix keeps its slash, so "loading/btn" gives "loading/", and a name
        // without a slash gives an empty prefix.
        String pkg = item.name.substring(0, item.name.indexOf('/') + 1);
        JsonValue children = item.data != null ? item.data.get("children") : null;
        int index = 0;
        for (JsonValue entry = children != null ? children.child : null; entry != null; entry = entry.next) {
            UiActor child = createChild(pkg, entry, index++);
            actor.addChild(child);
            // Only named children are registered, so unnamed ones can be reached only through the
            // child list.
            if (child.getName() != null) actor.putNamedChild(child.getName(), child);
        }
        // Drawable and layout come after the children, so both see the finished subtree.
        actor.applyDrawable(spec);
        actor.onLayout();
    }

    private UiActor createChild(String pkg, JsonValue entry, int index) {
        ComponentFactory item;
        String ref = entry.getString("item", null);
        if (ref != null) {
            // A reference with a slash that names a loaded item is taken as given; any other
            // reference is looked up in this package, so "img/icon" in package "loading" becomes
            // "loading/img/icon" when no item "img/icon" exists.
            item = stage.assets.getItem(ref.indexOf('/') >= 0 && stage.assets.hasItem(ref) ? ref : pkg + ref);
        } else {
            // An inline component uses the entry itself as its data, named by the entry's name in
            // this package.
            item = new ComponentFactory();
            item.name = pkg + entry.getString("name", "");
            item.type = "component";
            item.data = entry;
        }
        // The entry's "type" wins over the item's "class", which wins over the default by item
        // type.
        UiActor actor = createNamed(entry.getString("type", item.data.getString("class", defaultType(item))));
        ActorStyle style = new ActorStyle();
        style.key = item.name;
        style.name = entry.getString("name", null);
        style.styleIndex = index;
        style.x = entry.getFloat("x", 0);
        style.y = entry.getFloat("y", 0);
        // Width and height fall back to the item's size when the entry gives none.
        style.size = new Vector2(entry.getFloat("width", item.width), entry.getFloat("height", item.height));
        style.width = style.size.x;
        float[] pivot = entry.has("pivot") ? entry.get("pivot").asFloatArray() : null;
        if (pivot != null) style.offset = new Vector2(pivot[0], pivot[1]);
        // "anchor" turns on both offsetEnabled and enabled.
        style.offsetEnabled = style.enabled = entry.getBoolean("anchor", false);
        float[] scale = entry.has("scale") ? entry.get("scale").asFloatArray() : null;
        if (scale != null) style.scale = new Vector2(scale[0], scale[1]);
        float[] origin = entry.has("origin") ? entry.get("origin").asFloatArray() : null;
        if (origin != null) style.origin = new Vector2(origin[0], origin[1]);
        style.rotation = entry.getFloat("rotation", 0);
        style.alpha = entry.getFloat("alpha", 1);
        style.data = entry;
        ScrollStyle list = ScrollStyle.read(entry.get("list"));
        style.layoutStyle = list;
        style.scrollable = list != null && list.mode == ScrollMode.Scroll;
        actor.followIndex = entry.getInt("follow", -1);
        actor.applyStyle(style);
        actor.onStyleApplied(style);
        // The style is applied before the item's own children are built, so they are built into an
        // actor that is already placed and sized.
        build(actor, item, new DrawableSpec(item, style.name, entry));
        // Hiding happens after the build, so the subtree is still built and laid out while
        // visible.
        if (!entry.getBoolean("visible", true)) actor.setVisible(false);
        // The entry's title wins over the item's.
        String title = entry.getString("title", item.data.getString("title", null));
        if (title != null) actor.setTitle(title);
        return actor;
    }
}
