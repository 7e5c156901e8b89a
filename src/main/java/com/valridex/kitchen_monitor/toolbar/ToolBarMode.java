/*
 * Chooses the toolbar setup: Main adds a drawer and refresh, Minimized a back button.
 */
package com.valridex.kitchen_monitor.toolbar;

public enum ToolBarMode {

    Main,
    Minimized
}
