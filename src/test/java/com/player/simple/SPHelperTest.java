/*
 * Robolectric tests of SPHelper's static preference helpers on a bare Activity. Values of each
 * supported type written by createSP read back through readSP, whose return type follows the
 * default it is given. deleteSP removes one key and deleteAllSP removes every key.
 */
package com.player.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SPHelperTest {

    /**
     * Built without setup(), since the helpers only need a Context and not a running lifecycle.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    @Test
    public void storesAndReadsEachTypeWithDefaultsForMissingKeys() {
        SPHelper.createSP(activity, "string", "text");
        SPHelper.createSP(activity, "integer", 7);
        SPHelper.createSP(activity, "boolean", true);
        SPHelper.createSP(activity, "float", 1.5f);
        SPHelper.createSP(activity, "long", 9L);

        assertEquals("text", SPHelper.readSP(activity, "string", ""));
        assertEquals(7, SPHelper.readSP(activity, "integer", 0));
        assertEquals(true, SPHelper.readSP(activity, "boolean", false));
        assertEquals(1.5f, SPHelper.readSP(activity, "float", 0f));
        assertEquals(9L, SPHelper.readSP(activity, "long", 0L));

        // For a missing key the result is the zero of the default's type ("", 0, false, 0f, 0L),
        // not the default that was passed.
        assertEquals("", SPHelper.readSP(activity, "missing", "string"));
        assertEquals(0, SPHelper.readSP(activity, "missing", 1));
        assertEquals(false, SPHelper.readSP(activity, "missing", true));
        assertEquals(0f, SPHelper.readSP(activity, "missing", 1f));
        assertEquals(0L, SPHelper.readSP(activity, "missing", 1L));
        // A Double default is not a handled type, so the result is null even though the key
        // exists.
        assertNull(SPHelper.readSP(activity, "string", 1.0));
    }

    @Test
    public void deleteSPRemovesOneKeyAndDeleteAllSPEveryKey() {
        SPHelper.createSP(activity, "first", "1");
        SPHelper.createSP(activity, "second", "2");

        // Deleting "first" must leave "second" untouched.
        SPHelper.deleteSP(activity, "first");
        assertEquals("", SPHelper.readSP(activity, "first", ""));
        assertEquals("2", SPHelper.readSP(activity, "second", ""));

        // Removes every key, so the remaining "second" reads as empty.
        SPHelper.deleteAllSP(activity);
        assertEquals("", SPHelper.readSP(activity, "second", ""));
    }
}
