/*
 * Serves a fixed, caller-supplied list of fragments to a ViewPager, one page per list entry.
 */
package com.telvavex.photoframetext;

import android.support.v4.app.Fragment;

import java.util.List;

public class FramePagerAdapter extends android.support.v4.app.FragmentPagerAdapter
{
	private List frames;
	
	public FramePagerAdapter(android.support.v4.app.FragmentManager fragmentManager, List frames)
	{
		super(fragmentManager);
		
		this.frames = frames;
	}
	
	@Override
	public Fragment getItem(int page)
	{
		// The list is raw, so every entry must be a Fragment or this cast throws.
		return (Fragment)this.frames.get(page);
	}
	
	@Override
	public int getCount()
	{
		return this.frames.size();
	}
}
