package com.brirovo.rushrom.telephony;

import android.content.Context;
import android.graphics.Bitmap;

import com.a.a.b.d_2;
import com.a.a.b.e_2;

public final class ImageConfig 
{
	private Context context;
	private d_2 options;
	
	public ImageConfig(Context context)
	{
		this.context = context;
		this.options = new e_2()
			.a()
			.b()
			.c()
			.d()
			.e()
			.a(Bitmap.Config.RGB_565)
			.f();
	}

	public d_2 getOptions()
	{
		return options;
	}
	
}
