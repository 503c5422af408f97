/*
 * Posts a classification request and shows a loading indicator until it finishes. On success it
 * parses the body into a LabelBean, stores it in TvDataManage, then forwards the result to the
 * caller's handler.
 */
package com.jalrebex.http;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalrebex.bean.LabelBean;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class TvHttpRequestImpl extends TvHttpRequestBase implements TvHttpRequestInterface {

	private TvAsyncHttpClient client = new TvAsyncHttpClient();

	public TvHttpRequestImpl(Context context, boolean isShowProgress) {
		super(context);
		super.setShowLoadingProgress(isShowProgress);
		
		// Timeout in milliseconds, so a stalled request fails after 10 seconds and reaches
		// onFailure.
		client.setTimeout(10000);
	}

	@Override
	public void HttpClassification(String uri, RequestParams params, final AsyncHttpResponseHandler handler) {
		startLoadingProgress();

		// The wrapper is built with willCache false, so failures get no cached fallback, only the
		// timeout toasts of the base handler.
		client.post(getContext(), uri, params,
				new TvAsyncHttpResponseHandler(getContext(), uri, false) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] response) {
						super.onSuccess(statusCode, headers, response);
						ObjectMapper mapper = new ObjectMapper();
						try {
							// A parse failure is only printed, which leaves the previous LabelBean
							// in TvDataManage; the caller's handler still gets the raw response.
							LabelBean mLabelBean = mapper.readValue(new String(response), new TypeReference<LabelBean>() {
							});//返回的数据赋值给实体
							TvDataManage.getInstance().setmLabelBean(mLabelBean);
						} catch (Exception e) {
							e.printStackTrace();
						}

						handler.onSuccess(statusCode, headers, response);
						dismissLoadingprogress();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody, error);

						handler.onFailure(statusCode, headers, responseBody,error);
						dismissLoadingprogress();

					}
				});

	}
}
