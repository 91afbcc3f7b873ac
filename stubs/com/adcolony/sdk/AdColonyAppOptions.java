/* Stand-in for AdColony's app options (see AdColony): keeps the user id. */
package com.adcolony.sdk;

public class AdColonyAppOptions {
    private String userId;

    public AdColonyAppOptions setUserID(String id) {
        userId = id;
        return this;
    }
}
