// Stand-in for the SmaAD video SDK's constants (an ad service, not rebuilt).
package jp.gmotech.smaad.video.ad;

public class SmaAdVideoConstants
{
	public enum SmaAdVideoPlayStatus { PLAY, PAUSE, STOP }

	public enum SmaAdVideoPlayError { ERROR_VIDEO_FILE_PATH_INVALID, ERROR_VIDEO_NOT_READY, ERROR_VIDEO_OBJECT_INVALID }
}
