/*
 * Shows the Google Play in-app review flow in two steps. createReviewManagerFactory asynchronously
 * requests a ReviewInfo and keeps it. launchReview later shows the flow with it, then submits a
 * comment to the SDK server with the role, server and level. Until that request has succeeded,
 * launchReview only writes a log line.
 */
package com.nordevik.mobsdk.haiwai;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.nordevik.mobsdk.HyHttpRequestCenter;
import com.nordevik.mobsdk.log.Log;

import java.util.Objects;

/**
 * desc : 应用内评分
 */
public class GoogleReviewHelper {
    private ReviewManager manager;
    /**
     * Set only by a successful requestReviewFlow; it stays null on failure, which blocks
     * launchReview.
     */
    private ReviewInfo reviewInfo;//应用内评分接口

    private static GoogleReviewHelper instance;
    private String TAG = "nordevik";

    public static GoogleReviewHelper getInstance() {
        if (instance == null) {
            instance = new GoogleReviewHelper();
        }
        return instance;
    }


    public void createReviewManagerFactory(Activity activity) {
        manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    reviewInfo = task.getResult();
                } else {
                    // requireNonNull throws if a failed task carries no exception.
                    Log.d("createReviewManagerFactory fail:" + Objects.requireNonNull(task.getException()).getMessage());
                }
            }
        });
    }

    public void launchReview(Activity activity, String roleId, String serverId, String level) {

        if (activity == null) {
            return;
        }

        // Without a stored ReviewInfo, the flow is not shown and nothing is submitted.
        if (reviewInfo != null) {
            Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
            flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                    HyHttpRequestCenter.getInstance().submitComment(roleId, serverId, level, "1");
                }
            });
        } else {
            android.util.Log.d(TAG, "reviewInfo is null");
        }
    }
}
