/*
 * Stores frequency results for number combinations in parallel arrays indexed by chart position,
 * plus a count table indexed by combination id. Each setValue overload fills one position for a
 * pair, triple or quadruple; the getters read back by position or by id.
 */
package ru.solderex.LottoItem;

import java.util.ArrayList;

public class Frequent {
	public int xyAxis[][];
	String values[];
	int ids[];
	int countOfId[];
	private FrequentItem fi = null;

	public Frequent(int length) {
		xyAxis = new int[length][2];
		values = new String[length];
		ids = new int[length];
		// Fixed size, so any id given to setValue or getCountByID must lie in 0..18424.
		countOfId = new int[18425];
	}

	public int getCountByID(int id) {
		return countOfId[id];
	}

	public int getCount(int index) {
		return countOfId[ids[index]];
	}

	public int getID(int index) {
		return ids[index];
	}

	/**
	 * The returned id is the chart position kept in xyAxis, not the combination id kept in ids.
	 */
	public FrequentItem getItem(int index) {
		FrequentItem fi = new FrequentItem();
		fi.id = xyAxis[index][0];
		fi.count = xyAxis[index][1];
		fi.value = values[index];
		return fi;
	}

	public ArrayList<String> getLabelsList() {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < values.length; i++) {
			list.add(values[i]);
		}
		return list;
	}

	public String[] getLabels() {
		return values;
	}

	public String getLabel(int i) {
		return values[i];
	}

	public int length() {
		return values.length;
	}

	/**
	 * Example: setValue(0, 12, 345, 3, 17) stores label "3,17", point (0, 12) and id 345, so
	 * getCountByID(345) and getCount(0) both return 12; a repeated id keeps the last count.
	 */
	public void setValue(int i, int a, int id, int b1, int b2) {
		xyAxis[i][0] = i;
		xyAxis[i][1] = a;// count
		values[i] = String.format("%d,%d", b1, b2);// value
		ids[i] = id;
		countOfId[id] = a;
	}

	public void setValue(int i, int a, int id, int b1, int b2, int b3) {
		xyAxis[i][0] = i;
		xyAxis[i][1] = a;// count
		values[i] = String.format("%d,%d,%d", b1, b2, b3);// value
		ids[i] = id;
		countOfId[id] = a;

	}

	public void setValue(int i, int a, int id, int b1, int b2, int b3, int b4) {
		xyAxis[i][0] = i;
		xyAxis[i][1] = a;// count
		values[i] = String.format("%d,%d,%d,%d", b1, b2, b3, b4);// value
		ids[i] = id;
		countOfId[id] = a;
	}
}
