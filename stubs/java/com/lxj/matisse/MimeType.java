package com.lxj.matisse;

/** Stand-in for Matisse's media types. */
public final class MimeType {
    public static String ofImage() {
        return "image/*";
    }
}
