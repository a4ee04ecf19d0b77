/*
 * Contact sources, each carrying a lowercase string returned by getName, such as "facebook" for
 * SOURCE_FB.
 */
package com.norrorel.vkfbcontacts.model.filters;

public enum ContactSource {
    SOURCE_ANY("any"),
    SOURCE_VK("vk"),
    SOURCE_FB("facebook");

    private final String name;

    public String getName() {
        return name;
    }

    ContactSource(String name) {
        this.name = name;
    }
}
