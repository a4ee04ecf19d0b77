/*
 * Adapts WebModule.getWebService() to Factory for the component; get() builds a new service on
 * every call, relying on DoubleCheck for reuse, and turns a null result into a
 * NullPointerException.
 */
package com.norrorel.vkfbcontacts.di;

import com.norrorel.vkfbcontacts.components.web.WebService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebModule_GetWebServiceFactory implements Factory<WebService> {
    private final WebModule module;

    public WebModule_GetWebServiceFactory(WebModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public WebService get() {
        return Preconditions.checkNotNull(
                module.getWebService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WebService> create(WebModule module) {
        return new WebModule_GetWebServiceFactory(module);
    }
}
