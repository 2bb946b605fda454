/*
 * Holds one cell of a parsed CSV row: its column number and its text, both changeable through
 * setters.
 */
package com.gi.talkinggingerbread.parser;

public class CsvColumn {

	private int numberColumn;
	private String value;
	
	public CsvColumn(int numberColumn, String value) {
		this.numberColumn = numberColumn;
		this.value = value;
	}

	public int getNumberColumn() {
		return numberColumn;
	}

	public void setNumberColumn(int numberColumn) {
		this.numberColumn = numberColumn;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
