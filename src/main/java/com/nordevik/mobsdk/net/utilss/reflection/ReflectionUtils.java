/*
 * Names the type a JSON response is mapped onto; JsonUtility reads its fields and their generic
 * element types itself, so the class is handed through as it is.
 */
package com.nordevik.mobsdk.net.utilss.reflection;

public class ReflectionUtils {

    public static <T> Class<T> discoverType(Class<T> type) {
        return type;
    }
}
