package ru.solderex.Common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class CheckPermission {
	private Context mContext = null;
	private Activity mActivity = null;
	public CheckPermission(Context context, Activity activity){
		mActivity = activity;
		mContext = context;

	}
	/**
	 * Names and codes are paired by index; codes must be at least as long as names.
	 */
	public void CheckPermissions(String names[], int  codes[]){
		for (int i=0;i<names.length;i++){
			CheckAPermission(names[i],codes[i]);
		}
	}

	/**
	 * Requests one permission only if it is not granted and no rationale is due.
	 */
	public void CheckAPermission(String name,  int  code){
		if (ContextCompat.checkSelfPermission(mContext, name) != PackageManager.PERMISSION_GRANTED) {

			// Permission is not granted
			if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, name)) {
				// A rationale should be shown; the permission is not requested here

			} else {
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(mActivity, new String[]{name}, code);
			}
		}

	}
}
