/*
 * Chooses the store links the game opens by writing Main.defaultUrl and Main.RateUrl, based on the
 * store id cid, which is 105 in this build. store must run with a Context before anything reads
 * those fields. For an unknown cid, both fields keep their earlier values. Most cases append the
 * package name, so the rate link points at this app's own page.
 */
package com.ralvirio.circlecolormeter;

import android.content.Context;
import android.content.pm.PackageInfo;

import game.Main;

import java.util.Iterator;
import java.util.List;

public class Defaultdata {

		// store id and game id used by this build
		public static int cid=105; public static String pid_game ="117";
		
		
		public static void store(Context context) {

			switch (cid) {
			// amazon 
			case 102:
				Main.defaultUrl = "http://www.amazon.com/s/ref=bl_sr_mobile-apps?_encoding=UTF8&field-brandtextbin=Sample%20Studio&node=2350149011";
				Main.RateUrl = "http://www.amazon.com/gp/mas/dl/android?p=" + context.getPackageName();
				break;
			case 103:
				//samsung
				Main.RateUrl ="http://apps.samsung.com/appquery/appDetail.as?appId="+context.getPackageName();
				Main.defaultUrl ="http://apps.samsung.com/appquery/sellerProductList.as?SellerID="+"SELLER_ID";						
				break;
				
			// slideme
			case 104:
				// For cid 104, the store client's own link scheme is used if that app is
				// installed; otherwise web pages are used.
				if (isApplicationInstalledByPackageName("com.slideme.sam.manager",context)) {
					Main.RateUrl="sam://details?id="+context.getPackageName();
					Main.defaultUrl = "sam://search?q=pub:SampleStudio";				
				} else {
					Main.RateUrl ="http://slideme.org/app/"+context.getPackageName();
					Main.defaultUrl = "http://slideme.org/user/SampleStudio";
				}
				break;

			// google play
			case 105:
				Main.defaultUrl = "https://play.google.com/store/apps/developer?id=Example+Games";
				Main.RateUrl = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
				break;
			default:
				break;
			}
		}
		
		

	    /**
	     * Scans every installed package for an exact name match. Returns false for a null name or
	     * null list. The loop stops at the first match or when the list runs out.
	     */
	    public static boolean isApplicationInstalledByPackageName(String packageName,Context context) {
	        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);

	        if ((packages == null) || (packageName == null))
	            return false;
	        Iterator<PackageInfo> iterator = packages.iterator();

	        do {
	            if (!iterator.hasNext())
	                return false;
	            PackageInfo info = iterator.next();            
	            if (packageName.equals(info.packageName))
	                return true;
	        } while (true);
	    }
}
