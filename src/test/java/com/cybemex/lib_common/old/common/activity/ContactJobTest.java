/*
 * Tests ContactActivity against PhoneBook, a ContentProvider registered under the contacts
 * authority, so the screen's contact queries read two fixed contacts. With READ_CONTACTS granted,
 * the test waits for both rows and checks that they are ordered by name. It then searches a number
 * and waits for the list to shrink to the one matching contact.
 */
package com.cybemex.lib_common.old.common.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.AppSession;
import stubserver.StubServer;

/** 77: with the contacts permission the device's contacts are listed by name, and the search keeps the matches. */
@RunWith(RobolectricTestRunner.class)
public class ContactJobTest {

    /** The device's phone book in this test: Zoe and Ann, one number each. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The contact list query returns both contacts with their id and display name, Zoe
            // first.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
                c.addRow(new Object[]{"1", "Zoe"});
                c.addRow(new Object[]{"2", "Ann"});
                return c;
            }
            // Any other URI is answered as a number lookup: a selection ending "=1" (Zoe's id)
            // gets "555-123 4567", and any other selection, such as Ann's "=2", gets "138 0000
            // 0000".
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            c.addRow(new Object[]{selection.endsWith("=1") ? "555-123 4567" : "138 0000 0000"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The screen only reads contacts, so type lookups and writes return null or 0 and
            // change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactsAreListedAndSearched() throws Exception {
        // The app's start-up calls reach the stand-in rather than the code's own server address.
        StubServer server = AppSession.startServer();
        // Registering the provider under ContactsContract.AUTHORITY routes the resolver's contacts
        // queries in this test to PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        // The permission is granted before the screen is built, so the screen finds it on start.
        shadowOf(MainApplication.get()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        RecyclerView list = contacts.findViewById(R.id.recycler_view);
        AppSession.waitUntil("the contacts", () -> list.getChildCount() == 2);
        // Ann is shown first although the provider returns Zoe first, so the list is ordered by
        // name.
        assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Zoe", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        ((EditText) contacts.findViewById(R.id.txt_search)).setText("5551234");
        AppSession.tap(contacts.findViewById(R.id.iv_search));
        AppSession.waitUntil("the search result", () -> list.getChildCount() == 1);
        assertEquals("Zoe", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        server.stop();
    }
}
