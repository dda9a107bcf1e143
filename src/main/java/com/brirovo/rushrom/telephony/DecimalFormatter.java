/*
 * Formats a double with exactly one fraction digit under the default locale, so 1234.56 becomes
 * "1,234.6" in an English locale.
 */
package com.brirovo.rushrom.telephony;

import java.text.NumberFormat;

public final class DecimalFormatter
{
	public static String format(double d)
	{
		final NumberFormat format = NumberFormat.getInstance();
		format.setMinimumFractionDigits(1);
		format.setMaximumFractionDigits(1);
		
		return format.format(d);
	}
	
}
