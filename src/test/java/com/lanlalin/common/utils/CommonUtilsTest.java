package com.lanlalin.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.lanlalin.blocky.entity.EnterRealmsResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void sharedUtilsDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0, SharedUtils.getInt(context, "missing"));
        assertEquals(7, SharedUtils.getInt(context, "missing", 7));
        assertNull(SharedUtils.getString(context, "missing"));
        assertEquals("x", SharedUtils.getString(context, "missing", "x"));
        SharedUtils.putInt(context, "turntable.remain.count", 3);
        assertEquals(3, SharedUtils.getInt(context, "turntable.remain.count", 7));
    }

    @Test
    public void formatObjectGivesNullOnBadJson() {
        assertNull(CommonHelper.formatObject("{not json", EnterRealmsResult.class));
        assertNull(CommonHelper.formatObject(null, EnterRealmsResult.class));
        assertEquals("g2024", CommonHelper.formatObject("{\"resVersion\":2,\"game\":{\"gameId\":\"g2024\"}}",
                EnterRealmsResult.class).getGame().getGameId());
    }
}
