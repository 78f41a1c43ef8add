// Stand-in for the Adfurikun SDK's rewarded video (an ad service, not rebuilt): no video is shown; it
// preloads once its state listener is set and plays a prepared video to its end, driving the listeners.
package jp.tjkapp.adfurikunsdk.movieReward;

import android.app.Activity;

public class AdfurikunMovieReward
{
	public interface Inf_StateListener
	{
		void onStartPreload(MovieRewardData data);

		void onPrepareSuccess(MovieRewardData data);

		void onFailurePreload(MovieRewardData data);
	}

	public interface Inf_ActionListener
	{
		void onStartPlaying(MovieRewardData data);

		void onFinishedPlaying(MovieRewardData data);

		void onFailedPlaying(MovieRewardData data);
	}

	private final MovieRewardData data;
	private Inf_StateListener stateListener;
	private boolean prepared;

	public AdfurikunMovieReward(String appId, Activity activity)
	{
		data = new MovieRewardData(appId, "stand-in");
	}

	public void setStateListener(Inf_StateListener listener)
	{
		stateListener = listener;
		reload();
	}

	public void reload()
	{
		prepared = false;
		stateListener.onStartPreload(data);
		prepared = data.adnetworkKey != null && !data.adnetworkKey.isEmpty();
		if(prepared)
			stateListener.onPrepareSuccess(data);
		else
			stateListener.onFailurePreload(data);
	}

	public boolean isPrepared()
	{
		return prepared;
	}

	public void play(Inf_ActionListener listener)
	{
		if(!prepared)
		{
			listener.onFailedPlaying(data);
			return;
		}
		prepared = false;
		listener.onStartPlaying(data);
		listener.onFinishedPlaying(data);
	}
}
