/*
 * Shows a Google Mobile Ads banner and interstitial over the activity that Unity currently
 * exposes. The constructor posts a UI-thread task. That task builds an initially hidden
 * full-screen RelativeLayout holding one AdView, starts loading the AdView, and adds the layout
 * over the activity content. Every other method posts its work to the UI thread: show and hide
 * toggle the layout's visibility, while destroy, pause, resume and reload go to the AdView. The
 * interstitial needs initInterstitial first, then loadInterstitial, and loadInterstitial's
 * listener sets the flag that isInterstitialLoaded reports.
 */
package com.fenrezo.admobhover;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;

public class admobhover {

	private String pubID = "ca-app-pub-0000000000000000/0000000000"; //Banner ads
	private String pubIDInterstitiel = "ca-app-pub-0000000000000000/1111111111"; // interstitiel ads
	private String currentAdID;
	private AdView adView;
	private InterstitialAd interstitialAd;
	/**
	 * Decided inside the constructor's UI-thread task, so isAdMini returns false until that task
	 * has run.
	 */
	private boolean isMini = false;
	
	private Activity activity;
	private RelativeLayout layout;
	
	/**
	 * Written by two threads: loadInterstitial and showInterstitial clear it on the caller's
	 * thread, and the load listener sets it on the UI thread.
	 */
	private boolean responseInterstitiel = false;
	
	
	public admobhover() {

		this.currentAdID="HELI3PROD";
		
	    // Read once here and used by every later method, so Unity must already have set its
	    // current activity when this object is built.
	    activity = UnityPlayer.currentActivity;
	    
	    activity.runOnUiThread(new Runnable() {
	    	
	      public void run() {

		      layout =new RelativeLayout(activity);

		      // The longer screen side is used, so the size choice is the same in portrait and
		      // landscape. Example: at a density of 2 the 300dp rectangle is 600px wide. An 800px
		      // side gives 0.75, above 0.625, so the small banner is used. A 1280px side gives
		      // about 0.47, so the rectangle is kept.
		      int tailleW = Math.max(activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels);
			  int adW = AdSize.MEDIUM_RECTANGLE.getWidthInPixels(activity);
			  if(((float)adW / tailleW)>0.625f) isMini=true; //Si on veut le 300X250 mais la largeur de l'écran ne le permet pas > on affiche le minibanner

		      adView = new AdView(activity);
		      adView.setAdUnitId(pubID);
		      if(!isMini)
		    	  adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		      else
		    	  adView.setAdSize(AdSize.BANNER);
		      
		      Log.i("Unity","ad "+currentAdID);
		      
		      AdRequest adRequest = new AdRequest.Builder()
		    	  	.addTestDevice("618F8DD0790543897AC2195DB28E3E82")
					.addTestDevice("E1A259D0817AC5B3A75549DF2B41E16E")
		    	  	.addTestDevice("304D193C2052D56E")
		    	  	.build();
		      
		      adView.loadAd(adRequest);
		      
		      adView.setAdListener(new AdListener() {
		            
					@Override
					public void onAdLoaded() {
						// A hidden layout is GONE, so it is only relaid out while shown, and
						// showAd lays it out anyway.
						if(layout.getVisibility() == View.VISIBLE)//si on n'a pas fait de hide
						{
							layout.requestLayout();//on force le calcul du layout
						}
						
					}

			});

              RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
              if(isMini == true)
            	  params.addRule(RelativeLayout.CENTER_IN_PARENT);
              else
              {
    			  // Only vertical centering comes from the rule; the horizontal place comes from
    			  // the left margin below.
    			  params.addRule(RelativeLayout.CENTER_VERTICAL);
    			  //decalage droit
    			  int rest = Math.round( ( ( tailleW *0.625f ) /2.0f ) - Math.round(adW/2.0f) );
    			  // Rounding the two halves separately can make the margin slightly negative, so
    			  // it is clamped to zero.
    			  if(rest < 0)
    					  rest = 0;
    			  params.leftMargin=rest;

              }

		      layout.addView(adView.getRootView(), params);
		      // Stays hidden until showAd, although the ad keeps loading in the background.
		      layout.setVisibility(View.GONE);
		     
		      activity.addContentView(layout, new LinearLayout.LayoutParams(
		                                       LinearLayout.LayoutParams.FILL_PARENT,
		                                       LinearLayout.LayoutParams.FILL_PARENT));
		      
	    	}
	    });
	  }
	
