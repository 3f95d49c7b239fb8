/*
 * Opens the app's Room database through AppDatabase.init, stores one emoji pack row for a user and
 * type, reads it back, checks that another user sees no rows, and deletes the row again.
 */
package com.cybemex.lib_datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.cybemex.lib_datasource.bean.EmojiBean;
import com.cybemex.lib_datasource.dao.EmojiDao;
import com.cybemex.lib_datasource.database.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A round trip through the app's Room database, opened the way the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Test
    public void emojiPackStoredPerUserAndDeleted() {
        // get() returns the instance that init sets up, so init has to run first.
        AppDatabase.init(RuntimeEnvironment.getApplication());
        EmojiDao dao = AppDatabase.get().emojiDao();
        EmojiBean bean = new EmojiBean();
        bean.setUser_id("u1");
        bean.setType("fight");
        bean.setName("cats");
        // insert returns the new row's id; storing it on the bean lets the later delete refer to
        // the stored row.
        bean.id = dao.insert(bean);

        assertEquals("cats", dao.query("u1", "fight").name);
        // queryAll filters by user, so a user with no stored rows gets an empty list.
        assertEquals(0, dao.queryAll("u2").size());
        dao.delete(bean);
        // After delete, the same user and type lookup returns null.
        assertNull(dao.query("u1", "fight"));
    }
}
