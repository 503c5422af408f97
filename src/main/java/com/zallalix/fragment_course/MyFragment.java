/*
 * Loads a list of commodities for the sign passed in the fragment arguments and shows them in a
 * grid whose cells open the item's details. The request runs once, when the view is first
 * inflated, and its endpoint depends on MyApplication's About_Real value. A successful response is
 * parsed with Jackson, kept in FlowersDataPersistence and in this fragment, and only then are the
 * adapter and the click listener set. An empty result shows a text prompt instead of the grid.
 */
package com.zallalix.fragment_course;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.activity.DetailsHome;
import com.zallalix.adapter.MyFragmentdapter;
import com.zallalix.bean.CommodityBean;
import com.zallalix.http.FlowersDataPersistence;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class MyFragment extends Fragment {

    /**
     * Inflated once and reused whenever the fragment's view is created again.
     */
    View view;
    private GridView myfragment;
    private String str;
    private LinearLayout order_prompt;
    private TextView order_textview;
    /**
     * Set only after a successful parse, which is also when the click listener is attached, so
     * clicks always find it set.
     */
    private CommodityBean mCommodityBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // init() and its request run only on first inflation, not each time the view is created
        // again.
        if (view == null) {
            view = inflater.inflate(R.layout.myfragment, null);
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

    private void init() {
        order_prompt = (LinearLayout) view.findViewById(R.id.order_prompt);
        order_textview = (TextView) view.findViewById(R.id.order_textview);
        // The fragment needs arguments carrying this key; its value is sent as the sign parameter.
        str = getArguments().getString("MyFragment");

        myfragment = (GridView) view.findViewById(R.id.myfragment);
        ConnectivityManager manager = (ConnectivityManager) getActivity()
                .getSystemService(getActivity().CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = manager.getActiveNetworkInfo();
        if (netInfo != null) {
            // HTTP请求建立客户端
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            client.setTimeout(10000);
            String URL = null;
            // About_Real "1" selects the Commodity endpoint and "2" selects the About endpoint.
            if (MyApplication.getInstance().getAbout_Real().equals("1")) {
                URL = FlowersUrl.Commodity;
            } else if (MyApplication.getInstance().getAbout_Real().equals("2")) {
                URL = FlowersUrl.About;
            }


            // Asks for a single page of up to 500 items, with the page number left blank.
            params.put("pager.pageSize", "500");
            params.put("pager.pageNumber", "");
            params.put("sign", str);
            System.out.println("\u8bf7\u6c42\u5206\u7c7b\u5b50\u5206\u7c7b\u53c2\u6570:" + params);
            client.post(URL, params, new FlowersJsonHttpResponseHandler(
                    getActivity(), URL) {

                @Override
                public void onSuccess(String response) {
                    System.out.println("\u83b7\u5f97\u5206\u7c7b\u5b50\u5206\u7c7b\u6570\u636e\uff1a" + response);
                    ObjectMapper mapper = new ObjectMapper();
                    try {
                        CommodityBean bean = mapper.readValue(response,
                                new TypeReference<CommodityBean>() {
                                });

                        // Kept in this fragment too, so the item click listener maps a grid position
                        // back to an id of this fragment's own list.
                        FlowersDataPersistence.mCommodityBean = bean;
                        mCommodityBean = bean;
                        // When data is empty no adapter is set and only the prompt text changes.
                        if (bean.getData().size() > 0) {
                            order_prompt.setVisibility(View.GONE);
                            myfragment
                                    .setAdapter(new MyFragmentdapter(getActivity(), bean.getData()));
                            myfragment
                                    .setOnItemClickListener(new myfragment_ItemClickListener());
                        } else {
                            order_textview.setText("\u8be5\u7c7b\u5546\u54c1\u6682\u672a\u4e0a\u67b6");
                        }


                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }

                @Override
                public void onFailures() {
                    // A timeout or failure only shows a toast, and the grid stays empty.
                    Prompt.Toast(getActivity(), "\u6570\u636e\u8bf7\u6c42\u8d85\u65f6,\u8bf7\u68c0\u67e5\u60a8\u7684\u5f53\u524d\u7f51\u7edc!");

                }

            });

        } else {
            // Without an active network no request is made.
            Prompt.Toast(getActivity(), "\u7f51\u7edc\u5f02\u5e38,\u8bf7\u68c0\u67e5\u60a8\u7684\u5f53\u524d\u7f51\u7edc!");

        }

    }

    /**
     * An inner class, so it can reach getActivity() and the fragment's stored bean.
     */
    class myfragment_ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {

            Intent intent = new Intent(getActivity(), DetailsHome.class);
            // arg2 indexes the data set that this fragment's grid adapter was built from.
            intent.putExtra(
                    "id",
                    mCommodityBean.getData().get(arg2)
                            .getId());
            System.out.println("\u770b\u770b\u5206\u7c7bid\uff1a"
                    + mCommodityBean.getData().get(arg2)
                    .getId());
            // The details screen reads the commodity id from the "id" extra set above.
            startActivity(intent);

        }

    }

}
