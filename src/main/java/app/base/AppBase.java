package app.base;

import app.lormera.android.base.BaseApplication;

/**
 * Declares no members; all behaviour comes from BaseApplication.
 */
public final class AppBase extends BaseApplication {}
