/*
 * Names one video and its address, as one element of the videos array held by EPdfAndVideosModel.
 */
package pk.gov.valletia.cis.models.oblenia;

import com.google.gson.annotations.SerializedName;

public class EVideo{

	@SerializedName("video_address")
	private String videoAddress;

	@SerializedName("video_name")
	private String videoName;

	public String getVideoAddress(){
		return videoAddress;
	}

	public String getVideoName(){
		return videoName;
	}

	public void setVideoAddress(String videoAddress){
		this.videoAddress = videoAddress;
	}

	public void setVideoName(String videoName){
		this.videoName = videoName;
	}

	/**
	 * Labels its output VideosItem rather than EVideo, so log searches must use that name.
	 */
	@Override
 	public String toString(){
		return 
			"VideosItem{" + 
			"video_name = '" + videoName + '\'' + 
			",video_address = '" + videoAddress + '\'' + 
			"}";
		}
}
