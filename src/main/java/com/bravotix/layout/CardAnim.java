/*
 * Keeps one float, set through onSizeChanged and read back by getValue. Hands the text it is named
 * with to both its title and icon setters, and takes its default text from its child at "title".
 */
package com.bravotix.layout;

/**
 * A flop card, lying in the card list or flying in a deal or flip: its text (the reward shown
 * on its face) and value go to the child named "title", a picture path to the child named
 * "icon".
 */
public class CardAnim extends UiComponent {
    private float value;

    /**
     * Shows the text on the face; a path of a picture goes to the icon.
     */
    @Override
    public void onNameChanged(String text) {
        // The same string goes to both setters, whichever of them it suits.
        setTitle(text);
        setIcon(text);
    }

    /**
     * The card's value: the reward amount, or the width that the face text takes.
     */
    @Override
    public void onSizeChanged(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    @Override
    public String getDefaultText() {
        // Null when no child is found at the path "title".
        UiActor title = findByPath("title");
        return title != null ? title.getDefaultText() : null;
    }
}
