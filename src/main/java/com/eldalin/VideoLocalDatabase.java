package com.eldalin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

import tools.Image;

/**
 * Process-wide singleton over the "playlist" and "history" tables. Rows are matched by the YTID
 * column, and all column names are upper-case.
 */
public class VideoLocalDatabase {

	private SQLiteDatabase bdd;
	private LocalDatabase myDataBase;  
	private static VideoLocalDatabase objVideoLocalDatabase;
	private Context myContext;
	
	private VideoLocalDatabase(Context context)
	{
		this.myContext = context;
		
		//Creation d'une instance de notre classe LocalDatabase
		myDataBase = new LocalDatabase(context, LocalDatabase.DATABASE_NAME, null, LocalDatabase.VERSION);
		
		// The database is opened at once so bdd is ready for every query method. If opening
		// throws, the error is only printed and bdd keeps its previous value.
		this.open();
	}
	
	
	public static VideoLocalDatabase getInstance(Context context)
	{
		// Only the first caller's context is kept; contexts passed later are ignored.
		if(objVideoLocalDatabase == null) 
		{ 
			objVideoLocalDatabase = new VideoLocalDatabase(context);
		}
		return objVideoLocalDatabase;
	}

	public void open(){
		//on ouvre la base de données pour écrire dedans
		
		try {
			// Any handle that is already open is closed first, so repeated open() calls do not
			// leave two handles open.
			if(bdd!=null && bdd.isOpen())
			{
				bdd.close();
			}
			bdd = myDataBase.getWritableDatabase();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
	}

	public void close() {
		if (bdd.isOpen())
			bdd.close();
		
	}
	public SQLiteDatabase getBDD()
	{
		return bdd;
	}
	
	/**
	 * Columns are looked up by name, so any projection works as long as it includes all six
	 * columns.
	 */
	private Video cursorToVideo(Cursor c){
		
		Video video = new Video();

		video.setYTID(c.getString(c.getColumnIndex("YTID")));
		video.setTitle(c.getString(c.getColumnIndex("TITLE")));
		video.setArtist(c.getString(c.getColumnIndex("ARTIST")));
		video.setStyle(c.getString(c.getColumnIndex("STYLE")));
		video.setChord(c.getString(c.getColumnIndex("CHORD")));
		video.setDifficulty(c.getString(c.getColumnIndex("DIFFICULTY")));

		return video;
	}
	
	/**
	 * Returns the first matching row or null, which callers use as a playlist membership test.
	 */
	public Video getVideoFromPlaylist(String YTID){  
		
		//Récupère dans un Cursor la vidéo de la playlist correspondant au YTID
		Cursor c = bdd.query("playlist", new String[] {"YTID", "TITLE",
				"ARTIST", "STYLE", "CHORD", "DIFFICULTY"},
				"YTID = ?", new String[] {String.valueOf(YTID)}, null, null, null);
		
		//Sortir si la requete ne renvoie rien
		if(c.getCount()<=0)
		{
			c.close();
			return null;
		}
		else
		{
			//Sinon on se place sur le premier élément
			c.moveToFirst();
			//On créé une vidéo
			Video returnVideo = this.cursorToVideo(c);
			
			//On ferme le cursor
			c.close();
			
			//On retourne la vidéo
			return returnVideo;
		}
		
	}
	
	public Video getVideoFromHistory(String YTID){  
		
		//Récupère dans un Cursor la vidéo de l'historique correspondant au YTID
		Cursor c = bdd.query("history", new String[] {"YTID", "TITLE",
				"ARTIST", "STYLE", "CHORD", "DIFFICULTY"},
				"YTID = ?", new String[] {String.valueOf(YTID)}, null, null, null);
		
		//Sortir si la requete ne renvoie rien
		if(c.getCount()<=0)
		{
			c.close();
			return null;
		}
		else
		{
			//Sinon on se place sur le premier élément
			c.moveToFirst();
			//On créé une vidéo
			Video returnVideo = this.cursorToVideo(c);
			
			//On ferme le cursor
			c.close();
			
			//On retourne la vidéo
			return returnVideo;
		}
		
	}
	
	public void addVideoToPlaylist(Video video){
		
		ContentValues values = new ContentValues();
		//on lui ajoute une valeur associé à une clé (qui est le nom de la colonne dans laquelle on veut mettre la valeur)
		values.put("YTID", video.getYTID());
		values.put("TITLE", video.getTitle());
		values.put("ARTIST", video.getArtist());
		values.put("STYLE", video.getStyle());
		values.put("CHORD", video.getChord());
		values.put("DIFFICULTY", video.getDifficulty());

		//on insère l'objet dans la BDD via le ContentValues
		bdd.insert("playlist", null, values);
	}
	
	public void addVideoToHistory(Video video){
		
		// An existing entry with the same YTID is deleted first, so replaying a video moves it
		// rather than duplicating it.
		if(VideoLocalDatabase.getInstance(this.myContext).getVideoFromHistory(video.getYTID())!=null)
		{
			bdd.delete("history", "YTID = ?", new String[] {String.valueOf(video.getYTID())});
		}
		
		// Trimming runs before the insert and removes at most one row. For example, 21 rows trim
		// to 20, and the insert brings the count back to 21.
		HistoryCleanFirst();
		ContentValues values = new ContentValues();
		//on lui ajoute une valeur associé à une clé (qui est le nom de la colonne dans laquelle on veut mettre la valeur)
		values.put("YTID", video.getYTID());
		values.put("TITLE", video.getTitle());
		values.put("ARTIST", video.getArtist());
		values.put("STYLE", video.getStyle());
		values.put("CHORD", video.getChord());
		values.put("DIFFICULTY", video.getDifficulty());

		//on insère l'objet dans la BDD via le ContentValues
		bdd.insert("history", null, values);
	}
	
	public void deleteVideoToPlaylist(String YTID)
	{
		//Suppression d'une vidéo de la playlist grâce au YTID
		bdd.delete("playlist", "YTID = ?", new String[] {String.valueOf(YTID)});
	}
	
	public void HistoryCleanFirst(){
		
		//Récupère dans un Cursor toutes les vidéos de l'historique
		Cursor c = bdd.query("history", new String[] {"YTID", "TITLE",
				"ARTIST", "STYLE", "CHORD", "DIFFICULTY"},
				null, null, null, null, null);
		
		//Sortir si la requete ne renvoie rien
		if(c.getCount()==0)
		{
			c.close();
		}
		else
		{
			c.moveToLast();
			//Au-delà de 20 entrées, on supprime la plus ancienne
			if(c.getCount()>20){
				// The row deleted is the first one the unordered query returns. Every history row
				// with that YTID goes with it.
				c.moveToFirst();
				Video returnVideo = this.cursorToVideo(c);
				bdd.delete("history", "YTID = ?", new String[] {String.valueOf(returnVideo.getYTID())});
			}

			//On ferme le cursor
			c.close();
			
		}
	}
	
	
	public ArrayList<HashMap<String, String>> getHistory()
	{
		ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
		
		//Récupère dans un Cursor toutes les vidéos de l'historique
		Cursor c = bdd.query("history", new String[] {"YTID", "TITLE",
				"ARTIST", "STYLE", "CHORD", "DIFFICULTY"},
				null, null, null, null, null);
		
		//Sortir si la requete ne renvoie rien
		if(c.getCount()==0)
		{
			c.close();
		}
		else
		{
			// The list is built in reverse query order, from the last row back to the first.
			c.moveToLast();
			do{
				Video video = cursorToVideo(c);
				
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(Video.YTID, video.getYTID());
				map.put(Video.TITLE, video.getTitle());
				map.put(Video.ARTIST, video.getArtist());
				map.put(Video.STYLE, video.getStyle());
				map.put(Video.CHORD, video.getChord());
				map.put(Video.DIFFICULTY, video.getDifficulty());
				
				map.put(Video.THUMBNAIL, Image.getLevelImage(video.getDifficulty()));

				// A null DATE keeps history rows from being flagged new in VideoAdapter. With no
				// ACTION_IMAGE, they also get no star.
				map.put(Video.DATE, null);
				
				listItem.add(map);
				
	
			}while(c.moveToPrevious());//Tant qu'il trouve une vidéo précédente
	
			//On ferme le cursor
			c.close();
		}
		
		return listItem;
	}
	
	public ArrayList<HashMap<String, String>> getPlayList()
	{
		ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
		
		//Récupère dans un Cursor toutes les vidéos de la playlist
		Cursor c = bdd.query("playlist", new String[] {"YTID", "TITLE",
				"ARTIST", "STYLE", "CHORD", "DIFFICULTY"},
				null, null, null, null, null);
		
		//Sortir si la requete ne renvoie rien
		if(c.getCount()==0)
		{
			c.close();
			
			return listItem;
			
		}
		else
		{
			// A new cursor sits before the first row, so moveToNext visits every row, the first
			// included.
			while(c.moveToNext()){//Tant qu'il trouve une vidéo suivante
				Video video = cursorToVideo(c);
				
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(Video.YTID, video.getYTID());
				map.put(Video.TITLE, video.getTitle());
				map.put(Video.ARTIST, video.getArtist());
				map.put(Video.STYLE, video.getStyle());
				map.put(Video.CHORD, video.getChord());
				map.put(Video.DIFFICULTY, video.getDifficulty());
				
				map.put(Video.THUMBNAIL, Image.getLevelImage(video.getDifficulty()));

				// Every playlist row gets the "on" star, since it is in the playlist by
				// definition.
				map.put(Video.ACTION_IMAGE,  String.valueOf(R.drawable.etoile_on));
				
				map.put(Video.DATE, null);
				
				listItem.add(map);
				
	
			}
	
			//On ferme le cursor
			c.close();
		}
		
		return listItem;
		
	}
}
