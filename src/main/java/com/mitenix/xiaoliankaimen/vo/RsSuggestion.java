/*
 * Carries the user's suggestions, each a read-only row holding the content, the reply and the
 * creation time as strings.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.util.List;

/**
 * Answer of appcity/getMySuggestion.do: the user's suggestions and the property's replies.
 */
public class RsSuggestion extends BaseModel {
    private List<Suggestion> data;

    public List<Suggestion> getData() {
        return data;
    }

    /**
     * Unlike the car-application rows, this is not Serializable, so it cannot be passed as a
     * Serializable extra.
     */
    public static class Suggestion {
        private String CONTENT;
        private String REPLY;
        private String CRETIME;

        public String getCONTENT() {
            return CONTENT;
        }

        public String getREPLY() {
            return REPLY;
        }

        public String getCRETIME() {
            return CRETIME;
        }
    }
}
