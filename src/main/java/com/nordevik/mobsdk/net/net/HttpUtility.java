/*
 * Base class of the request services (BaseService, PayService); it adds no members of its own.
 */
package com.nordevik.mobsdk.net.net;

public class HttpUtility {
}
