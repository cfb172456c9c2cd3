/*
 * Pins formatObject's contract: malformed or null JSON gives null instead of throwing, and valid
 * JSON is mapped into nested EnterRealmsResult fields.
 */
package com.lanlalin.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanlalin.blocky.entity.EnterRealmsResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonHelperTest {

    @Test
    public void formatObjectGivesNullOnBadJson() {
        assertNull(CommonHelper.formatObject("{not json", EnterRealmsResult.class));
        assertNull(CommonHelper.formatObject(null, EnterRealmsResult.class));
        // Reaching getGame().getGameId() shows that nested objects are filled in, not only
        // top-level fields.
        assertEquals("g2024", CommonHelper.formatObject("{\"resVersion\":2,\"game\":{\"gameId\":\"g2024\"}}",
                EnterRealmsResult.class).getGame().getGameId());
    }
}
