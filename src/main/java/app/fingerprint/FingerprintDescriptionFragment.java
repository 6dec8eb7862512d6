/*
 * Reuses the parent fingerprint dialog's view and replaces its description text with a string
 * resource chosen when the fragment is constructed. The no-argument constructor keeps the default
 * description resource.
 */
package app.fingerprint;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyb.com.R;

import runtime.guard.WindowFlagHelper;

public class FingerprintDescriptionFragment extends FingerprintDialogFragment {

	private int descriptionResId = R.string.fingerprint_description; 

	public FingerprintDescriptionFragment() {
		super();
	}
	
	/**
	 * The platform re-creates fragments through the no-argument constructor, so after re-creation
	 * descriptionResId falls back to the default resource.
	 */
	@SuppressLint("ValidFragment")
	public FingerprintDescriptionFragment(int resId) {
		super();
		
		descriptionResId = resId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WindowFlagHelper.a(getActivity().getWindow(), WindowManager.LayoutParams.FLAG_FULLSCREEN);

		View result = null;
	
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		// The parent returns null when there is no controller or the controller requires fallback.
		// In that case no text is set, and null is passed on as the view.
		if (view != null) {
			TextView description = (TextView) view.findViewById(R.id.fingerprint_description);
			
			description.setText(getResources().getString(descriptionResId));
			result = view;
		}
		
		return result;
	}

}
