/*
 * Parses sample VK and Facebook answers with Gson and checks every ContactDetails field they map
 * to. The cases cover which source wins when a field has two, and how empty strings and missing
 * objects are treated.
 */
package com.norrorel.vkfbcontacts.components.web;

import com.annimon.stream.Optional;
import com.google.gson.Gson;
import com.norrorel.vkfbcontacts.components.web.facebook.FacebookUser;
import com.norrorel.vkfbcontacts.components.web.vk.VKUser;
import com.norrorel.vkfbcontacts.model.contact.ContactDetails;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The answers of both APIs, read as Retrofit's Gson converter reads them, mapped to contacts. */
public class UserMappingTest {
    private static <T> T parse(String json, Class<T> type) {
        // Single quotes are swapped for double ones, so the JSON samples can sit in Java strings
        // without escaping.
        return new Gson().fromJson(json.replace('\'', '"'), type);
    }

    private static void assertContact(ContactDetails contact, String provider, String name, String socialId, String username,
                                      Optional<String> phone, Optional<String> email, Optional<String> birthday, Optional<String> image) {
        assertEquals(provider, contact.getProvider());
        assertEquals(name, contact.getName());
        assertEquals(socialId, contact.getSocialId());
        assertEquals(username, contact.getUsername());
        assertEquals(phone, contact.getPhone());
        assertEquals(email, contact.getEmail());
        assertEquals(birthday, contact.getBirthday());
        assertEquals(image, contact.getImageUri());
    }

    @Test
    public void vkUserPrefersTheMobilePhone() {
        VKUser user = parse("{'user_id':7,'first_name':'Ann','last_name':'Lee','bdate':'1.2.1990','mobile_phone':'+1',"
                + "'home_phone':'+2','photo_max_orig':'http://p/1.jpg','screen_name':'ann'}", VKUser.class);
        // With both phones present, the mobile number is expected. screen_name becomes the
        // username, and the numeric user_id becomes the string social id.
        assertContact(user.toContactDetails("vk"), "vk", "Ann Lee", "7", "ann",
                Optional.of("+1"), Optional.empty(), Optional.of("1.2.1990"), Optional.of("http://p/1.jpg"));
    }

    @Test
    public void vkUserFallsBackToTheHomePhoneAndTheIdAsUsername() {
        // Empty strings count as absent: the empty mobile phone falls back to the home one, and
        // the empty photo gives no image. Without screen_name, the username is "id" plus the user
        // id, here "id7".
        VKUser user = parse("{'user_id':7,'first_name':'Ann','last_name':'Lee','mobile_phone':'','home_phone':'+2','photo_max_orig':''}", VKUser.class);
        assertContact(user.toContactDetails("vk"), "vk", "Ann Lee", "7", "id7",
                Optional.of("+2"), Optional.empty(), Optional.empty(), Optional.empty());
    }

    @Test
    public void facebookUserTakesTheCoverAsPhoto() {
        FacebookUser user = parse("{'id':'5','name':'Tom','username':'tom','email':'t@x.org','birthday':'03/21/1988',"
                + "'cover':{'source':'http://p/c.jpg'}}", FacebookUser.class);
        // The photo comes from the nested cover.source. The birthday string is kept exactly as
        // sent, with no date conversion.
        assertContact(user.toContactDetails("facebook"), "facebook", "Tom", "5", "tom",
                Optional.empty(), Optional.of("t@x.org"), Optional.of("03/21/1988"), Optional.of("http://p/c.jpg"));
    }

    @Test
    public void facebookUserWithoutCoverOrEmailHasNeither() {
        // An empty email and a missing cover both map to empty, while id, name and username still
        // come through.
        FacebookUser user = parse("{'id':'5','name':'Tom','username':'tom','email':''}", FacebookUser.class);
        assertContact(user.toContactDetails("facebook"), "facebook", "Tom", "5", "tom",
                Optional.empty(), Optional.empty(), Optional.empty(), Optional.empty());
    }
}
