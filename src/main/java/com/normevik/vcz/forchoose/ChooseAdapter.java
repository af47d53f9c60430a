package com.normevik.vcz.forchoose;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * One text row per label, over the caller's own list.
 */
public class ChooseAdapter extends ArrayAdapter<String> {

	public ChooseAdapter(Context context, ArrayList<String> names) {
		// The adapter works on names itself, not a copy.
		super(context, android.R.layout.simple_list_item_1, names);
	}
}
