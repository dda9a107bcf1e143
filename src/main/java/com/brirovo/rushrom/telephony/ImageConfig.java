/*
 * Holds Universal Image Loader display options built once in the constructor, decoding bitmaps as
 * RGB_565, which uses two bytes per pixel and has no alpha channel.
 */
package com.brirovo.rushrom.telephony;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class ImageConfig 
{
	private Context context;
	private DisplayImageOptions options;
	
	public ImageConfig(Context context)
	{
		this.context = context;
		this.options = new DisplayImageOptions.Builder()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	}

	public DisplayImageOptions getOptions()
	{
		return options;
	}
	
}
