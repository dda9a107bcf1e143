package com.brirovo.rushrom.telephony;

/**
 * Holds the phone data state that RushConnectActivity resets on resume.
 */
public final class PhoneDataHelper
{
	public static int initialized = 0;
}
