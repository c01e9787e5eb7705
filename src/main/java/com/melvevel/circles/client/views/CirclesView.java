/*
 * Loads the lists of app links for a key and shows them as sections with "more" buttons, plus top
 * and bottom button rows. When the view is attached, init starts a background task and shows a
 * progress bar. The task tries the cache entry for this key first, falls back to the web service,
 * and caches a fresh result for one day. apply then replaces the progress bar with the inflated
 * layout. A failed load leaves inited false, so the next attach tries again.
 */
package com.melvevel.circles.client.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvevel.circles.client.API;
import com.melvevel.circles.client.R;
import com.melvevel.circles.dataobjects.AppsCirclesData;
import com.melvevel.circles.dataobjects.Link;

import java.util.List;

public class CirclesView extends LinearLayout implements View.OnClickListener {
	/**
	 * Unqualified XML attribute name read by the inflation constructor.
	 */
	public static String ATTR_KEY = "key";
	private static boolean useCache = true;
	/**
	 * One day in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000, which fits in an int.
	 */
	private static final int CACHE_LIFE_TIME = 1000 * 60 * 60 * 24;
	private static final String CACHE_KEY = "CirclesView";

	public CirclesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A null namespace looks up an attribute written without a prefix, such as key="home".
		setKey(attrs.getAttributeValue(null, ATTR_KEY));
	}

	public CirclesView(Context context) {
		super(context);
	}

	private GetAppsCirclesDataTask task;
	private String key;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public void onDetachedFromWindow() {
		// Cancels a running load so it does not outlive the view.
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
	
	/**
	 * The progress bar added here stays until apply calls removeAllViews.
	 */
	protected void init(){
		this.task = new GetAppsCirclesDataTask();
		task.execute();
		ProgressBar progress = new ProgressBar(getContext());
		addView(progress);
	}

	private class GetAppsCirclesDataTask extends AsyncTask<Object, Object, AppsCirclesData>{
		
		@Override
		protected AppsCirclesData doInBackground(Object... params) {
			AppsCirclesData acd = null; 
			if(useCache){
				try{
					// Entries are per key: key "home" uses "CirclesView.home", and a null key uses
					// "CirclesView.null".
					String data = API.getCacheProvider(getContext()).get(CACHE_KEY + "." + getKey(), null);
					acd = (AppsCirclesData)API.getXStream().fromXML(data);
					return acd;
				} catch (Exception e) {
				}
			}
			try {
				acd = API.getCirclesWebService(getContext()).getAppsCirclesData(getKey());
				if(useCache){
					String data = API.getXStream().toXML(acd);
					// The expiry is absolute: the current time in milliseconds plus one day.
					API.getCacheProvider(getContext()).set(CACHE_KEY + "." + getKey(), data, System.currentTimeMillis() + CACHE_LIFE_TIME);
				}
			} catch (Exception e) {
				e.printStackTrace();
				acd = null;
			}
			return acd;
		}
		
		@Override
		protected void onPostExecute(AppsCirclesData result) {
			apply(result);
			// Runs on the UI thread; a null result clears the view and leaves it empty.
			inited = result != null;
		}
	};
	
	protected void insertLinks(View rootView, int linksViewId, List<Link> links){
		LinearLayout linksView = (LinearLayout)rootView.findViewById(linksViewId);
		// Each link becomes one full-width LinkView row; an empty list adds no rows.
		for(Link l : links){
			LinkView linkView = new LinkView(getContext(), l);
			linksView.addView(linkView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
	
	protected void initMoreBtn(View rootView, int moreBtnId, String link){
		View moreBtn = rootView.findViewById(moreBtnId);
		// A null or empty URL hides the button; otherwise the URL is stored as the tag that
		// onClick opens.
		if(link == null || link.length() == 0){
			moreBtn.setVisibility(View.GONE);
		} else {
			moreBtn.setTag(link);
			moreBtn.setOnClickListener(this);
		}
	}
	
	protected void initButtons(View rootView, int buttonsLayoutId, List<Link> links){
		LinearLayout layout = (LinearLayout)rootView.findViewById(buttonsLayoutId);
		
		// The whole row is hidden when the list is null or empty.
		if(links == null || links.size() == 0){
			layout.setVisibility(View.GONE);
		} else {
			for(Link link: links){
				LinkButtonView btn = new LinkButtonView(getContext(), link);
				layout.addView(btn);
			}
		}
	}
	
	protected void apply(AppsCirclesData ad){
		// Removes the progress bar or any earlier content before building the new layout.
		removeAllViews();
		if(ad != null){
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The layout is inflated without a parent, so the layout params are given explicitly
			// when it is added at the end.
			View root = inflater.inflate(R.layout.view_circles, null);
			
			// A null list hides the whole section; an empty, non-null list shows it with no rows.
			if(ad.getNewApps() == null){
				root.findViewById(R.id.circles_newAppsLayout).setVisibility(View.GONE);
			} else {
				insertLinks(root, R.id.circles_newApps, ad.getNewApps());
				initMoreBtn(root, R.id.circles_newAppsMore, ad.getNewAppsLink());
			}
			
			if(ad.getRecommendedApps() == null){
				root.findViewById(R.id.circles_recommendedAppsLayout).setVisibility(View.GONE);
			} else {
				insertLinks(root, R.id.circles_recommendedApps, ad.getRecommendedApps());
				initMoreBtn(root, R.id.circles_recommendedAppsMore, ad.getRecommendedAppsLink());
			}
			
			if(ad.getCustomApps() == null){
				root.findViewById(R.id.circles_customAppsLayout).setVisibility(View.GONE);
			} else {
				insertLinks(root, R.id.circles_customApps, ad.getCustomApps());
				initMoreBtn(root, R.id.circles_customAppsMore, ad.getCustomAppsLink());
				((TextView)root.findViewById(R.id.circles_customAppsTitle)).setText(ad.getCustomAppsTitle());
			}
			
			initButtons(root, R.id.circles_topButtonsLayout, ad.getTopLinks());
			initButtons(root, R.id.circles_bottomButtonsLayout, ad.getBottomLinks());
			
			addView(root, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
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
