/*
 * Shows a bar of buttons for an app's social network and web pages, loaded in the background when
 * the view is attached. The task reads one shared cache entry first, falls back to the web
 * service, and caches a fresh result for seven days. apply inflates the bar and hides each button
 * that has no target, storing each target as the tag that onClick opens. A failed load leaves
 * inited false, so the next attach tries again.
 */
package com.melvevel.circles.client.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.melvevel.circles.client.API;
import com.melvevel.circles.client.R;
import com.melvevel.circles.dataobjects.AppSNData;
import com.melvevel.common.androidmarkets.AppsMarket;
import com.melvevel.common.androidmarkets.EAppsMarket;
import com.melvevel.common.androidmarkets.markets.AMarket;
import com.melvevel.common.util.Log;

public class SocialNetworksBarView extends LinearLayout implements View.OnClickListener {
	private static boolean useCache = true;
	/**
	 * 1000 * 60 * 60 * 24 * 7 = 604,800,000 ms, still below the int limit.
	 */
	private static final int CACHE_LIFE_TIME = 1000 * 60 * 60 * 24 * 7; // 7 days
	private static final String CACHE_KEY = "SocialNetworksBarView";
	private static final String TAG = CACHE_KEY;
	
	public SocialNetworksBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SocialNetworksBarView(Context context) {
		super(context);
	}

	public static boolean isUseCache() {
		return useCache;
	}

	/**
	 * Static, so the setting covers every instance and both the cache read and the cache write.
	 */
	public static void setUseCache(boolean useCache) {
		SocialNetworksBarView.useCache = useCache;
	}

	private GetAppSNDataTask task;

	@Override
	public void onDetachedFromWindow() {
		if(task != null){
			task.cancel(true);
		}
		super.onDetachedFromWindow();
	}
	
	private boolean inited = false;
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only a successful load sets inited, so re-attaching after a failure or cancellation
		// starts a new load.
		if(!inited)
			init();
	}
	
	protected void init(){
		this.task = new GetAppSNDataTask();
		task.execute();
		ProgressBar progress = new ProgressBar(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Centers the progress bar while it waits; apply removes it.
		params.gravity = Gravity.CENTER;
		addView(progress, params);
	}

	private class GetAppSNDataTask extends AsyncTask<Object, Object, AppSNData>{
		
		@Override
		protected AppSNData doInBackground(Object... params) {
			AppSNData snData = null; 
			if(useCache){
				try{
					Log.i(TAG, "TRY GET CACHE");
					// One key for all instances, because the data depends only on the current app
					// and market.
					String data = API.getCacheProvider(getContext()).get(CACHE_KEY, null);
					snData = (AppSNData)API.getXStream().fromXML(data);
					return snData;
				} catch (Exception e) {
				}
			}
			try {
				Log.i(TAG, "TRY GET FROM SERVER");
				snData = API.getCirclesWebService(getContext()).getAppSNData();
				// A failed cache read ends up here, and the fetched result is then cached.
				// Exceptions from the fetch or the cache write are printed and yield null.
				if(isUseCache()){
					String data = API.getXStream().toXML(snData);
					API.getCacheProvider(getContext()).set(CACHE_KEY, data, System.currentTimeMillis() + CACHE_LIFE_TIME);
				}
			} catch (Exception e) {
				e.printStackTrace();
				snData = null;
			}
			return snData;
		}
		
		@Override
		protected void onPostExecute(AppSNData result) {
			apply(result);
			// A null result clears the view; inited stays false so a later attach retries.
			inited = result != null;
		}
	};
	
	
	protected void apply(AppSNData sn){
		removeAllViews();
		String linkTmp;
		if(sn != null){
			AMarket currentMarket = AppsMarket.getCurrentMarket(getContext());
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View root = inflater.inflate(R.layout.view_social_networks_bar, null);
			// The root is added first; the buttons are wired up on it afterward.
			addView(root, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			
			View facebook = root.findViewById(R.id.snBar_facebook);
			// For each network a direct link is preferred over the channel value, and the button
			// is hidden only when both are null.
			if(sn.getFacebookLink() == null && sn.getFacebookChanel() == null){
				facebook.setVisibility(View.GONE);
			} else {
				facebook.setOnClickListener(this);
				facebook.setTag(sn.getFacebookLink() != null ? sn.getFacebookLink() : sn.getFacebookChanel());
			}
			
			View vkontakte = root.findViewById(R.id.snBar_vkontakte);
			linkTmp = sn.getVkLink() != null ? sn.getVkLink() : sn.getVkChanel();
			if(linkTmp == null){
				vkontakte.setVisibility(View.GONE);
			} else {
				vkontakte.setOnClickListener(this);
				vkontakte.setTag(linkTmp);
			}
			
			View twitter = root.findViewById(R.id.snBar_twitter);
			linkTmp = sn.getTwitterLink() != null ? sn.getTwitterLink() :  sn.getTwitterChanel();
			if(linkTmp == null){
				twitter.setVisibility(View.GONE);
			} else {
				twitter.setOnClickListener(this);
				twitter.setTag(linkTmp);
			}
			
			View youtube = root.findViewById(R.id.snBar_youtube);
			linkTmp = sn.getYoutubeLink() != null ? sn.getYoutubeLink() : sn.getYoutubeChanel();
			if(linkTmp == null){
				youtube.setVisibility(View.GONE);
			} else {
				youtube.setOnClickListener(this);
				youtube.setTag(linkTmp);
			}
			
			View gplay = root.findViewById(R.id.snBar_market);
			linkTmp = sn.getMarketLink();
			// Without a market link from the server, the store page is built from the package name
			// only when the current market is GooglePlay; on other markets the button is hidden.
			if(linkTmp == null && currentMarket.getMarketType() == EAppsMarket.GooglePlay){
				linkTmp = "https://play.google.com/store/apps/details?id=" + getContext().getPackageName();
			}
			if(linkTmp == null){
				gplay.setVisibility(View.GONE);
			} else {
				gplay.setOnClickListener(this);
				gplay.setTag(linkTmp);
			}
			
			View gplus = root.findViewById(R.id.snBar_gplus);
			linkTmp = sn.getGoogleplusLink() != null ? sn.getGoogleplusLink() : sn.getGoogleplusChanel();
			if(linkTmp == null){
				gplus.setVisibility(View.GONE);
			} else {
				gplus.setOnClickListener(this);
				gplus.setTag(linkTmp);
			}
			
			View web = root.findViewById(R.id.snBar_web);
			linkTmp = sn.getWebLink() != null ? sn.getWebLink() : sn.getWebChanel();
			if(linkTmp == null){
				web.setVisibility(View.GONE);
			} else {
				web.setOnClickListener(this);
				web.setTag(linkTmp);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse((String)v.getTag()));
		// NEW_TASK lets startActivity work from a context that is not an Activity.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(i);
	}
}
