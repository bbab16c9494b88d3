/*
 * Builds on UiActor for components loaded from a package item. onDrawableApplied keeps the clip
 * binding in states and tabs, then calls onBindViews, which subclasses override to find their
 * children. The setters reach children by the names icon and title.
 */
package com.bravotix.layout;

import unnamed.ActionFactory;

/**
 * A component built from a package item: its children are looked up by name, and the title,
 * icon and text arguments go to the children named "title" and "icon".
 */
public class UiComponent extends UiActor {
    /**
     * The controllers, once the component is built.
     */
    public ClipBinding states, tabs;
    protected Scene screen = stage;

    /**
     * Once the item is built: the controllers are kept and onBindViews looks up the children.
     */
    @Override
    protected void onDrawableApplied(Drawable drawable) {
        states = tabs = clipBinding;
        onBindViews();
    }

    protected void onBindViews() {
    }

    /**
     * The first child, which a loaded item is put under.
     */
    @SuppressWarnings("unchecked")
    public <T extends UiActor> T getContent() {
        // Returns the component itself when it has no children.
        return (T) (children.size > 0 ? children.first() : this);
    }

    public <T extends UiActor> T getRootActor() {
        return getContent();
    }

    public UiActor get(int index) {
        // Throws for an index outside the children.
        return children.get(index);
    }

    public void setIcon(String path) {
        UiActor icon = findByPath("icon");
        // Nothing happens when there is no Image named icon.
        if (icon instanceof Image) ((Image) icon).setImagePath(path);
    }

    public void setImage(String path) {
        setIcon(path);
    }

    public void setTextValue(String name, String value) {
        UiActor title = findByPath("title");
        if (title instanceof Label) {
            ((Label) title).setTextArg(name, value);
            ((Label) title).refresh();
        }
    }

    /**
     * The pivot as shares of the size; as an anchor, the position places the pivot.
     */
    public void initPivot(float x, float y, boolean asAnchor) {
        setOffsetAndEnabled(x, y, asAnchor);
    }

    /**
     * Fades in from transparent.
     */
    public void animateIn() {
        setAlpha(0);
        // The fade takes 0.3 seconds to reach full opacity.
        runAction(ActionFactory.fadeTo(0.3f, 1f));
    }
}
