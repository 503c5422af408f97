/*
 * Shows integral-mall items, where each row has a name, a points cost, stock, an image and an
 * exchange button. The button's look comes from comparing the user's points total with the item's
 * cost. The total is held as a decimal string on the MyApplication singleton and is parsed on
 * every bind and tap. A tap posts an exchange request when a receiver id is set and the total
 * covers the cost. A "success" reply lowers the shared total by the cost and sends a broadcast.
 * The context must be an Activity, because getView casts it to read the screen width.
 */
package com.zallalix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import com.zallalix.bean.Integralmall_DataBean;
import com.zallalix.cache.AnimateFirstDisplayListener;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

import org.json.JSONObject;

public class Integralmslladapter extends BaseAdapter{

	private LayoutInflater listContainer; 
	private List<Integralmall_DataBean> lstDate;
	private Context context;
	
	/**
	 * Preferences file "id", read at tap time under key "id" with "" as the default, so a user
	 * with no stored id sends an empty memberId.
	 */
	private SharedPreferences Loginid;
	
	public Integralmslladapter(Context mContext, List<Integralmall_DataBean> list ) {
		this.context=mContext;
		lstDate = list; 
		listContainer = LayoutInflater.from(context); 

		Loginid=context.getSharedPreferences("id", Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		return lstDate.size();
	}

	@Override
	public Object getItem(int arg0) {
		return lstDate.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	/**
	 * View holder stored as the row's tag, so a recycled row reuses its looked-up child views
	 * instead of calling findViewById again.
	 */
	public class ListItemView {
		private TextView name;
		private TextView integralmsll;
		private TextView stock;
		private TextView mbutton;
		private ImageView img;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		
		// Inflating and sizing run only for a new row; a recycled row keeps the image size set
		// when it was inflated.
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.integralmsll_item, null);
			listItemView.name = (TextView) convertView.findViewById(R.id.name);
			listItemView.integralmsll = (TextView) convertView.findViewById(R.id.integralmsll);
			listItemView.stock = (TextView) convertView.findViewById(R.id.stock);
			listItemView.mbutton = (TextView) convertView.findViewById(R.id.mbutton);		
			listItemView.img = (ImageView) convertView.findViewById(R.id.img);	
    		LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) listItemView.img.getLayoutParams();	
    		WindowManager wm = ((Activity)context).getWindowManager();
    		// Screen width is converted to dp and back to px with the FlowersApp helpers, then
    		// divided by 5 for a square image. If the round trip keeps the width, a 1080 px screen
    		// gives 216 px.
    		int W=FlowersApp.Dp2Px((Activity) context, FlowersApp.Px2Dp((Activity) context, wm.getDefaultDisplay().getWidth()))/5;
    		para.height =W;
    		para.width = W;
    		listItemView.img.setLayoutParams(para);  
			convertView.setTag(listItemView);

		}else {
			listItemView = (ListItemView)convertView.getTag();
		}
			listItemView.name.setText(lstDate.get(position).getName());	
			listItemView.integralmsll.setText(lstDate.get(position).getIntegrate()+"	积分");	
			listItemView.stock.setText("库存" + "	"+lstDate.get(position).getStock());	
			// getImgpath must not be null. Paths of 8 characters or fewer skip the image load and
			// show the placeholder.
			if (lstDate.get(position).getImgpath().length()>8) {
	    		ImageLoader.getInstance().displayImage(FlowersUrl.Icon +lstDate.get(position).getImgpath(), listItemView.img, 
	    				new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_category_icon)
	    			.showImageOnFail(R.drawable.default_category_icon)
	    			.cacheInMemory(false)
	    			.cacheOnDisc(true)//设置图片在SD卡上也就是缓存
	    			.displayer(new RoundedBitmapDisplayer(5))//圆角显示图片
	    			.bitmapConfig(Bitmap.Config.ARGB_4444)
	    			.build(), new AnimateFirstDisplayListener());		 
			} else {
				// A recycled ImageView may still have a load pending from the row it showed
				// before; cancelling stops that load from replacing the placeholder.
				ImageLoader.getInstance().cancelDisplayTask(listItemView.img);
				listItemView.img.setImageResource(R.drawable.default_category_icon);
			}
				
           
            // Both values must parse as integers, otherwise parseInt throws. With a total of 300
            // and a cost of 500, the button gets the editext_style background and shows the
            // shortfall 200. With a total of 500 or more, it shows the exchange label on
            // textview_style.
            if (Integer.parseInt(MyApplication.getInstance().getIntegralmsllsum())<Integer.parseInt(lstDate.get(position).getIntegrate())) {
                listItemView.mbutton.setBackgroundResource(R.drawable.editext_style);
                listItemView.mbutton.setText("还差"+(Integer.parseInt(lstDate.get(position).getIntegrate())-Integer.parseInt(MyApplication.getInstance().getIntegralmsllsum())));
			} else {
				 listItemView.mbutton.setBackgroundResource(R.drawable.textview_style);
	             listItemView.mbutton.setText("兑换");

			}
            // A new listener is set on every bind and replaces the earlier one. The tag holds the
            // position of the row now bound, and the handler reads the item through it.
            listItemView.mbutton.setTag(position);
            listItemView.mbutton.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                	
            		// A null or empty receiver id shows a toast and sends no request.
            		if (MyApplication.getInstance().getReceiver_id()!=null&&!MyApplication.getInstance().getReceiver_id().equals("")) {
	                	// Together the two tests mean total >= cost. When the total is lower, a
	                	// tap does nothing and shows no message.
	                	if (Integer.parseInt(MyApplication.getInstance().getIntegralmsllsum())>Integer.parseInt(lstDate.get((Integer) v.getTag()).getIntegrate())
	                		||Integer.parseInt(MyApplication.getInstance().getIntegralmsllsum())==Integer.parseInt(lstDate.get((Integer) v.getTag()).getIntegrate())) {
	                    	//兑换请求
                            Prompt.getInstance();
							Prompt.Loading(context, "兑换中...");	
					    	AsyncHttpClient client = new AsyncHttpClient(); 
					    	RequestParams params=new RequestParams(); 
							// Requests that get no answer within 10 000 ms end up in onFailures.
							client.setTimeout(10000); 
                            String URL=FlowersUrl.exchange;
                            
                       
                            params.put("memberId", Loginid.getString("id", ""));
                            params.put("integralMallId", lstDate.get((Integer) v.getTag()).getIntegralMallId());
                            params.put("receiverId", MyApplication.getInstance().getReceiver_id());
                            // Read at tap time: the button may be rebound to another row before the reply.
                            final int cost = Integer.parseInt(lstDate.get((Integer) v.getTag()).getIntegrate());
							client.post(URL, params, new FlowersJsonHttpResponseHandler(context,URL) {
								@Override
								public void onSuccess(String arr1) {
							        try {
							            JSONObject arr=new JSONObject(arr1);
							        // Only a "success" status changes the total or shows the
							        // server message. Other statuses are ignored, and JSON errors
							        // are caught and printed.
							        if(arr.getString("status").equals("success")) {
								        // The cost is taken from the total held at reply time, not
								        // at tap time. A total of 800 and a cost of 300 store
								        // "500", which the next bind parses again.
								        int sum=Integer.parseInt(MyApplication.getInstance().getIntegralmsllsum())-cost;
                                        MyApplication.getInstance().setIntegralmsllsum(String.valueOf(sum));
                                        
			                            // Tells any receiver registered for this action that the
			                            // points total changed.
			                            Intent intent = new Intent("jason.broadcast.integralmall");
                                        context.sendBroadcast(intent);
							        	
							        	Prompt.Toast(context, arr.getString("message").toString());
							        	
								        }
							        }catch(Exception e){
									    e.printStackTrace();
							        
							              }
								}

								@Override
								public void onFailures() {
									Prompt.Toast(context, "网络异常,请检查当前网络!");
								}
							});	
	                	}
            		}else {
            			Prompt.Toast(context, "收货地址不能为空!");					
					}
 
                }});
		return convertView;
	}

}
