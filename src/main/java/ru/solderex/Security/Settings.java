/*
 * Single shared settings object holding the draw-selection mode and range bounds, and passing
 * email and password reads and writes straight through to the Credentials singleton.
 */
package ru.solderex.Security;

public class Settings {

    /**
     * Range bounds and the last-draws count start at -1 until a setter is called.
     */
    private int fromDrawID = -1 ;
    private int toDrawID = -1;
    private int lastCountDraws = -1;
    /**
     * Both singletons are created when their classes load, so this field starts out as the same
     * instance that Credentials.getInstance returns.
     */
    public Credentials cred = Credentials.getInstance();

    int rangeOfDraw = 0;
    public enum SelectionState {All, LastN, StartingFrom, InRange};
    public SelectionState currentSelectionState = SelectionState.All;
    public String[] stateModes;

    public int getFromDrawID() {
        return fromDrawID;
    }

    public void setFromDrawID(int fromDrawID) {
        this.fromDrawID = fromDrawID;
    }

    public int getToDrawID() {
        return toDrawID;
    }

    public void setToDrawID(int toDrawID) {
        this.toDrawID = toDrawID;
    }

    public int getLastCountDraws() {
        return lastCountDraws;
    }

    public void setLastCountDraws(int lastCountDraws) {
        this.lastCountDraws = lastCountDraws;
    }

    public String getEmail() {
        return cred.getEmail();
    }

    public void setEmail(String email) {

       cred.setEmail(email);

    }

    public String getPassword()
    {
        return cred.getPwd();
    }

    public void setPassword(String Password)
    {
        cred.setPwd(Password);
    }

    /**
     * Created eagerly during class initialisation; the private constructor leaves getInstance as
     * the only way to obtain it.
     */
    private static final Settings ourInstance = new Settings();

    public static Settings getInstance() {
        return ourInstance;
    }

    private Settings() {

    }
}
