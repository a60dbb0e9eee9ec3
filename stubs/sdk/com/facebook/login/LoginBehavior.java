/*
 * Stand-in for the Facebook SDK's com.facebook.login.LoginBehavior (no effect in the stand-in).
 */
package com.facebook.login;

public enum LoginBehavior {
    WEB_ONLY
}
