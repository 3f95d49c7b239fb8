package com.mirezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The short counts the room screens show (room popularity and likes, the karaoke score) and the Chinese-character check. */
@RunWith(RobolectricTestRunner.class)
public class TextToolKitTest {

    @Test
    public void countsKeepTheirShownDigitAndLastChineseCharacterCounts() {
        // Room popularity and likes (VoiceRoomInfoView) go through formatPopularCount.
        assertEquals("999", TextToolKit.formatPopularCount(999));
        assertEquals("1.3k", TextToolKit.formatPopularCount(1300));
        assertEquals("1.2k", TextToolKit.formatPopularCount(1250));
        assertEquals("2.7m", TextToolKit.formatPopularCount(2_700_000));
        // The karaoke result score (VoiceMainViewUINew) is formatCount with no unit.
        assertEquals("85.7", TextToolKit.formatCount(85.7f, ""));
        // U+9FA5 closes the range of Chinese characters.
        assertTrue("U+9FA5 counts as Chinese", TextToolKit.isChinese("\u4E00\u9FA5"));
    }
}
