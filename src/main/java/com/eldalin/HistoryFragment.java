/*
 * Shows the viewing-history tab. onAttach keeps the host activity, which onCreateView then uses as
 * the context for VideoLocalDatabase.getHistory and VideoAdapter. History is loaded synchronously
 * while the view is built, and the loading panel is hidden before the view is returned.
 */
package com.eldalin;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoryFragment extends Fragment {
	/********Atributes***********/
	private ListView listViewHistory;
	private Activity mActivity;
	private ImageView mImageView;
	private TextView mTextViewTitle;
	private TextView mTextViewArtist;
	private TextView mTextViewStyle;
	private ImageView mImageViewLevel;
	private Video mVideo;

	/********************Methods****************************/	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stored because onCreateView needs a context for the database and adapter; onAttach runs
		// before onCreateView.
		mActivity = activity;  
	}

	@Override
	public View onCreateView(	LayoutInflater inflater, ViewGroup container,
								Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.list_video,	container, false);
		listViewHistory = (ListView) rootView.findViewById(R.id.listViewVideo);

		/** Loading history */
		ArrayList<HashMap<String, String>> ListItemHistory = VideoLocalDatabase.getInstance(mActivity).getHistory();

		/** Force loading of the list */
		if (ListItemHistory != null) {
			// When getHistory returns null the list is left unpopulated and no adapter is set.
			VideoAdapter.loadListVideoView(mActivity, listViewHistory, ListItemHistory);
		}
		// Hidden in every case because loading above finishes before this line runs.
		rootView.findViewById(R.id.loadingPanel).setVisibility(View.GONE);

		return rootView;
	}

}