	  public void killAd()
	  {
	    activity.runOnUiThread(new Runnable() {
	    	
	      public void run() {
	    	  // adView is still null if the constructor's UI-thread task has not yet run.
	    	  if(adView != null)
	    	  {
	    		 adView.destroy(); 
	    	  }
	      }
	    });
	  }//

	  
	  //request a new banner ad
	  public void reloadAd()
	  {
		  
			  activity.runOnUiThread(new Runnable() {
			    	
			      public void run() {
			    	  AdRequest adRequest = new AdRequest.Builder()
					    	  	.addTestDevice("618F8DD0790543897AC2195DB28E3E82")
								.addTestDevice("E1A259D0817AC5B3A75549DF2B41E16E")
					    	  	.addTestDevice("304D193C2052D56E")
				    	  		.build();

				      // With no AdView the request is built but dropped.
				      if(adView != null)
				    		 adView.loadAd(adRequest);
			      
			      }
			    });
			  
	  }//
	 
	  //Show the Ad via the RelativeLayout layout
	  public void showAd()
	  {
		  activity.runOnUiThread(new Runnable() {
		    	
		      public void run() {
		    	  layout.setVisibility(View.VISIBLE);
		      }
		    });
	  }
	  
	//Hide the Ad via the RelativeLayout
	  public void hideAd()
	  {
		  activity.runOnUiThread(new Runnable() {
		    	
		      public void run() {
		    		  layout.setVisibility(View.GONE);
		      }
		    });
	  }
	  
	  
	  public void pauseAd()
	  {
		  activity.runOnUiThread(new Runnable() {
		    	
		      public void run() {
		    	  if(adView != null)
		    		  adView.pause();
		      }
		    });
	  }
	  
	  public void resumeAd()
	  {
		  activity.runOnUiThread(new Runnable() {
		    	
		      public void run() {
		    	  if(adView != null)
		    		  adView.resume();
		      }
		    });
	  }


	  public void initInterstitial()
		{
		    	activity.runOnUiThread(new Runnable() {
		    		  
		  	      	public void run() {

		  				interstitialAd = new InterstitialAd(activity);
		  			    interstitialAd.setAdUnitId(pubIDInterstitiel);
		  			    
		  	      	}
		  		});
		  
		 }
	  
		//True once the interstitial has finished loading
		public boolean isInterstitialLoaded()
		{
			// Only becomes true after loadInterstitial's request finishes and its listener runs.
			return responseInterstitiel;
		}


	  public boolean isAdMini()
	  {
		  return isMini;
	  }

		public void showInterstitial()
		{
		   	// Cleared before showing, so a shown interstitial is not reported ready again until
		   	// the next load completes.
		   	responseInterstitiel = false;
		   	activity.runOnUiThread(new Runnable() {
		  		  
		  	      	public void run() {
		  	      			if(interstitialAd != null)
		  	      			{
		  	      				// If the interstitial is still loading or was never loaded, the
		  	      				// call does nothing.
		  	      				if(interstitialAd.isLoaded() == true)
		  	      				{
		  	      					interstitialAd.show();
		  	      				}
		  	      			}
		  	      	}
		  	});
		  
		}
		
		public void loadInterstitial()
		{
		    	responseInterstitiel = false;
		    	activity.runOnUiThread(new Runnable() {
			  		  
		  	      	public void run() {

		  	      		AdRequest adRequest = new AdRequest.Builder()
			  				    	  	.addTestDevice("618F8DD0790543897AC2195DB28E3E82")
			  								.addTestDevice("E1A259D0817AC5B3A75549DF2B41E16E")
			  				    	  	.addTestDevice("304D193C2052D56E")
		  			    	  			.build();
		  			      
		  			      // Stays null until initInterstitial's UI-thread task has run, and in
		  			      // that case nothing is requested.
		  			      if(interstitialAd != null)
		  			      {
		  			      	interstitialAd.loadAd(adRequest);
		  			      	
		  			      	interstitialAd.setAdListener(new AdListener() {
		  			            
		  						@Override
		  						public void onAdLoaded() {
		  							responseInterstitiel = true;
		  						}

		  			        });
		  			    
		  			      }

		  	      }
		  	});
				
		}
	  
}
