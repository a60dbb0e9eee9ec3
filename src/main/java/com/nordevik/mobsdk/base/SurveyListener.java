/*
 * Result of the survey-status query: isSuccess is true when the user has done the survey.
 */
package com.nordevik.mobsdk.base;

public interface SurveyListener {
    void surveyResult(boolean isSuccess);
}
