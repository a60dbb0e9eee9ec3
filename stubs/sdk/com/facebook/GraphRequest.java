/*
 * Stand-in for the Facebook SDK's com.facebook.GraphRequest. Answers come on the main Looper:
 * the /me request gives the signed-in local user ("id", and "token_for_business" when that field
 * is asked for: "tfb." + the user id, the same for every login of that user); any other path gives
 * an empty "data" list. Without an access token the answer is an error, as in the real SDK.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private final Callback callback;
    private GraphJSONObjectCallback jsonCallback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters != null ? parameters : new Bundle();
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        GraphRequest request = new GraphRequest(accessToken, "me", null, HttpMethod.GET, null);
        request.jsonCallback = callback;
        return request;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = execute();
                if (jsonCallback != null) {
                    jsonCallback.onCompleted(response.getJSONObject(), response);
                } else if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    private GraphResponse execute() {
        if (accessToken == null) {
            return new GraphResponse(null, new FacebookRequestError("An active access token must be used to query information about the current user."));
        }
        try {
            JSONObject object = new JSONObject();
            if ("me".equals(graphPath)) {
                object.put("id", accessToken.getUserId());
                String fields = parameters != null ? parameters.getString("fields") : null;
                if (fields != null && fields.contains("token_for_business")) {
                    object.put("token_for_business", "tfb." + accessToken.getUserId());
                }
            } else {
                object.put("data", new JSONArray());
            }
            System.out.println("GraphRequest " + graphPath + " -> " + object);
            return new GraphResponse(object, null);
        } catch (Exception e) {
            return new GraphResponse(null, new FacebookRequestError(e.getMessage()));
        }
    }
}
