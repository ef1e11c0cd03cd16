/*
 * Shows the tutorial list. A background thread takes the row list from the TutoOption singleton
 * and, when a favourite was removed, first recomputes the star images. It then hands the rows to
 * VideoAdapter on the UI thread and hides the loading panel. onResume runs the same load again
 * when the filters have changed since the last fetch.
 */
package com.eldalin;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment showing the tutorial video list.
 */


public class TutoListFragment extends Fragment{

	private ArrayList<HashMap<String, String>> mListItemTutoList;
	private SimpleAdapter mSimpleAdapter;
	private ListView listViewTutoList;
	private int lastSelectedPosition=-1;
	private View rootView;
	/**
	 * Set in onAttach, which the fragment lifecycle runs before onCreateView, so the loading
	 * thread always has an activity to use.
	 */
	private Activity mActivity;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("TutoListFragment", ">>>OnCreate()");
		rootView = inflater.inflate(R.layout.list_video, container, false);
		listViewTutoList = (ListView) rootView.findViewById(R.id.listViewVideo);
		
		this.LoadListView();
		
		
		return rootView;
	}
	
	@Override
    public void onResume() 
	{
		super.onResume();
		Log.d("TutoListFragment", ">>>OnResume()");

		// On first display the flag may still be true, unless the thread started from onCreateView
		// has already cleared it, so a second load can run.
		if(TutoOption.getInstance(mActivity).isChanged())
		{ 
			rootView.findViewById(R.id.loadingPanel).setVisibility(View.VISIBLE);
			this.LoadListView();
		}
	}

	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    mActivity = activity;
	}
	
	private void LoadListView()
	{
		Thread mloadListViewInThread = new Thread(new Runnable() {
			@Override
			public void run()
			{	
				// Refetches from VideoRest only when the filter flag is set; otherwise this
				// returns the cached list.
				final ArrayList<HashMap<String, String>> listItem = TutoOption.getInstance(mActivity).getListItemTutoList();
				
				if(TutoOption.getInstance(mActivity).isFavoryChanged()==true)
				{
					TutoOption.getInstance(mActivity).updateFavoryTutoList();
					TutoOption.getInstance(mActivity).setFavoryChange(false);
				}

				mActivity.runOnUiThread(new Runnable() {
				    public void run() {
						Log.d("TutoListFragment", ">>>Thread mloadListViewInThread is running");
						try{
							// Returns null for a null list, which leaves the ListView as it was
							// while the panel is still hidden.
							mSimpleAdapter = VideoAdapter.loadListVideoView(mActivity, listViewTutoList, listItem);
							rootView.findViewById(R.id.loadingPanel).setVisibility(View.GONE);
							
						}catch(Exception e){
							e.printStackTrace();
						}
				    }
				
				});
				
			}
		});
		mloadListViewInThread.start();
		
	}
}
