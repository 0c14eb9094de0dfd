package com.weather.pangea.util;

import com.weather.pangea.internal.Preconditions;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * A rectangular two-dimensional table of cell values, in which each column
 * "belongs" to a particular key. When indexing the table, you specify both a
 * key for the column and an integral value for the row. None of these indices
 * may be null, and each column and row is filled in with the default value
 * unless another value has been put there.
 * <p>
 * This class is not threadsafe.
 * 
 * @param <ColumnKeyT>
 *        the type of object that keys the columns (ex. an Integer, String,
 *         etc.).
 * @param <CellValueT>
 *        the type of object that a cell could contain (ex. Double, BigInteger).
 */
public class Table<ColumnKeyT, CellValueT> {
	/**
	 * Invariant: every column list holds exactly rowCount cells; addRow and getColumnList keep
	 * that true.
	 */
	private final Map<ColumnKeyT, List<CellValueT>> columns = new HashMap<ColumnKeyT, List<CellValueT>>();
	/**
	 * Total number of rows in the table. This is equal to the size of each
	 * column list.
	 */
	private int rowCount;
	private final CellValueT defaultValue;

	/**
	 * @param defaultValue
	 *        the default value that any unspecified cell values will have.
	 */
	public Table(@Nonnull CellValueT defaultValue) {
		this.defaultValue = Preconditions.checkNotNull(defaultValue, "defaultValue cannot be null");
	}

	/**
	 * Gets the List for a column, and adds it if necessary. No defensive copies are made.
	 * 
	 * @param columnKey
	 *        the key for the column
	 */
	private List<CellValueT> getColumnList(@Nonnull ColumnKeyT columnKey) {
		Preconditions.checkNotNull(columnKey, "columnKey cannot be null");
		// Reading a column creates it if absent, so getValue and getColumn also add a
		// default-filled column and raise the column count.
		List<CellValueT> result = columns.get(columnKey);
		if (result == null) {
			result = new ArrayList<CellValueT>();
			// fill the new column with the default value for each existing row.
			for (int i = 0; i < rowCount; ++i) {
				result.add(defaultValue);
			}
			columns.put(columnKey, result);
		}
		return result;
	}

	/**
	 * Adds a "row" to each column by adding the default cell value to each
	 * column list.
	 */
	public void addRow() {
		// Grows every existing column by one default cell; columns made later are filled to
		// rowCount on creation.
		++rowCount;
		for (List<CellValueT> row : columns.values()) {
			row.add(defaultValue);
		}
	}

	/**
	 * Returns a List containing all of the cell values for the given column; not
	 * null, even if a column is not currently associated with the provided
	 * ColumnKeyT.
	 */
	@Nonnull
	public List<CellValueT> getColumn(@Nonnull ColumnKeyT columnKey) {
		// Read-only view of the live list, so it reflects later addRow and putValue calls.
		return Collections.unmodifiableList(getColumnList(columnKey));
	}

	/**
	 * @return
	 *         a copy of the internal map of column keys to lists of cell values,
	 *         containing mappings for all columns that have been created, even if the data values are all
	 *         the default value.
	 */
	@Nonnull
	public Iterable<Map.Entry<ColumnKeyT, List<CellValueT>>> getColumns() {
		Collection<Map.Entry<ColumnKeyT, List<CellValueT>>> result =
				new ArrayList<Map.Entry<ColumnKeyT, List<CellValueT>>>(
						columns.size());

		for (Map.Entry<ColumnKeyT, List<CellValueT>> entry : columns.entrySet()) {
			// Copies each column list, so callers can change the result without touching the
			// table.
			result.add(new AbstractMap.SimpleEntry<ColumnKeyT, List<CellValueT>>(
					entry.getKey(), new ArrayList<CellValueT>(entry.getValue())));
		}
		return result;

	}

	/**
	 * @return
	 *         the number of columns (which is equal to the number of keys in the
	 *         map)
	 */
	public int getNumberOfColumns() {
		return columns.size();
	}

	/**
	 * @return
	 *         the number of rows.
	 */
	public int getNumberOfRows() {
		return rowCount;
	}

	/**
	 * @return
	 *         the cell value stored for the column key and row; never null. If no such
	 *         entry exists, the default value is returned.
	 * @param columnKey
	 *        the key of the column
	 * @param row
	 *        the row of the desired cell
	 * @throws IndexOutOfBoundsException
	 *         if you specify an invalid row
	 */
	@Nonnull
	public CellValueT getValue(@Nonnull ColumnKeyT columnKey, int row) {
		// Valid rows are 0..rowCount-1, and with no rows every index throws. This is checked
		// before the column lookup, so a bad row adds no column.
		Preconditions.checkElementIndex(row, rowCount, "row");
		return getColumnList(columnKey).get(row);

	}

	/**
	 * Sets the value of a cell.
	 * 
	 * @param columnKey
	 *        the column key of the desired cell.
	 * @param row
	 *        the row of the desired cell.
	 * @param cellValue
	 *        The new value you want there.
	 */
	public void putValue(@Nonnull ColumnKeyT columnKey, int row, @Nonnull CellValueT cellValue) {
		Preconditions.checkNotNull(cellValue, "cellValue cannot be null");
		// Both checks run before getColumnList, so a rejected call leaves no new column behind.
		Preconditions.checkElementIndex(row, rowCount, "row");

		getColumnList(columnKey).set(row, cellValue);

	}
}
