/*
 * Holds one player's name, role, country and price as display strings, which the team list adapter
 * reads through the getters.
 */
package com.galritro.bakejdka.HomeActivity.Teamlist;

public class PlayerInfo {
    String name, country, price, role;

    /**
     * Arguments come in the order name, role, country, price.
     */
    public PlayerInfo(String name, String role, String country, String price){
        this.name =name;
        this.role = role;
        this.country = country;
        this.price = price;

    }


    public String getCountry() {
        return country;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getRole() {
        return role;
    }
}
