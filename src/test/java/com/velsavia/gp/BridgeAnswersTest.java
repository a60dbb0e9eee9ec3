/*
 * Jobs 45-49: the bridge's small answers to Unity: the review flag and server language, the
 * country code from the init answer, the build and config answers, manifest meta-data and the
 * app-installed check; the VIP query before any login.
 */
package com.velsavia.gp;

import org.junit.Test;

public class BridgeAnswersTest extends GameTest {

    @Test
    public void reviewFlagLanguageAndCountry() throws Exception {
        run("ExecuteVoid DoInitSDK");
        assertPrinted(run("ExecuteVoid CheckReviewFinish#1"), "UnitySendMessage FirstScene OnCheckAppFinished");
        assertPrinted(run("ExecuteString CheckCurVerStatus"), "=> 1\n");
        assertPrinted(run("ExecuteString GetRealServerLanguage#kor"), "=> kor\n");
        assertPrinted(run("ExecuteString GetRealServerLanguage#en"), "=> VN\n");
        assertPrinted(run("GetHotUpdateConfigUrl tra"), "=> tra\n");
        assertPrinted(run("ExecuteString HyGetCountryCode"), "=> VN\n");
        // job 23's VIP query answers 0 while nobody is logged in
        assertPrinted(run("ExecuteString HyShowVipGuideDialog"), "=> 0\n");
    }

    @Test
    public void buildManifestAndInstalledAnswers() throws Exception {
        assertPrinted(run("ExecuteString GetAppVersion"), "=> 1.0.19\n");
        assertPrinted(run("ExecuteString GetReviewUrl"), "=> https://");
        assertPrinted(run("ExecuteString IsShowAgreement"), "=> 0\n");
        assertPrinted(run("GetInstallResVersion"), "=> 1.0.0.37\n");
        assertPrinted(run("IsSdk"), "=> true\n");
        assertPrinted(run("IsSDKDevelopApk"), "=> 1\n");
        assertPrinted(run("IsNeedRuntimeUpdate"), "=> true\n");
        assertPrinted(run("IsExternalNet"), "=> 1\n");
        assertPrinted(run("ExecuteString GetMetaDataConfig#NORDEVIK_APP_KEY"), "=> sdktest-appkey-7f3c9a21\n");
        assertPrinted(run("ExecuteString CheckAppInstalled#com.velsavia.gp"), "=> 1\n");
        assertPrinted(run("ExecuteString CheckAppInstalled#com.example.absent"), "=> 0\n");
    }
}
