package com.lxj.matisse;

/** Stand-in for Matisse's capture modes. */
public enum CaptureMode {
    Image
}
