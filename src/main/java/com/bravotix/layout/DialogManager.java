/*
 * Opens pages by class and keeps named screen parts by name. create is only another name for
 * openPage and returns whatever openPage returns.
 */
package com.bravotix.layout;

/**
 * Opens pages by class: builds the page, hands it the arguments (notifyArgs) and shows it.
 * Parts of the screen can be registered under a name for the pages to find.
 */
public interface DialogManager {
    <T> T openPage(Class<T> type, Object... args);

    default <T> T create(Class<T> type, Object... args) {
        return openPage(type, args);
    }

    void register(String name, Object part);

    void unregister(String name);
}
