/*
 * A row that shows a Link's icon, title and description from an inflated layout, and opens the
 * link's URL when tapped. setLink rebuilds the row each time, and only rows whose link has a URL
 * get a click listener. A row built from attributes stays empty until setLink is called.
 */
package com.melvevel.circles.client.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvevel.circles.client.R;
import com.melvevel.circles.dataobjects.Link;

public class LinkView extends LinearLayout implements View.OnClickListener {

	public LinkView(Context context, Link link) {
		super(context);
		setLink(link);
	}

	public LinkView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setLink(Link link){
		// Clears the previous row so repeated calls do not stack rows.
		removeAllViews();
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.view_link, null);
		// The URL is kept as the root view's tag, and onClick reads it back from there.
		if(link.getLink() != null){
			root.setTag(link.getLink());
			root.setOnClickListener(this);
		}
		WebImageView icon = (WebImageView)root.findViewById(R.id.viewLink_icon);
		// The icon value is handed to WebImageView to load.
		icon.setSrc(link.getIcon());
		((TextView)root.findViewById(R.id.viewLink_title)).setText(link.getTitle());
		((TextView)root.findViewById(R.id.viewLink_description)).setText(link.getDescription());
		addView(root, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onClick(View v) {
		getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String)v.getTag())));
	}

}
