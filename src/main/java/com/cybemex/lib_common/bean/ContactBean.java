/*
 * Plain data holder for one contact's id, name and phone, whose natural order lets contact lists
 * be sorted directly; name and phone start as empty strings while id starts null.
 */
package com.cybemex.lib_common.bean;

/**
 * One phone-book contact. Contacts sort by name, ignoring case.
 */
public class ContactBean implements Comparable<ContactBean> {

    private String id;
    private String name = "";
    private String phone = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public int compareTo(ContactBean o) {
        // A null name on either side sorts as the empty string, so it comes before every non-empty
        // name instead of throwing.
        String a = name == null ? "" : name;
        String b = o.name == null ? "" : o.name;
        return a.compareToIgnoreCase(b);
    }
}
