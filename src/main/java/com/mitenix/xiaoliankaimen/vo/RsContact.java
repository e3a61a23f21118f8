/*
 * Wraps the contact list beside code and msg; each Contact gives CONTACTNAME and TELPHONE as
 * strings through getters only.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.util.List;

/**
 * Answer of appcity/getContact.do: the community's property contacts.
 */
public class RsContact extends BaseModel {
    private List<Contact> data;

    public List<Contact> getData() {
        return data;
    }

    public static class Contact {
        private String CONTACTNAME;
        /**
         * Kept as text, so the number is read back exactly as given.
         */
        private String TELPHONE;

        public String getCONTACTNAME() {
            return CONTACTNAME;
        }

        public String getTELPHONE() {
            return TELPHONE;
        }
    }
}
