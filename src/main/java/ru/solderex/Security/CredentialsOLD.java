/*
 * Static two-slot store read through static getters; slot 0 holds the email and slot 1 the
 * password.
 */
package ru.solderex.Security;

public class CredentialsOLD {
    public static String[] credentials = {"",""};

    public static String getEmail(){
        return credentials[0];
    }

    public static String getPwd(){
        return credentials[1];
    }


}
