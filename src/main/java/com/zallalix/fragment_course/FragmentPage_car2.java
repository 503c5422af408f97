/*
 * Shows the signed-in member's cart as a selectable list, starts checkout for the selected rows,
 * and deletes selected products when a broadcast asks for it. Each onResume calls Cart(), which
 * posts the member id, stores the parsed cart in FlowersDataPersistence and calls getListItems()
 * to rebuild the rows and the adapter. Selection is kept twice: as the chosen flag on each
 * shopBean2, which drives the price and count totals, and in Cart2adapter.getIsSelected() keyed by
 * row index, which drives the id strings. The handler, which is also passed to the adapter, turns
 * count messages into the buy label. The delete dialog posts the selected product ids and then
 * reloads the cart.
 */
package com.zallalix.fragment_course;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.Interface.IBtnCallListener;
import com.zallalix.R;
import com.zallalix.activity.ConfirmationOrderActivity;
import com.zallalix.activity.DetailsHome;
import com.zallalix.adapter.Cart2adapter;
import com.zallalix.bean.FragmentPage2_Cart_2;
import com.zallalix.bean.ShoppingCanst;
import com.zallalix.bean.shopBean2;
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

/**
 * 购物车界面
 * <p>
 * fragment化
 *
 */
public class FragmentPage_car2 extends Fragment {
    /**
     * Replaced on every getListItems() call, so any reference to an earlier adapter goes stale
     * after a reload.
     */
    private Cart2adapter gridviewAdapter;// 自定义适配器
    private ListView cart_list;
    /**
     * Stays null until the first successful cart response, and is then the same list object as
     * ShoppingCanst.list2, so a change made through either name is seen through the other.
     */
    private List<shopBean2> listItems = null;
    /**
     * The member id is read from key "id" of this preferences file and sent with each request; it
     * is an empty string when the key is absent.
     */
    private SharedPreferences Loginid;
    private TextView buy;//结算
    /**
     * The value selectedAll() writes into every selection-map entry; handler code 11 sets it to
     * the opposite of the checkbox state.
     */
    private boolean flag = true;
    /**
     * Total units in the chosen rows, truncated from the float count carried by handler code 13
     * and sent to checkout as the "sum" extra.
     */
    private int sum;//多选数据
    /**
     * Comma-joined product ids, set by the broadcast receiver just before the dialog opens; the
     * delete request sends this field.
     */
    private String cart_id;
    private CheckBox checkBox;
    private ImageView cart_prompt;
    private LinearLayout alignparentbottom;
    private SharedPreferences.Editor mloginid;
    /**
     * Inflated once and reused whenever the fragment's view is created again.
     */
    View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflating, receiver registration and listener wiring run only the first time, so the
        // receiver is registered once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_car2, null);
            Loginid = getActivity().getSharedPreferences("id", Context.MODE_PRIVATE);
            IntentFilter intentFilter = new IntentFilter(
                    "jason.broadcast.action.page2");
            getActivity().registerReceiver(broadcastReceiver, intentFilter);
            init();
        }

        // A reused view may still be attached to its old container, and adding a view that already
        // has a parent throws IllegalStateException.
        ViewGroup viewgroup = (ViewGroup) view.getParent();
        if (viewgroup != null) {
            viewgroup.removeView(view);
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
     * Only wires the click handlers; the rows and the adapter arrive later through getListItems().
     */
    private void init() {
        cart_list = (ListView) view.findViewById(R.id.cart_list);
        cart_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                Intent intent = new Intent(getActivity(), DetailsHome.class);
                // The clicked position indexes the persisted cart item list directly, which holds
                // because getListItems() builds the rows in that list's order.
                intent.putExtra("id", FlowersDataPersistence.mFragmentPage2_Cart_2.getCartItemList().get(arg2).getGoodsId());
                startActivity(intent);

            }
        });
        buy = (TextView) view.findViewById(R.id.buy);
        buy.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Gets the indexes of the selected rows, for example "0,2" when rows 0 and 2 are
                // selected; an empty string means nothing is selected.
                String shopIndex = Enough();
                if (!shopIndex.equals("") && shopIndex != null) {
                    //如果购买商品列表不为空
                    Intent intent = new Intent(getActivity(), ConfirmationOrderActivity.class);
                    // cart_id carries row indexes, while orde_id below carries cart item ids built
                    // from the same selection map.
                    intent.putExtra("cart_id", shopIndex);//选中商品的位置
                    intent.putExtra("sum", String.valueOf(sum));//选中商品数量
                    intent.putExtra("money", 0f);
                    intent.putExtra("about", "about");
                    intent.putExtra("orde_id", deleteOrCheckOutShop());//选择的数据ID
                    startActivity(intent);

                } else {
                    Prompt.Toast(getActivity(), "\u8bf7\u5148\u9009\u62e9\u8981\u8d2d\u4e70\u7684\u5546\u54c1!");
                }

            }
        });


    }

    /**
     * 获取所有的商品数据
     */
    private void getListItems() {
        // A new shared list on every call, so chosen flags from before a reload are dropped.
        ShoppingCanst.list2 = new ArrayList<shopBean2>();
        for (int i = 0; i < FlowersDataPersistence.mFragmentPage2_Cart_2.getCartItemList().size(); i++) {
            shopBean2 shopBean = new shopBean2();
            shopBean.setShopId(FlowersDataPersistence.mFragmentPage2_Cart_2.getCartItemList().get(i).getProductId());
            // Price and quantity arrive as strings; a non-numeric value throws
            // NumberFormatException, which reaches the catch in Cart() before the adapter is set.
            shopBean.setShopPrice(Float.parseFloat(FlowersDataPersistence.mFragmentPage2_Cart_2.getCartItemList().get(i).getProductPrice()));
            shopBean.setShopNumber(Integer.parseInt(FlowersDataPersistence.mFragmentPage2_Cart_2.getCartItemList().get(i).getQuantity()));
            shopBean.setShopName(FlowersDataPersistence.mFragmentPage2_Cart_2.getCartItemList().get(i).getProductName());
            shopBean.setShopPicture(FlowersDataPersistence.mFragmentPage2_Cart_2.getCartItemList().get(i).getGoodsImage());
            shopBean.setCartItemType(FlowersDataPersistence.mFragmentPage2_Cart_2.getCartItemList().get(i).getCartItemType());
            // Every rebuilt row starts unchosen, matching the cleared checkbox and the zero count
            // set below.
            shopBean.setChoosed(false);
            ShoppingCanst.list2.add(shopBean);
        }

        listItems = ShoppingCanst.list2;
        gridviewAdapter = new Cart2adapter(getActivity(), handler, listItems);
        cart_list.setAdapter(gridviewAdapter);

        //全选
        checkBox = (CheckBox) view.findViewById(R.id.all_check);
        checkBox.setChecked(false);
        flag = true;
        buy.setText("\u8d2d\u4e70\u9c9c\u82b1[0]");
        // Setting the listener again on each reload replaces the previous one, so only one is
        // active.
        checkBox.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The box has already toggled when onClick runs, so isChecked() gives the new
                // state.
                if (((CheckBox) arg0).isChecked()) {
                    for (int i = 0; i < listItems.size(); i++) {
                        // Both stores are updated: the map drives the id strings, and the bean
                        // flags drive the totals computed below.
                        Cart2adapter.getIsSelected().put(i, true);
                        shopBean2 bean = listItems.get(i);
                        bean.setChoosed(true);
                    }
                } else {
                    for (int i = 0; i < listItems.size(); i++) {
                        Cart2adapter.getIsSelected().put(i, false);
                        shopBean2 bean = listItems.get(i);
                        bean.setChoosed(false);
                    }
                    //取消选择时购买为0；
                    buy.setText("\u8d2d\u4e70\u9c9c\u82b1[0]");
                }
                // Both totals are computed now and posted as Float, code 10 for price and code 13
                // for units; for example, chosen rows of 2 × 10.5 and 1 × 3 post 24.0 and 3.0.
                handler.sendMessage(handler.obtainMessage(10, getTotalPrice()));
                handler.sendMessage(handler.obtainMessage(13, getShopNumber()));

                gridviewAdapter.notifyDataSetChanged();

            }

        });
    }

    /**
     * Writes flag into the map entry of every row but leaves the bean flags unchanged.
     */
    private void selectedAll() {
        for (int i = 0; i < listItems.size(); i++) {
            Cart2adapter.getIsSelected().put(i, flag);
        }
        gridviewAdapter.notifyDataSetChanged();
    }

    /**
     * 合并支付的价格
     *
     * @return
     */
    private float getTotalPrice() {
        float sum = 0;

        for (int i = 0; i < listItems.size(); i++) {
            shopBean2 list = listItems.get(i);
            if (list.isChoosed()) {
                // Line total is quantity times unit price, for example 3 × 4.5 = 13.5.
                sum += list.getShopNumber() * list.getShopPrice();
            }

        }

        return sum;

    }

    /**
     * Returns a float so the result boxes to Float, the type the handler casts for code 13.
     */
    private float getShopNumber() {
        float sum = 0;

        for (int i = 0; i < listItems.size(); i++) {
            shopBean2 list = listItems.get(i);
            if (list.isChoosed()) {
                sum += list.getShopNumber();
            }

        }

        return sum;

    }

    // 商品删除或结算
    private String DeleteOrCheckOutShop() {
        // Joins the product ids of the rows marked in the selection map, in row order; the
        // broadcast receiver uses this string for deletion.
        StringBuffer shopIndex = new StringBuffer();

        for (int i = 0; i < listItems.size(); i++) {
            // Each get is unboxed, so every row index from 0 to size − 1 needs an entry in the
            // map.
            if (Cart2adapter.getIsSelected().get(i)) {
                shopIndex.append(FlowersDataPersistence.mFragmentPage2_Cart_2.getCartItemList().get(i).getProductId());
                shopIndex.append(",");
            }
        }
        // Drops the trailing comma, so "12,15," becomes "12,15"; with nothing selected the result
        // stays empty.
        if (!shopIndex.toString().equals("") && shopIndex.toString() != null) {
            shopIndex.deleteCharAt(shopIndex.length() - 1);
        }
        return shopIndex.toString();
    }

    // 商品删除或结算
    private String deleteOrCheckOutShop() {
        // Same walk as above, but joins cart item ids; these go to checkout and gate the buy
        // label.
        StringBuffer shopIndex = new StringBuffer();

        for (int i = 0; i < listItems.size(); i++) {
            if (Cart2adapter.getIsSelected().get(i)) {
                shopIndex.append(FlowersDataPersistence.mFragmentPage2_Cart_2.getCartItemList().get(i).getCartItemId());
                shopIndex.append(",");
            }
        }
        if (!shopIndex.toString().equals("") && shopIndex.toString() != null) {
            shopIndex.deleteCharAt(shopIndex.length() - 1);
        }
        return shopIndex.toString();
    }

    // 商品删除或结算
    private String Enough() {
        // Joins row positions rather than ids, for example "0,2".
        StringBuffer shopIndex = new StringBuffer();

        for (int i = 0; i < listItems.size(); i++) {
            if (Cart2adapter.getIsSelected().get(i)) {
                shopIndex.append(i);
                shopIndex.append(",");
            }
        }
        if (!shopIndex.toString().equals("") && shopIndex.toString() != null) {
            shopIndex.deleteCharAt(shopIndex.length() - 1);
        }
        return shopIndex.toString();
    }

    /**
     * 删除提示框
     */
    private void showDialogDelete(String shopIndex) {
        // Only the count of parts is used, in the prompt text; for example, "12,15" gives 2.
        final String[] delShopIndex = shopIndex.split(",");

        final android.app.AlertDialog dlg = new AlertDialog.Builder(getActivity())
                .create();
        // AlertDialog builds its own content when first shown, so the custom layout is set on the
        // window after show() to avoid being replaced.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.shrew_dialog);
        TextView title = (TextView) window.findViewById(R.id.title);
        title.getPaint().setFakeBoldText(true);
        TextView prompt = (TextView) window.findViewById(R.id.prompt);
        prompt.setText("\u60a8\u786e\u5b9a\u5220\u9664\u8fd9" + delShopIndex.length + "\u5546\u54c1\uff1f");
        // 为确认按钮添加事件,执行删除操作
        TextView ok = (TextView) window.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new OnClickListener() {
            @SuppressWarnings("static-access")
            @Override
            public void onClick(View v) {
                // Without an active network the request is skipped and only a toast appears.
                ConnectivityManager manager = (ConnectivityManager) getActivity()
                        .getSystemService(getActivity().CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = manager.getActiveNetworkInfo();
                if (netInfo != null) {
                    Prompt.getInstance();
                    Prompt.Loading(getActivity(), "\u6570\u636e\u52a0\u8f7d\u4e2d...");
                    // HTTP请求建立客户端
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.setTimeout(10000);

                    RequestParams params = new RequestParams();
                    String url = FlowersUrl.delete;
                    // Sends the product ids saved by the receiver, not the string this dialog was
                    // opened with.
                    params.put("productIdStr", cart_id);
                    params.put("member.id", Loginid.getString("id", ""));
                    System.out.println("\u5220\u9664\u8bf7\u6c42\u6570\u636e\uff1a" + url + "?" + params);
                    client.post(url, params, new FlowersJsonHttpResponseHandler(getActivity(), url) {

                        @Override
                        public void onSuccess(String response) {
                            System.out.println("\u5220\u9664\u8d2d\u7269\u8f66\u83b7\u5f97\u6570\u636e\uff1f\uff1f\uff1f\uff1f" + response);
                            try {
                                JSONObject arr = new JSONObject(response);
                                // On "success" the cart is requested again, an activity
                                // implementing IBtnCallListener is notified, and the chosen rows
                                // are removed from the local list at once.
                                if (arr.getString("status").equals("success")) {
                                    Cart();
                                    if (getActivity() instanceof IBtnCallListener) {
                                        ((IBtnCallListener) getActivity()).transfermsg();
                                    }
                                    Prompt.Toast(getActivity(), arr.getString("message").toString());
                                    //只是在前台的效果，也就是模拟删除动作
                                    for (Iterator<shopBean2> it = listItems.iterator(); it.hasNext(); ) {
                                        shopBean2 temp = it.next();
                                        System.out.println("========>>" + temp.isChoosed());
                                        if (temp.isChoosed()) {
                                            System.out.println("======>>>\u5220\u9664\u6210\u529f\uff01\uff01" + temp.getShopId());
                                            it.remove();
                                            buy.setText("\u8d2d\u4e70\u9c9c\u82b1[0]");
                                        }
                                    }
                                    // flag is set false so selectedAll() clears every map entry,
                                    // then restored to true for later use.
                                    flag = false;
                                    selectedAll();
                                    flag = true;
                                } else {
                                    Prompt.Toast(getActivity(), arr.getString("message").toString());

                                }
                            } catch (Exception e) {
                                // A parse error is only printed; the dialog has already been
                                // dismissed.
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailures() {
                            Prompt.Toast(getActivity(), "\u6570\u636e\u8bf7\u6c42\u8d85\u65f6,\u8bf7\u68c0\u67e5\u60a8\u7684\u5f53\u524d\u7f51\u7edc!");

                        }
                    });

                } else {

                    Prompt.Toast(getActivity(), "\u7f51\u7edc\u5f02\u5e38,\u8bf7\u68c0\u67e5\u60a8\u7684\u5f53\u524d\u7f51\u7edc!");

                }

                // Dismisses as soon as the request is started, without waiting for the response.
                dlg.dismiss();
            }
        });
        // 关闭alert对话框架
        TextView cancel = (TextView) window.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });

    }

    // 监听总价格改变
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                float total = (Float) msg.obj;
            } else if (msg.what == 11) {
                // Code 11 carries a Boolean: the checkbox shows it and flag takes the opposite
                // value.
                flag = !(Boolean) msg.obj;
                checkBox.setChecked((Boolean) msg.obj);

            } else if (msg.what == 12) {

                // Code 12 only redraws the rows.
                gridviewAdapter.notifyDataSetChanged();
            } else if (msg.what == 13) {

                float totalCount = (Float) msg.obj;
                // Truncates the float count, so 2.0 gives 2.
                sum = new Float(totalCount).intValue();
                if (sum > 0) {
                    // The count is shown only when the selection map also marks at least one row;
                    // above 99 it is shown capped, for example 120 appears as 99+.
                    String shopIndex = deleteOrCheckOutShop();
                    if (!shopIndex.equals("") && shopIndex != null) {
                        if (totalCount > 99) {
                            buy.setText("\u8d2d\u4e70\u9c9c\u82b1[99+]");
                        } else {
                            buy.setText("\u8d2d\u4e70\u9c9c\u82b1[" + new Float(totalCount).intValue() + "]");

                        }

                    } else {
                        buy.setText("\u8d2d\u4e70\u9c9c\u82b1[0]");
                    }

                } else {
                    buy.setText("\u8d2d\u4e70\u9c9c\u82b1[0]");
                }

            }

        }

    };

    /**
     * Registered on the activity in onCreateView; it answers the "jason.broadcast.action.page2"
     * action.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Does nothing while the cart has not loaded or has no rows.
            if (listItems != null && listItems.size() > 0) {
                //如果购买商品列表不为空
                String shopIndex = DeleteOrCheckOutShop();
                if (!shopIndex.equals("") && shopIndex != null) {
                    cart_id = shopIndex;
                    showDialogDelete(shopIndex);
                } else {
                    Prompt.Toast(getActivity(), "\u8bf7\u5148\u9009\u62e9\u8981\u5220\u9664\u7684\u5546\u54c1!");
                }

            }

        }
    };

    @Override
    public void onResume() {
        // Reloads on every resume, so the list follows the server and selections reset each time
        // the page returns.
        Cart();
        super.onResume();
    }

    /**
     * 预约购物车>>Cart
     */
    private void Cart() {
        // With no active network nothing is requested and no message is shown.
        ConnectivityManager manager = (ConnectivityManager) getActivity()
                .getSystemService(getActivity().CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = manager.getActiveNetworkInfo();
        if (netInfo != null) {
            // HTTP请求建立客户端
            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(10000);
            RequestParams params = new RequestParams();
            String url = FlowersUrl.Cart;
            // Always asks for the cart with isBespeak set to "true".
            params.put("isBespeak", "true");
            params.put("member.id", Loginid.getString("id", ""));

            client.post(url, params, new FlowersJsonHttpResponseHandler(getActivity(), url) {

                @SuppressWarnings("serial")
                public void onSuccess(String response) {

                    ObjectMapper mapper = new ObjectMapper();
                    System.out.println("\u9884\u7ea6\u8d2d\u7269\u8f66\u6570\u636e\uff1f\uff1f\uff1f\uff1f" + response);

                    try {
                        // Jackson fails on unknown properties by default, so a response with an
                        // unexpected field lands in the catch and leaves the stored cart
                        // unchanged.
                        FragmentPage2_Cart_2 bean = mapper.readValue(response,
                                new TypeReference<FragmentPage2_Cart_2>() {
                                });

                        // Stored before the views are updated; row clicks and the id-joining
                        // methods index into this list.
                        FlowersDataPersistence.mFragmentPage2_Cart_2 = bean;
                        cart_prompt = (ImageView) view.findViewById(R.id.cart_prompt);
                        alignparentbottom = (LinearLayout) view.findViewById(R.id.alignparentbottom);
                        // 购物车数据不为空
                        if (bean.getCartItemList().size() > 0) {
                            cart_list.setVisibility(View.VISIBLE);
                            cart_prompt.setVisibility(View.INVISIBLE);
                            alignparentbottom.setVisibility(View.VISIBLE);
                            getListItems();

                        } else {
                            // With no items the list and the bottom bar are hidden and the prompt
                            // image is shown instead.
                            cart_list.setVisibility(View.INVISIBLE);
                            alignparentbottom.setVisibility(View.GONE);
                            cart_prompt.setVisibility(View.VISIBLE);
                            // The old rows and their selection go too, so a delete finds none.
                            getListItems();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        }
    }
}
