/*
 * Holds a draw range with two int matrices and no logic of its own.
 */
package ru.solderex.LottoItem;

public class SpreadingObject {
	public int _from = 0;
	public int _to = 0;
	public int[][] partwithballs;
	public int[][] theorycombination;

	public SpreadingObject() {
		_from = 0;
		_to = 0;
	}
}
