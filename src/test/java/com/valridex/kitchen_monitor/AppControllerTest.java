/*
 * Checks isProbablyArabic: true when Arabic letters appear anywhere in the text, and for U+06E0
 * alone; false for Latin text, U+06E1 followed by a Hebrew letter, an emoji's surrogate pair and
 * the empty string.
 */
package com.valridex.kitchen_monitor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AppControllerTest {
    @Test
    public void arabicIsFoundAtItsFirstCodePoint() {
        assertTrue(AppController.isProbablyArabic("\u0634\u0648\u0631\u0628\u0629"));
        assertTrue(AppController.isProbablyArabic("Soup \u0634\u0648\u0631\u0628\u0629 x2"));
        assertTrue(AppController.isProbablyArabic("\u06E0"));
        assertFalse(AppController.isProbablyArabic("Soup x2"));
        assertFalse(AppController.isProbablyArabic("\u06E1\u05D0"));
        assertFalse(AppController.isProbablyArabic("\uD83C\uDF72"));
        assertFalse(AppController.isProbablyArabic(""));
    }
}
