/*
 * Builds an editing surface for one image frame. The frame's areas come from ImageFrameData,
 * scaled to the canvas, and each is filled with a placeholder bitmap. The background is loaded and
 * a fresh render thread is started whenever the surface is created. pageId selects the row in both
 * ImageFrameData tables, so it must be a valid index into them.
 */
package com.telvavex.photoframetext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.SurfaceHolder;

/**
 * Frame editor view
 */
public class FrameEditorView extends CanvasSurfaceView
{
	public FrameEditorView(Context context, int pageId, int size)
	{
		super(context, pageId, size);
		
		highlightColor = Color.WHITE;
	}
	
	/**
	 * Add frame area
	 * @param rect area rectangle
	 * @return created area
	 */
	@Override
	public Area addArea(float[] rect)
	{	
		Area area = new Area(BitmapFactory.decodeResource(getResources(), R.drawable.placeholder2), rect, true);
		areas.add(area);
		return area;
	}
	
	/**
	 * Load areas for specified image frame id
	 */
	@Override
	protected void loadAreas()
	{				
		// Each group of four values is one rectangle, so a row of eight gives two areas. Even
		// positions scale by canvas width and odd ones by height: on a 600 by 600 canvas a value
		// of 6 becomes 6 * 600 / 12 = 300.
		for (int i = 0; i < ImageFrameData.frameRects[pageId].length; i += 4)
		{
			Area area = addArea(new float[] {ImageFrameData.frameRects[pageId][i] * canvasWidth / ImageFrameData.baseWidth,
					ImageFrameData.frameRects[pageId][i + 1] * canvasHeight / ImageFrameData.baseHeight,
					ImageFrameData.frameRects[pageId][i + 2] * canvasWidth / ImageFrameData.baseWidth,
					ImageFrameData.frameRects[pageId][i + 3] * canvasHeight / ImageFrameData.baseHeight});
			
			area.setPadding(0);
		}
	}
	
	/**
	 * Load background and start render thread
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The second entry of the page's drawable pair is stretched to the canvas size without
		// filtering.
		background = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), ImageFrameData.frameResIds[pageId][1], options), canvasWidth, canvasHeight, false);
		
		// An earlier thread is told to stop before a new one is created and started for this
		// surface.
		if (renderThread != null)
		{
			renderThread.stopRunning();
		}
		
		renderThread = null;
		renderThread = new CanvasRenderThread(this);
		renderThread.setRunning(true);
		renderThread.start();
	}
}
