/* Stand-in for AdColony's user metadata (see AdColony): keeps what it is given. */
package com.adcolony.sdk;

public class AdColonyUserMetadata {
    private int age;
    private String education;
    private String gender;

    public AdColonyUserMetadata setUserAge(int age) {
        this.age = age;
        return this;
    }

    public AdColonyUserMetadata setUserEducation(String education) {
        this.education = education;
        return this;
    }

    public AdColonyUserMetadata setUserGender(String gender) {
        this.gender = gender;
        return this;
    }
}
