package app.base;

import a0.g_2;

/**
 * Declares no members; all behaviour comes from g_2.
 */
public final class AppBase extends g_2 {}
