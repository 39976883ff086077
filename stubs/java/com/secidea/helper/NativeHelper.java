package com.secidea.helper;

/**
 * Stand-in for the secidea protector's helper. The natives of the class it is
 * given are found by their JNI names in the stand-in libsecidea (stubs/secidea.c), so there is
 * nothing for it to do.
 */
public class NativeHelper {
    public static void a(Class<?> protectedClass, int flags) {
    }
}
