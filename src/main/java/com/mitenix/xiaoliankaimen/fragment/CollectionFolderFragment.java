/*
 * Shows a page that holds only centered "not open" text.
 */
package com.mitenix.xiaoliankaimen.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitenix.xiaoliankaimen.R;

/**
 * 收藏夹：暂未开放
 */
public class CollectionFolderFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built in code with no layout file, so this one TextView is the whole page.
		TextView view = new TextView(getActivity());
		view.setGravity(Gravity.CENTER);
		view.setText(R.string.not_open);
		return view;
	}
}
