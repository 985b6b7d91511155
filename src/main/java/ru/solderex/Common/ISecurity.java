/*
 * Security mode codes paired with two parallel arrays. For each INDEX_ constant, ModeSecurity
 * gives the code and sModeSecurity gives the name at that position. For example,
 * INDEX_CLIENTPAYED, which is 3, gives 44 and CLIENTPAYED.
 */
package ru.solderex.Common;

public interface ISecurity {

        final public static int  ModeSecurity_NOTDEFINED=-4;
        final public static int  ModeSecurity_INVALID = -1;
        final public static int  ModeSecurity_CLIENTFREE=0;
        final public static int  ModeSecurity_CLIENTPAYED = 44;
        final public static int  ModeSecurity_MASTER =1960;
        final public static int  INDEX_NOTDEFINED = 0;
        final public static int  INDEX_INVALID = 1;
        final public static int  INDEX_CLIENTFREE=2;
        final public static int  INDEX_CLIENTPAYED =3;
        final public static int  INDEX_MASTER =4;

        /**
         * The order must match the INDEX_ values and sModeSecurity; reordering one without the
         * others mismatches codes and names.
         */
        public static final int[] ModeSecurity = {
        ModeSecurity_NOTDEFINED,
        ModeSecurity_INVALID,
        ModeSecurity_CLIENTFREE,
        ModeSecurity_CLIENTPAYED,
        ModeSecurity_MASTER};
        public static final String[] sModeSecurity = {"NOTDEFINED","INVALID", "CLIENTFREE", "CLIENTPAYED", "MASTER"};

}
