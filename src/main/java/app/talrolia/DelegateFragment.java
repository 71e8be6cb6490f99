/*
 * Forwards hidden, pause, resume and visibility-hint callbacks to an optional child fragment after
 * handling them itself, so a subclass can host one inner fragment that follows its own lifecycle.
 */
package app.talrolia;

import android.support.v4.app.Fragment;

public class DelegateFragment extends Fragment {

	/**
	 * Target of every forwarded callback; while null, each override only calls super.
	 */
	public Fragment contentFragment;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (contentFragment != null) {
			contentFragment.onHiddenChanged(hidden);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (contentFragment != null) {
			contentFragment.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (contentFragment != null) {
			contentFragment.onResume();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (contentFragment != null) {
			contentFragment.setUserVisibleHint(isVisibleToUser);
		}
	}

}
