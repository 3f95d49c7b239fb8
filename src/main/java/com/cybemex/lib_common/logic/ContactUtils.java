/*
 * Reads the device contacts through the ContentResolver and builds one ContactBean per contact
 * with its id, display name and a phone number. For each contact row, a second query fetches that
 * contact's phone rows. Dashes and spaces are stripped, and each number overwrites the previous
 * one, so the bean keeps the last number found. The read runs inside SafeUtils.run, and both
 * cursors are closed in finally blocks.
 */
package com.cybemex.lib_common.logic;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.cybemex.lib_common.bean.ContactBean;

import java.util.ArrayList;
import java.util.List;

public class ContactUtils {

    /**
     * 获取手机通讯录列表
     */
    public static List<ContactBean> getAllContacts(Context context) {
        List<ContactBean> contactsList = new ArrayList<>();

        SafeUtils.run(() -> {
            ContactBean bean;
            String phoneNumber;

            Cursor cursorPerson = context.getContentResolver()
                    .query(ContactsContract.Contacts.CONTENT_URI, null,
                            null, null, null);
            try {
            while (cursorPerson.moveToNext()) {
                // 创建联系人对象
                bean = new ContactBean();
                String contactId = cursorPerson.getString(cursorPerson.getColumnIndex(ContactsContract.Contacts._ID));
                bean.setId(contactId);

                // 获取并设置联系人用户名
                bean.setName(cursorPerson.getString(
                        cursorPerson.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));

                // 获取联系人手机号
                Cursor phoneNumbers = context.getContentResolver()
                        .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,
                                null, null);

                // The selection matches CONTACT_ID to this contact's _ID, so only its own phone
                // rows are read; the inner finally closes that cursor before the next contact.
                try {
                while (phoneNumbers.moveToNext()) {
                    phoneNumber = phoneNumbers.getString(
                            phoneNumbers.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // Only dashes and spaces are removed, so "12-34 56" becomes "123456" while
                    // other characters are kept.
                    phoneNumber = phoneNumber.replace("-", "")
                            .replace(" ", "");
                    bean.setPhone(phoneNumber);
                }
                // Added whether or not any phone row matched, so contacts without numbers appear
                // with no phone set.
                contactsList.add(bean);
                } finally {
                    phoneNumbers.close();
                }
            }
            } finally {
                cursorPerson.close();
            }
        });

        return contactsList;
    }
}
