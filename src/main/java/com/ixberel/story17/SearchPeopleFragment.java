/*
 * Holds the people search list. search() sends a query to LiveApi, SearchPeopleCallback refills
 * users and installs a new SearchUserAdapter, and that adapter and its listeners read users,
 * inflater and displayOptions from this fragment. Those fields are set in onActivityCreated, so
 * rows can only be built after it has run.
 */
package com.ixberel.story17;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;

public class SearchPeopleFragment extends Fragment {
	PullToRefreshListView listView;
	LayoutInflater inflater;
	DisplayImageOptions displayOptions;
    private InputMethodManager inputMethodManager;
    	
	/**
	 * The adapter and callbacks share this list by reference; it is cleared and refilled in place
	 * rather than replaced.
	 */
	ArrayList<UserModel> users = new ArrayList<UserModel>();
	SearchUserAdapter adapter;
	/**
	 * The last query sent. An identical query is skipped, so typing the same text again does not
	 * repeat the request.
	 */
	private String lastQuery = "";
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
								Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.search_people, container, false);

        return mainView;
    }
        
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
				
		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    this.inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	    	    
	    listView = (PullToRefreshListView) getView().findViewById(R.id.list);

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.placehold_profile_s)
                .showImageForEmptyUri(R.drawable.placehold_profile_s)
                .showImageOnFail(R.drawable.placehold_profile_s)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
	}
	
	public void search(String query) {
		// An empty query clears the results at once without a network call and resets lastQuery.
		// For example, "ab" then "" then "ab" sends two requests, while "ab" then "ab" sends one.
		if (query.length() == 0) {
			lastQuery = "";
			users.clear();
	    	adapter = new SearchUserAdapter(this);
	    	// search may be called before onActivityCreated has set listView; the users list is
	    	// still cleared in that case.
	    	if(listView != null)
	    		listView.setAdapter(adapter);
		} else if (lastQuery.compareTo(query) != 0){
		    //查找user
			lastQuery = query;

            // Requests users for the query with the arguments 0, 100 and 0; the results are
            // delivered to SearchPeopleCallback.
            LiveApi.getSearchUsers(getActivity(), query, 0, 100 , 0, new SearchPeopleCallback(this));
		}
	}
	
	@Override
    public void onResume() {
        super.onResume();
    }

	@Override
    public void onPause() {
        super.onPause();    

        ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
        // Hides the soft keyboard whenever the fragment pauses, using the manager obtained in
        // onActivityCreated.
        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }
}
