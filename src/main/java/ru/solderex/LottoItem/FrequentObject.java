package ru.solderex.LottoItem;

/**
 * Этот класс вмещает в себя результаты статистики за диапазон тиражей.
 * 
 */
public class FrequentObject {
	/**
	 * Null until statistics are loaded; _from and _to mark the draw range it covers.
	 */
	public Frequent set;
	public int _from = 0;
	public int _to = 0;

	public FrequentObject() {
		set = null;
		_from = 0;
		_to = 0;
	}
}
