/*
 * Tag counterpart of the people search. search() sends a query to LiveApi, TagSearchCallback
 * refills tags and installs a new TagAdapter, and TagItemClickListener opens the tapped tag. The
 * inflater, input manager and listView used by those classes are set in onActivityCreated.
 */
package com.ixberel.story17;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixberel.story17.model.TagModel;

import java.util.ArrayList;

public class SearchTagFragment extends Fragment {
	PullToRefreshListView listView;
	LayoutInflater inflater;
	InputMethodManager inputMethodManager;
    private String lastQuery = "";
    	
	TagAdapter adapter;
	ArrayList<TagModel> tags = new ArrayList<TagModel>();
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
								Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.search_tag, container, false);

        return mainView;
    }
        
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    this.inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	    	    
	    listView = (PullToRefreshListView) getView().findViewById(R.id.list);
	    listView.setOnItemClickListener(new TagItemClickListener(this));
	}
	
	public void search(String query) {
		// An empty query clears the list locally and resets lastQuery. There is no null check
		// here, so listView must already have been set by onActivityCreated.
		if(query.length() == 0) {
            lastQuery = "";
			tags.clear();
			
			adapter = new TagAdapter(this);
			listView.setAdapter(adapter);			
		} else if(lastQuery.compareTo(query) != 0){
		    //查找hash
            lastQuery = query;
            LiveApi.searchHashTag(getActivity(), query, 0, 100, new TagSearchCallback(this));
		}
	}
	
}
