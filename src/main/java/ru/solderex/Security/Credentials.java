/*
 * Process-wide holder for the login email, password, device id and fingerprint strings, kept in a
 * four-slot array behind one shared instance. The email and password setters raise their flag only
 * when the new value differs from the stored one.
 */
package ru.solderex.Security;

import ru.solderex.Common.ISecurity;

public class Credentials implements ISecurity {

    private static final Credentials ourInstance = new Credentials();
    /**
     * Slots: 0 email, 1 password, 2 device id, 3 fingerprint. All start empty, so the first equals
     * call in each setter has a non-null receiver; storing null would make the next call to that
     * setter throw.
     */
    private String[] credentials = new String[]{"", "", "",""};
    private int answerCode = -1;
    private String answer = "";
    boolean isPasswordChanged = false;
    boolean isEmailchanged = false;

    private Credentials() {
    }

    public static Credentials getInstance() {
        return ourInstance;
    }

    public String getEmail() {
        return credentials[0];
    }

    public String getPwd() {
        return credentials[1];
    }

    public String getImei(){return credentials[2];}

    public String getFingerPrint(){return credentials[3];}

    public void setEmail(String email) {
        if (!credentials[0].equals(email)) {
            isEmailchanged = true;
            credentials[0] = email;
        }
    }

    public void setPwd(String pwd) {
        if (!credentials[1].equals(pwd)) {
            isPasswordChanged = true;
            credentials[1] = pwd;
        }
    }

    public void setImai(String id)
    {
        if (!credentials[2].equals(id))
            credentials[2] = id;
    }

    public void setFingerPrint(String id)
    {
        if (!credentials[3].equals(id))
            credentials[3] = id;
    }

}
