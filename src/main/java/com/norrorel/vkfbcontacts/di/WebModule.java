/*
 * Supplies a new WebService; having no constructor arguments lets the builder create it by
 * default.
 */
package com.norrorel.vkfbcontacts.di;

import com.norrorel.vkfbcontacts.components.web.WebService;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class WebModule {
    @Provides
    @Singleton
    public WebService getWebService() {
        return new WebService();
    }
}
