/*
 * Holds one ad campaign's metadata, creative bitmaps and trackers, all set by a single long
 * constructor that passes five of its values on to the BaseAd constructor. A static map indexes
 * campaigns by target URL, so register, findByTargetUrl and unregister share instances through it.
 * getCampaignId derives the id from that same target URL's query string on every call, and
 * getBitmap picks a bitmap by a size code.
 */
package app.overlay;

import android.graphics.Bitmap;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

final public class Campaign extends BaseAd{
	
	public String title;
	private String targetUrl;
	private String campaignId;
	public String url;
	public String id;
	public String imageUrl;
	public AdConfig config;
	public String description;
	public String category;
	public File cacheFile;
	private String caption;
	private String headline;
	public int type;
	public int width;
	public int height;
	public int priority = 0;
	
	public Tracker clickTracker;
	public Tracker viewTracker;
	
	public Bitmap smallBitmap;
	public Bitmap largeBitmap;
	private Bitmap defaultBitmap;
	public Bitmap logo;
	public Bitmap icon;
	public Bitmap background;
	public Bitmap thumbnail;

	public ArrayList<ArrayList> previewFrames;
	public ArrayList<ArrayList> extraFrames;
	
	/**
	 * Keyed by target URL and shared by all instances, so registering a second campaign with the
	 * same target URL replaces the first in the map.
	 */
	private static Map<String, Campaign> registry = new HashMap<String, Campaign>();
	
	public static void register(Campaign campaign){
		registry.put(campaign.getTargetUrl(), campaign);
	}
	
	public final String getTargetUrl(){
		return targetUrl;
	}

	public static Campaign findByTargetUrl(String targetUrl){
		return registry.get(targetUrl);
	}
	
	/**
	 * Removes whatever entry holds this campaign's target URL, even if that entry is a different
	 * campaign registered later under the same URL; a null campaign is ignored.
	 */
	public static void unregister(Campaign campaign){
		if (campaign != null) {
			registry.remove(campaign.getTargetUrl());
		}
	}

	public Campaign(String source, String vendorId, boolean allowRefresh, AdConfig config, String title, String creativeUrl, String landingPageUrl, String adId, ClickTracker clickTracker, ViewTracker viewTracker, String author, boolean canRefresh, String description, String targetUrl, int priority, int width, int height, int type, String category, Bitmap icon, Bitmap logo, String creativeCaption, String creativeHeadline, File cacheFile, Bitmap background, Bitmap thumbnail, ArrayList previewFrames, ArrayList extraFrames) {
		super(source, vendorId, allowRefresh, author, canRefresh);
		
		this.config = config;
		this.url = landingPageUrl;
		this.id = adId;
	    this.title = title;
	    this.imageUrl = creativeUrl;

		// The three sized bitmaps start null, so getBitmap returns null until something assigns
		// them.
		this.smallBitmap = null;
		this.largeBitmap = null;
		this.defaultBitmap = null;
		
		//auxiliary
		this.clickTracker = clickTracker;
		this.viewTracker = viewTracker;

		//extended metadata
		this.description = description;
		this.targetUrl = targetUrl;
		this.priority = priority;
		this.width = width;
		this.height = height;
		this.thumbnail = thumbnail;
		this.background = background;
		this.type = type;
		this.category = category;
		this.icon = icon;
		this.logo = logo;
		this.headline = creativeHeadline;
		this.caption = creativeCaption;
		
		this.cacheFile = cacheFile;
		
		this.previewFrames = previewFrames;
		this.extraFrames = extraFrames;
	}
	
	// Reads the campaign_id query parameter of the target URL; a URL without query parameters means testing mode
	public final String getCampaignId() {
		// Reset on each call so no earlier result survives; if other parameters exist but none is
		// named campaign_id, the result stays empty, and if several are, the last one wins. For
		// example, query a=1&campaign_id=7 yields 7. A malformed URL prints its stack trace and
		// yields the empty string.
		campaignId = "";

			List<NameValuePair> params;
			try {
				params = URLEncodedUtils.parse(new URI(getTargetUrl()), "UTF-8");
				if(params.size() > 0) {
					for (NameValuePair pair : params) {
					    if (pair.getName().equals("campaign_id")) {
					        campaignId = pair.getValue();
					    } 
					}
				} else {
					campaignId = "Testing Mode";
				}
				
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			
			return campaignId;
	
	}

	//Size 2 gives the large bitmap and 1 the small one, when set; anything else gives the default bitmap
	public final Bitmap getBitmap(int size){
		// For example, getBitmap(2) with largeBitmap null falls through to defaultBitmap, not to
		// smallBitmap.
		if(size == 2 && largeBitmap != null)
			return largeBitmap;
		if(size == 1 && smallBitmap != null)
			return smallBitmap;
		
	    return defaultBitmap; 
	}
	
	/**
	 * Returns the landing page URL given to the constructor, not the target URL.
	 */
	@Override
	public final String getUrl(){
		return url;
	}

}
