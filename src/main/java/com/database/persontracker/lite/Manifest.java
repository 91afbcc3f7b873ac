/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package com.database.persontracker.lite;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.database.person.id.permission.C2D_MESSAGE";
    }
}
