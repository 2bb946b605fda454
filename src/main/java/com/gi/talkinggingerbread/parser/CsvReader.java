/*
 * Reads delimited text, from a URL or from an open stream, into a list of CsvRow objects with one
 * row per non-blank line. Both constructors do all the reading at once, so a built reader already
 * holds its rows and has closed its source. getListCsvRows then returns that list. Each line is
 * trimmed before CsvRow splits it, and lines that are empty after trimming are skipped.
 */
package com.gi.talkinggingerbread.parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class CsvReader {

	URL url;
	String delimiter;
	List<CsvRow> listCsvRows;
    /**
     * Connect timeout in milliseconds for the URL path; it bounds connecting only, not reading.
     */
    public static final int TIME_OUT_CONNECTION = 4500;

	public CsvReader(URL url, String delimiter) throws Exception {
		this.url = url;
		this.delimiter = delimiter;
        BufferedReader reader = getBufferedReader();
        readInputStream(reader);
	}

    public CsvReader(InputStream is, String delimiter) throws Exception {
        this.url = null;
        this.delimiter = delimiter;
        // The caller's stream is decoded with the platform default charset, as on the URL path.
        BufferedReader reader  = new BufferedReader(new InputStreamReader(is));
        readInputStream(reader);
    }

    /**
     * Throws what opening fails with, so the URL constructor fails with its cause.
     */
    private BufferedReader getBufferedReader() throws IOException {
        BufferedReader bufferedReader = null;

        try {
            URLConnection conn = this.url.openConnection();
            conn.setConnectTimeout(TIME_OUT_CONNECTION);
            // Asking for the content encoding opens the connection, so the timeout above has to be
            // set first; a gzip encoding is decompressed before the bytes are decoded into
            // characters.
            if (conn.getContentEncoding() != null && conn.getContentEncoding().contains("gzip")) {
                GZIPInputStream gzInputStream = new GZIPInputStream(
                        conn.getInputStream());
                bufferedReader = new BufferedReader(
                        new InputStreamReader(gzInputStream));
            } else {
                bufferedReader = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        return bufferedReader;
    }

    private void readInputStream(BufferedReader reader) throws IOException {
        // A fresh list is made for each read, and rows are added in file order.
        listCsvRows = new ArrayList<CsvRow>();

        try {
            String line;

            while ((line = reader.readLine()) != null) {

                line = line.trim();
                if (line.length() > 0) {
                    listCsvRows.add(new CsvRow(line, delimiter));
                }
            }

        } catch (IOException e) {
            // A read that fails partway fails the constructor, so no caller takes part of a file
            // for the whole.
            e.printStackTrace();
            throw e;
        } finally {
            try {
                // Closing the reader also closes the stream it wraps, including a stream the
                // caller passed in; errors from close are ignored.
                reader.close();
            } catch (IOException e) {
            }
        }

    }

	public List<CsvRow> getListCsvRows() {
		return listCsvRows;
	}
	
	public void setListCsvRows(List<CsvRow> listCsvRows) {
		this.listCsvRows = listCsvRows;
	}
}
