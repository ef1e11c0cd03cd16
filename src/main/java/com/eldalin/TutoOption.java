/*
 * Process-wide singleton holding the list filters (title, artist, difficulty and style
 * selections), the cached tutorial rows, and two flags. mIsChanged marks the cache stale: every
 * setter and reset raise it, and getListItemTutoList clears it when it refetches. mIsFavoryChanged
 * is raised when a row's star is switched off, and the loader then re-marks the stars. Difficulty
 * labels come from a resource array, and style labels come from VideoRest once per instance.
 */
package com.eldalin;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class TutoOption {
	
	private ArrayList<HashMap<String, String>> mListItemTutoList;
	private String[] mFilterDifficulties;
	private String[] mFilterStyles;
	private String mFilterTitle;
	private String mFilterArtist;
	private boolean[] mFilterDifficultiesValues;
	private boolean[] mFilterStylesValues;
	private static TutoOption objTutoOption;
	/**
	 * Never null after construction, because reset sets both flags, so unboxing them in callers
	 * does not fail.
	 */
	private Boolean mIsChanged;
	private Boolean mIsFavoryChanged;
	private static Context myContext;
	
	public static synchronized TutoOption getInstance(Context context)
	{
		// The static context is replaced on every call, even when the instance already exists.
		// Later resource and database lookups use the last caller's context. Synchronized, as
		// TutoListFragment's loading thread and the UI thread may both create the instance.
		TutoOption.myContext = context;

		if(objTutoOption == null){ 
			objTutoOption = new TutoOption();
		}
		
		return objTutoOption;
	}
	
	private TutoOption()
	{
		Log.d("TutoOption", ">>>Constructor()");
		// reset reads resources and VideoRest through myContext, which getInstance assigns before
		// it calls this constructor.
		reset();
	}
	
	private void initFilterDifficulties()
	{
		//Load Difficulties
		mFilterDifficulties = myContext.getResources().getStringArray(R.array.level_array);
	        mFilterDifficultiesValues = new boolean[mFilterDifficulties.length];
	        for (int count = 0; count < mFilterDifficulties.length; count++) 
	        { 
	        	mFilterDifficultiesValues[count] = false; 
	        }
	}	
	
	private void initFilterStyles()
	{
		//Load Styles
		if(mFilterStyles==null)
		{
			this.mFilterStyles = VideoRest.getDistinctStyle(myContext);
			if(this.mFilterStyles==null)
			{
				this.mFilterStyles = new String[] {"Erreur"};
			}	
			this.mFilterStylesValues = new boolean[this.mFilterStyles.length];
		}
		
        for (int count = 0; count < mFilterStyles.length; count++) 
        { 
        	this.mFilterStylesValues[count] = false; 
        }
	}
	
	public void reset()
	{
		Log.d("TutoOption", ">>>Reset()");
		
		// Forces the next getListItemTutoList to refetch with the cleared filters.
		this.mIsChanged=true;
		this.mFilterTitle="";
		this.mFilterArtist="";
		this.mIsFavoryChanged = false;
		
		this.initFilterDifficulties();
		this.initFilterStyles();
	}
	
	public synchronized ArrayList<HashMap<String, String>> getListItemTutoList()
	{
		// Synchronized, so a second loading thread waits for the fetch under way, not for null.
		if(getInstance(myContext).isChanged())
		{
			// The flag is cleared before the fetch, so a setter called while VideoRest is working
			// raises it again and the next load refetches.
			getInstance(myContext).ValidateChange();
			this.mListItemTutoList = VideoRest.getTutoList(myContext);
			Log.d("TutoListActivity", ">>>VideoRest Tuto List Loaded");
		}
		return this.mListItemTutoList;
	}
	
	/**
	 * Sets each entry's ACTION_IMAGE to the on or off star drawable id, stored as a string,
	 * depending on whether its YTID is in the playlist table. Does nothing before a list has been
	 * loaded. Synchronized, as on first display the loads from onCreateView and onResume both run it.
	 */
	public synchronized void updateFavoryTutoList()
	{
		if(this.mListItemTutoList != null)
		{
			for(int count=0;count<this.mListItemTutoList.size();count++)
			{
				HashMap<String, String> tuto = this.mListItemTutoList.get(count);
				if(VideoLocalDatabase.getInstance(myContext).getVideoFromPlaylist(tuto.get(Video.YTID))!=null)
				{
					tuto.put(Video.ACTION_IMAGE,  String.valueOf(R.drawable.etoile_on));
				}
				else
				{
					tuto.put(Video.ACTION_IMAGE,  String.valueOf(R.drawable.etoile_off));
				}
				this.mListItemTutoList.set(count, tuto);
			}
			
		}
		return;
	}
	

	
	public void setFilterTitle(String title)
	{
		// Only a real change raises the flag. Setting "" when the title is already "" leaves the
		// cached list in use.
		if(this.mFilterTitle==null || this.mFilterTitle.equals(title) == false)
		{
			this.mFilterTitle=title;
			this.mIsChanged=true;
		}
	}

	public void setFilterArtist(String artist)
	{
		if(this.mFilterArtist==null || this.mFilterArtist.equals(artist) == false)
		{
			this.mFilterArtist=artist;
			this.mIsChanged=true;
		}
	}	
	
	public void setStyles(int index, boolean selectionne)
	{
		// Raises the flag so the next load refetches.
		this.mIsChanged=true;
	}	
	
	public void setDifficulties(int index, boolean selectionne)
	{
		this.mIsChanged=true;
	}
	
	public String getFilterTitle()
	{
		return this.mFilterTitle;
	}
	
	public String getFilterArtist()
	{
		return this.mFilterArtist;
	}	
	
	public String getFilterStyles()
	{
		String out=null;
		
        // Joins the labels of the selected styles with commas. With labels {A,B,C} and flags
        // {true,false,true} this gives "A,C". It returns null when nothing is selected.
        for (int count = 0; count < this.mFilterStylesValues.length; count++) 
        {
        	if(this.mFilterStylesValues[count]==true)
        	{
        		if(out!=null && out.length()>0)
        		{
        			out=out+","+this.mFilterStyles[count];
        		}
        		else
        		{
        			out=""+this.mFilterStyles[count];
        		}
        	}
        }
        return out;
	}
	
	public String getFilterDifficultiesValues()
	{
		String out=null;
		
        // Uses 1-based positions instead of labels. Flags {false,true,true} give "2,3", and no
        // selection gives null.
        for (int count = 0; count < this.mFilterDifficultiesValues.length; count++) 
        {
        	if(this.mFilterDifficultiesValues[count]==true)
        	{
        		if(out!=null && out.length()>0)
        		{
        			out=out+","+(count+1);
        		}
        		else
        		{
        			out=""+(count+1);
        		}
        	}
        }
        return out;
	}
	
	public String getFilterDifficulties()
	{
		String out=null;
		
        for (int count = 0; count < this.mFilterDifficultiesValues.length; count++) 
        {
        	if(this.mFilterDifficultiesValues[count]==true)
        	{
        		if(out!=null && out.length()>0)
        		{
        			out=out+","+this.mFilterDifficulties[count];
        		}
        		else
        		{
        			out=""+this.mFilterDifficulties[count];
        		}
        	}
        }
        return out;
	}	
	
	public Boolean isChanged()
	{
		return this.mIsChanged;
	}
	
	public Boolean isFavoryChanged()
	{
		return this.mIsFavoryChanged;
	}
	
	public void setFavoryChange(boolean val)
	{
		this.mIsFavoryChanged=val;
	}
	
	public void ValidateChange()
	{
		this.mIsChanged=false;
	}
	
	/**
	 * Returns the array itself, so a caller writing into it changes the selection directly, and
	 * such writes do not raise mIsChanged.
	 */
	public boolean[] getDifficulties()
	{
		return this.mFilterDifficultiesValues;
	}
	
	public String[] getStyles()
	{
		return this.mFilterStyles;
	}
	
	public boolean[] getStylesValues()
	{
		return this.mFilterStylesValues;
	}

}
