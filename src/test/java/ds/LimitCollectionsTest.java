/*
 * Checks the size limits of LimitList and LimitMap through the values they keep after receiving
 * more entries than their limits.
 */
package ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LimitCollectionsTest {

    @Test
    public void listDropsTheOldestSlapWhenFull() {
        LimitList<Integer> list = new LimitList<>(4, 2);
        // Adds 0 to 4 to a list built with 4 and 2; after the fifth add the expected contents are
        // 2, 3, 4, so the two oldest are dropped together.
        for (int i = 0; i < 5; i++) list.add(i);
        assertEquals(3, list.size());
        assertEquals(Integer.valueOf(2), list.get(0));
        assertEquals(Integer.valueOf(4), list.get(2));
    }

    @Test
    public void mapTrimsOnlyPastItsSizeAndKeepsNewestKeys() {
        LimitMap<Integer, String> map = new LimitMap<>(2);
        for (int i = 0; i < 3; i++) map.put(i, "v" + i);
        assertEquals("v0", map.get(0));
        // Key 3 is the fourth put into a map built with 2; afterwards keys 0 and 2 must read null
        // while key 3 remains.
        map.put(3, "v3");
        assertNull(map.get(0));
        assertNull(map.get(2));
        assertEquals("v3", map.get(3));
    }
}
