/*
 * Holds a PDF address together with a list of EVideo entries that Gson decodes from the videos
 * array; a missing key leaves the list null rather than empty, so callers must check before
 * iterating.
 */
package pk.gov.valletia.cis.models.oblenia;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class EPdfAndVideosModel{

	@SerializedName("pdf_address")
	private String pdfAddress;

	@SerializedName("videos")
	private List<EVideo> videos;

	public String getPdfAddress(){
		return pdfAddress;
	}

	public List<EVideo> getVideos(){
		return videos;
	}

	public void setPdfAddress(String pdfAddress){
		this.pdfAddress = pdfAddress;
	}

	public void setVideos(List<EVideo> videos){
		this.videos = videos;
	}

	@Override
 	public String toString(){
		return 
			"EPdfAndVideosModel{" + 
			"videos = '" + videos + '\'' + 
			",pdf_address = '" + pdfAddress + '\'' + 
			"}";
		}
}
