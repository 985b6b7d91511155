/*
 * A mutable pair of a value and its count.
 */
package ru.solderex.LottoItem;

public class Int2Array {
	public int value;
	public int count;

	public Int2Array() {
	};
}
