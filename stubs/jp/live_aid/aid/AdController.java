// Stand-in for the Aid SDK's AdController (an ad service, not rebuilt): its exit dialog is a plain dialog
// with no ad, and preloading is a switch.
package jp.live_aid.aid;

import android.app.Activity;
import android.app.AlertDialog;

public class AdController
{
	public enum DialogType { ON_EXIT }

	private final Activity activity;
	private AlertDialog dialog;
	private boolean preloading;

	public AdController(String mediaCode, Activity activity)
	{
		this.activity = activity;
	}

	public boolean isDialogShown()
	{
		return dialog != null && dialog.isShowing();
	}

	public void showDialog(DialogType type)
	{
		dialog = new AlertDialog.Builder(activity).setNegativeButton(android.R.string.cancel, null).show();
	}

	public void startPreloading()
	{
		preloading = true;
	}

	public void stopPreloading()
	{
		preloading = false;
	}

	public boolean isPreloading()
	{
		return preloading;
	}
}
