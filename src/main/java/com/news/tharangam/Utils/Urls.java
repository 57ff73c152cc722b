/*
 * Holds the backend endpoint URLs as static strings, each built once at class load by joining a
 * base URL to a script path and query. Most strings end with an open parameter such as locale=,
 * deviceId=, id= or spot_light_main_id=, so callers append the value directly.
 */
package com.news.tharangam.Utils;

public class Urls {
	
	/**
	 * Read once when the class loads, so changing the property afterwards leaves the URLs below
	 * unchanged; the base must end with a slash because paths are joined without one.
	 */
	private static String mainUrl=System.getProperty("tharangam.backend", "https://news-backend.example/json/");
	
	/**
	 * Appending a locale value "xx" yields the base plus
	 * "tn-category-json.php?action=init&locale=xx".
	 */
	public static String homePageData=mainUrl+"tn-category-json.php?action=init&locale=";

	public static String loadmoreData=mainUrl+"tn-category-json.php?action=load-more&locale=";

	public static String viewRecents=mainUrl+"tn-rencently-viewed-posts-josn.php?action=recentlyView&locale=";

	/**
	 * Ends without a trailing parameter, so any further query values must be added with a leading
	 * "&".
	 */
	public static String addRecents=mainUrl+"tn-add-to-recently-view-posts.php?action=recently";

	public static String viewMagzines=mainUrl+"tn-magazine-book-josn.php?action=init";

	public static String videosView=mainUrl+"tn-videos-json.php?action=videos";

	public static String deleteRecents=mainUrl+"tn-rencently-viewed-posts-josn.php?action=removeRecentlylist&id=";

	public static String addtoFav=mainUrl+"tn-add-favourites-json.php?action=addfavourites&deviceId=";

	public static String removefromFav=mainUrl+"tn-add-favourites-json.php?action=removefavourites&deviceId=";

	public static String spotLightUrl=mainUrl+"tn-spotlight-json.php?action=init&locale=";

	public static String viewfavourites=mainUrl+"tn-add-favourites-json.php?action=viewfavourites&deviceId=";

	public static String addFavSpotLight=mainUrl+"tn-add-favourites-spotlight-json.php?action=addspotlightnews&spot_light_main_id=";

	public static String deleteFavSpotLight=mainUrl+"tn-add-favourites-spotlight-json.php?action=removespotlightfavourites&deviceId=";

	public static String viewSpotLightFav=mainUrl+"tn-add-favourites-spotlight-json.php?action=viewspotlightfavourites&deviceId=";

	public static String pushNotificationStatus=mainUrl+"tn-push-notification-of-off-json.php?action=notificationStatus&deviceId=";

	public static String pushNotificationOnOff=mainUrl+"tn-push-notification-of-off-json.php?action=notification&deviceId=";

	public static String englishPaperUrl=mainUrl+"tn-magazine-english-book-josn.php?action=init";

	public static String userUploadedVideos=mainUrl+"tn-user-upload-json.php?action=userUploads";


}
