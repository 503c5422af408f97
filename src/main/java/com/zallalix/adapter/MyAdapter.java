/*
 * Lists an array of strings and colours the row whose index equals the position held on the
 * MyApplication singleton. getView ignores convertView and inflates a new row on every call. Each
 * bound TextView is handed to the singleton, so the singleton holds the last view bound.
 */
package com.zallalix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.pattern.MyApplication;

public class MyAdapter extends BaseAdapter { 
      private Context context; 
      private LayoutInflater listContainer; 
      private String[] strings;
      private ListItemView listItemView;
      private ListView mListView;
       public MyAdapter(Context context,String[] strings,ListView mListView) 
       { 
            super(); 
            this.context = context;
            this.strings = strings;
            this.mListView = mListView;
            this.listContainer = LayoutInflater.from(context); 
       } 
       public int getCount() 
       { 
            return strings.length; 
       } 
       public Object getItem(int arg0) { return strings[arg0]; } 
       public long getItemId(int arg0) { return arg0; } 

       public View getView(int position, View convertView, ViewGroup parent) 
       { 
    		   System.out.println("重新执行瑟=============");
    		    // The field holds only the most recent holder; nothing is stored as a tag, since
    		    // rows are never reused.
    		    listItemView = new ListItemView();
				convertView = listContainer.inflate(R.layout.listview_item, null);
				listItemView.tv = (TextView) convertView.findViewById(R.id.tv);
				// The singleton ends up with whichever row was bound last, so its view depends on
				// the order the list binds rows.
				MyApplication.getInstance().setmTextView(listItemView.tv);
				listItemView.tv.setText(strings[position]);

				// The matching row gets the #ba6816 text colour and is scrolled into view through
				// setSelection, and it keeps the layout's background. Every other row gets black
				// text on #f4f4f4.
				if (position==MyApplication.getInstance().getPosition()) {
					listItemView.tv.setTextColor(Color.parseColor("#ba6816"));
					 mListView.setSelection(position);
                   
				}else {
					listItemView.tv.setTextColor(Color.BLACK);	
					convertView.setBackgroundColor(Color.parseColor("#f4f4f4"));

				}
				
				
    	   return convertView; 
       } 
       public class ListItemView { 
            public TextView tv; 
        } 
}
