/*
 * Keeps the page-number highlight in step with the pager by forwarding each scroll position to the
 * activity.
 */
package com.telvavex.photoframetext;

import android.support.v4.view.ViewPager;

class FramePageChangeListener implements ViewPager.OnPageChangeListener
{
	final FrameSelectActivity activity;
	
	FramePageChangeListener(FrameSelectActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Highlight current page
	 */
	@Override
	public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels)
	{
		// onPageScrolled fires repeatedly during a swipe with the index of the leftmost visible
		// page, so the highlight moves as soon as that page changes.
		activity.highlightPage(page);
	}
	
	/**
	 * Not used
	 */
	@Override
	public void onPageSelected(int page) {}
	
	/**
	 * Not used
	 */
	@Override
	public void onPageScrollStateChanged(int state) {}
}
