// Stand-in for the Adfurikun SDK's MovieRewardData (an ad service, not rebuilt): which network served.
package jp.tjkapp.adfurikunsdk.movieReward;

public class MovieRewardData
{
	public String adnetworkKey;
	public String adnetworkName;

	MovieRewardData(String adnetworkKey, String adnetworkName)
	{
		this.adnetworkKey = adnetworkKey;
		this.adnetworkName = adnetworkName;
	}
}
