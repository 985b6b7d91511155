/*
 * Names a remote data class and its draw ID column.
 */
package ru.solderex.Common;

public interface IBack4App {
 	static String ParseClassLD4x20 = "LD4x20";
	String BackCol_DrawID = "DrawID";

}
