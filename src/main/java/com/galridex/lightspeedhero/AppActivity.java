/*
 * Hands the game activity's lifecycle events and activity results to CommonFunction. Each override
 * calls the framework's super method first and then forwards the same event with the same
 * arguments.
 */
package com.galridex.lightspeedhero;

import android.content.Intent;
import android.os.Bundle;

import com.galridex.gameengine.CommonFunction;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// init receives the activity before the create event is forwarded; keep that order when
		// adding calls here.
		CommonFunction.init(this);
		CommonFunction.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		CommonFunction.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		CommonFunction.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		CommonFunction.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		CommonFunction.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		CommonFunction.onSaveInstanceState(outState);
	}
}
