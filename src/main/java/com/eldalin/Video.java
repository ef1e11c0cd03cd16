/*
 * Plain holder for one tutorial video's fields. It also holds the string keys under which the same
 * fields appear in the HashMap rows that the adapter, TutoOption and the local database pass
 * around.
 */
package com.eldalin;

public class Video {

	/**
	 * These keys name entries in row maps, not database columns. The database code maps its
	 * upper-case columns onto them.
	 */
	public static String YTID = "YTID";
	public static String TITLE = "Title";
	public static String ARTIST = "Artist";
	public static String STYLE = "Style";
	public static String CHORD = "Chord";
	public static String DATE = "Date";
	public static String DIFFICULTY = "Difficulty";
	public static String THUMBNAIL = "Thumbnail";
	public static String ACTION_IMAGE = "ActionImage";

	private String mYTID;
	private String mTitle;
	private String mArtist;
	private String mStyle;
	private String mChord;
	private String mDifficulty;

	/**
	 * Every field starts as null. The database code fills them in through the setters.
	 */
	public Video(){
		this.mYTID=null;
		this.mTitle=null;
		this.mArtist=null;
		this.mStyle=null;
		this.mChord=null;
		this.mDifficulty=null;
	}

	/**
	 * The level comes before the chord here, and it is stored as the difficulty. Callers pass
	 * DIFFICULTY and then CHORD in that order.
	 */
	public Video(String YTID, String Title, String Artist, String Style, String Level, String Chord){

		this.mYTID=YTID;
		this.mTitle=Title;
		this.mArtist=Artist;
		this.mStyle=Style;
		this.mChord=Chord;
		this.mDifficulty = Level;
	}

	public String getYTID(){
		return this.mYTID;
	}

	public String getTitle(){
		return this.mTitle;
	}

	public String getArtist(){
		return this.mArtist;
	}

	public String getStyle(){
		return this.mStyle;
	}

	public String getChord(){
		return this.mChord;
	}

	public String getDifficulty(){
		return this.mDifficulty;
	}

	public void setYTID(String YTID){
		this.mYTID=YTID;
	}

	public void setTitle(String Title){
		this.mTitle=Title;
	}

	public void setArtist(String Artist){
		this.mArtist=Artist;
	}


	public void setChord(String Chord){
		this.mChord=Chord;
	}
	public void setStyle(String Style){
		this.mStyle=Style;
	}

	public void setDifficulty(String Level){
		this.mDifficulty = Level;
	}

}
