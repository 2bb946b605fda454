package com.gi.talkinggingerbread.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * One line of a CSV, split at each delimiter (taken literally) into numbered, trimmed columns.
 */
public class CsvRow {

	private List<CsvColumn> listColumns;

	public CsvRow(String line, String delimiter) {
		listColumns = new ArrayList<CsvColumn>();
		String[] values = line.split(Pattern.quote(delimiter), -1);
		for (int i = 0; i < values.length; i++) {
			listColumns.add(new CsvColumn(i, values[i].trim()));
		}
	}

	public List<CsvColumn> getListColumns() {
		return listColumns;
	}
}
