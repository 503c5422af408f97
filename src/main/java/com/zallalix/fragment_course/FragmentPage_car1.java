/*
 * Shows the member's shopping cart as a selectable list, keeps a running total and item count for
 * the selected rows, and lets the member delete selected rows or go on to order confirmation. Each
 * resume fetches the cart from the server into FlowersDataPersistence.mFragmentPage2_Cart and
 * rebuilds the row beans in ShoppingCanst.list. Row position is what ties those beans, the cart
 * items and the selection map from Cartadapter.getIsSelected() together. Selection changes reach
 * the handler as what-codes that refresh the price and count labels. Deletion starts from a
 * broadcast on the activity, goes through a confirmation dialog and ends in a refetch.
 */
package com.zallalix.fragment_course;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.Interface.IBtnCallListener;
import com.zallalix.R;
import com.zallalix.activity.ConfirmationOrderActivity;
import com.zallalix.activity.DetailsHome;
import com.zallalix.adapter.Cartadapter;
import com.zallalix.bean.FragmentPage2_Cart;
import com.zallalix.bean.ShoppingCanst;
import com.zallalix.bean.shopBean;
import com.zallalix.http.FlowersDataPersistence;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class FragmentPage_car1 extends Fragment{
    private PopupWindow sharepop;
    /**
     * Inflated once and kept across view recreations, so every widget lookup below goes through
     * this same tree.
     */
    View view;
    private ListView cart_list;
    private CheckBox checkBox;
    private TextView popTotalPrice;
    /**
     * Total of the selected rows as last shown by the handler; the buy button sends it to the
     * server as totalAmount.
     */
    private float money;
    /**
     * Whole number of selected units, set by what-code 13 and passed on as the "sum" extra.
     */
    private int sum;
    private TextView buy;
    private Cartadapter gridviewAdapter;
    private SharedPreferences Loginid;
    /**
     * Selection value that selectedAll() writes into every row; the handler sets it opposite to
     * the select-all box.
     */
    private boolean flag = true;
    private ImageView cart_prompt;
    private LinearLayout alignparentbottom;
    /**
     * Comma-joined product IDs picked for deletion, kept so the dialog's OK handler can send them.
     */
    private String cart_id;
    /**
     * Same list object as ShoppingCanst.list; its index i matches row i of the adapter and item i
     * of the cart.
     */
    private List<shopBean> listItems = null;
    private SharedPreferences.Editor mloginid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation, receiver registration and init() happen only on the first call, so the
        // receiver is registered once per fragment instance.
        if(view==null)
        {
            view = inflater.inflate(R.layout.fragment_car1, null);
            Loginid = getActivity().getSharedPreferences("id", Context.MODE_PRIVATE);
            // 广播接收者
            IntentFilter filter = new IntentFilter("jason.broadcast.action");
            getActivity().registerReceiver(broadcastReceiver, filter);
            init();

        }
        // A view can have only one parent, so the cached view is detached from the container it
        // was last added to before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }
    @Override
    public void onDestroy() {
        // the receiver was registered on the activity (with the view): a destroyed page must not answer its broadcasts
        if (view != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
    }
    /**
     * Builds the pay popup and wires row clicks and the buy button; needs view to be inflated
     * first.
     */
    private void init() {
        View popview = LayoutInflater.from(getActivity()).inflate(
                R.layout.pay_layout, null);
        sharepop = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharepop.setFocusable(true);
        sharepop.setAnimationStyle(R.style.AlterDialogAnima);
        // A background drawable is set, even an empty one, so the popup can take outside touches
        // and be dismissed by them.
        sharepop.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        TextView share_cancel = (TextView) popview.findViewById(R.id.share_cancel);
        share_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                sharepop.dismiss();
            }
        });
        cart_list =(ListView) view.findViewById(R.id.cart_list);
        cart_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {

                Intent intent=new Intent(getActivity(),DetailsHome.class);
                // Opens the details page with the goods ID of the cart item at the same position
                // as the tapped row.
                intent.putExtra("id", FlowersDataPersistence.mFragmentPage2_Cart.getCartItemList().get(arg2).getGoodsId());
                startActivity(intent);
            }

        });
        buy =(TextView) view.findViewById(R.id.buy);
        buy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Positions of the selected rows, for example "0,2" when rows 0 and 2 are checked;
                // empty when nothing is selected.
                final String shopIndex = Enough();
                if( shopIndex.equals("") ||  shopIndex == null){
                    Prompt.Toast(getActivity(), "请先选择要购买的商品!");
                }
                else{
                    Prompt.getInstance();
                    Prompt.Loading(getActivity(), "数据加载中...");
                    AsyncHttpClient client =new AsyncHttpClient();
                    RequestParams params =new RequestParams();
                    client.setTimeout(10000);
                    final String URL = FlowersUrl.activityRule;
                    // The server rule check gets the selected total; the confirmed amount used
                    // below comes back from it.
                    params.put("totalAmount", money);
                    client.post(URL, params,new FlowersJsonHttpResponseHandler(getActivity(), URL){

                        @Override
                        public void onSuccess(String jsonData) {
                            try {
                                JSONObject arr = new JSONObject(jsonData);
                                if (arr.getString("status").equals("success")) {

                                    Intent intent = new Intent(getActivity(), ConfirmationOrderActivity.class);

                                    // The extras carry three separate selection forms: row
                                    // positions as cart_id, the unit count as sum, and the cart
                                    // item IDs as orde_id.
                                    intent.putExtra("cart_id", shopIndex);
                                    intent.putExtra("sum", String.valueOf(sum));
                                    intent.putExtra("about", "pu");
                                    // The amount passed on is the server's totalAmount, which may
                                    // differ from the local money value.
                                    intent.putExtra("money", Float.parseFloat(arr.getString("totalAmount").toString()));
                                    intent.putExtra("orde_id", deleteOrCheckOutShop());

                                    startActivity(intent);

                                }
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }

                        }});

                }
            }});
    }
    /**
     * Rebuilds the row beans from the current cart, all unselected, then resets the select-all
     * box, flag and both labels to zero. It also installs a new adapter each call, so row views
     * and the handler are re-bound to the fresh list.
     */
    private void getListItems() {
        ShoppingCanst.list = new ArrayList<shopBean>();
        for(int i=0;i<FlowersDataPersistence.mFragmentPage2_Cart.getCartItemList().size();i++){
            shopBean bean=new shopBean();
            bean.setShopId(FlowersDataPersistence.mFragmentPage2_Cart.getCartItemList().get(i).getProductId());
            // Price and quantity arrive as strings; a value that does not parse throws here, and
            // Cart() catches it.
            bean.setShopPrice(Float.parseFloat(FlowersDataPersistence.mFragmentPage2_Cart.getCartItemList().get(i).getProductPrice()));
            bean.setShopNumber(Integer.parseInt(FlowersDataPersistence.mFragmentPage2_Cart.getCartItemList().get(i).getQuantity()));
            bean.setShopName(FlowersDataPersistence.mFragmentPage2_Cart.getCartItemList().get(i).getProductName());
            bean.setShopPicture(FlowersDataPersistence.mFragmentPage2_Cart.getCartItemList().get(i).getGoodsImage());
            bean.setCartItemType(FlowersDataPersistence.mFragmentPage2_Cart.getCartItemList().get(i).getCartItemType());
            bean.setChoosed(false);
            ShoppingCanst.list.add(bean);
        }
        listItems = ShoppingCanst.list;
        gridviewAdapter = new Cartadapter(getActivity(),
                handler, listItems);
        cart_list.setAdapter(gridviewAdapter);
        popTotalPrice = (TextView) view.findViewById(R.id.poptotalprice);
        checkBox = (CheckBox) view.findViewById(R.id.all_check);
        checkBox.setChecked(false);
        flag = true;
        popTotalPrice.setText("￥0.00");
        buy.setText("购买鲜花[0]");
        // The box sets both the shared selection map and each bean's chosen flag, because the
        // totals read the beans while the ID builders read the map.
        checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View cb) {
                if (((CheckBox) cb).isChecked()) {
                    for (int i = 0; i < listItems.size(); i++) {
                        Cartadapter.getIsSelected().put(i, true);
                        shopBean bean = listItems.get(i);
                        bean.setChoosed(true);
                    }
                } else {
                    for (int i = 0; i < listItems.size(); i++) {
                        Cartadapter.getIsSelected().put(i, false);
                        shopBean bean = listItems.get(i);
                        bean.setChoosed(false);
                    }
                    popTotalPrice.setText("￥0.00");
                    buy.setText("购买鲜花[0]");
                }

                // Totals are recomputed from the beans and posted as what-codes 10 and 13 rather
                // than written directly, so the handler's label rules apply.
                handler.sendMessage(handler.obtainMessage(10, getTotalPrice()));
                handler.sendMessage(handler
                        .obtainMessage(13, getShopNumber()));

                gridviewAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Writes the current flag into the selection map for every row of listItems and redraws; it
     * leaves the beans' chosen flags alone.
     */
    private void selectedAll() {
        for (int i = 0; i < listItems.size(); i++) {
            Cartadapter.getIsSelected().put(i, flag);
        }
        gridviewAdapter.notifyDataSetChanged();
    }
    /**
     * Created without a looper argument, so it runs on the thread that constructs the fragment;
     * what-codes are 10 price, 11 select-all state, 12 price after a row change, 13 unit count.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            if (msg.what == 10) {
                float price = (Float) msg.obj;
                if (price > 0) {
                    // The price is shown only when at least one row is selected in the map;
                    // otherwise it shows zero even for a positive value.
                    String shopIndex = deleteOrCheckOutShop();
                    if (shopIndex.equals("") || shopIndex == null) {
                        popTotalPrice.setText("￥0.00");
                    } else {
                        money = price;
                        popTotalPrice.setText("￥" + price);
                    }

                } else {
                    popTotalPrice.setText("￥0.00");
                }

            } else if (msg.what == 11) {
                // A checked box means every row is selected, so the next selectedAll() would clear
                // them, hence the inverted value.
                flag = !(Boolean) msg.obj;
                checkBox.setChecked((Boolean) msg.obj);
            } else if (msg.what == 12) {
                // Redraws rows before updating the price; unlike code 10, a zero or negative price
                // leaves the label as it was.
                gridviewAdapter.notifyDataSetChanged();
                float price = (Float) msg.obj;
                if (price > 0) {
                    String shopIndex = deleteOrCheckOutShop();
                    if (shopIndex.equals("") || shopIndex == null) {
                        popTotalPrice.setText("￥0.00");
                    } else {
                        money = price;
                        popTotalPrice.setText("￥" + price);
                    }
                }

            } else if (msg.what == 13) {
                float price = (Float) msg.obj;
                // Truncates the float count, for example 3.0 gives 3.
                sum = new Float(price).intValue();
                if (sum > 0) {
                    String shopIndex = deleteOrCheckOutShop();
                    if (shopIndex.equals("") || shopIndex == null) {
                        buy.setText("购买鲜花[0]");
                    } else {
                        // Counts above 99 are capped in the label, for example 150 shows "[99+]"
                        // while 7 shows "[7]".
                        if (price > 99)
                            buy.setText("购买鲜花[99+]");
                        else {
                            buy.setText("购买鲜花["
                                    + new Double(new Float(price).doubleValue())
                                    .intValue() + "]");
                        }
                    }


                } else {
                    buy.setText("购买鲜花[0]");
                }
            }
        }
    };
    /**
     * Sums quantity times price over chosen beans and rounds to cents, for example 2 × 19.9 =
     * 39.800003 becomes round(3980.0003) = 3980 and then 39.8.
     */
    private float getTotalPrice() {
        float totalPrice = 0;
        for (int i = 0; i < listItems.size(); i++) {
            shopBean bean = listItems.get(i);
            if (bean.isChoosed()) {
                totalPrice += (bean.getShopNumber() * bean.getShopPrice());
            }
        }
        return (float) (Math.round(totalPrice * 100)) / 100;
    }
    /**
     * Adds up quantities of chosen beans only, as a float so it can travel as the what-code 13
     * payload.
     */
    private float getShopNumber() {
        float shopNumber = 0;
        for (int i = 0; i < listItems.size(); i++) {
            shopBean bean = listItems.get(i);
            if (bean.isChoosed()) {
                shopNumber += bean.getShopNumber();
            }
        }
        return shopNumber;
    }
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only when there are rows; an empty cart ignores the delete request silently.
            if (listItems != null && listItems.size() > 0) {
                String shopIndex = DeleteOrCheckOutShop();
                if(shopIndex.equals("") || shopIndex == null){
                    Prompt.Toast(getActivity(),"请先选择要删除的商品!");
                }else{
                    cart_id = shopIndex;
                    showDialogDelete(shopIndex);
                }
            }
        }
    };
    /**
     * Joins the product IDs of rows marked in the selection map, for example "12,15", dropping the
     * trailing comma; empty when none are marked.
     */
    private String DeleteOrCheckOutShop() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < listItems.size(); i++) {
            if (Cartadapter.getIsSelected().get(i)) {
                sb.append(FlowersDataPersistence.mFragmentPage2_Cart.getCartItemList().get(i).getProductId());
                sb.append(",");
            }
        }
        if(sb.toString().equals("") || sb.toString() == null){

        }else{
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }
    /**
     * Same walk as DeleteOrCheckOutShop but joins cart item IDs; used to decide whether anything
     * is selected and as the order ID extra.
     */
    private String deleteOrCheckOutShop() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < listItems.size(); i++) {
            if (Cartadapter.getIsSelected().get(i)) {
                sb.append(FlowersDataPersistence.mFragmentPage2_Cart.getCartItemList().get(i).getCartItemId());
                sb.append(",");
            }
        }
        if(sb.toString().equals("") || sb.toString() == null){

        }else{
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }
    /**
     * Same walk again, joining row positions instead of IDs.
     */
    private String Enough(){
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < listItems.size(); i++) {
            if (Cartadapter.getIsSelected().get(i)) {
                sb.append(i);
                sb.append(",");
            }
        }
        if(sb.toString().equals("") || sb.toString() == null){

        }else{
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
    private void showDialogDelete(String str) {
        // The count in the prompt is the number of comma-separated IDs, for example "12,15" gives
        // 2.
        final String[] delShopIndex = str.split(",");
        final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        // The dialog is shown before its window content is replaced, because the dialog lays out
        // its own content when first shown and that would overwrite a view set earlier.
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面
        window.setContentView(R.layout.shrew_dialog);
        TextView title = (TextView) window.findViewById(R.id.title);
        title.getPaint().setFakeBoldText(true);
        TextView prompt = (TextView) window.findViewById(R.id.prompt);
        prompt.setText("您确定删除这" + delShopIndex.length + "商品？");

        TextView ok = (TextView) window.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                // Without an active network the request is skipped and only a message is shown.
                if (activeNetInfo != null) {//检测网络
                    Prompt.getInstance();
                    Prompt.Loading(getActivity(), "数据加载中...");
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.setTimeout(10000);
                    RequestParams  params =new RequestParams();
                    final String url = FlowersUrl.delete;
                    // Sends the product IDs saved when the broadcast arrived, not the str
                    // argument.
                    params.put("productIdStr", cart_id);
                    params.put("member.id", Loginid.getString("id", ""));
                    System.out.println("删除请求数据："+url+"?"+params);
                    client.post(url, params,new FlowersJsonHttpResponseHandler(getActivity(), url){

                        @Override
                        public void onSuccess(String jsonData) {
                            System.out.println("删除购物车获得数据？？？？"+jsonData);
                            try {
                                JSONObject arr = new JSONObject(jsonData);
                                if(arr.getString("status").equals("success")){
                                    // Refetches the cart; the reply arrives later and rebuilds the
                                    // list again from server data.
                                    Cart();
                                    if (getActivity() instanceof IBtnCallListener) {
                                        ((IBtnCallListener) getActivity()).transfermsg();
                                    }
                                    Prompt.Toast(getActivity(), arr.getString("message").toString());
                                    // Meanwhile the chosen beans are dropped locally and the
                                    // labels reset, so the screen reflects the deletion at once.
                                    Iterator<shopBean> iterator = listItems.iterator();
                                    while (iterator.hasNext()) {
                                        shopBean temp = iterator.next();
                                        System.out.println("========>>"
                                                + temp.isChoosed());
                                        if (temp.isChoosed()) {
                                            System.out.println("======>>>删除成功！！"+ temp.getShopId());
                                            iterator.remove();
                                            popTotalPrice.setText("￥0.00");
                                            buy.setText("购买鲜花[0]");
                                        }
                                    }
                                    // Temporarily setting flag to false makes selectedAll() clear
                                    // every remaining selection, then flag is restored for the
                                    // select-all logic.
                                    flag = false;
                                    selectedAll();
                                    flag = true;

                                }else{
                                    Prompt.Toast(getActivity(), arr.getString("message").toString());
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onFailures() {
                            Prompt.Toast(getActivity(), "数据请求超时,请检查您的当前网络!");

                        }});

                }else{
                    Prompt.Toast(getActivity(), "网络异常,请检查您的当前网络!");
                }
                // Dismisses right after the request is queued, without waiting for the reply.
                dlg.dismiss();
            }
        });

        TextView cancel = (TextView) window.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }
    @Override
    public void onResume() {
        // Runs on every resume, so the cart is reloaded whenever the page comes back into view.
        Cart();
        super.onResume();

    }
    /**
     * Fetches the cart for the member ID stored under "id", which is an empty string when none is
     * saved. The result replaces FlowersDataPersistence.mFragmentPage2_Cart, which the ID builders
     * read by row position. A non-empty cart shows the list and footer, while an empty one shows
     * the prompt image, hides the footer and drops the old rows and their selection.
     */
    private void Cart(){
        ConnectivityManager  connectivityManager =(ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null) {//检测网络
            AsyncHttpClient client =new AsyncHttpClient();
            client.setTimeout(10000);
            RequestParams params =new RequestParams();
            final String url =FlowersUrl.Cart;
            // Requests the regular cart rather than bespoke items.
            params.put("isBespeak", "false");
            params.put("member.id", Loginid.getString("id", ""));

            client.post(url, params,new FlowersJsonHttpResponseHandler(getActivity(), url){

                @Override
                public void onSuccess(String jsonData) {
                    ObjectMapper mapper = new ObjectMapper();
                    System.out.println("购物车数据？？？？"+jsonData);
                    try {
                        // If parsing fails, the previous cart and list stay in place and only a
                        // stack trace is printed.
                        FragmentPage2_Cart bean = mapper.readValue(jsonData, new TypeReference<FragmentPage2_Cart>() {
                        });
                        // Stored before getListItems() runs because that method and the ID
                        // builders read items from this shared cart by position.
                        FlowersDataPersistence.mFragmentPage2_Cart = bean;
                        if(bean.getCartItemList().size() >0){
                            cart_list.setVisibility(View.VISIBLE);
                            cart_prompt = (ImageView) view.findViewById(R.id.cart_prompt);
                            alignparentbottom = (LinearLayout) view.findViewById(R.id.alignparentbottom);
                            cart_prompt.setVisibility(View.INVISIBLE);
                            alignparentbottom.setVisibility(View.VISIBLE);
                            getListItems();
                        }else{
                            cart_list.setVisibility(View.INVISIBLE);
                            cart_prompt = (ImageView) view.findViewById(R.id.cart_prompt);
                            alignparentbottom = (LinearLayout) view.findViewById(R.id.alignparentbottom);
                            alignparentbottom.setVisibility(View.GONE);
                            cart_prompt.setVisibility(View.VISIBLE);
                            getListItems();
                        }

                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailures() {
                    Prompt.Toast(getActivity(), "数据请求超时,请检查您的当前网络!");

                }});

        }else{
            Prompt.Toast(getActivity(), "网络异常,请检查您的当前网络!");

        }
    }
}
