/*
 * Throws an IllegalArgumentException carrying msg, so a call to illegalArgument never returns
 * normally.
 */
package com.nordevik.mobsdk.net.http.utils;

public class Exceptions
{
	public static void illegalArgument(String msg)
	{
		throw new IllegalArgumentException(msg);
	}
}
