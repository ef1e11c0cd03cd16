/*
 * Builds the list adapter for tutorial rows. Its getView binds each row by hand: it sets the text,
 * shows a "new" badge for videos dated on or after the last connection, and sets the level image
 * from a drawable id kept as a string. A star icon toggles the video in the local playlist, and a
 * tap on the row opens TutoActivity with the video's fields as extras.
 */
package com.eldalin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;


public class VideoAdapter {

	
	/**
	 * When the list is null no adapter is built, the ListView keeps its current adapter, and null
	 * is returned.
	 */
	public static SimpleAdapter loadListVideoView(Context context, ListView ListViewOut, ArrayList<HashMap<String, String>> mListItem)
	{
		SimpleAdapter mSimpleAdapter = null;
		
		//Todo : afficher un message si pas de vidéos

		if(mListItem != null)
		{
			//Constuct Adapter
			mSimpleAdapter = VideoAdapter.getAdapter( context,  mListItem);
		
			//Set Adapter
			ListViewOut.setAdapter(mSimpleAdapter);
		}
		
		return mSimpleAdapter;
	}
	
	public static SimpleAdapter getAdapter(final Context context, final ArrayList<HashMap<String, String>> listItem) 
	{
		// The from/to arrays pair keys with view ids in order. The getView below never calls the
		// superclass, so rows are actually filled there, not through this mapping.
		SimpleAdapter SimpleAdapterOut =  new SimpleAdapter(context, listItem, R.layout.view_video,
				new String[] { Video.ARTIST, Video.TITLE, Video.STYLE, Video.THUMBNAIL, Video.ACTION_IMAGE }, new int[] {
				R.id.TextViewVideoViewArtist, R.id.TextViewVideoViewTitle, R.id.TextViewVideoViewStyle,R.id.ImageViewLevelView, R.id.ImageViewactionImage}) 
		{

			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {

				// Reuses a recycled row when the ListView supplies one, and inflates only on the
				// first use.
				if (convertView == null)
					convertView = LayoutInflater.from(context).inflate(R.layout.view_video, parent, false);

				final HashMap<String, String> tuto = listItem
						.get(position);
				
				final ImageView imageViewAction = (ImageView)convertView.findViewById(R.id.ImageViewactionImage);
				final ImageView imageViewDifficulty = (ImageView)convertView.findViewById(R.id.ImageViewLevelView);
				final LinearLayout llVideoView = (LinearLayout) convertView.findViewById(R.id.LinearLayoutVideoList);
				TextView tvArtist = (TextView) convertView.findViewById(R.id.TextViewVideoViewArtist);
				TextView tvTitle = (TextView) convertView.findViewById(R.id.TextViewVideoViewTitle);
				TextView tvStyle = (TextView) convertView.findViewById(R.id.TextViewVideoViewStyle);
				TextView tvNew = (TextView) convertView.findViewById(R.id.TextViewNewVideo);
				
				
				
				tvArtist.setText(tuto.get(Video.ARTIST));
				tvTitle.setText(tuto.get(Video.TITLE));
				tvStyle.setText(tuto.get(Video.STYLE));
				// Cleared first so a recycled row does not keep a previous row's badge.
				tvNew.setText("");
				String LastConnection = Parameters.getInstance(context).getLastConnectionDate();
				
				if(tuto.get(Video.DATE)!=null && LastConnection !=null){
					
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
					Date VideoDate = null;
					Date lastDate = null;
					 try {
						// Both dates must match yyyy-MM-dd. A parse failure leaves a date null,
						// and no badge is shown.
						VideoDate =  formatter.parse(tuto.get(Video.DATE));
						lastDate =  formatter.parse(LastConnection);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					// Videos published since the last connection are flagged as new
					if(VideoDate != null && lastDate != null)
					{
						long diff = lastDate.getTime() - VideoDate.getTime();
						 
						// The difference is zero for a video dated the same day as the last
						// connection, so that video counts as new, and it is negative for a later
						// video.
						if( diff <= 0 )
						{
							 final Typeface font = Typeface.createFromAsset(context.getAssets(),"LaoUIb.ttf"); 
							 tvNew.setTypeface(font); 
							 tvNew.setText((context.getResources().getString(R.string.new_video)+"   "));
						}
					}

				}
				
				// THUMBNAIL must hold a drawable id as decimal text. A null or non-numeric value
				// throws NumberFormatException.
				imageViewDifficulty.setImageResource(Integer.parseInt(tuto.get(Video.THUMBNAIL)));
				
				//Act on cetain case
				if(tuto.get(Video.ACTION_IMAGE)!=null)
				{
					// Rows without ACTION_IMAGE, such as history rows, get no star click handling.
					imageViewAction.setImageResource(Integer.parseInt(tuto.get(Video.ACTION_IMAGE)));
					imageViewAction.setTag(position);
					imageViewAction.setOnClickListener(new View.OnClickListener() 
					{
						public void onClick(View v) 
						{
							// getItem returns the same map object that is held in listItem, so the
							// put calls below change the shown row in place.
							HashMap<String, String> tuto = (HashMap<String, String>)getItem(position);
							
							if(VideoLocalDatabase.getInstance(context).getVideoFromPlaylist(tuto.get(Video.YTID))!=null)
							{
								VideoLocalDatabase.getInstance(context).deleteVideoToPlaylist(tuto.get(Video.YTID));
								tuto.put(Video.ACTION_IMAGE,  String.valueOf(R.drawable.etoile_off));//set off
								// Only removal raises the flag, so the next list load re-marks
								// stars in TutoOption's cached rows. Additions update only this
								// row.
								TutoOption.getInstance(context).setFavoryChange(true);								
							}
							else
							{
								Video video = new Video(tuto.get(Video.YTID), tuto.get(Video.TITLE), tuto.get(Video.ARTIST), tuto.get(Video.STYLE), tuto.get(Video.DIFFICULTY), tuto.get(Video.CHORD));
								VideoLocalDatabase.getInstance(context).addVideoToPlaylist(video);
								tuto.put(Video.ACTION_IMAGE,  String.valueOf(R.drawable.etoile_on));//set on
							}

							listItem.set(position, tuto);
							// Redraws the rows so the star shows the new image at once.
							notifyDataSetChanged();
						}
					});
				}
				
				llVideoView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						// Rebuilds a Video only to copy its fields into the extras under
						// lower-case keys, with YTID kept in upper case.
						Video video = new Video(tuto.get(Video.YTID), tuto.get(Video.TITLE), tuto.get(Video.ARTIST), tuto.get(Video.STYLE), tuto.get(Video.DIFFICULTY), tuto.get(Video.CHORD));
						Intent intent = new Intent(context, TutoActivity.class);
				    	Bundle b = new Bundle();
				    	b.putString("title", video.getTitle());
				    	b.putString("artist",video.getArtist());
				    	b.putString("style",video.getStyle());
				    	b.putString("difficulty",video.getDifficulty());
				    	b.putString("YTID", video.getYTID());
				    	b.putString("chord", video.getChord());		    	
				    	intent.putExtras(b);
				    	
				         context.startActivity(intent);

					}
				});
				
				
				return convertView;
			}
		};
		
		return SimpleAdapterOut;
	}
	
}
