/*
 * Declares the callback a ClipBinding fires after one of its controllers moves to another page.
 */
package com.bravotix.layout;

/**
 * Hears a component's controllers change page.
 */
public class ChangeEvents {
    public interface Handler {
        void onChanged(UiActor owner, String controller, int page, String pageName, int previousPage, boolean changed);
    }
}
