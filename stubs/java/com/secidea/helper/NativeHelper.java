package com.secidea.helper;

/** Stand-in for the secidea protector's helper; stubs/secidea.c holds the natives. */
public class NativeHelper {
    public static void a(Class<?> protectedClass, int flags) {
    }
}
