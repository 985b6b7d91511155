/*
 * Plain holder for one displayed property; both fields start empty rather than null.
 */
package ru.solderex.Properties;

public class PropertyItem {

    public String Name = "";
    public String Value = "";

}
