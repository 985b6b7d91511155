package ru.solderex.LottoItem;

/**
 * Элемент статистики выпадения сочетаний двух, трёх или четырёх чисел.
 */
public class FrequentItem {
	/**
	 * Filled by Frequent.getItem: id is the row position and value is the comma-joined label.
	 */
	public int id;// порядковый номер
	public int count;// количество выпадений комбинации
	public String value;// числа комбинации через запятую

}
