package com.lxj.matisse.engine.impl;

/** Stand-in for Matisse's thumbnail loader; with no picker screens it loads nothing. */
public class PicassoEngine {
}
