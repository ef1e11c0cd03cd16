/*
 * Fetches the tutorial video list and the distinct style names from the web service through
 * RestClient, and loads remote images as drawables. Each video becomes a string map keyed by Video
 * constants. Its ACTION_IMAGE holds a star drawable id, chosen by whether VideoLocalDatabase finds
 * the video's YTID in the local playlist. Filters come from the TutoOption singleton.
 * updateFavoryTutoList recomputes only the star field on a list that already exists.
 */
package com.eldalin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import tools.Image;
import tools.RestClient;

public class VideoRest
{
 	// METHODS STATIC(RESTFULL)
	// ////////////////////////////////////////////////////////////////////
    public static void updateFavoryTutoList(Context p_Context,ArrayList<HashMap<String, String>> p_LocalTutoList)
	{
		// Updates each map in place, so any caller holding the same list sees the new star ids.
		for(int count=0;count<p_LocalTutoList.size();count++){
			HashMap<String, String> map = p_LocalTutoList.get(count);
	    	if(VideoLocalDatabase.getInstance(p_Context).getVideoFromPlaylist(map.get(Video.YTID)) != null){
	    		map.put(Video.ACTION_IMAGE, String.valueOf(R.drawable.etoile_on));
			}
			else{
				map.put(Video.ACTION_IMAGE, String.valueOf(R.drawable.etoile_off));
			}
	    	p_LocalTutoList.set(count,map);
		}
	}
	

	public static ArrayList<HashMap<String, String>> getTutoList(Context p_Context)
	{
		ArrayList<HashMap<String, String>> tutoList = new ArrayList<HashMap<String, String>>();

		try {
			RestClient WSclient = new RestClient(p_Context, "");
			
			// Each filter is sent only when it is non-null and non-empty, so an unset filter
			// leaves that parameter out of the GET request rather than sending a blank value.
			if(TutoOption.getInstance(p_Context).getFilterTitle()!=null && TutoOption.getInstance(p_Context).getFilterTitle().length()>0){
				WSclient.AddParam("title", TutoOption.getInstance(p_Context).getFilterTitle());
			}
			
			if(TutoOption.getInstance(p_Context).getFilterArtist()!=null && TutoOption.getInstance(p_Context).getFilterArtist().length()>0){
				WSclient.AddParam("artist", TutoOption.getInstance(p_Context).getFilterArtist());
			}
			
			if(TutoOption.getInstance(p_Context).getFilterDifficultiesValues()!=null && TutoOption.getInstance(p_Context).getFilterDifficultiesValues().length()>0){
				WSclient.AddParam("difficulty", TutoOption.getInstance(p_Context).getFilterDifficultiesValues());
			}
			
			if(TutoOption.getInstance(p_Context).getFilterStyles()!=null && TutoOption.getInstance(p_Context).getFilterStyles().length()>0){
				WSclient.AddParam("style", TutoOption.getInstance(p_Context).getFilterStyles());
			}

			WSclient.Execute(RestClient.RequestMethod.GET);

			int response = WSclient.getResponseCode();
			String strResponse = WSclient.getResponse();

			// Parsing happens before the status check, so a body that is not a JSON array throws
			// and the method returns an empty list.
			JSONArray arrayJsonItem = new JSONArray(strResponse);

			// Any status other than 200 yields an empty list.
			if (response == 200)
			{
				for (int count = 0; count < arrayJsonItem.length(); count++)
				{
					HashMap<String, String> map = new HashMap<String, String>();
					map.put(Video.YTID, arrayJsonItem.getJSONObject(count).getString("YTID"));
					map.put(Video.DIFFICULTY, arrayJsonItem.getJSONObject(count).getString("Difficulty"));
					map.put(Video.STYLE, arrayJsonItem.getJSONObject(count).getString("Style"));
					map.put(Video.CHORD, arrayJsonItem.getJSONObject(count).getString("chords"));
					map.put(Video.ARTIST, arrayJsonItem.getJSONObject(count).getString("Artist"));
					map.put(Video.TITLE, arrayJsonItem.getJSONObject(count).getString("Title"));
					map.put(Video.DATE, arrayJsonItem.getJSONObject(count).getString("Date"));
					// The thumbnail is not read from the response; it is the level drawable id
					// derived from the Difficulty string.
					map.put(Video.THUMBNAIL, Image.getLevelImage(arrayJsonItem.getJSONObject(count).getString("Difficulty")));
					if(VideoLocalDatabase.getInstance(p_Context).getVideoFromPlaylist(map.get(Video.YTID)) != null){
						map.put(Video.ACTION_IMAGE, String.valueOf(R.drawable.etoile_on));
					}
					else{
						map.put(Video.ACTION_IMAGE, String.valueOf(R.drawable.etoile_off));
					}
					tutoList.add(map);
				}
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
		
		return tutoList;
	}
	
	/**
	 * Returns the style names in response order, or null on a non-200 status or on any exception,
	 * so callers must handle null.
	 */
	public static String[] getDistinctStyle(Context p_Context)
	{
		try{
			RestClient WSclient = new RestClient(p_Context, "");
			
			WSclient.AddParam("query", "style");
			
			WSclient.Execute(RestClient.RequestMethod.GET);

			int response = WSclient.getResponseCode();
			String strResponse = WSclient.getResponse();

			if (response == 200)
			{
				JSONArray arrayJsonItem = new JSONArray(strResponse);
				String[] style = new String[arrayJsonItem.length()];
				for(int count=0;count<arrayJsonItem.length();count++){
					style[count]=arrayJsonItem.getString(count);
				}
				return style;
			}
			else{
				return null;
			}
		}
		catch (Exception e){
			e.printStackTrace();
			try {
				return null;
			}
			catch (Exception e1){
				e1.printStackTrace();
			}	
		}
		return null;
	}
	
	/**
	 * Returns null when the URL is malformed, the content is not an InputStream, or decoding
	 * fails; try-with-resources closes the stream once it has been opened.
	 */
	public static Drawable LoadImageFromWebOperations(String url) {
		Drawable d = null;
		try (InputStream is = (InputStream) new URL(url).getContent()) {
			d = Drawable.createFromStream(is, "src name");
		} catch (Exception e) {
			
		}
		return d;
	}
}
