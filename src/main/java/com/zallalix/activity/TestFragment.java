/*
 * Fragment that inflates test_fragment and returns it, calling the empty initView hook after
 * inflation.
 */
package com.zallalix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.zallalix.R;

public class TestFragment extends Fragment {

	private View view;
	public ImageButton mesBtn; 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("有执行？？？？");
		// A null root inflates the layout without a parent, so the container's layout params are
		// not applied.
		view=inflater.inflate(R.layout.test_fragment, null);
		initView();
		return view;
	}


	public void initView(){
	}
}
