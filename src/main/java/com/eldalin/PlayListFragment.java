/*
 * Shows the playlist rows in the shared list layout, reading them from VideoLocalDatabase
 * synchronously while the view is created. onAttach keeps the activity, which onCreateView then
 * uses as the Context for both the database and the adapter.
 */
package com.eldalin;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Tab listing the playlist (favourite) rows from VideoLocalDatabase.
 */
public class PlayListFragment extends Fragment {
	private Activity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public View onCreateView(	LayoutInflater inflater, ViewGroup container,
								Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.list_video,	container, false);
		ListView listViewPlayList = (ListView) rootView.findViewById(R.id.listViewVideo);

		/** Loading playlist */
		VideoAdapter.loadListVideoView(mActivity, listViewPlayList, VideoLocalDatabase.getInstance(mActivity).getPlayList());
		// The load above has already finished on this thread, so the loading panel is hidden at
		// once; the tests' waitForList waits for this panel to become GONE.
		rootView.findViewById(R.id.loadingPanel).setVisibility(View.GONE);

		return rootView;
	}

}
