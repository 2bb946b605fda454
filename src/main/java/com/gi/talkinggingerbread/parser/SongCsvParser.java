/*
 * Turns a CSV stream of time and note pairs into a Song made of PianoSound entries. The stream is
 * fully read in the constructor. getSong builds the Song on its first call and returns the same
 * object afterwards.
 */
package com.gi.talkinggingerbread.parser;

import com.gi.talkinggingerbread.cacheo.PianoSound;
import com.gi.talkinggingerbread.cacheo.Song;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SongCsvParser {

	private CsvReader reader;
	private List<PianoSound> sounds;
	private Song song;
	
	public SongCsvParser(InputStream is, String delimiter) throws Exception{
		reader = new CsvReader(is, delimiter);
		sounds = new ArrayList<PianoSound>();
		song = null;
	}

	public Song getSong(){
		if (song == null){
			song = new Song();
			List<CsvRow> rows = reader.getListCsvRows();
			for(CsvRow row : rows){
				List<CsvColumn> columns = row.getListColumns();
				// Rows without exactly two columns are skipped, as are rows whose first column is
				// not a float; for example, "0.5;C4" with delimiter ";" gives time 0.5 and key C4.
				if (columns != null && columns.size() == 2){
					PianoSound currentSound = new PianoSound();
					try{
						currentSound.setKey(columns.get(1).getValue());
						currentSound.setTime(Float.parseFloat(columns.get(0).getValue()));
						sounds.add(currentSound);
					}catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
			song.setSounds(sounds);
		}
		return song;
	}
}
