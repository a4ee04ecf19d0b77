/*
 * Exposes the shared AppComponent through the Application without tying callers to a concrete
 * Application class.
 */
package com.norrorel.vkfbcontacts.di;

public interface AppComponentProvider {
    AppComponent getAppComponent();
}
