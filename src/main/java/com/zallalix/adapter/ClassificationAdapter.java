/*
 * Fills a grid of category cells, each showing the "ItemText" value of one map from the supplied
 * list together with one of eight fixed drawables picked by position. A cell's views are found
 * once and kept in a ListItemView tag, so recycled cells only have their text and image reset.
 */
package com.zallalix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.application.FlowersApp;

import java.util.ArrayList;
import java.util.HashMap;

public class ClassificationAdapter extends BaseAdapter {

	private Context context;//上下文
    private ArrayList<HashMap<String, Object>>  lstDate;//存储图片和文字的集合
    private LayoutInflater listContainer;//视图容器
    
    /**
     * Indexed by cell position, so the list may hold at most eight entries, or the lookup runs
     * past the end of the array.
     */
    int ItemImage[] = {R.drawable.home_flower1, R.drawable.home_flower2,
            R.drawable.home_flower3, R.drawable.home_flower4,
            R.drawable.home_flower5, R.drawable.home_flower6, R.drawable.home_flower7,
            R.drawable.home_flower8};
    
    /**
     *  实例化Adapter
     * @param mContext
     * @param list
     */
    public ClassificationAdapter(Context mContext,ArrayList<HashMap<String, Object>> list) {
        context = mContext;
        this.lstDate=list;
        listContainer = LayoutInflater.from(mContext);   //创建视图容器并设置上下文
    }

    @Override
    public int getCount() {
        return lstDate.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		//自定义视图
		ListItemView  listItemView = null;
		// The casts need an Activity context. The image is a square whose side is one eighth of
		// the display width after FlowersApp's px-to-dp-to-px conversion, so 1080 gives 135.
		if (convertView == null) {
		   listItemView = new ListItemView();
		   convertView    = listContainer.inflate(R.layout.classification_item, null);// 获取list_item布局文件的视图
		   listItemView.gridview_img = ((ImageView)convertView.findViewById(R.id.gridview_img));        
		   LinearLayout.LayoutParams  linearParams = (LinearLayout.LayoutParams ) listItemView.gridview_img.getLayoutParams();  
	       WindowManager wm = ((Activity) context).getWindowManager();
	       int dpValue = FlowersApp.Dp2Px((Activity) context, FlowersApp.Px2Dp((Activity) context, wm.getDefaultDisplay().getWidth()));	
	       int gridviewImgWidth=dpValue/8;
	       linearParams.height=gridviewImgWidth;
	       linearParams.width =gridviewImgWidth;
	       listItemView.gridview_img.setLayoutParams(linearParams);
		   listItemView.gridview_text = ((TextView)convertView.findViewById(R.id.gridview_text));
		   convertView.setTag(listItemView);//设置控件集到convertView
		} else {
			listItemView =(ListItemView)convertView.getTag();//获取控件对象
		}
		//设置文字和图片
		listItemView.gridview_text.setText(lstDate.get(position).get("ItemText").toString());
		// The text comes from the map's "ItemText" entry, which must be non-null because toString
		// is called on it, and the image comes from the fixed array at the same position.
		listItemView.gridview_img.setImageResource(ItemImage[position]);
		return convertView;
	  }	
	//自定义控件集合  
    public  class ListItemView{    
           private TextView  gridview_text;
           private ImageView gridview_img;    
     } 
}
