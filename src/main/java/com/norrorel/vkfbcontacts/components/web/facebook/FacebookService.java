/*
 * Fetches a user's friend list from the Facebook Graph API and returns only the list. Retrofit
 * builds the FacebookRest implementation; its Observable emits the JSON envelope parsed into
 * FacebookFriendsResponse, and getFriends maps that envelope to its data list.
 */
package com.norrorel.vkfbcontacts.components.web.facebook;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public class FacebookService {
    private final FacebookRest rest;

    public FacebookService(Retrofit retrofit) {
        this.rest = retrofit.create(FacebookRest.class);
    }


    /**
     * No request is made until the Observable is subscribed; if the body has no data field, the
     * emitted list is null rather than empty.
     */
    public Observable<List<FacebookUser>> getFriends(String userId, String accessToken) {
        return rest.getFriends(userId, accessToken)
                .map(FacebookFriendsResponse::getData);
    }

    interface FacebookRest {
        /**
         * The leading slash makes this path absolute from the host root, so any path part of the
         * base URL is ignored.
         */
        @GET("/v2.8/{user-id}/friends")
        Observable<FacebookFriendsResponse> getFriends(@Path("user-id") String userId, @Query("access_token") String accessToken);
    }

    static class FacebookFriendsResponse {
        List<FacebookUser> data;

        public List<FacebookUser> getData() {
            return data;
        }
    }
}
