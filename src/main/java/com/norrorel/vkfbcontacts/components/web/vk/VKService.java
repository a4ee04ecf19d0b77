/*
 * Requests the current user's friends from VK's friends.get method, asking for the extra profile
 * fields VKUser declares, and unwraps VK's response envelope into a list of VKUser. Retrofit
 * builds the VKRest implementation once, in the constructor.
 */
package com.norrorel.vkfbcontacts.components.web.vk;

import android.text.TextUtils;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class VKService {
    private final VKRest rest;

    public VKService(Retrofit retrofit) {
        this.rest = retrofit.create(VKRest.class);
    }

    public Observable<List<VKUser>> getFriends(String accessToken) {
        // The array is joined on every call, so with the current values the query is
        // "bdate,photo_max_orig,screen_name,contacts".
        String additionalFieldsStr = TextUtils.join(",", VKUser.ADDITIONAL_FIELDS);
        // If the body has no response field, the map emits null instead of a list.
        return rest.getFriends(additionalFieldsStr, accessToken)
                .map(VKFriendsResponse::getResponse);
    }

    interface VKRest {
        /**
         * No leading slash, so this path is resolved relative to the base URL.
         */
        @GET("method/friends.get")
        Observable<VKFriendsResponse> getFriends(@Query("fields") String fields, @Query("access_token") String accessToken);
    }

    static class VKFriendsResponse {
        List<VKUser> response;

        public List<VKUser> getResponse() {
            return response;
        }
    }
}
