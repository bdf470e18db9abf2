/*
 * Holds the static layout tables for image frames. frameRects gives each frame's areas on a 12 by
 * 12 grid, and frameResIds gives the two drawables per frame. Both tables are indexed by the same
 * frame id, from 0 to 26, since each has 27 rows.
 */
package com.telvavex.photoframetext;

public class ImageFrameData
{
	/**
	 * Grid size that frame rectangles are measured in; FrameEditorView divides by these values to
	 * scale rectangles to the canvas.
	 */
	public static int baseWidth = 12;
	public static int baseHeight = 12;
	
	/**
	 * Each row is a flat list of four-value rectangles, so its length must be a multiple of four.
	 * Row 8 holds two rectangles, {0, 0, 6, 12} and {6, 0, 12, 9}, and so yields two areas.
	 */
	public static int[][] frameRects = new int[][] {
		{0, 0, 12, 12},
		{0, 0, 12, 12},
		{0, 0, 12, 12},
		{0, 0, 12, 12},
		{0, 0, 12, 12},
		{0, 0, 12, 12},
		{0, 0, 12, 12},
		{4, 0, 12, 10},
		{0, 0, 6, 12, 6, 0, 12, 9},
		{0, 0, 12, 12},
		{0, 0, 12, 12},
		{0, 0, 12, 12},
		{1, 1, 11, 11},
		{0, 0, 12, 12},
		{0, 1, 12, 12},
		{1, 1, 11, 11},
		{1, 1, 11, 11},
		{1, 3, 6, 12, 6, 0, 12, 8},
		{2, 2, 10, 10},
		{0, 0, 12, 12},
		{0, 0, 12, 12},
		{2, 0, 10, 11},
		{2, 2, 10, 10},
		{1, 2, 11, 10},
		{3, 0, 12, 9},
		{1, 3, 12, 11},
		{2, 2, 10, 10},
	};
	
	/**
	 * Each row pairs two drawables; FrameEditorView uses index 1 as the editor background.
	 */
	public static int[][] frameResIds = new int[][] {
		{R.drawable.th1, R.drawable.img1},
		{R.drawable.th2, R.drawable.img2},
		{R.drawable.th3, R.drawable.img3},
		{R.drawable.th4, R.drawable.img4},
		{R.drawable.th5, R.drawable.img5},
		{R.drawable.th6, R.drawable.img6},
		{R.drawable.th7, R.drawable.img7},
		{R.drawable.th8, R.drawable.img8},
		{R.drawable.th9, R.drawable.img9},
		{R.drawable.th10, R.drawable.img10},
		{R.drawable.th11, R.drawable.img11},
		{R.drawable.th12, R.drawable.img12},
		{R.drawable.th13, R.drawable.img13},
		{R.drawable.th14, R.drawable.img14},
		{R.drawable.th15, R.drawable.img15},
		{R.drawable.th16, R.drawable.img16},
		{R.drawable.th17, R.drawable.img17},
		{R.drawable.th18, R.drawable.img18},
		{R.drawable.th19, R.drawable.img19},
		{R.drawable.th20, R.drawable.img20},
		{R.drawable.th21, R.drawable.img21},
		{R.drawable.th22, R.drawable.img22},
		{R.drawable.th23, R.drawable.img23},
		{R.drawable.th24, R.drawable.img24},
		{R.drawable.th25, R.drawable.img25},
		{R.drawable.th26, R.drawable.img26},
		{R.drawable.th27, R.drawable.img27},
	};
}
