/*
 * Plain data holder that pairs two user identifiers with a map of messages, reachable through both
 * public fields and matching getters and setters.
 */
package com.database.persontracker.lite;

import java.util.HashMap;
import java.util.Map;

public class User2 {

    public Map<String, Object> Messages=new HashMap<>();
    public String UserOne;
    public String UserTwo;

    /**
     * Stores the given map itself, not a copy, replacing the empty HashMap the field starts with.
     */
    public User2(Map<String, Object> messages, String userOne, String userTwo) {
        Messages = messages;
        UserOne = userOne;
        UserTwo = userTwo;
    }



    public Map<String, Object> getMessages() {
        return Messages;
    }

    public void setMessages(Map<String, Object> messages) {
        Messages = messages;
    }

    public String getUserOne() {
        return UserOne;
    }

    public void setUserOne(String userOne) {
        UserOne = userOne;
    }

    public String getUserTwo() {
        return UserTwo;
    }

    public void setUserTwo(String userTwo) {
        UserTwo = userTwo;
    }
}
