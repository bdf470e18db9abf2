/*
 * Hosts a three-page ViewPager of frame choices and enlarges the number of the page being viewed.
 * onCreate builds the fragments for selectedType and hands them to the pager adapter. It then
 * attaches a page-change listener that calls highlightPage. Subclasses supply the click handlers
 * for switching between frame lists.
 */
package com.telvavex.photoframetext;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class FrameSelectActivity extends android.support.v4.app.FragmentActivity
{
	ViewPager viewPager;
	
	/**
	 * Read in onCreate to pick the fragment list: 0 selects one set and any other value selects
	 * the other.
	 */
	int selectedType = 0;
	
	/**
	 * Handler for showing frames, implemented in a derived class
	 */
	abstract public void showFrames(View view);
	
	/**
	 * Handler for showing image frames, implemented in a derived class
	 */
	abstract public void showImageFrames(View view);
	
	/**
	 * Load layouts
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_frame);
		
		List fragments = createFrameList(selectedType);
		FramePagerAdapter adapter = new FramePagerAdapter(getSupportFragmentManager(), fragments);
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new FramePageChangeListener(this));
	}
	
	/**
	 * Holds exactly three ids, matching the three pages createFrameList builds; highlightPage
	 * indexes it by page number.
	 */
	int[] pageNumberViews = new int[] {R.id.page_num1, R.id.page_num2, R.id.page_num3};
	
	/**
	 * Highlight current page number
	 * @param pageNum
	 */
	void highlightPage(int pageNum)
	{
		// Every number is reset to 32dip first, then only the current page is enlarged to 48dip.
		// pageNum must be 0 to 2, or the lookup below throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < pageNumberViews.length; i += 1)
		{
			TextView pageNumberView = (TextView)findViewById(pageNumberViews[i]);
			pageNumberView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
		}
		
		TextView pageNumberView = (TextView)findViewById(pageNumberViews[pageNum]);
		pageNumberView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 48);
	}
	
	/**
	 * Create and fill frame list
	 * @param type type of frame
	 * @return frame list
	 */
	private List createFrameList(int type)
	{
		List fragmentList = new ArrayList();
		
		fragmentList.clear();
		
		// Both branches build pages 0, 1 and 2. The second argument to newInstance is 0 for type 0
		// and 1 for every other type.
		if (type == 0)
		{
			Fragment frame1 = FrameFragment.newInstance(0, 0);
			fragmentList.add(frame1);
								
			Fragment frame2 = FrameFragment.newInstance(1, 0);
			fragmentList.add(frame2);
			
			Fragment frame3 = FrameFragment.newInstance(2, 0);
			fragmentList.add(frame3);
		}
		else
		{
			Fragment frame1 = FrameFragment.newInstance(0, 1);
			fragmentList.add(frame1);
								
			Fragment frame2 = FrameFragment.newInstance(1, 1);
			fragmentList.add(frame2);
			
			Fragment frame3 = FrameFragment.newInstance(2, 1);
			fragmentList.add(frame3);
		}
		
		return fragmentList;
	}
}
