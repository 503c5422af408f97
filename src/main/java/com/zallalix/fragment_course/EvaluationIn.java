/*
 * Loads and lists an item's reviews filtered by the state value "soso" inside a fragment. On the
 * first onCreateView it inflates the same layout used by the other review fragments, wires the
 * reload area and posts the query. A reply with a success status is mapped into AllcommentBean,
 * and its data list feeds Evaluationadapter for the ListView. The root view is cached in a field
 * and reused, so the request runs once per fragment instance plus once per tap on the reload area.
 */
package com.zallalix.fragment_course;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.adapter.Evaluationadapter;
import com.zallalix.bean.AllcommentBean;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class EvaluationIn extends Fragment {

    private ListView mlistviewexpanded;

    /**
     * Cached root view. It is null only before the first inflation, which gates init and the first
     * request.
     */
    View view;
    private SharedPreferences Loginid;
    private SharedPreferences.Editor mloginid;
    private RelativeLayout reload;
    private TextView prompt_textview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view == null) {
            // Inflated without a parent so the cached view can be attached to any later container.
            // Layout params from that container are not applied.
            view = inflater.inflate(R.layout.evaluationall, null);
            Loginid = getActivity().getSharedPreferences("id",getActivity().MODE_PRIVATE);
            // init must precede evaluation, because the callbacks use the views that init looks
            // up.
            init();
            evaluation();
        }
        final ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null)
            parent.removeView(view);
        // 缓存的rootView需要判断是否已经被加过parent，  如果有parent需要从parent删除，  要不然会发生这个rootView已经有  parent的错误。

        return view;
    }

    private void init(){
        reload = (RelativeLayout) view.findViewById(R.id.reload);
        // The click handler uses prompt_textview only after the assignment below has run, since
        // taps come later.
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading text, then issues a fresh request with the same parameters.
                prompt_textview.setText("努力加载中~~~");
                evaluation();
            }
        });
        prompt_textview = (TextView) view.findViewById(R.id.prompt_textview);
        mlistviewexpanded = (ListView) view.findViewById(R.id.mlistviewexpanded);
    }
    private void evaluation(){
        AsyncHttpClient client = new AsyncHttpClient();
        // 10 * 1000 gives a 10,000 ms, or 10 second, timeout.
        client.setTimeout(10 * 1000);
        RequestParams params = new RequestParams();
        // goodsId comes from the host activity's intent extra "userid". The state "soso" is the
        // only parameter that differs from the unfiltered query, and num is the fixed string
        // "100".
        params.put("goodsId",getActivity().getIntent().getStringExtra("userid"));
        params.put("state","soso");
        params.put("num","100");
        final String url = FlowersUrl.getevaluate;
        client.post(url,params, new FlowersJsonHttpResponseHandler(getActivity(),url) {
            @Override
            public void onSuccess(String response) {

                ObjectMapper mapper=new ObjectMapper();

                try {
                    JSONObject object= null;
                    object = new JSONObject(response);
                    // A missing status or a reply that does not map shows the reload prompt again.
                    if(object.getString("status").equals("success")){
                        // Hidden on a success status; an empty list shows it again with its
                        // no-review text.
                        reload.setVisibility(View.GONE);
                        // The full reply is mapped with Jackson. The JSONObject above is only used
                        // to read status.
                        AllcommentBean dataBeen = mapper.readValue(response,new TypeReference<AllcommentBean>() {});
                        if(dataBeen.getData().size()>0){
                            // Each successful load installs a new adapter, replacing the list
                            // shown before.
                            Evaluationadapter adapter = new Evaluationadapter(getActivity(),dataBeen.getData());
                            mlistviewexpanded.setAdapter(adapter);
                        }else {
                            prompt_textview.setText("商品暂无评论!");
                            reload.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // Only the text changes here, and the reload area's visibility stays as it
                        // was.
                        prompt_textview.setText("轻触屏幕重新加载!");
                    }

                } catch (Exception e) {
                    // Any exception from parsing, mapping or a null data list lands here and shows
                    // the reload area again so a tap can retry.
                    e.printStackTrace();
                    prompt_textview.setText("轻触屏幕重新加载!");
                    reload.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailures() {
                // Sets only the prompt text, the same as the non-success branch, and leaves
                // visibility unchanged.
                prompt_textview.setText("轻触屏幕重新加载!");
            }
        });
    }
}
