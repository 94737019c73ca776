/*
 * Array adapter that builds a row for each ListItem. It chooses a two-line layout when the item
 * has a second line and a one-line layout otherwise. Text sizes come from integer resources, and
 * the typeface is the shared title typeface. Each row is tagged with its main-line text id.
 */
package com.tordazo.goroskop.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.tordazo.goroskop.HoroApp;
import com.tordazo.goroskop.R;

import java.util.List;

public class ItemsListAdapter extends ArrayAdapter<ListItem> {

    /**
     * The same list passed to the superclass, kept so that getView can read the item fields
     * directly.
     */
    List<ListItem> items = null;

    public ItemsListAdapter(Context context, int textViewResourceId, List<ListItem> objects) {
        super(context, textViewResourceId, objects);
        items = objects;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// convertView is not reused, so every call inflates a fresh row.
    	View v = null;

    	ListItem item = items.get(position);
    	
    	LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	
    	// A null second line selects the single-line layout. Both text fields are string resource
    	// ids, which setText resolves.
    	if (item.secLineText != null){
    		v = vi.inflate(R.layout.multiply_line_item, null);
  		  SelectableTextView mainLine = (SelectableTextView)v.findViewById(R.id.main_line);
    		SelectableTextView secLine  = (SelectableTextView)v.findViewById(R.id.sec_line);
    		mainLine.setText(item.mainLineText);
    		mainLine.setTextSize(getContext().getResources().getInteger(R.integer.main_line_text_size));
    		mainLine.setTypeface(HoroApp.getTitleTypeface());
    		secLine.setText(item.secLineText);
    		secLine.setTextSize(getContext().getResources().getInteger(R.integer.second_line_text_size));
    		secLine.setTypeface(HoroApp.getTitleTypeface());
    	} else {
        v = vi.inflate(R.layout.single_line_item, null);
  		  SelectableTextView mainLine = (SelectableTextView)v.findViewById(R.id.main_line);
        mainLine.setText(item.mainLineText);
        mainLine.setTextSize(getContext().getResources().getInteger(R.integer.main_line_text_size));
        mainLine.setTypeface(HoroApp.getTitleTypeface());
    	}
		v.setTag(item.mainLineText);

        return v;
    }
    
}
