/*
 * A button that shows a Link's title and opens its URL with an ACTION_VIEW intent when tapped.
 * Every constructor registers the button as its own click listener and makes it match its parent's
 * width.
 */
package com.melvevel.circles.client.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melvevel.circles.dataobjects.Link;

public class LinkButtonView extends Button implements View.OnClickListener {

	public LinkButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LinkButtonView(Context context) {
		super(context);
		init();
	}
	
	public LinkButtonView(Context context, Link link) {
		super(context);
		init();
		setLink(link);
	}
	
	protected void init(){
		setOnClickListener(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		setLayoutParams(lp);
	}
	
	private Link link;

	public Link getLink() {
		return link;
	}

	public void setLink(Link link) {
		this.link = link;
		// The link must be non-null, since its title is read at once.
		setText(link.getTitle());
	}

	@Override
	public void onClick(View v) {
		// Taps do nothing until a link with a non-null URL has been set.
		if(getLink() != null && getLink().getLink() != null)
			getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getLink().getLink())));
	}
}
