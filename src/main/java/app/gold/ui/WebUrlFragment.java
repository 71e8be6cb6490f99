/*
 * Holds a URL for a page fragment. setUrl stores it after scheme resolution, while onCreate later
 * overwrites it with the raw "url" argument, which must be set.
 */
package app.gold.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.util3.SchemeHandler;

public class WebUrlFragment extends Fragment {
	public String url;
	public WebUrlFragment() {
		setUserVisibleHint(false);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = SchemeHandler.getInstance().resolveUrl(url);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		url = getArguments().getString("url");
	}
}
