/*
 * Checks that Utils.getUUID returns lowercase, hyphenated version 4 UUID text and that two calls
 * give different values.
 */
package com.brinerex.uniplugin.util;

import org.junit.Test;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class UtilsTest {

    @Test
    public void getUUIDGivesDifferentVersion4UUIDs() {
        String first = Utils.getUUID();
        String second = Utils.getUUID();

        // The fixed 4 is the version digit, and 8, 9, a or b marks the variant.
        String v4 = "[0-9a-f]{8}-[0-9a-f]{4}-4[0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12}";
        assertTrue(first.matches(v4) && second.matches(v4));
        assertNotEquals(first, second);
    }
}
