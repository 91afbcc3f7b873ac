package com.database.persontracker.lite.Model;

/**
 * Account record mapped to and from the Firebase database by property name, which is why it has an
 * empty constructor and getter/setter pairs.
 */
public class Users {

    private String username;
    private String mobile;
    private String email;
    private String password;
    private String ip;
    private String status;
    private String name;
    /**
     * Coins are kept as text, e.g. "200", and are read back as strings.
     */
    private String coins;

    public Users() {
    }

    /**
     * This constructor never sets email, which stays null until setEmail is called. Note that
     * password comes before ip, status, name and coins.
     */
    public Users(String username, String mobile, String password, String ip, String status, String name, String coins) {
        this.username = username;
        this.mobile = mobile;
        this.password = password;
        this.ip = ip;
        this.status = status;
        this.name = name;
        this.coins = coins;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }
}
